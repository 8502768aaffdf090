/*
 * Connects HistoryDepositFragment to its inflated layout. The constructor fills the fragment's
 * seven view fields and routes clicks on the two date fields and the show button to
 * onClickDateForm, onClickDateTo and OnClickButtonShow. unbind reverses this, clearing the fields
 * and removing the three click listeners. The clickable views are kept in their own fields so
 * unbind can still reach them after the fragment's fields are nulled.
 */
package com.dorvara.ppni.screen.transaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HistoryDepositFragment_ViewBinding implements Unbinder {
  private HistoryDepositFragment target;

  private View dateFromView;

  private View dateToView;

  private View showButtonView;

  public HistoryDepositFragment_ViewBinding(final HistoryDepositFragment target, View source) {
    this.target = target;

    View view;
    target.tvLastTransasction = Utils.findRequiredViewAsType(source, R.id.tv_last_transaction, "field 'tvLastTransasction'", TextView.class);
    target.tvTotalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit, "field 'tvTotalDeposit'", TextView.class);
    target.tvTotalTransaction = Utils.findRequiredViewAsType(source, R.id.tv_total_transaction, "field 'tvTotalTransaction'", TextView.class);
    target.tvConsumerBalance = Utils.findRequiredViewAsType(source, R.id.tv_consumer_balance, "field 'tvConsumerBalance'", TextView.class);
    // The date field is looked up once and serves both as the EditText field and as the click
    // source; castView checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.et_date_from, "field 'etDateFrom' and method 'onClickDateForm'");
    target.etDateFrom = Utils.castView(view, R.id.et_date_from, "field 'etDateFrom'", EditText.class);
    dateFromView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
    // re-enables it, which keeps a fast double tap from firing twice.
    dateFromView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date_to, "field 'etDateTo' and method 'onClickDateTo'");
    target.etDateTo = Utils.castView(view, R.id.et_date_to, "field 'etDateTo'", EditText.class);
    dateToView = view;
    dateToView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateTo();
      }
    });
    target.rvListDeposit = Utils.findRequiredViewAsType(source, R.id.rvListDeposit, "field 'rvListDeposit'", RecyclerView.class);
    // The show button is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.btn_report_show, "method 'OnClickButtonShow'");
    showButtonView = view;
    showButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonShow();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryDepositFragment target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastTransasction = null;
    target.tvTotalDeposit = null;
    target.tvTotalTransaction = null;
    target.tvConsumerBalance = null;
    target.etDateFrom = null;
    target.etDateTo = null;
    target.rvListDeposit = null;

    // Removing the listeners stops taps made after unbind from calling into the fragment.
    dateFromView.setOnClickListener(null);
    dateFromView = null;
    dateToView.setOnClickListener(null);
    dateToView = null;
    showButtonView.setOnClickListener(null);
    showButtonView = null;
  }
}
