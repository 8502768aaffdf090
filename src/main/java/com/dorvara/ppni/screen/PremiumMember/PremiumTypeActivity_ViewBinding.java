/*
 * Points PremiumTypeActivity's only bound field, webView, at the view with id wv_premium_member
 * under the given root, and nulls it on unbind.
 */
package com.dorvara.ppni.screen.PremiumMember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PremiumTypeActivity_ViewBinding implements Unbinder {
  private PremiumTypeActivity target;

  @UiThread
  public PremiumTypeActivity_ViewBinding(PremiumTypeActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_premium_member, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumTypeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
