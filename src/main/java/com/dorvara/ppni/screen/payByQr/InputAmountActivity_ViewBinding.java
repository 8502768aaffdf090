/*
 * Binds InputAmountActivity's name label, amount and note inputs, and its submit button. The
 * constructor assigns the three fields from the source view and routes debounced submit clicks to
 * onClickSubmit. unbind nulls the fields, detaches the listener and throws if it is called again.
 */
package com.dorvara.ppni.screen.payByQr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class InputAmountActivity_ViewBinding implements Unbinder {
  private InputAmountActivity target;

  /**
   * Stored only so unbind can remove its listener; the activity has no field for this button.
   */
  private View viewSubmit;

  public InputAmountActivity_ViewBinding(final InputAmountActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The activity's onCreate attaches its text watcher to this field right after binding, so it
    // must be set here.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    // findRequiredView throws if btn_submit is absent from the layout.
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
    InputAmountActivity target = this.target;
    // target is nulled on the first call, so any repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etAmount = null;
    target.etNote = null;

    // Removing the listener keeps a click after unbind from reaching the activity, whose fields
    // are now null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
