/*
 * Finds the bank name and number text views by id in a row view and assigns them to a
 * BankSavedAdapter.ViewHolder. The lookup fails when a view is missing or has another type. unbind
 * clears both fields once and throws IllegalStateException if called again.
 */
package com.dorvara.ppni.screen.deposit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class BankSavedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankSavedAdapter.ViewHolder target;

  public BankSavedAdapter$ViewHolder_ViewBinding(BankSavedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
  }

  @Override
  public void unbind() {
    BankSavedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankNo = null;
  }
}
