/*
 * Binding class that ButterKnife.bind(fragment, view) finds by name for TrainSearchFragment. Its
 * constructor looks up the required RecyclerView, and unbind sets that field to null, throwing
 * IllegalStateException if called a second time.
 */
package com.dorvara.ppni.screen.train;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TrainSearchFragment_ViewBinding implements Unbinder {
    private TrainSearchFragment target;

    public TrainSearchFragment_ViewBinding(TrainSearchFragment target, View source) {
        this.target = target;

        target.rvListTrain = Utils.findRequiredViewAsType(source, R.id.rv_list_train, "field 'rvListTrain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TrainSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListTrain = null;
    }
}
