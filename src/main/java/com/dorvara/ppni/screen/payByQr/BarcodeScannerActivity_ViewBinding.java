/*
 * Wires BarcodeScannerActivity's flash button. The constructor finds btn_flash in the source view,
 * stores it in the activity's ibFlash field and sends debounced clicks to toggleFlash. unbind
 * clears the field and the listener, and it can run only once.
 */
package com.dorvara.ppni.screen.payByQr;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class BarcodeScannerActivity_ViewBinding implements Unbinder {
  private BarcodeScannerActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewFlash;

  public BarcodeScannerActivity_ViewBinding(final BarcodeScannerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and uses the description string in its
    // message.
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'ibFlash' and method 'toggleFlash'");
    target.ibFlash = Utils.castView(view, R.id.btn_flash, "field 'ibFlash'", ImageButton.class);
    viewFlash = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so rapid taps do not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlash();
      }
    });
  }

  @Override
  public void unbind() {
    BarcodeScannerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibFlash = null;

    viewFlash.setOnClickListener(null);
    viewFlash = null;
  }
}
