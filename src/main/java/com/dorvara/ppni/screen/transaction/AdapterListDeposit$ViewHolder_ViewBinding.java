/*
 * Connects a deposit row's three TextViews to an AdapterListDeposit.ViewHolder. The constructor
 * looks up each id in the row view and stores it in the holder, and unbind clears those fields
 * again.
 */
package com.dorvara.ppni.screen.transaction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class AdapterListDeposit$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListDeposit.ViewHolder target;

  public AdapterListDeposit$ViewHolder_ViewBinding(AdapterListDeposit.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterListDeposit.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAmount = null;
    target.tvRemarks = null;
  }
}
