/*
 * Assigns the view with id webview to GuideManualDepositActivity's webView field, failing if it is
 * absent or is not a WebView. unbind clears the field once and throws IllegalStateException on a
 * repeat call.
 */
package com.dorvara.ppni.screen.deposit;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class GuideManualDepositActivity_ViewBinding implements Unbinder {
  private GuideManualDepositActivity target;

  public GuideManualDepositActivity_ViewBinding(GuideManualDepositActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GuideManualDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
