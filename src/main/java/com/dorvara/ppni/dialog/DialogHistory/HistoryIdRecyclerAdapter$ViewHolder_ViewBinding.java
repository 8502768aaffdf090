/*
 * Binds tvHistoryId of a HistoryIdRecyclerAdapter.ViewHolder from the row view, keyed by
 * R.id.tv_id. unbind() drops the target first, so a repeat call throws IllegalStateException, and
 * then nulls the field.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HistoryIdRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HistoryIdRecyclerAdapter.ViewHolder target;

    public HistoryIdRecyclerAdapter$ViewHolder_ViewBinding(HistoryIdRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHistoryId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvHistoryId'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryIdRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHistoryId = null;
    }
}
