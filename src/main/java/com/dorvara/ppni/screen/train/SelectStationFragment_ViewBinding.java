/*
 * Binds the origin, destination and date labels of SelectStationFragment and sends clicks on them,
 * and on the submit button, to the fragment's handlers. Each clickable view is also kept in its
 * own field, so unbind can detach its listener after the fragment's references are gone.
 */
package com.dorvara.ppni.screen.train;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class SelectStationFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this reference, so a second unbind call finds it null and throws.
   */
  private SelectStationFragment target;

  private View destinationView;

  private View originView;

  private View dateView;

  private View submitView;

  public SelectStationFragment_ViewBinding(final SelectStationFragment target, View source) {
    this.target = target;

    View view;
    // Each label is both a bound field and a click target, so a single lookup serves both uses and
    // the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_destination, "field 'tvDestination' and method 'onClickDestination'");
    target.tvDestination = Utils.castView(view, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    destinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDestination();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin' and method 'onClickOrigin'");
    target.tvOrigin = Utils.castView(view, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    originView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClickDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    // The submit button has no field in the fragment. It is looked up only to attach the listener,
    // and it is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitButton'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButton();
      }
    });
  }

  @Override
  public void unbind() {
    SelectStationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestination = null;
    target.tvOrigin = null;
    target.tvDate = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    destinationView.setOnClickListener(null);
    destinationView = null;
    originView.setOnClickListener(null);
    originView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
