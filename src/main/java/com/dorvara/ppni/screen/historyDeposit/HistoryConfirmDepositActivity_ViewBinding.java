/*
 * Generated binding that finds the list and both date fields by id, and wires the two date fields
 * and the submit button to the activity's click handlers. Each clickable view is kept in a field
 * so unbind can remove its listener. Unbind also nulls the activity's view fields and throws if
 * called a second time.
 */
package com.dorvara.ppni.screen.historyDeposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HistoryConfirmDepositActivity_ViewBinding implements Unbinder {
  private HistoryConfirmDepositActivity target;

  /**
   * Held only so unbind can detach the click listener set on this view.
   */
  private View dateFromView;

  private View dateToView;

  private View submitView;

  public HistoryConfirmDepositActivity_ViewBinding(final HistoryConfirmDepositActivity target,
      View source) {
    this.target = target;

    target.rvListDeposit = Utils.findRequiredViewAsType(source, R.id.rv_list_deposit, "field 'rvListDeposit'", RecyclerView.class);
    View view;
    // The date field is both a bound field and a click source. It is found once as a plain View,
    // then cast to EditText for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.et_date_from, "field 'etDateFrom' and method 'onClickDateForm'");
    target.etDateFrom = Utils.castView(view, R.id.et_date_from, "field 'etDateFrom'", EditText.class);
    dateFromView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted a reset
    // after the first one, so a quick double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date_to, "field 'etDateTo' and method 'onClickDateTo'");
    target.etDateTo = Utils.castView(view, R.id.et_date_to, "field 'etDateTo'", EditText.class);
    dateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateTo();
      }
    });
    // The submit button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'onClickButtonSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryConfirmDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListDeposit = null;
    target.etDateFrom = null;
    target.etDateTo = null;

    // Listeners are removed so these views can no longer call into the unbound activity.
    dateFromView.setOnClickListener(null);
    dateFromView = null;
    dateToView.setOnClickListener(null);
    dateToView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
