/*
 * Fills the tvName field of a BluetoothRecyclerAdapter.ViewHolder from a row view and clears it on
 * unbind. The constructor fails if the row has no tv_name, and unbind throws when called a second
 * time.
 */
package com.dorvara.ppni.screen.print2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class BluetoothRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BluetoothRecyclerAdapter.ViewHolder target;

  public BluetoothRecyclerAdapter$ViewHolder_ViewBinding(BluetoothRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
  }
}
