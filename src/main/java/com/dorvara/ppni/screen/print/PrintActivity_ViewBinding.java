/*
 * Binds PrintActivity's single print button. The constructor finds btn_print and sets a debounced
 * listener that calls onClickBtnPrint, and unbind removes that listener and releases the activity.
 */
package com.dorvara.ppni.screen.print;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PrintActivity_ViewBinding implements Unbinder {
  private PrintActivity target;

  private View printButtonView;

  public PrintActivity_ViewBinding(final PrintActivity target, View source) {
    this.target = target;

    // The view is required but kept only in printButtonView, since the activity has no field for
    // it.
    View view = Utils.findRequiredView(source, R.id.btn_print, "method 'onClickBtnPrint'");
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPrint();
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is nulled before the listener is removed, a second unbind throws here instead
    // of reaching printButtonView, which is null by then.
    PrintActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    printButtonView.setOnClickListener(null);
    printButtonView = null;
  }
}
