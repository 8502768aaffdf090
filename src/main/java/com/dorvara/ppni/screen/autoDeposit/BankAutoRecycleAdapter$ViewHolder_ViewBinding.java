/*
 * Binds the six views of one bank row to BankAutoRecycleAdapter.ViewHolder fields: the logo, the
 * arrow icon, the name, the radio button, the expandable layout and the guide WebView. unbind
 * nulls them again. Each lookup fails when its id is missing from layout_bank_auto or has another
 * view type, and the quoted field name in the call identifies which one. The holder's expansion
 * and click listeners are set only after these fields are filled.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BankAutoRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankAutoRecycleAdapter.ViewHolder target;

  public BankAutoRecycleAdapter$ViewHolder_ViewBinding(BankAutoRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogoBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivLogoBank'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.rbSelect = Utils.findRequiredViewAsType(source, R.id.rb_select, "field 'rbSelect'", RadioButton.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BankAutoRecycleAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogoBank = null;
    target.ivIcon = null;
    target.tvBankName = null;
    target.rbSelect = null;
    target.expandableLayout = null;
    target.webView = null;
  }
}
