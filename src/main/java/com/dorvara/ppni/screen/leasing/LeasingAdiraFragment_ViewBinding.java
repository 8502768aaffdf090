/*
 * Connects a LeasingAdiraFragment to its inflated layout: the constructor finds every required
 * view by ID, casts it to the field's type and stores it on the fragment. For the four buttons it
 * also installs click listeners that call the fragment's handlers. unbind reverses this by nulling
 * the fragment's view fields and detaching those listeners. The constructor needs a view that
 * contains every ID, and unbind may be called only once per binding.
 */
package com.dorvara.ppni.screen.leasing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class LeasingAdiraFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a second unbind is detected.
   */
  private LeasingAdiraFragment target;

  /**
   * Button views are kept so unbind can remove the listeners set on them.
   */
  private View payLeasingView;

  private View inquiryLeasingView;

  private View printLeasingView;

  private View shareLeasingView;

  public LeasingAdiraFragment_ViewBinding(final LeasingAdiraFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description when the ID is missing or the view has
    // another type, so a layout without any of these views fails at bind time rather than on first
    // use.
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    // For buttons the raw view is looked up first, so one instance is both cast into the field and
    // given the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_pay_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
    target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_leasing, "field 'btnPayLeasing'", Button.class);
    payLeasingView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPayLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing' and method 'onClickButtonInquiryLeasing'");
    target.btnInqueryLeasing = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing'", Button.class);
    inquiryLeasingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonInquiryLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrintLeasing' and method 'onClickButtonPrintLeasing'");
    target.btnPrintLeasing = Utils.castView(view, R.id.btn_print, "field 'btnPrintLeasing'", Button.class);
    printLeasingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrintLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShareLeasing' and method 'onClickButtonShare'");
    target.btnShareLeasing = Utils.castView(view, R.id.btn_share, "field 'btnShareLeasing'", Button.class);
    shareLeasingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonShare();
      }
    });
    target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_date, "field 'tvLeasingDate'", TextView.class);
    target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_nama_kredit, "field 'tvNamaKredit'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_nama, "field 'tvCustomerName'", TextView.class);
    target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_no_angsuran, "field 'tvNoAngsuran'", TextView.class);
    target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
    target.tvNoPolisi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_nopol, "field 'tvNoPolisi'", TextView.class);
    target.tvPinalti = Utils.findRequiredViewAsType(source, R.id.tv_leasing_adira_pinalti, "field 'tvPinalti'", TextView.class);
    target.tvTrPinalti = Utils.findRequiredViewAsType(source, R.id.tr_pinalti, "field 'tvTrPinalti'", TableRow.class);
  }

  @Override
  public void unbind() {
    LeasingAdiraFragment target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomerId = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayLeasing = null;
    target.btnInqueryLeasing = null;
    target.btnPrintLeasing = null;
    target.btnShareLeasing = null;
    target.tvLeasingDate = null;
    target.tvNamaKredit = null;
    target.tvCustomerName = null;
    target.tvNoAngsuran = null;
    target.tvJumlahTagihan = null;
    target.tvAdmin = null;
    target.tvTotalTagihan = null;
    target.tvNoPolisi = null;
    target.tvPinalti = null;
    target.tvTrPinalti = null;

    // Removing the listeners cuts the link from the views back to the fragment through the
    // anonymous listener classes.
    payLeasingView.setOnClickListener(null);
    payLeasingView = null;
    inquiryLeasingView.setOnClickListener(null);
    inquiryLeasingView = null;
    printLeasingView.setOnClickListener(null);
    printLeasingView = null;
    shareLeasingView.setOnClickListener(null);
    shareLeasingView = null;
  }
}
