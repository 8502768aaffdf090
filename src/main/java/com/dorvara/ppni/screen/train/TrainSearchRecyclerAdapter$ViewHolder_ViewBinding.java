/*
 * Binding that ButterKnife.bind(holder, itemView) finds for TrainSearchRecyclerAdapter.ViewHolder.
 * It fills the holder's nine TextView fields from the item layout, and unbind clears them.
 */
package com.dorvara.ppni.screen.train;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TrainSearchRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrainSearchRecyclerAdapter.ViewHolder target;

    public TrainSearchRecyclerAdapter$ViewHolder_ViewBinding(TrainSearchRecyclerAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view is not a
        // TextView, so item_train must contain all nine ids. The quoted field name is used in that
        // error message.
        target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
        target.tvTrainClass = Utils.findRequiredViewAsType(source, R.id.tv_train_class, "field 'tvTrainClass'", TextView.class);
        target.tvTrainPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTrainPrice'", TextView.class);
        target.tvTrainAvailability = Utils.findRequiredViewAsType(source, R.id.tv_availability, "field 'tvTrainAvailability'", TextView.class);
        target.tvTrainOriginTime = Utils.findRequiredViewAsType(source, R.id.tv_time_origin, "field 'tvTrainOriginTime'", TextView.class);
        target.tvTrainDestinationTime = Utils.findRequiredViewAsType(source, R.id.tv_time_destination, "field 'tvTrainDestinationTime'", TextView.class);
        target.tvTrainOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvTrainOrigin'", TextView.class);
        target.tvTrainDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvTrainDestination'", TextView.class);
        target.tvTrainDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvTrainDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainSearchRecyclerAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field so the holder no longer keeps references to the row's views.
        target.tvTrainName = null;
        target.tvTrainClass = null;
        target.tvTrainPrice = null;
        target.tvTrainAvailability = null;
        target.tvTrainOriginTime = null;
        target.tvTrainDestinationTime = null;
        target.tvTrainOrigin = null;
        target.tvTrainDestination = null;
        target.tvTrainDuration = null;
    }
}
