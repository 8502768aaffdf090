/*
 * Connects LeasingWomFragment to its inflated layout. The constructor finds each required view by
 * id, casts it and assigns it to the matching fragment field. It also attaches click listeners to
 * four buttons, each calling one of the fragment's handlers. References to those buttons are kept
 * so unbind can detach the listeners and clear every field. A binding is unbound once; a second
 * unbind throws.
 */
package com.dorvara.ppni.screen.leasing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class LeasingWomFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as released.
   */
  private LeasingWomFragment target;

  /**
   * Each button view is kept only so unbind can remove its listener.
   */
  private View inquiryButtonView;

  private View payButtonView;

  private View printButtonView;

  private View shareButtonView;

  /**
   * Every lookup is required: if an id is missing or the view has the wrong type, the library
   * throws with the quoted description naming the field, so a layout that drops a view fails here
   * rather than later on a null field.
   */
  public LeasingWomFragment_ViewBinding(final LeasingWomFragment target, View source) {
    this.target = target;

    View view;
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    // Buttons are found as plain views first so one reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnPayInquiry' and method 'onClickButtonInquiryLeasing'");
    target.btnPayInquiry = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnPayInquiry'", Button.class);
    inquiryButtonView = view;
    // The debouncing listener keeps a quick double tap from reaching the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonInquiryLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wom_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
    target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_wom_leasing, "field 'btnPayLeasing'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPayLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrintLeasing' and method 'onClickButtonPrintLeasing'");
    target.btnPrintLeasing = Utils.castView(view, R.id.btn_print, "field 'btnPrintLeasing'", Button.class);
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPrintLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnPrintShare' and method 'onClickBtnShare'");
    target.btnPrintShare = Utils.castView(view, R.id.btn_share, "field 'btnPrintShare'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnShare();
      }
    });
    target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_date, "field 'tvLeasingDate'", TextView.class);
    target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_no_resi, "field 'tvNoResi'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_nama, "field 'tvCustomerName'", TextView.class);
    target.tvCabang = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_cabang, "field 'tvCabang'", TextView.class);
    target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_angsuran_ke, "field 'tvNoAngsuran'", TextView.class);
    target.tvJatuhTempo = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_jatuh_tempo, "field 'tvJatuhTempo'", TextView.class);
    target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
    target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_nama_kredit, "field 'tvNamaKredit'", TextView.class);
    target.tvNoPolisi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_no_polisi, "field 'tvNoPolisi'", TextView.class);
    target.tvPeanalti = Utils.findRequiredViewAsType(source, R.id.tv_leasing_wom_penalti, "field 'tvPeanalti'", TextView.class);
  }

  @Override
  public void unbind() {
    LeasingWomFragment target = this.target;
    // Guards against a second unbind; the target is cleared first so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old views after its view is
    // destroyed.
    target.etCustomerId = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayInquiry = null;
    target.btnPayLeasing = null;
    target.btnPrintLeasing = null;
    target.btnPrintShare = null;
    target.tvLeasingDate = null;
    target.tvNoResi = null;
    target.tvCustomerName = null;
    target.tvCabang = null;
    target.tvNoAngsuran = null;
    target.tvJatuhTempo = null;
    target.tvJumlahTagihan = null;
    target.tvBiayaAdmin = null;
    target.tvTotalTagihan = null;
    target.tvNamaKredit = null;
    target.tvNoPolisi = null;
    target.tvPeanalti = null;

    // Listeners are removed because each one captures the fragment and would keep it reachable
    // from the views.
    inquiryButtonView.setOnClickListener(null);
    inquiryButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
