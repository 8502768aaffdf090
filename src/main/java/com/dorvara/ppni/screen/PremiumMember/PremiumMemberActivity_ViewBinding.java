/*
 * Points PremiumMemberActivity's webView and tvConnectionNotAvailable fields at the views with the
 * matching ids under the given root, and nulls them again on unbind.
 */
package com.dorvara.ppni.screen.PremiumMember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PremiumMemberActivity_ViewBinding implements Unbinder {
  private PremiumMemberActivity target;

  @UiThread
  public PremiumMemberActivity_ViewBinding(PremiumMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so the layout must contain both views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_premium_member, "field 'webView'", WebView.class);
    target.tvConnectionNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumMemberActivity target = this.target;
    // Works once: the first call clears target, so a second call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvConnectionNotAvailable = null;
  }
}
