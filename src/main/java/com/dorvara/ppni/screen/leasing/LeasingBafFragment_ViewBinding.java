/*
 * Connects LeasingBafFragment to its inflated layout. The constructor looks up each required view
 * by id, checks its type, and assigns it to the matching fragment field. For each of the four
 * buttons it also attaches a DebouncingOnClickListener that forwards clicks to the fragment's
 * handler. unbind reverses all of this and may run only once per binding.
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

public class LeasingBafFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields; set to null once unbind has run, which
   * marks the binding as cleared.
   */
  private LeasingBafFragment target;

  /**
   * Button views are kept here so unbind can detach their listeners after the fragment's own
   * button fields are nulled.
   */
  private View viewInquiry;
  private View viewPayLeasing;
  private View viewPrint;
  private View viewShare;

  public LeasingBafFragment_ViewBinding(final LeasingBafFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted description names the
    // field in that message.
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    View view;
    // Each button is looked up once and serves both the field assignment and the click listener,
    // hence the description naming both.
    view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnInquiry' and method 'onClickButtonInquiryLeasing'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnInquiry'", Button.class);
    viewInquiry = view;
    // Forwards each click that passes the debounce to the fragment handler named in the
    // description above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonInquiryLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_baf_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
    target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_baf_leasing, "field 'btnPayLeasing'", Button.class);
    viewPayLeasing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPayLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrintLeasing' and method 'onClickButtonPrintLeasing'");
    target.btnPrintLeasing = Utils.castView(view, R.id.btn_print, "field 'btnPrintLeasing'", Button.class);
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPrintLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnPrintShare' and method 'onClickButtonShare'");
    target.btnPrintShare = Utils.castView(view, R.id.btn_share, "field 'btnPrintShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonShare();
      }
    });
    // The remaining result labels are bound only as fields, with no listeners, so unbind clears
    // them without any listener cleanup.
    target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_date, "field 'tvLeasingDate'", TextView.class);
    target.tvNamaKontrak = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_nama_kontrak, "field 'tvNamaKontrak'", TextView.class);
    target.tvNoPolisi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_no_polisi, "field 'tvNoPolisi'", TextView.class);
    target.tvTypeMotor = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_type_motor, "field 'tvTypeMotor'", TextView.class);
    target.tvJatuhTempo = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_jatuh_tempo, "field 'tvJatuhTempo'", TextView.class);
    target.tvTenor = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_tenor, "field 'tvTenor'", TextView.class);
    target.tvAngsuranPokok = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_angsuran_pokok, "field 'tvAngsuranPokok'", TextView.class);
    target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_nama_kredit, "field 'tvNamaKredit'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_nama, "field 'tvCustomerName'", TextView.class);
    target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_angsuran_ke, "field 'tvNoAngsuran'", TextView.class);
    target.tvBiayaTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_biaya_tagihan, "field 'tvBiayaTagihan'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_baf_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
  }

  @Override
  public void unbind() {
    LeasingBafFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    target.etCustomerId = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnInquiry = null;
    target.btnPayLeasing = null;
    target.btnPrintLeasing = null;
    target.btnPrintShare = null;
    target.tvLeasingDate = null;
    target.tvNamaKontrak = null;
    target.tvNoPolisi = null;
    target.tvTypeMotor = null;
    target.tvJatuhTempo = null;
    target.tvTenor = null;
    target.tvAngsuranPokok = null;
    target.tvNamaKredit = null;
    target.tvCustomerName = null;
    target.tvNoAngsuran = null;
    target.tvBiayaTagihan = null;
    target.tvTotalTagihan = null;

    // Listeners are removed so the button views no longer call into the fragment after unbinding.
    viewInquiry.setOnClickListener(null);
    viewInquiry = null;
    viewPayLeasing.setOnClickListener(null);
    viewPayLeasing = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
