/*
 * Assigns GrabpayListServiceActivity's list and search views by id and clears them in unbind,
 * which throws IllegalStateException on a second call. No click listeners are set here; the
 * activity attaches its own.
 */
package com.dorvara.ppni.screen.grabPay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class GrabpayListServiceActivity_ViewBinding implements Unbinder {
  private GrabpayListServiceActivity target;

  public GrabpayListServiceActivity_ViewBinding(GrabpayListServiceActivity target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails at this point if either view is missing from the
    // layout.
    target.rvgrabpayList = Utils.findRequiredViewAsType(source, R.id.rv_grabpay_list, "field 'rvgrabpayList'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_grabpay_list, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    GrabpayListServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvgrabpayList = null;
    target.etSearch = null;
  }
}
