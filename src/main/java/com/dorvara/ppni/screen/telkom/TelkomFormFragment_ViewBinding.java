/*
 * Wires a TelkomFormFragment's layout into the fragment's fields and sends clicks on four buttons
 * to the fragment's handler methods. unbind undoes all of this. The constructor does every lookup
 * against the given source view and keeps its own reference to each clickable view, so unbind can
 * detach the listeners later. The target field also records whether the binding is still live, so
 * unbind may run only once after construction.
 */
package com.dorvara.ppni.screen.telkom;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TelkomFormFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private TelkomFormFragment target;

  /**
   * Kept apart from the fragment's own button field so unbind can still remove the click listener
   * after it has nulled the fragment's fields.
   */
  private View btnPaymentView;

  private View btnCheckView;

  private View btnPrintView;

  private View btnShareView;

  public TelkomFormFragment_ViewBinding(final TelkomFormFragment target, View source) {
    this.target = target;

    View view;
    target.etTeleponNumber = Utils.findRequiredViewAsType(source, R.id.et_telkom_telepon_nomer, "field 'etTeleponNumber'", EditText.class);
    target.etKodeWilayah = Utils.findRequiredViewAsType(source, R.id.et_telkom_kode_wilayah, "field 'etKodeWilayah'", EditText.class);
    // The description names both the field and the handler that depend on this id, so a failed
    // required lookup reports both uses at once.
    view = Utils.findRequiredView(source, R.id.btn_pay_telkom_telepon, "field 'btnPaymentTelkom' and method 'onClickTelkomPayment'");
    target.btnPaymentTelkom = Utils.castView(view, R.id.btn_pay_telkom_telepon, "field 'btnPaymentTelkom'", Button.class);
    btnPaymentView = view;
    // The listener holds no logic of its own and forwards each accepted click to the fragment, so
    // the payment behaviour lives entirely in onClickTelkomPayment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTelkomPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheckTelkom' and method 'onClickCheck'");
    target.btnCheckTelkom = Utils.castView(view, R.id.btn_check, "field 'btnCheckTelkom'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_telkom_telepon, "field 'btnPrintTelkom' and method 'onClickPrintTelkom'");
    // The print and share controls are bound with TextView.class rather than Button.class, so the
    // fragment's fields must be declared with a compatible type.
    target.btnPrintTelkom = Utils.castView(view, R.id.btn_print_telkom_telepon, "field 'btnPrintTelkom'", TextView.class);
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrintTelkom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_telkom_telepon, "field 'btnShareTelkom' and method 'onClickBtnShare'");
    target.btnShareTelkom = Utils.castView(view, R.id.btn_share_telkom_telepon, "field 'btnShareTelkom'", TextView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShare();
      }
    });
    // The remaining views only display values and get no listener, so unbind only has to null
    // them.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_date, "field 'tvDate'", TextView.class);
    target.tvResi = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_resi, "field 'tvResi'", TextView.class);
    target.tvJastel = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_jastel, "field 'tvJastel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_nama, "field 'tvName'", TextView.class);
    target.tvJumlahBulan = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_jumlah_bulan, "field 'tvJumlahBulan'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_ref, "field 'tvRef'", TextView.class);
    target.tvNominalTagihan = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_nominal_tagihan, "field 'tvNominalTagihan'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.telkom_telepon_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutForm = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutForm'", CardView.class);
  }

  @Override
  public void unbind() {
    TelkomFormFragment target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as finished even if a later
    // step fails.
    this.target = null;

    target.etTeleponNumber = null;
    target.etKodeWilayah = null;
    target.btnPaymentTelkom = null;
    target.btnCheckTelkom = null;
    target.btnPrintTelkom = null;
    target.btnShareTelkom = null;
    target.tvDate = null;
    target.tvResi = null;
    target.tvJastel = null;
    target.tvName = null;
    target.tvJumlahBulan = null;
    target.tvRef = null;
    target.tvNominalTagihan = null;
    target.tvBiayaAdmin = null;
    target.tvTotalTagihan = null;
    target.cvLayoutResult = null;
    target.cvLayoutForm = null;

    // Listeners are removed through the views stored here, because the fragment's fields were
    // nulled just above. Removing them drops the anonymous listeners' hold on the fragment.
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
