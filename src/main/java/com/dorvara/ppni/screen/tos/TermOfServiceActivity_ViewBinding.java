/*
 * Assigns the activity's webView field from the layout and clears it on unbind. The target
 * reference is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.dorvara.ppni.screen.tos;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TermOfServiceActivity_ViewBinding implements Unbinder {
  private TermOfServiceActivity target;

  public TermOfServiceActivity_ViewBinding(TermOfServiceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_termOfService, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TermOfServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
