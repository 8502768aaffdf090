/*
 * Binds the holder's name TextView from the item view and clears it again on unbind; unbind works
 * once, then throws because the target reference has been dropped.
 */
package com.dorvara.ppni.screen.pln;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PlnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlnListAdapter.ViewHolder target;

  public PlnListAdapter$ViewHolder_ViewBinding(PlnListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no tv_name view or that view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PlnListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
