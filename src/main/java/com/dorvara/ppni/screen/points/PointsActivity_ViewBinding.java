/*
 * Assigns PointsActivity's webView from the layout and clears it on unbind. A layout without
 * wv_points fails at construction, and a second unbind throws.
 */
package com.dorvara.ppni.screen.points;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PointsActivity_ViewBinding implements Unbinder {
  private PointsActivity target;

  public PointsActivity_ViewBinding(PointsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_points, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PointsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the field is cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.webView = null;
  }
}
