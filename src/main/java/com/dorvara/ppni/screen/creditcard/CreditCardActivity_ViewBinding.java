/*
 * Connects CreditCardActivity to its layout. The constructor finds each required view by id, casts
 * it into the activity's field, and gives the inquiry and payment buttons debouncing click
 * listeners that call onClickSubmit and onClickPayment. unbind reverses all of this: it nulls
 * every field and detaches both listeners, and a second call throws.
 */
package com.dorvara.ppni.screen.creditcard;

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

public class CreditCardActivity_ViewBinding implements Unbinder {
  private CreditCardActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View viewInquiry;

  /**
   * Kept only so unbind can remove the payment button's listener.
   */
  private View viewPayment;

  public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is absent from the layout or the
    // view has another type.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etNoRekening = Utils.findRequiredViewAsType(source, R.id.et_no_rekening, "field 'etNoRekening'", EditText.class
    );
    target.spListBank = Utils.findRequiredViewAsType(source, R.id.sp_list_bank, "field 'spListBank'", Spinner.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class
    );
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_inquery, "field 'btnInquiry' and method 'onClickSubmit'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquery, "field 'btnInquiry'", Button.class);
    viewInquiry = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first has
    // been handled, which limits duplicate inquiries from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // The payment button is both stored in a field and wired to onClickPayment, which only opens
    // the confirmation dialog.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClickPayment'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayment();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.etNoRekening = null;
    target.spListBank = null;
    target.cvLayoutResult = null;
    target.tvAmount = null;
    target.tvAdmin = null;
    target.tvTotal = null;
    target.btnInquiry = null;
    target.btnPayment = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    viewInquiry.setOnClickListener(null);
    viewInquiry = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
  }
}
