/*
 * Binds the guide screen's WebView. The constructor looks up R.id.webview in the source view and
 * assigns it to the activity field, and unbind clears that field again.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class AutoDepositGuideActivity_ViewBinding implements Unbinder {
  private AutoDepositGuideActivity target;

  public AutoDepositGuideActivity_ViewBinding(AutoDepositGuideActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AutoDepositGuideActivity target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
