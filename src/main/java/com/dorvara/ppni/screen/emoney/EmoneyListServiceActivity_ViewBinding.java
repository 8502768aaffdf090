/*
 * Assigns EmoneyListServiceActivity's recycler view and search field from the inflated layout,
 * throwing if either is missing or has the wrong type, and clears both in unbind.
 */
package com.dorvara.ppni.screen.emoney;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class EmoneyListServiceActivity_ViewBinding implements Unbinder {
  private EmoneyListServiceActivity target;

  public EmoneyListServiceActivity_ViewBinding(EmoneyListServiceActivity target, View source) {
    this.target = target;

    target.rvGopayList = Utils.findRequiredViewAsType(source, R.id.rv_emoney_list, "field 'rvGopayList'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_emoney_list, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    EmoneyListServiceActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGopayList = null;
    target.etSearch = null;
  }
}
