/*
 * Fills Guide2Activity's two view fields from the layout by id and clears them again in unbind.
 * unbind may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.dorvara.ppni.screen.gopay;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class Guide2Activity_ViewBinding implements Unbinder {
  private Guide2Activity target;

  public Guide2Activity_ViewBinding(Guide2Activity target, View source) {
    this.target = target;

    // This is a required lookup, so a missing or wrongly typed view makes binding fail here rather
    // than at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tvConnectionNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
  }

  @Override
  public void unbind() {
    Guide2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvConnectionNotAvailable = null;
  }
}
