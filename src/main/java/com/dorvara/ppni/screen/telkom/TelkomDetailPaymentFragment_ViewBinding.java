/*
 * Finds the view btn_bayar_tagihan under the fragment's root and attaches a
 * DebouncingOnClickListener that forwards clicks to onClickBiling. The listener ignores rapid
 * repeat taps. The view reference is kept so unbind can detach the listener and drop both
 * references.
 */
package com.dorvara.ppni.screen.telkom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TelkomDetailPaymentFragment_ViewBinding implements Unbinder {
  private TelkomDetailPaymentFragment target;

  private View bayarTagihanView;

  public TelkomDetailPaymentFragment_ViewBinding(final TelkomDetailPaymentFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bayar_tagihan, "method 'onClickBiling'");
    // Kept in a field because unbind needs the same view to remove its listener.
    bayarTagihanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBiling();
      }
    });
  }

  @Override
  public void unbind() {
    TelkomDetailPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws the exception above.
    this.target = null;

    // Removing the listener stops the button from calling into the fragment after unbinding.
    bayarTagihanView.setOnClickListener(null);
    bayarTagihanView = null;
  }
}
