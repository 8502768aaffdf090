/*
 * Binds ConfirmTransactionActivity's four text fields and its submit button. The constructor fills
 * the activity fields from the source view and routes debounced submit clicks to onClickSubmit.
 * unbind nulls those fields, removes the listener and throws if it is called twice.
 */
package com.dorvara.ppni.screen.payByQr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ConfirmTransactionActivity_ViewBinding implements Unbinder {
  private ConfirmTransactionActivity target;

  /**
   * The submit button has no field in the activity; it is kept here only so unbind can detach its
   * listener.
   */
  private View viewSubmit;

  public ConfirmTransactionActivity_ViewBinding(final ConfirmTransactionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or is not the given class, naming the
    // field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Looked up without a cast, since the button is only used for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmTransactionActivity target = this.target;
    // target is nulled on the first call, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAmount = null;
    target.tvAdmin = null;
    target.tvTotal = null;

    // Removing the listener stops a click after unbind from calling into the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
