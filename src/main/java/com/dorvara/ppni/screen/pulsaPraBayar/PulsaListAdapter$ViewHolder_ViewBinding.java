/*
 * Binds the list row holder's name, price and buy-button fields to views in a row layout, throwing
 * if an id is missing or has the wrong type, and clears those fields on unbind.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PulsaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PulsaListAdapter.ViewHolder target;

  public PulsaListAdapter$ViewHolder_ViewBinding(PulsaListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPulsaName = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_name, "field 'tvPulsaName'", TextView.class);
    target.tvPulsaHarga = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_harga, "field 'tvPulsaHarga'", TextView.class);
    target.btnBuyPulsa = Utils.findRequiredViewAsType(source, R.id.btn_beli_pulsa, "field 'btnBuyPulsa'", Button.class);
  }

  @Override
  public void unbind() {
    PulsaListAdapter.ViewHolder target = this.target;
    // unbind nulls its target reference first, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPulsaName = null;
    target.tvPulsaHarga = null;
    target.btnBuyPulsa = null;
  }
}
