/*
 * Connects EmoneyActivity's bound fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and attaches
 * debouncing listeners that call the activity's handler methods. The clickable views are kept so
 * that unbind can detach their listeners. unbind clears the activity's fields and these
 * references, and it may be called only once.
 */
package com.dorvara.ppni.screen.emoney;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class EmoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is set to null there so that a second unbind can
   * be detected.
   */
  private EmoneyActivity target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  private View inquiryButtonView;

  private View payButtonView;

  private View historyButtonView;

  private View printButtonView;

  private View shareButtonView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type; the quoted
   * description names the field or method in that error message.
   */
  public EmoneyActivity_ViewBinding(final EmoneyActivity target, View source) {
    this.target = target;

    View view;
    target.etIdPelanggan = Utils.findRequiredViewAsType(source, R.id.et_pelanggan_id, "field 'etIdPelanggan'", EditText.class);
    target.tvTagihan = Utils.findRequiredViewAsType(source, R.id.tv_emoney_tagihan, "field 'tvTagihan'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_emoney_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_emoney_total, "field 'tvTotal'", TextView.class);
    target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    // The pay and inquiry buttons are both fields and click targets, so each is found once, cast
    // for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_pay_emoney, "field 'btnPayment' and method 'onClickButtonPay'");
    target.btnPayment = Utils.castView(view, R.id.btn_pay_emoney, "field 'btnPayment'", Button.class);
    payButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has
    // fired, which limits repeated confirmation dialogs from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inquiry_emoney, "field 'btnInquiry' and method 'onClickButtonCek'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquiry_emoney, "field 'btnInquiry'", Button.class);
    inquiryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCek();
      }
    });
    // The history, print and share buttons have no fields on the activity; only their click
    // handlers are wired.
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickHistory'");
    historyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_emoney, "method 'onClickButtonPrint'");
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_emoney, "method 'onClickBtnShare'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShare();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target was already set to null; clearing
   * the listeners stops the views from keeping the activity reachable.
   */
  @Override
  public void unbind() {
    EmoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdPelanggan = null;
    target.tvTagihan = null;
    target.tvAdmin = null;
    target.tvTotal = null;
    target.cvLayoutResult = null;
    target.cvLayoutButton = null;
    target.btnPayment = null;
    target.btnInquiry = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
    inquiryButtonView.setOnClickListener(null);
    inquiryButtonView = null;
    historyButtonView.setOnClickListener(null);
    historyButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
