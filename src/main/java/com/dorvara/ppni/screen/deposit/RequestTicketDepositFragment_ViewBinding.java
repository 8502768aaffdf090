/*
 * Wires RequestTicketDepositFragment's four view fields by id and sends clicks on the continue
 * button to onClickLanjutPemabayaran. The button view is found once and serves as both the typed
 * field and the click source, which is why its lookup description names both. unbind clears the
 * fields and the click listener once and throws IllegalStateException on a repeat call.
 */
package com.dorvara.ppni.screen.deposit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class RequestTicketDepositFragment_ViewBinding implements Unbinder {
  private RequestTicketDepositFragment target;

  /**
   * Held so that unbind can detach the click listener from the exact view it was set on.
   */
  private View viewLanjutPembayaranButton;

  public RequestTicketDepositFragment_ViewBinding(final RequestTicketDepositFragment target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_guide_ticket_deposit, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_lanjut_pembayaran, "field 'btnLanjutPembayaran' and method 'onClickLanjutPemabayaran'");
    // Checks that the view already found is a Button and fails with the given description if it is
    // not.
    target.btnLanjutPembayaran = Utils.castView(view, R.id.btn_lanjut_pembayaran, "field 'btnLanjutPembayaran'", Button.class);
    viewLanjutPembayaranButton = view;
    // The debouncing listener ignores taps that follow another in quick succession, so a double
    // tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLanjutPemabayaran();
      }
    });
    target.spListNominal = Utils.findRequiredViewAsType(source, R.id.sp_ticket_deposit_list_nominal, "field 'spListNominal'", Spinner.class);
    target.etNominalFreeText = Utils.findRequiredViewAsType(source, R.id.et_free_deposit, "field 'etNominalFreeText'", EditText.class);
  }

  @Override
  public void unbind() {
    RequestTicketDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnLanjutPembayaran = null;
    target.spListNominal = null;
    target.etNominalFreeText = null;

    viewLanjutPembayaranButton.setOnClickListener(null);
    viewLanjutPembayaranButton = null;
  }
}
