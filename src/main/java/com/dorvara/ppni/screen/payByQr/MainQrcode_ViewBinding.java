/*
 * Binds MainQrcode's two menu items. Each view found in the source gets a debounced listener that
 * calls onClickSend or onClickReceived. unbind removes both listeners and throws if it runs twice.
 */
package com.dorvara.ppni.screen.payByQr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class MainQrcode_ViewBinding implements Unbinder {
  private MainQrcode target;

  /**
   * Neither view has a field in the activity; both are kept here only so unbind can detach their
   * listeners.
   */
  private View viewSend;

  private View viewReceived;

  public MainQrcode_ViewBinding(final MainQrcode target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the method name in the message.
    view = Utils.findRequiredView(source, R.id.tv_qrcode_send, "method 'onClickSend'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    // The same local variable is reused for the second view after the first is stored.
    view = Utils.findRequiredView(source, R.id.tv_qrcode_received, "method 'onClickReceived'");
    viewReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReceived();
      }
    });
  }

  @Override
  public void unbind() {
    MainQrcode target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed so taps after unbind no longer reach the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewReceived.setOnClickListener(null);
    viewReceived = null;
  }
}
