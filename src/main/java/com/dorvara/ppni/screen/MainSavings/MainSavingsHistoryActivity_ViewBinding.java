/*
 * Sets MainSavingsHistoryActivity's rvMainSavings field to the RecyclerView with id
 * rv_main_savings, throwing if it is missing or of another type. unbind only drops the activity
 * reference.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class MainSavingsHistoryActivity_ViewBinding implements Unbinder {

    private MainSavingsHistoryActivity target;

    public MainSavingsHistoryActivity_ViewBinding(MainSavingsHistoryActivity target, View view) {
        this.target = target;

        target.rvMainSavings = Utils.findRequiredViewAsType(view, R.id.rv_main_savings, "field 'rvMainSavings'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
