/*
 * Looks up the fragment's RecyclerView from its inflated view and clears the field on unbind; a
 * second unbind throws because the target has already been dropped.
 */
package com.dorvara.ppni.screen.pln;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PlnListServiceFragment_ViewBinding implements Unbinder {
  private PlnListServiceFragment target;

  public PlnListServiceFragment_ViewBinding(PlnListServiceFragment target, View source) {
    this.target = target;

    // Throws if rv_pln_list is missing from the view or is not a RecyclerView.
    target.rvPlnList = Utils.findRequiredViewAsType(source, R.id.rv_pln_list, "field 'rvPlnList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlnListServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlnList = null;
  }
}
