/*
 * Binds rvHistoryId of a DialogHistoryIdFragment from the given root view, keyed by
 * R.id.rv_list_history_id. unbind() drops the target reference first, so a second call throws
 * IllegalStateException, and then nulls the field.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DialogHistoryIdFragment_ViewBinding implements Unbinder {
    private DialogHistoryIdFragment target;

    public DialogHistoryIdFragment_ViewBinding(DialogHistoryIdFragment target, View source) {
        this.target = target;

        target.rvHistoryId = Utils.findRequiredViewAsType(source, R.id.rv_list_history_id, "field 'rvHistoryId'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DialogHistoryIdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHistoryId = null;
    }
}
