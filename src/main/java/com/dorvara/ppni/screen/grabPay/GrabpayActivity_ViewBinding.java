package com.dorvara.ppni.screen.grabPay;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.dorvara.ppni.R;

public class GrabpayActivity_ViewBinding implements Unbinder {
  private GrabpayActivity target;

  private View payView;
  private View inquiryView;
  private View historyView;
  private View printView;
  private View shareView;

  public GrabpayActivity_ViewBinding(GrabpayActivity target, View source) {
    this.target = target;

    target.etIdPelanggan = b_2.a(source, R.id.et_pelanggan_id, "field 'etIdPelanggan'", EditText.class);
    target.tvTagihan = b_2.a(source, R.id.tv_grabpay_tagihan, "field 'tvTagihan'", TextView.class);
    target.tvAdmin = b_2.a(source, R.id.tv_grabpay_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = b_2.a(source, R.id.tv_grabpay_total, "field 'tvTotal'", TextView.class);
    target.cvLayoutResult = b_2.a(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
    target.cvLayoutButton = b_2.a(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
    View view;
    view = b_2.a(source, R.id.btn_pay_grabpay, "field 'btnPayment' and method 'onClickButtonPay'");
    target.btnPayment = b_2.b(view, R.id.btn_pay_grabpay, "field 'btnPayment'", Button.class);
    payView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickButtonPay();
      }
    });
    view = b_2.a(source, R.id.btn_inquiry_grabpay, "field 'btnInquiry' and method 'onClickButtonCek'");
    target.btnInquiry = b_2.b(view, R.id.btn_inquiry_grabpay, "field 'btnInquiry'", Button.class);
    inquiryView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickButtonCek();
      }
    });
    view = b_2.a(source, R.id.btn_history, "method 'onClickHistory'");
    historyView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickHistory();
      }
    });
    view = b_2.a(source, R.id.btn_print_grabpay, "method 'onClickButtonPrint'");
    printView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickButtonPrint();
      }
    });
    view = b_2.a(source, R.id.btn_share_grabpay, "method 'onClickBtnShare'");
    shareView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBtnShare();
      }
    });
  }
}
