/*
 * Connects a PDAMListAdapter.ViewHolder to its row view. The constructor finds the required
 * tv_pdam_name TextView in the source view and stores it on the holder; unbind clears that field
 * again.
 */
package com.dorvara.ppni.screen.pdam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PDAMListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PDAMListAdapter.ViewHolder target;

  public PDAMListAdapter$ViewHolder_ViewBinding(PDAMListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPdamName = Utils.findRequiredViewAsType(source, R.id.tv_pdam_name, "field 'tvPdamName'", TextView.class);
  }

  @Override
  public void unbind() {
    PDAMListAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPdamName = null;
  }
}
