/*
 * Points ResetPasswordActivity's webView and tvConnectionNotAvailable fields at the views with
 * matching ids in the given root. unbind only drops the stored activity reference and leaves those
 * fields set.
 */
package com.dorvara.ppni.screen;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {

    private ResetPasswordActivity target;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View view) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another type, and the
        // field name appears in the message.
        target.webView = Utils.findRequiredViewAsType(view, R.id.wv_reset_password, "field 'webView'", WebView.class);
        target.tvConnectionNotAvailable = Utils.findRequiredViewAsType(view, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
