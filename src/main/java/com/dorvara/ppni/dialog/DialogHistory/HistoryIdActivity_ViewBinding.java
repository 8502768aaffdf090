/*
 * Binds the four view fields of a HistoryIdActivity from its root view: the list, the empty-state
 * text, the data layout and the search box, each keyed by its R.id and labelled with the field
 * name. unbind() clears the target reference before nulling the fields, so calling it twice throws
 * IllegalStateException, and the activity's views must not be used afterwards.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HistoryIdActivity_ViewBinding implements Unbinder {
    private HistoryIdActivity target;

    public HistoryIdActivity_ViewBinding(HistoryIdActivity target, View source) {
        this.target = target;

        target.rvHistoryId = Utils.findRequiredViewAsType(source, R.id.rv_list_history_id, "field 'rvHistoryId'", RecyclerView.class);
        target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_text_none, "field 'tvEmptyData'", TextView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        HistoryIdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHistoryId = null;
        target.tvEmptyData = null;
        target.layoutData = null;
        target.etSearch = null;
    }
}
