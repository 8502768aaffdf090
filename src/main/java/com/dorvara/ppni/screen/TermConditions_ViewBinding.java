/*
 * Points TermConditions' webView and tvConnectionNotAvailable fields at the views with matching
 * ids in the given root. unbind only drops the stored activity reference.
 */
package com.dorvara.ppni.screen;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TermConditions_ViewBinding implements Unbinder {

    private TermConditions target;

    public TermConditions_ViewBinding(TermConditions target, View view) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a different view type.
        target.webView = Utils.findRequiredViewAsType(view, R.id.wv_term_conditions, "field 'webView'", WebView.class);
        target.tvConnectionNotAvailable = Utils.findRequiredViewAsType(view, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
