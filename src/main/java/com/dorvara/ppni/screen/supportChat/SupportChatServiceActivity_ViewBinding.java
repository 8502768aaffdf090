/*
 * Looks up the WebView and the offline notice TextView by id under the given root and assigns them
 * to the activity's webView and tvConnectionNotAvailable fields. findRequiredViewAsType fails at
 * bind time if either view is missing or of the wrong type. unbind later clears both fields.
 */
package com.dorvara.ppni.screen.supportChat;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class SupportChatServiceActivity_ViewBinding implements Unbinder {
  private SupportChatServiceActivity target;

  public SupportChatServiceActivity_ViewBinding(SupportChatServiceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_support_call, "field 'webView'", WebView.class);
    target.tvConnectionNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportChatServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeated unbind hits the check above and throws.
    this.target = null;

    // Both view fields are nulled so the activity no longer holds the views after unbinding.
    target.webView = null;
    target.tvConnectionNotAvailable = null;
  }
}
