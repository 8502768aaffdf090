/*
 * Connects the fragment's annotated fields and click methods to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each required view by id, assigns it to the
 * matching fragment field, and attaches click listeners that call the fragment's handlers to the
 * four buttons. It also keeps those four views so unbind can remove their listeners. unbind clears
 * every field and listener and may run only once.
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

public class LeasingMegaCentralFinanceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a null target marks the binding as already released.
   */
  private LeasingMegaCentralFinanceFragment target;

  /**
   * Kept only so unbind can remove the listener. The same view is also stored in the fragment's
   * button field.
   */
  private View inquiryButtonView;

  private View payButtonView;

  private View printButtonView;

  private View shareButtonView;

  public LeasingMegaCentralFinanceFragment_ViewBinding(
      final LeasingMegaCentralFinanceFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws, with the quoted description in its message, when the layout lacks the id
    // or the view has another type. The layout and the fields must therefore stay in sync.
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    // For clickable views, lookup and cast are split so the plain View can be kept for removing
    // the listener. The description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing' and method 'onClickButtonInquiryLeasing'");
    target.btnInqueryLeasing = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing'", Button.class);
    inquiryButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick double
    // tap starts one inquiry rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButtonInquiryLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_mega_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
    target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_mega_leasing, "field 'btnPayLeasing'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButtonPayLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onClickButtonPrint'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickButtonShare'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButtonShare();
      }
    });
    // The remaining TextViews only display values and get no listener.
    target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_date, "field 'tvLeasingDate'", TextView.class);
    target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_nama_kredit, "field 'tvNamaKredit'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_nama, "field 'tvCustomerName'", TextView.class);
    target.tvCabang = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_cabang, "field 'tvCabang'", TextView.class);
    target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_angsuran_ke, "field 'tvNoAngsuran'", TextView.class);
    target.tvJatuhTempo = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_jatuh_tempo, "field 'tvJatuhTempo'", TextView.class);
    target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
    target.tvPolisi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_no_polisi, "field 'tvPolisi'", TextView.class);
    target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_no_resi, "field 'tvNoResi'", TextView.class);
    target.tvPenalti = Utils.findRequiredViewAsType(source, R.id.tv_leasing_mega_angsuran_penalti, "field 'tvPenalti'", TextView.class);
  }

  @Override
  public void unbind() {
    LeasingMegaCentralFinanceFragment target = this.target;
    // Rejects a second unbind, which would otherwise call methods on the view references already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detached first, so the binding stops holding the fragment.
    this.target = null;

    // Nulling the fields releases the destroyed view hierarchy while the fragment instance itself
    // may live on.
    target.etCustomerId = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnInqueryLeasing = null;
    target.btnPayLeasing = null;
    target.btnPrint = null;
    target.btnShare = null;
    target.tvLeasingDate = null;
    target.tvNamaKredit = null;
    target.tvCustomerName = null;
    target.tvCabang = null;
    target.tvNoAngsuran = null;
    target.tvJatuhTempo = null;
    target.tvJumlahTagihan = null;
    target.tvBiayaAdmin = null;
    target.tvTotalTagihan = null;
    target.tvPolisi = null;
    target.tvNoResi = null;
    target.tvPenalti = null;

    // Each listener holds the target, so removing it cuts the reference from the view back to the
    // fragment.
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
