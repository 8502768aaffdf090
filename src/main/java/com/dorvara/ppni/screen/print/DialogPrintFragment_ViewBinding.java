/*
 * Links DialogPrintFragment to its layout. Five views are stored in fragment fields: a Bluetooth
 * device spinner, a status text and three buttons. Two further buttons, print receipt and scan
 * device, get debounced click listeners that forward to the fragment. unbind nulls the fields and
 * removes both listeners, and it may run only once.
 */
package com.dorvara.ppni.screen.print;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DialogPrintFragment_ViewBinding implements Unbinder {
  private DialogPrintFragment target;

  /**
   * Kept only so unbind can detach the listeners; these two buttons have no field on the fragment.
   */
  private View printButtonView;
  private View scanButtonView;

  public DialogPrintFragment_ViewBinding(final DialogPrintFragment target, View source) {
    this.target = target;

    View view;
    target.spListBluetooth = Utils.findRequiredViewAsType(source, R.id.sp_list_bluetooth, "field 'spListBluetooth'", Spinner.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    // mActivateBtn, mPairedBtn and mScanBtn are bound as fields only; no listener is set on them
    // here, so their clicks must be wired by the fragment.
    target.mActivateBtn = Utils.findRequiredViewAsType(source, R.id.btn_enable, "field 'mActivateBtn'", Button.class);
    target.mPairedBtn = Utils.findRequiredViewAsType(source, R.id.btn_view_paired, "field 'mPairedBtn'", Button.class);
    target.mScanBtn = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mScanBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_print_struk, "method 'onClickButtonCetakStruk'");
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCetakStruk();
      }
    });
    // btn_scan_device is a different id from btn_scan, which is bound to mScanBtn above; only this
    // one is routed to onClickButtonScanButton.
    view = Utils.findRequiredView(source, R.id.btn_scan_device, "method 'onClickButtonScanButton'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonScanButton();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPrintFragment target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.spListBluetooth = null;
    target.mStatusTv = null;
    target.mActivateBtn = null;
    target.mPairedBtn = null;
    target.mScanBtn = null;

    printButtonView.setOnClickListener(null);
    printButtonView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
