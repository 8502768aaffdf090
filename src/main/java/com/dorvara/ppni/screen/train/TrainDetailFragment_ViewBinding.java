/*
 * Assigns the ten summary TextViews of TrainDetailFragment from its layout and clears them on
 * unbind. No view gets a listener, so unbind only has to null the fields. The target reference is
 * nulled first, so a second unbind throws IllegalStateException.
 */
package com.dorvara.ppni.screen.train;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TrainDetailFragment_ViewBinding implements Unbinder {
  private TrainDetailFragment target;

  public TrainDetailFragment_ViewBinding(TrainDetailFragment target, View source) {
    // Must run on the inflated layout, because every field is read from source using its layout
    // id.
    this.target = target;

    target.tvOriginTime = Utils.findRequiredViewAsType(source, R.id.tv_time_origin, "field 'tvOriginTime'", TextView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    target.tvOriginName = Utils.findRequiredViewAsType(source, R.id.tv_origin_name, "field 'tvOriginName'", TextView.class);
    target.tvDestinationTime = Utils.findRequiredViewAsType(source, R.id.tv_time_destination, "field 'tvDestinationTime'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds the old view tree after unbind.
    target.tvOriginTime = null;
    target.tvOrigin = null;
    target.tvOriginName = null;
    target.tvDestinationTime = null;
    target.tvDestination = null;
    target.tvDestinationName = null;
    target.tvDuration = null;
    target.tvTrainName = null;
    target.tvDate = null;
    target.tvTotalPrice = null;
  }
}
