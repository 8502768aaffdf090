/*
 * Connects DetailMemberActivity's webView field to the wv_register view, throwing if that view is
 * missing or is not a WebView. unbind nulls the field and may run once only.
 */
package com.dorvara.ppni.screen.registerLira;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DetailMemberActivity_ViewBinding implements Unbinder {
    private DetailMemberActivity target;

    public DetailMemberActivity_ViewBinding(DetailMemberActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_register, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        DetailMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
