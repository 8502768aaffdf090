/*
 * Connects AutoDepositFragment's spinner and bank-list fields to views found by id in the inflated
 * layout, and sends clicks on the deposit button to onClickButtonAutoDeposit. unbind reverses this
 * once: it clears both fields and the click listener and drops the target. A second call throws
 * IllegalStateException.
 */
package com.dorvara.ppni.screen.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class AutoDepositFragment_ViewBinding implements Unbinder {
  private AutoDepositFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewAutoDepositButton;

  public AutoDepositFragment_ViewBinding(final AutoDepositFragment target, View source) {
    this.target = target;

    View view;
    target.spListNominal = Utils.findRequiredViewAsType(source, R.id.sp_list_nominal, "field 'spListNominal'", Spinner.class);
    target.rvListBankAuto = Utils.findRequiredViewAsType(source, R.id.rv_list_bank, "field 'rvListBankAuto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_auto_deposit, "method 'onClickButtonAutoDeposit'");
    viewAutoDepositButton = view;
    // The debouncing listener ignores clicks that follow another in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButtonAutoDeposit();
      }
    });
  }

  @Override
  public void unbind() {
    AutoDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spListNominal = null;
    target.rvListBankAuto = null;

    viewAutoDepositButton.setOnClickListener(null);
    viewAutoDepositButton = null;
  }
}
