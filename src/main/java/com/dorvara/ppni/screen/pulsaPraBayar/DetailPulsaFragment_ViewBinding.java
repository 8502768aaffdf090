/*
 * Connects the fragment's annotated view fields and its two click handlers to views in an inflated
 * layout, and undoes the connection on unbind. The constructor looks up each required view by id
 * and assigns the typed card and text views straight into the fragment's fields. It attaches
 * debounced listeners that forward print and share clicks, and keeps the two button views so
 * unbind can detach those listeners. unbind clears its target reference first, so it succeeds only
 * once.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DetailPulsaFragment_ViewBinding implements Unbinder {
  private DetailPulsaFragment target;

  private View btnPrint;

  private View btnShare;

  public DetailPulsaFragment_ViewBinding(DetailPulsaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.pulsa_pra_date, "field 'tvDate'", TextView.class);
    target.tvKode = Utils.findRequiredViewAsType(source, R.id.pulsa_kode, "field 'tvKode'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.pulsa_sn, "field 'tvSn'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.pulsa_ref, "field 'tvRef'", TextView.class);
    target.tvProduk = Utils.findRequiredViewAsType(source, R.id.pulsa_produk, "field 'tvProduk'", TextView.class);
    target.tvHarga = Utils.findRequiredViewAsType(source, R.id.pulsa_harga, "field 'tvHarga'", TextView.class);
    target.tvPulsaNo = Utils.findRequiredViewAsType(source, R.id.tv_pulsa_no_hp, "field 'tvPulsaNo'", TextView.class);
    target.tvKeterangan = Utils.findRequiredViewAsType(source, R.id.pulsa_keterangan, "field 'tvKeterangan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'OnClickButtonPrint'");
    btnPrint = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap does not open two print dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'OnClickButtonShare'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonShare();
      }
    });
  }

  @Override
  public void unbind() {
    DetailPulsaFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvLayoutButton = null;
    target.cvLayoutResult = null;
    target.tvDate = null;
    target.tvKode = null;
    target.tvSn = null;
    target.tvRef = null;
    target.tvProduk = null;
    target.tvHarga = null;
    target.tvPulsaNo = null;
    target.tvKeterangan = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment.
    btnPrint.setOnClickListener(null);
    btnPrint = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
  }
}
