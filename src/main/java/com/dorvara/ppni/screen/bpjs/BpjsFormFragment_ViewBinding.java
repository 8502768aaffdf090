/*
 * Connects BpjsFormFragment's annotated fields and click handlers to an inflated view tree. The
 * constructor finds each view by id in source, checks its type and assigns it to the fragment's
 * package-private field. Four views get a DebouncingOnClickListener that forwards to the matching
 * handler method. unbind reverses this by nulling every field and detaching the listeners, and it
 * may run only once.
 */
package com.dorvara.ppni.screen.bpjs;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class BpjsFormFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BpjsFormFragment target;

  /**
   * Listener-bearing views are kept here so unbind can detach them after the fragment's fields are
   * cleared; the share button has no fragment field, so viewBtnShareBpjs is its only reference.
   */
  private View viewBtnInquiryBpjs;

  private View viewBtnPayBpjs;

  private View viewBtnPrintBpjs;

  private View viewBtnShareBpjs;

  public BpjsFormFragment_ViewBinding(final BpjsFormFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted description names the field in that message.
    target.tvBpjsDate = Utils.findRequiredViewAsType(source, R.id.bpjs_date, "field 'tvBpjsDate'", TextView.class);
    target.tvBpjsnama = Utils.findRequiredViewAsType(source, R.id.bpjs_name, "field 'tvBpjsnama'", TextView.class);
    target.tvBpjsJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_bpjs_jumlah_tagihan, "field 'tvBpjsJumlahTagihan'", TextView.class);
    target.tvTotalBayar = Utils.findRequiredViewAsType(source, R.id.tv_bpjs_total_bayar, "field 'tvTotalBayar'", TextView.class);
    target.tvBpjsResi = Utils.findRequiredViewAsType(source, R.id.bpjs_resi, "field 'tvBpjsResi'", TextView.class);
    target.tvBpjsPeserta = Utils.findRequiredViewAsType(source, R.id.bpjs_peserta, "field 'tvBpjsPeserta'", TextView.class);
    target.tvBpjsHandphone = Utils.findRequiredViewAsType(source, R.id.bpjs_handphone, "field 'tvBpjsHandphone'", TextView.class);
    target.tvJumlahPremi = Utils.findRequiredViewAsType(source, R.id.tv_bpjs_jumlah_premi, "field 'tvJumlahPremi'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_bpjs_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.etBpjsNo = Utils.findRequiredViewAsType(source, R.id.et_bpjs_no, "field 'etBpjsNo'", EditText.class);
    target.etBpjsNoHp = Utils.findRequiredViewAsType(source, R.id.et_bpjs_no_hp, "field 'etBpjsNoHp'", EditText.class);
    target.spListSpinner = Utils.findRequiredViewAsType(source, R.id.sp_list_periode, "field 'spListSpinner'", Spinner.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    // For a view that has both a field and a click method, it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_inquiry_bpjs, "field 'btnInquiryBpjs' and method 'onClickButtonInquery'");
    target.btnInquiryBpjs = Utils.castView(view, R.id.btn_inquiry_bpjs, "field 'btnInquiryBpjs'", Button.class);
    viewBtnInquiryBpjs = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap normally
    // invokes the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonInquery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_bpjs, "field 'btnPayBpjs' and method 'onClickButtonPayBpjs'");
    target.btnPayBpjs = Utils.castView(view, R.id.btn_pay_bpjs, "field 'btnPayBpjs'", Button.class);
    viewBtnPayBpjs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPayBpjs();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_bpjs, "field 'btnPrintBpjs' and method 'onClickPrintBpjs'");
    target.btnPrintBpjs = Utils.castView(view, R.id.btn_print_bpjs, "field 'btnPrintBpjs'", TextView.class);
    viewBtnPrintBpjs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrintBpjs();
      }
    });
    // The share view needs only a listener, so there is no cast and no field assignment.
    view = Utils.findRequiredView(source, R.id.btn_share_bpjs, "method 'onClickBtnShare'");
    viewBtnShareBpjs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShare();
      }
    });
  }

  @Override
  public void unbind() {
    BpjsFormFragment target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views from the unbound tree.
    target.tvBpjsDate = null;
    target.tvBpjsnama = null;
    target.tvBpjsJumlahTagihan = null;
    target.tvTotalBayar = null;
    target.tvBpjsResi = null;
    target.tvBpjsPeserta = null;
    target.tvBpjsHandphone = null;
    target.tvJumlahPremi = null;
    target.tvBiayaAdmin = null;
    target.etBpjsNo = null;
    target.etBpjsNoHp = null;
    target.spListSpinner = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnInquiryBpjs = null;
    target.btnPayBpjs = null;
    target.btnPrintBpjs = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    viewBtnInquiryBpjs.setOnClickListener(null);
    viewBtnInquiryBpjs = null;
    viewBtnPayBpjs.setOnClickListener(null);
    viewBtnPayBpjs = null;
    viewBtnPrintBpjs.setOnClickListener(null);
    viewBtnPrintBpjs = null;
    viewBtnShareBpjs.setOnClickListener(null);
    viewBtnShareBpjs = null;
  }
}
