/*
 * Connects TodayTransactionFragment's rvListTransaction field to the RecyclerView with id
 * rv_list_transaction in the inflated view, and clears it again on unbind.
 */
package com.dorvara.ppni.screen.transaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TodayTransactionFragment_ViewBinding implements Unbinder {
  private TodayTransactionFragment target;

  public TodayTransactionFragment_ViewBinding(TodayTransactionFragment target, View source) {
    this.target = target;

    // A required lookup, so a missing view or a different view type throws here instead of leaving
    // the field null.
    target.rvListTransaction = Utils.findRequiredViewAsType(source, R.id.rv_list_transaction, "field 'rvListTransaction'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodayTransactionFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListTransaction = null;
  }
}
