/*
 * Binds the fragment's amount TextView and bank RecyclerView from the inflated layout, and nulls
 * both on unbind. findRequiredViewAsType fails when either id is missing or has an unexpected view
 * type, and the quoted field name identifies which one.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class AutoDepositListBankFragment_ViewBinding implements Unbinder {
  private AutoDepositListBankFragment target;

  public AutoDepositListBankFragment_ViewBinding(AutoDepositListBankFragment target, View source) {
    this.target = target;

    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_deposit, "field 'tvDepositAmount'", TextView.class);
    target.rvListBankAuto = Utils.findRequiredViewAsType(source, R.id.rv_list_bank, "field 'rvListBankAuto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoDepositListBankFragment target = this.target;
    // Unbinding a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepositAmount = null;
    target.rvListBankAuto = null;
  }
}
