/*
 * Connects a PlnServicePraBayarFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and installs click listeners that
 * forward to the fragment's history, payment, check, print and share handlers. unbind undoes this
 * in one pass: it nulls the fragment's fields and detaches the five listeners, and it may be
 * called only once per binding. The View fields held here let unbind reach the clickable views,
 * including print and share, which have no field on the fragment.
 */
package com.dorvara.ppni.screen.pln;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PlnServicePraBayarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PlnServicePraBayarFragment target;

  /**
   * Each clickable view is remembered so unbind can remove its listener; print and share are
   * reachable only through these fields.
   */
  private View listIdView;
  private View payButtonView;
  private View checkButtonView;
  private View printButtonView;
  private View shareButtonView;

  /**
   * source is the root that is searched. Every lookup is required, so a layout missing any of
   * these ids fails here with an IllegalStateException whose message names the field or method
   * from the description string.
   */
  public PlnServicePraBayarFragment_ViewBinding(final PlnServicePraBayarFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is fetched untyped first so the same instance can be
    // cast into a field and also given a listener.
    View view;
    target.spPlnService = Utils.findRequiredViewAsType(source, R.id.sp_pln_service, "field 'spPlnService'", Spinner.class);
    target.spPlnNominal = Utils.findRequiredViewAsType(source, R.id.sp_pln_nominal, "field 'spPlnNominal'", Spinner.class);
    target.etIdPelanggan = Utils.findRequiredViewAsType(source, R.id.et_id_pelanggan, "field 'etIdPelanggan'", EditText.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    target.cvLayoutForm = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'cvLayoutForm'", CardView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_pln_date, "field 'tvdate'", TextView.class);
    target.tvNoMeter = Utils.findRequiredViewAsType(source, R.id.tv_pln_no_meter, "field 'tvNoMeter'", TextView.class);
    target.tvNama = Utils.findRequiredViewAsType(source, R.id.tv_pln_name, "field 'tvNama'", TextView.class);
    target.tvTarifDaya = Utils.findRequiredViewAsType(source, R.id.tv_pln_tarif_daya, "field 'tvTarifDaya'", TextView.class);
    target.trJumlahkwh = Utils.findRequiredViewAsType(source, R.id.row_kwh, "field 'trJumlahkwh'", TableRow.class);
    target.trMeterai = Utils.findRequiredViewAsType(source, R.id.row_meterai, "field 'trMeterai'", TableRow.class);
    target.trPpn = Utils.findRequiredViewAsType(source, R.id.row_ppn, "field 'trPpn'", TableRow.class);
    target.trPpj = Utils.findRequiredViewAsType(source, R.id.row_ppj, "field 'trPpj'", TableRow.class);
    target.trAdmin = Utils.findRequiredViewAsType(source, R.id.row_admin, "field 'trAdmin'", TableRow.class);
    target.trRpStroom = Utils.findRequiredViewAsType(source, R.id.row_rp_stroom, "field 'trRpStroom'", TableRow.class);
    target.trRpBayar = Utils.findRequiredViewAsType(source, R.id.row_rp_bayar, "field 'trRpBayar'", TableRow.class);
    target.tvJumlahKwh = Utils.findRequiredViewAsType(source, R.id.tv_pln_jumlah_kwh, "field 'tvJumlahKwh'", TextView.class);
    target.tvMeterai = Utils.findRequiredViewAsType(source, R.id.tv_pln_meterai, "field 'tvMeterai'", TextView.class);
    target.tvPpn = Utils.findRequiredViewAsType(source, R.id.tv_pln_ppn, "field 'tvPpn'", TextView.class);
    target.tvPpj = Utils.findRequiredViewAsType(source, R.id.tv_pln_ppj, "field 'tvPpj'", TextView.class);
    target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_pln_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
    target.tvRpStroom = Utils.findRequiredViewAsType(source, R.id.tv_pln_rp_stroom, "field 'tvRpStroom'", TextView.class);
    target.tvRpBayar = Utils.findRequiredViewAsType(source, R.id.tv_rp_bayar, "field 'tvRpBayar'", TextView.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tv_pln_token, "field 'tvToken'", TextView.class);
    target.tvWordToken = Utils.findRequiredViewAsType(source, R.id.tv_word_token, "field 'tvWordToken'", TextView.class);
    target.tvWordTokenVal = Utils.findRequiredViewAsType(source, R.id.tv_word_token_val, "field 'tvWordTokenVal'", TextView.class);
    // Uses findRequiredView rather than findRequiredViewAsType because the untyped view is also
    // needed for the listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_list_id, "field 'ivListId' and method 'onClickHistory'");
    target.ivListId = Utils.castView(view, R.id.iv_list_id, "field 'ivListId'", ImageView.class);
    listIdView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables on the main
    // thread, so a quick double tap calls onClickHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
    // Same pattern for the pay button: field btnBayar plus a listener that calls
    // onClickButtonPayment.
    view = Utils.findRequiredView(source, R.id.btn_beli_pln_pra, "field 'btnBayar' and method 'onClickButtonPayment'");
    target.btnBayar = Utils.castView(view, R.id.btn_beli_pln_pra, "field 'btnBayar'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPayment();
      }
    });
    // Same pattern for the check button: field btnInquiry plus a listener that calls
    // onClickButtonCheck.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnInquiry' and method 'onClickButtonCheck'");
    target.btnInquiry = Utils.castView(view, R.id.btn_check, "field 'btnInquiry'", Button.class);
    checkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCheck();
      }
    });
    // Print and share only get listeners; since the fragment has no field for them,
    // printButtonView and shareButtonView are the only handles on them.
    view = Utils.findRequiredView(source, R.id.btn_print_pln_prabayar, "method 'onClickButtonPrint'");
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_pln_prabayar, "method 'onClickButtonShare'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonShare();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a second call sees null and
    // throws instead of running the clearing steps again.
    PlnServicePraBayarFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree; any later use of these
    // fields by the fragment gets null.
    target.spPlnService = null;
    target.spPlnNominal = null;
    target.etIdPelanggan = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.cvLayoutForm = null;
    target.tvdate = null;
    target.tvNoMeter = null;
    target.tvNama = null;
    target.tvTarifDaya = null;
    target.trJumlahkwh = null;
    target.trMeterai = null;
    target.trPpn = null;
    target.trPpj = null;
    target.trAdmin = null;
    target.trRpStroom = null;
    target.trRpBayar = null;
    target.tvJumlahKwh = null;
    target.tvMeterai = null;
    target.tvPpn = null;
    target.tvPpj = null;
    target.tvBiayaAdmin = null;
    target.tvRpStroom = null;
    target.tvRpBayar = null;
    target.tvToken = null;
    target.tvWordToken = null;
    target.tvWordTokenVal = null;
    target.ivListId = null;
    target.btnBayar = null;
    target.btnInquiry = null;

    // Each anonymous listener holds the fragment as target, so removing them stops the views from
    // keeping the fragment reachable.
    listIdView.setOnClickListener(null);
    listIdView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    checkButtonView.setOnClickListener(null);
    checkButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
