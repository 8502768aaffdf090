/*
 * Assigns the adapter ViewHolder's seven text views from the row view in the constructor and
 * clears them in unbind. There are no click bindings, so unbind has only fields to null. Because
 * target is nulled first, a second unbind throws IllegalStateException.
 */
package com.dorvara.ppni.screen.homeCredit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HomeCreditHistoryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCreditHistoryRecyclerAdapter.ViewHolder target;

  public HomeCreditHistoryRecyclerAdapter$ViewHolder_ViewBinding(
      HomeCreditHistoryRecyclerAdapter.ViewHolder target, View source) {
    // Each of the seven lookups goes through the row view passed as source, so all the IDs must
    // exist in item_credit_card_history.
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCreditHistoryRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeat call fail fast on the null check
    // above.
    this.target = null;

    target.tvState = null;
    target.tvDate = null;
    target.tvAdmin = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.tvBank = null;
    target.tvBankTitle = null;
  }
}
