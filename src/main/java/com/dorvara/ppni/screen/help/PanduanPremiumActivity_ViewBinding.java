/*
 * Generated binding for the premium help screen. The constructor fills webView from the layout by
 * id, and unbind nulls both it and the stored target so the activity is no longer held.
 */
package com.dorvara.ppni.screen.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PanduanPremiumActivity_ViewBinding implements Unbinder {
  private PanduanPremiumActivity target;

  public PanduanPremiumActivity_ViewBinding(PanduanPremiumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view found is not
    // a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PanduanPremiumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
