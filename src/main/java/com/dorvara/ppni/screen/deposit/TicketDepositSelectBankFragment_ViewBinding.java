/*
 * Binds the bank list fragment's two view fields to their layout ids and clears them again on
 * unbind; a missing id or a wrong view type raises an error at bind time.
 */
package com.dorvara.ppni.screen.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TicketDepositSelectBankFragment_ViewBinding implements Unbinder {
  private TicketDepositSelectBankFragment target;

  public TicketDepositSelectBankFragment_ViewBinding(TicketDepositSelectBankFragment target,
      View source) {
    this.target = target;

    target.rvListBank = Utils.findRequiredViewAsType(source, R.id.rv_list_bank, "field 'rvListBank'", RecyclerView.class);
    target.tvAmountDeposit = Utils.findRequiredViewAsType(source, R.id.tv_amount_deposit, "field 'tvAmountDeposit'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDepositSelectBankFragment target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListBank = null;
    target.tvAmountDeposit = null;
  }
}
