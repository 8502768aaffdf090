/*
 * Binds the dialog fragment's ID field and attaches a debounced listener to the buy button that
 * calls onClickButtonBuy; unbind reverses both.
 */
package com.dorvara.ppni.screen.game;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DialogGameIDFragment_ViewBinding implements Unbinder {
  private DialogGameIDFragment target;

  private View buyButton;

  public DialogGameIDFragment_ViewBinding(final DialogGameIDFragment target, View source) {
    this.target = target;

    View view;
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_no_hp, "field 'etNoHp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_game, "method 'onClickButtonBuy'");
    buyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonBuy();
      }
    });
  }

  /**
   * A second call throws. Otherwise the field is cleared and the listener removed, so the button
   * no longer references the fragment.
   */
  @Override
  public void unbind() {
    DialogGameIDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoHp = null;

    buyButton.setOnClickListener(null);
    buyButton = null;
  }
}
