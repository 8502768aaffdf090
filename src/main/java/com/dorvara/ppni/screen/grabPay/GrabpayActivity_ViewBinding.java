/*
 * Wires GrabpayActivity to its layout. Six display views go straight into fields, and five buttons
 * get click listeners that call the matching handler. Two of those buttons are also stored in
 * activity fields. Every clickable view is kept here as well, so unbind can detach its listener.
 * unbind clears each field and listener once; a second call throws because target is already null.
 */
package com.dorvara.ppni.screen.grabPay;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class GrabpayActivity_ViewBinding implements Unbinder {
  private GrabpayActivity target;

  /**
   * Kept only so unbind can remove the listeners. History, print and share have no field on the
   * activity, so these are their only references here.
   */
  private View payView;
  private View inquiryView;
  private View historyView;
  private View printView;
  private View shareView;

  public GrabpayActivity_ViewBinding(GrabpayActivity target, View source) {
    this.target = target;

    target.etIdPelanggan = Utils.findRequiredViewAsType(source, R.id.et_pelanggan_id, "field 'etIdPelanggan'", EditText.class);
    target.tvTagihan = Utils.findRequiredViewAsType(source, R.id.tv_grabpay_tagihan, "field 'tvTagihan'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_grabpay_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_grabpay_total, "field 'tvTotal'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    View view;
    // One lookup serves both the btnPayment field and the click listener. The description string
    // names both, so the error message covers both if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_pay_grabpay, "field 'btnPayment' and method 'onClickButtonPay'");
    // castView checks the view's type before it is stored in the field.
    target.btnPayment = Utils.castView(view, R.id.btn_pay_grabpay, "field 'btnPayment'", Button.class);
    payView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onClickButtonPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inquiry_grabpay, "field 'btnInquiry' and method 'onClickButtonCek'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquiry_grabpay, "field 'btnInquiry'", Button.class);
    inquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCek();
      }
    });
    // These three buttons need only their handlers, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_grabpay, "method 'onClickButtonPrint'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_grabpay, "method 'onClickBtnShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShare();
      }
    });
  }

  @Override
  public void unbind() {
    GrabpayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.etIdPelanggan = null;
    target.tvTagihan = null;
    target.tvAdmin = null;
    target.tvTotal = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayment = null;
    target.btnInquiry = null;

    // Removing the listeners means the views no longer hold a reference to the activity after
    // unbind.
    payView.setOnClickListener(null);
    payView = null;
    inquiryView.setOnClickListener(null);
    inquiryView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    printView.setOnClickListener(null);
    printView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
