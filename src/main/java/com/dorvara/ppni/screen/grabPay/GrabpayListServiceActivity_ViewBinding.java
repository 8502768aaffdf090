package com.dorvara.ppni.screen.grabPay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.dorvara.ppni.R;

public class GrabpayListServiceActivity_ViewBinding implements Unbinder {
  private GrabpayListServiceActivity target;

  public GrabpayListServiceActivity_ViewBinding(GrabpayListServiceActivity target, View source) {
    this.target = target;

    target.rvgrabpayList = b_2.a(source, R.id.rv_grabpay_list, "field 'rvgrabpayList'", RecyclerView.class);
    target.etSearch = b_2.a(source, R.id.et_grabpay_list, "field 'etSearch'", EditText.class);
  }
}
