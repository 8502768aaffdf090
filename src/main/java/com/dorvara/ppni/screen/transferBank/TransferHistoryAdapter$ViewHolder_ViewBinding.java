/*
 * Fills the six view fields of TransferHistoryAdapter.ViewHolder from a row view. Each id is
 * looked up in source, checked against the field's type and stored on the holder, and unbind sets
 * all six back to null.
 */
package com.dorvara.ppni.screen.transferBank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransferHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferHistoryAdapter.ViewHolder target;

  public TransferHistoryAdapter$ViewHolder_ViewBinding(TransferHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout missing any of these ids, or holding one as another view type, makes binding
    // throw when the holder is created.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_accont_number, "field 'tvAccountNumber'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    TransferHistoryAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvState = null;
    target.tvAccountName = null;
    target.tvAccountNumber = null;
    target.tvAmount = null;
    target.ivBankLogo = null;
  }
}
