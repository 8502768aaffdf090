/*
 * Connects TvKabelFragment's annotated fields to views found by id in the inflated layout, and
 * routes four buttons to the fragment's click handlers. The constructor looks up each view as a
 * required view, so a missing id or a wrong type fails at once. unbind reverses all of it once and
 * throws if it is called again.
 */
package com.dorvara.ppni.screen.tvkabel;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TvKabelFragment_ViewBinding implements Unbinder {
  private TvKabelFragment target;

  /**
   * These views are kept only so unbind can detach their listeners. Print and share have no
   * fragment field, so these are their only references here.
   */
  private View viewBtnPay;

  private View viewBtnCheck;

  private View viewBtnPrint;

  private View viewBtnShare;

  public TvKabelFragment_ViewBinding(final TvKabelFragment target, View source) {
    this.target = target;

    View view;
    target.etTbKabelNo = Utils.findRequiredViewAsType(source, R.id.et_tvkabel_nomer, "field 'etTbKabelNo'", EditText.class);
    // One lookup serves both the btnPay field and its listener. The description string names both,
    // so a lookup error says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_pay_tvkabel, "field 'btnPay' and method 'onClickButtonPayment'");
    target.btnPay = Utils.castView(view, R.id.btn_pay_tvkabel, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the fragment
    // handler, so a quick double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_tvkabel, "field 'btnInquiryTvKabel' and method 'onClickButtonCheck'");
    target.btnInquiryTvKabel = Utils.castView(view, R.id.btn_check_tvkabel, "field 'btnInquiryTvKabel'", Button.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCheck();
      }
    });
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvkabel_date, "field 'tvDate'", TextView.class);
    target.tvProduk = Utils.findRequiredViewAsType(source, R.id.tvkabel_nama_produk, "field 'tvProduk'", TextView.class);
    target.tvIdPel = Utils.findRequiredViewAsType(source, R.id.tvkabel_id_pel, "field 'tvIdPel'", TextView.class);
    target.tvNama = Utils.findRequiredViewAsType(source, R.id.tvkabel_nama, "field 'tvNama'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tvkabel_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotalBayar = Utils.findRequiredViewAsType(source, R.id.tvkabel_total_bayar, "field 'tvTotalBayar'", TextView.class);
    target.tvTagihan = Utils.findRequiredViewAsType(source, R.id.tvkabel_tagihan, "field 'tvTagihan'", TextView.class);
    // Print and share are wired only to methods. Because they are looked up as required views, the
    // layout still has to contain them.
    view = Utils.findRequiredView(source, R.id.btn_print_tvkabel, "method 'onClickButtonPrint'");
    viewBtnPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_tvkabel, "method 'onClickButtonShare'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonShare();
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of running again. Every bound field is
   * then nulled and each listener removed, so the views no longer hold the fragment.
   */
  @Override
  public void unbind() {
    TvKabelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTbKabelNo = null;
    target.btnPay = null;
    target.btnInquiryTvKabel = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.tvDate = null;
    target.tvProduk = null;
    target.tvIdPel = null;
    target.tvNama = null;
    target.tvAdmin = null;
    target.tvTotalBayar = null;
    target.tvTagihan = null;

    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnPrint.setOnClickListener(null);
    viewBtnPrint = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
