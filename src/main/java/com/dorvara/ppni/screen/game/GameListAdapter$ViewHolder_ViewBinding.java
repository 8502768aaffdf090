/*
 * Assigns the three row views of a GameListAdapter.ViewHolder when the holder calls
 * ButterKnife.bind. Each lookup throws, naming the field, if the id is missing or the view has the
 * wrong type.
 */
package com.dorvara.ppni.screen.game;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class GameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.ViewHolder target;

  public GameListAdapter$ViewHolder_ViewBinding(GameListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPulsaName = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_name, "field 'tvPulsaName'", TextView.class);
    target.tvPulsaHarga = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_harga, "field 'tvPulsaHarga'", TextView.class);
    target.btnBuyPulsa = Utils.findRequiredViewAsType(source, R.id.btn_beli_pulsa, "field 'btnBuyPulsa'", Button.class);
  }

  /**
   * Throws on a second call; otherwise it drops the target and clears the three view fields.
   */
  @Override
  public void unbind() {
    GameListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPulsaName = null;
    target.tvPulsaHarga = null;
    target.btnBuyPulsa = null;
  }
}
