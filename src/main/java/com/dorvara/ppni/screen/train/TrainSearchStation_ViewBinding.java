/*
 * ButterKnife binding used by ButterKnife.bind(activity) for TrainSearchStation. It looks up
 * rv_list_station into the rvListTrain field, and unbind sets that field to null, throwing
 * IllegalStateException on a second call.
 */
package com.dorvara.ppni.screen.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TrainSearchStation_ViewBinding implements Unbinder {
    private TrainSearchStation target;

    public TrainSearchStation_ViewBinding(TrainSearchStation target, View source) {
        this.target = target;

        target.rvListTrain = Utils.findRequiredViewAsType(source, R.id.rv_list_station, "field 'rvListTrain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TrainSearchStation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListTrain = null;
    }
}
