/*
 * Wires HomeCreditActivity's annotated view fields and its two click handlers to views under the
 * given source view. The constructor assigns every field, then gives the inquiry and payment
 * buttons listeners that call onClickSubmit and onClickPayment on the target. Both button views
 * are kept in fields so that unbind can detach their listeners. unbind clears the target's fields
 * and works only once.
 */
package com.dorvara.ppni.screen.homeCredit;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HomeCreditActivity_ViewBinding implements Unbinder {
  private HomeCreditActivity target;

  /**
   * This kept reference is what unbind uses to remove the listener from the inquiry button.
   */
  private View inquiryButtonView;

  private View paymentButtonView;

  public HomeCreditActivity_ViewBinding(final HomeCreditActivity target, View source) {
    this.target = target;

    View view;
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etNoRekening = Utils.findRequiredViewAsType(source, R.id.et_no_rekening, "field 'etNoRekening'", EditText.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The same view object feeds the btnInquiry field, the stored reference and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_inquery, "field 'btnInquiry' and method 'onClickSubmit'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquery, "field 'btnInquiry'", Button.class);
    inquiryButtonView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, which forwards to the activity
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClickPayment'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayment();
      }
    });
  }

  /**
   * Nulling this.target first means a second call throws IllegalStateException instead of touching
   * cleared fields. Removing the listeners drops the views' references to the activity.
   */
  @Override
  public void unbind() {
    HomeCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.etNoRekening = null;
    target.cvLayoutResult = null;
    target.tvAmount = null;
    target.tvAdmin = null;
    target.tvTotal = null;
    target.btnInquiry = null;
    target.btnPayment = null;

    inquiryButtonView.setOnClickListener(null);
    inquiryButtonView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
  }
}
