/*
 * Binds the six TextViews of one history row into the adapter's ViewHolder fields, runs when the
 * ViewHolder constructor calls ButterKnife.bind, and clears them on unbind. No click listeners are
 * set.
 */
package com.dorvara.ppni.screen.creditcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class CreditCardHistoryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardHistoryRecyclerAdapter.ViewHolder target;

  public CreditCardHistoryRecyclerAdapter$ViewHolder_ViewBinding(CreditCardHistoryRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or the view is
    // not a TextView.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardHistoryRecyclerAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvDate = null;
    target.tvAdmin = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.tvBank = null;
  }
}
