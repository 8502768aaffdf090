/*
 * Connects DetailAutoDepositFragment to its layout. The constructor finds each required view by
 * id, stores it in the fragment's matching field and wires three click views to the fragment's
 * handlers; unbind reverses all of it. ButterKnife.bind(fragment, view) reaches this class by its
 * name, so the fragment's bound fields must stay non-private for these assignments to compile.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DetailAutoDepositFragment_ViewBinding implements Unbinder {
  private DetailAutoDepositFragment target;

  private View viewCopy;
  private View viewGuide;
  private View viewCancelDeposit;

  public DetailAutoDepositFragment_ViewBinding(final DetailAutoDepositFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and its message names the field.
    target.tvAmountDeposit = Utils.findRequiredViewAsType(source, R.id.tv_rincian_amount_val, "field 'tvAmountDeposit'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_rincian_admin_val, "field 'tvAdmin'", TextView.class);
    target.tvTotalTransfer = Utils.findRequiredViewAsType(source, R.id.tv_rincian_total_val, "field 'tvTotalTransfer'", TextView.class);
    target.tvNoRek = Utils.findRequiredViewAsType(source, R.id.tv_va_norek, "field 'tvNoRek'", TextView.class);
    target.tvAtasNama = Utils.findRequiredViewAsType(source, R.id.tv_va_an, "field 'tvAtasNama'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired_val, "field 'tvExpired'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvLimit'", TextView.class);
    target.ivLogoBank = Utils.findRequiredViewAsType(source, R.id.iv_logo_bank, "field 'ivLogoBank'", ImageView.class);
    // Click views are kept in fields so unbind can remove their listeners.
    // DebouncingOnClickListener ignores a second click that arrives before its queued re-enable
    // runs, so a quick double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClickCopy'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_va_guide, "method 'onClickGuideVA'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuideVA();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_deposit, "method 'onCancelDeposit'");
    viewCancelDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelDeposit();
      }
    });
  }

  @Override
  public void unbind() {
    DetailAutoDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmountDeposit = null;
    target.tvAdmin = null;
    target.tvTotalTransfer = null;
    target.tvNoRek = null;
    target.tvAtasNama = null;
    target.tvExpired = null;
    target.tvLimit = null;
    target.ivLogoBank = null;

    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewCancelDeposit.setOnClickListener(null);
    viewCancelDeposit = null;
  }
}
