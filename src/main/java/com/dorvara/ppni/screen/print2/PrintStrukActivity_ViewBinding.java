/*
 * Binds PrintStrukActivity to its layout: looks up the RecyclerView into rvListBluetooh and sends
 * clicks on the search button to onClickButtonScanButton. The button is kept so unbind can detach
 * its listener, and unbind clears both the field and the button.
 */
package com.dorvara.ppni.screen.print2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PrintStrukActivity_ViewBinding implements Unbinder {
  private PrintStrukActivity target;

  private View searchPrinterButton;

  public PrintStrukActivity_ViewBinding(final PrintStrukActivity target, View source) {
    this.target = target;

    View view;
    target.rvListBluetooh = Utils.findRequiredViewAsType(source, R.id.rv_bluetooth, "field 'rvListBluetooh'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_printer, "method 'onClickButtonScanButton'");
    searchPrinterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonScanButton();
      }
    });
  }

  @Override
  public void unbind() {
    PrintStrukActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListBluetooh = null;

    searchPrinterButton.setOnClickListener(null);
    searchPrinterButton = null;
  }
}
