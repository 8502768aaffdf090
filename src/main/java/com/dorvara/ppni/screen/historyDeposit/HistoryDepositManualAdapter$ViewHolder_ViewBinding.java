/*
 * Generated binding for one row. It fills the holder's subject and amount TextViews by id from the
 * row view. On unbind it nulls both and its own target reference, so a second unbind throws.
 */
package com.dorvara.ppni.screen.historyDeposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HistoryDepositManualAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryDepositManualAdapter.ViewHolder target;

  public HistoryDepositManualAdapter$ViewHolder_ViewBinding(HistoryDepositManualAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a row layout missing either id fails as soon as the holder is
    // created.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDepositManualAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvAmount = null;
  }
}
