/*
 * Assigns the activity's webView field from the view with id wv_support_call found under the given
 * root view, and clears that field again in unbind.
 */
package com.dorvara.ppni.screen.supportCall;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class SupportCallActivity_ViewBinding implements Unbinder {
  private SupportCallActivity target;

  public SupportCallActivity_ViewBinding(SupportCallActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_support_call, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SupportCallActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
