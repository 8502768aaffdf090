/*
 * Binds LeasingListServiceFragment's RecyclerView and search field from the inflated layout and
 * nulls both in unbind.
 */
package com.dorvara.ppni.screen.leasing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class LeasingListServiceFragment_ViewBinding implements Unbinder {
  private LeasingListServiceFragment target;

  @UiThread
  public LeasingListServiceFragment_ViewBinding(LeasingListServiceFragment target, View source) {
    this.target = target;

    target.rvListServiceLeasing = Utils.findRequiredViewAsType(source, R.id.rv_leasing_list, "field 'rvListServiceLeasing'", RecyclerView.class);
    target.etSearchLeasing = Utils.findRequiredViewAsType(source, R.id.et_search_leasing, "field 'etSearchLeasing'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeasingListServiceFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListServiceLeasing = null;
    target.etSearchLeasing = null;
  }
}
