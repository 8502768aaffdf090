package com.dorvara.ppni.screen.payByQr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

/**
 * Binds ReceivedActivity's QR image view and its id text by looking both up in the source view.
 * There are no click handlers, so unbind only nulls the two fields, and a second call throws.
 */
public class ReceivedActivity_ViewBinding implements Unbinder {
  private ReceivedActivity target;

  public ReceivedActivity_ViewBinding(ReceivedActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvQrcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tvQrcode'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedActivity target = this.target;
    // target is nulled on the first call, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.tvQrcode = null;
  }
}
