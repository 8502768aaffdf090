/*
 * Wires HomeCreditHistoryActivity's annotated views and click handlers to views under the given
 * source view. The constructor assigns the fields, and each clickable view gets a debouncing
 * listener that forwards to the matching activity method. Every clickable view is also kept here
 * so unbind can detach its listener. unbind nulls the target's fields and listeners and works only
 * once.
 */
package com.dorvara.ppni.screen.homeCredit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class HomeCreditHistoryActivity_ViewBinding implements Unbinder {
  private HomeCreditHistoryActivity target;

  private View tglAwalView;

  private View tglAkhirView;

  private View bottomSheetButtonView;

  /**
   * The search button has a method binding but no field. This stored reference is the only way
   * unbind can reach it.
   */
  private View cariButtonView;

  public HomeCreditHistoryActivity_ViewBinding(final HomeCreditHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvListCrediCard = Utils.findRequiredViewAsType(source, R.id.rv_list_credit_card, "field 'rvListCrediCard'", RecyclerView.class);
    // The same view object feeds the txtTglawal field, the stored reference and the listener. The
    // end-date label below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.txt_tglawal, "field 'txtTglawal' and method 'onClickTglAwal'");
    target.txtTglawal = Utils.castView(view, R.id.txt_tglawal, "field 'txtTglawal'", TextView.class);
    tglAwalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAwal();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tglakhir, "field 'txtTglakhir' and method 'onClickTglAkhir'");
    target.txtTglakhir = Utils.castView(view, R.id.txt_tglakhir, "field 'txtTglakhir'", TextView.class);
    tglAkhirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAkhir();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom_sheet, "field 'btnBottomSheet' and method 'toggleBottomSheet'");
    target.btnBottomSheet = Utils.castView(view, R.id.btn_bottom_sheet, "field 'btnBottomSheet'", LinearLayout.class);
    bottomSheetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    // The bottom sheet layout gets a field but no listener, and onCreate's
    // BottomSheetBehavior.from reads it after binding.
    target.layoutBottomShet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomShet'", LinearLayout.class);
    // No field is assigned here because the activity declares no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_cari, "method 'cariData'");
    cariButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cariData();
      }
    });
  }

  /**
   * Nulling this.target first makes a second call throw IllegalStateException. Listener removal
   * drops each view's reference to the activity.
   */
  @Override
  public void unbind() {
    HomeCreditHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListCrediCard = null;
    target.txtTglawal = null;
    target.txtTglakhir = null;
    // Only fields the activity declares are cleared, so the search button appears only in the
    // listener cleanup below.
    target.btnBottomSheet = null;
    target.layoutBottomShet = null;

    tglAwalView.setOnClickListener(null);
    tglAwalView = null;
    tglAkhirView.setOnClickListener(null);
    tglAkhirView = null;
    bottomSheetButtonView.setOnClickListener(null);
    bottomSheetButtonView = null;
    cariButtonView.setOnClickListener(null);
    cariButtonView = null;
  }
}
