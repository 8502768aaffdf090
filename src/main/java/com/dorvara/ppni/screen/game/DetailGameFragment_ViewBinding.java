/*
 * Connects a DetailGameFragment to its inflated layout. It assigns every bound view field and
 * attaches debounced click listeners that call the fragment's buy, print and share methods, then
 * undoes all of it in unbind. The constructor runs when ButterKnife.bind is called from the
 * fragment's onCreateView.
 */
package com.dorvara.ppni.screen.game;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DetailGameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DetailGameFragment target;

  /**
   * The button views are kept only so unbind can remove their click listeners.
   */
  private View buyButton;
  private View printButton;
  private View shareButton;

  public DetailGameFragment_ViewBinding(final DetailGameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view has the wrong type.
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_no_hp, "field 'etNoHp'", EditText.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    // The buy button is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_buy_pulsa, "field 'btnPay' and method 'onClickButtonBuy'");
    target.btnPay = Utils.castView(view, R.id.btn_buy_pulsa, "field 'btnPay'", Button.class);
    buyButton = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the first, which limits duplicate confirmation dialogs from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonBuy();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.pulsa_pra_date, "field 'tvDate'", TextView.class);
    target.tvKode = Utils.findRequiredViewAsType(source, R.id.pulsa_kode, "field 'tvKode'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.pulsa_sn, "field 'tvSn'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.pulsa_ref, "field 'tvRef'", TextView.class);
    target.tvProduk = Utils.findRequiredViewAsType(source, R.id.pulsa_produk, "field 'tvProduk'", TextView.class);
    target.tvHarga = Utils.findRequiredViewAsType(source, R.id.pulsa_harga, "field 'tvHarga'", TextView.class);
    target.tvPulsaNo = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_no_hp, "field 'tvPulsaNo'", TextView.class);
    target.tvKeterangan = Utils.findRequiredViewAsType(source, R.id.pulsa_keterangan, "field 'tvKeterangan'", TextView.class);
    // Print and share have no fields, only click methods, so their views are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_print_pulsa_pra, "method 'onClickButtonPrint'");
    printButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_pulsa_pra, "method 'onClickButtonShare'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonShare();
      }
    });
  }

  /**
   * Throws if called twice; otherwise it clears every view field and removes the listeners so the
   * views no longer refer back to the fragment.
   */
  @Override
  public void unbind() {
    DetailGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoHp = null;
    target.cvLayoutButton = null;
    target.cvLayoutResult = null;
    target.btnPay = null;
    target.tvDate = null;
    target.tvKode = null;
    target.tvSn = null;
    target.tvRef = null;
    target.tvProduk = null;
    target.tvHarga = null;
    target.tvPulsaNo = null;
    target.tvKeterangan = null;

    buyButton.setOnClickListener(null);
    buyButton = null;
    printButton.setOnClickListener(null);
    printButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
