/*
 * Connects the fragment to its inflated layout. The constructor finds each needed view in source
 * by id, stores it in the matching fragment field, and attaches click listeners that call the
 * fragment's handlers. The clickable views are also kept here, so unbind can remove their
 * listeners and clear every field. After one unbind, any later call is refused.
 */
package com.dorvara.ppni.screen.pln;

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

public class PlnServiceNonTaglisFragment_ViewBinding implements Unbinder {
  private PlnServiceNonTaglisFragment target;

  /**
   * Held only so unbind can detach the listeners; viewHistory has no matching field in the
   * fragment.
   */
  private View viewPayment;
  private View viewPrint;
  private View viewShare;
  private View viewCheck;
  private View viewHistory;

  public PlnServiceNonTaglisFragment_ViewBinding(final PlnServiceNonTaglisFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.etIdPelanggan = Utils.findRequiredViewAsType(source, R.id.et_id_pelanggan, "field 'etIdPelanggan'", EditText.class);
    target.spPlnService = Utils.findRequiredViewAsType(source, R.id.sp_pln_service, "field 'spPlnService'", Spinner.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_pln_date, "field 'tvDate'", TextView.class);
    target.tvTransaksi = Utils.findRequiredViewAsType(source, R.id.tv_pln_transaksi, "field 'tvTransaksi'", TextView.class);
    target.tvNoRegis = Utils.findRequiredViewAsType(source, R.id.tv_pln_no_regis, "field 'tvNoRegis'", TextView.class);
    target.tvNama = Utils.findRequiredViewAsType(source, R.id.tv_pln_nama, "field 'tvNama'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.tv_pln_ref, "field 'tvRef'", TextView.class);
    target.tvStandMeter = Utils.findRequiredViewAsType(source, R.id.tv_pln_id_pel, "field 'tvStandMeter'", TextView.class);
    target.tvBiaya = Utils.findRequiredViewAsType(source, R.id.tv_pln_biaya, "field 'tvBiaya'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_pln_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvTotalBayar = Utils.findRequiredViewAsType(source, R.id.tv_pln_total_bayar, "field 'tvTotalBayar'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    View view;
    // Each button with a handler is found once, cast into its field, and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_bayar_non_tag_list, "field 'btnPayment' and method 'onClickButtonPayment'");
    target.btnPayment = Utils.castView(view, R.id.btn_bayar_non_tag_list, "field 'btnPayment'", Button.class);
    viewPayment = view;
    // The debouncing listener drops a click that arrives before the main thread has run its next
    // queued task after an earlier debounced click, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onClickButtonPrint'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickButtonShare'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClickButtonCheck'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCheck();
      }
    });
    // This view only carries a click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_list_id, "method 'onClickHistory'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
  }

  @Override
  public void unbind() {
    PlnServiceNonTaglisFragment target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.etIdPelanggan = null;
    target.spPlnService = null;
    target.tvDate = null;
    target.tvTransaksi = null;
    target.tvNoRegis = null;
    target.tvNama = null;
    target.tvRef = null;
    target.tvStandMeter = null;
    target.tvBiaya = null;
    target.tvBiayaAdmin = null;
    target.tvTotalBayar = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayment = null;
    target.btnPrint = null;
    target.btnShare = null;
    target.btnCheck = null;

    // Removing the listeners stops the views from referring back to the fragment.
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
