/*
 * Connects IndiHomeFormFragment to its inflated view. The constructor looks up each required view,
 * assigns the fragment's fields and attaches click listeners that call the fragment's handlers,
 * and unbind undoes all of this. The four clickable views are kept in fields so that unbind can
 * detach their listeners, and the print and share buttons are held only here, not in the fragment.
 * A lookup throws an exception that names the field or method when its id is missing from the
 * layout.
 */
package com.dorvara.ppni.screen.indihome;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class IndiHomeFormFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses null to detect a second call.
   */
  private IndiHomeFormFragment target;

  private View btnPayView;
  private View btnInquiryView;
  private View btnPrintView;
  private View btnShareView;

  /**
   * The pay and inquiry views serve as both fields and click targets, so each is found once, cast
   * to Button and then given a listener.
   */
  public IndiHomeFormFragment_ViewBinding(final IndiHomeFormFragment target, View source) {
    this.target = target;

    View view;
    target.etNoSpeedy = Utils.findRequiredViewAsType(source, R.id.et_indihome_no, "field 'etNoSpeedy'", EditText.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_indihome, "field 'btnPayIndihome' and method 'onClickButtonPayIndiHome'");
    target.btnPayIndihome = Utils.castView(view, R.id.btn_pay_indihome, "field 'btnPayIndihome'", Button.class);
    btnPayView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap starts one dialog or task, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPayIndiHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inquiry_indihome, "field 'btnInquiryIndihome' and method 'onClickButtonInquery'");
    target.btnInquiryIndihome = Utils.castView(view, R.id.btn_inquiry_indihome, "field 'btnInquiryIndihome'", Button.class);
    btnInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonInquery();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_telkom_indihome_date, "field 'tvDate'", TextView.class);
    target.tvNominalTagihan = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_nominal_tagihan, "field 'tvNominalTagihan'", TextView.class);
    target.tvTotalTagian = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_total_tagihan, "field 'tvTotalTagian'", TextView.class);
    target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_resi, "field 'tvNoResi'", TextView.class);
    target.tvJastel = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_jastel, "field 'tvJastel'", TextView.class);
    target.tvJumlahBulan = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_jumlah_bulan, "field 'tvJumlahBulan'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvNama = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_nama, "field 'tvNama'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_ref, "field 'tvRef'", TextView.class);
    target.tvPeriode = Utils.findRequiredViewAsType(source, R.id.telkom_indihome_periode, "field 'tvPeriode'", TextView.class);
    // Print and share have no field in the fragment; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.btn_print_indihome, "method 'onClickButtonPrint'");
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_indihome, "method 'onClickBtnShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShare();
      }
    });
  }

  @Override
  public void unbind() {
    IndiHomeFormFragment target = this.target;
    // A second call to unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds the old views after its view is gone.
    target.etNoSpeedy = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayIndihome = null;
    target.btnInquiryIndihome = null;
    target.tvDate = null;
    target.tvNominalTagihan = null;
    target.tvTotalTagian = null;
    target.tvNoResi = null;
    target.tvJastel = null;
    target.tvJumlahBulan = null;
    target.tvBiayaAdmin = null;
    target.tvNama = null;
    target.tvRef = null;
    target.tvPeriode = null;

    // Removing the listeners stops the views from referencing the fragment through these
    // callbacks.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnInquiryView.setOnClickListener(null);
    btnInquiryView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
