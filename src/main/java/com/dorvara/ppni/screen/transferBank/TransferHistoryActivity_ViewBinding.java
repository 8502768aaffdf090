/*
 * Connects TransferHistoryActivity's annotated fields and click handlers to the views of its
 * inflated layout. The constructor looks up each id in source, casts the view to the field's type
 * and stores it on the activity. For the four clickable views it also keeps the view and installs
 * a listener that forwards the click to the matching activity method. unbind reverses this,
 * clearing the fields and listeners so the views no longer reach the activity.
 */
package com.dorvara.ppni.screen.transferBank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransferHistoryActivity_ViewBinding implements Unbinder {
  private TransferHistoryActivity target;

  private View btnCariView;

  private View txtTglawalView;

  private View txtTglakhirView;

  private View btnBottomSheetView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is absent from source, and the
   * quoted description names the field and method in that error. A layout lacking any of these ids
   * therefore fails at bind time.
   */
  public TransferHistoryActivity_ViewBinding(final TransferHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvHistoryTransfer = Utils.findRequiredViewAsType(source, R.id.rv_history_transfer, "field 'rvHistoryTransfer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cari, "field 'btnCari' and method 'cariData'");
    target.btnCari = Utils.castView(view, R.id.btn_cari, "field 'btnCari'", Button.class);
    btnCariView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a fast
    // double tap from starting loadHistory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cariData();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tglawal, "field 'txtTglawal' and method 'onClickTglAwal'");
    target.txtTglawal = Utils.castView(view, R.id.txt_tglawal, "field 'txtTglawal'", TextView.class);
    txtTglawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAwal();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tglakhir, "field 'txtTglakhir' and method 'onClickTglAkhir'");
    target.txtTglakhir = Utils.castView(view, R.id.txt_tglakhir, "field 'txtTglakhir'", TextView.class);
    txtTglakhirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAkhir();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom_sheet, "field 'btnBottomSheet' and method 'toggleBottomSheet'");
    target.btnBottomSheet = Utils.castView(view, R.id.btn_bottom_sheet, "field 'btnBottomSheet'", LinearLayout.class);
    btnBottomSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    target.layoutBottomShet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomShet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferHistoryActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistoryTransfer = null;
    target.btnCari = null;
    target.txtTglawal = null;
    target.txtTglakhir = null;
    target.btnBottomSheet = null;
    target.layoutBottomShet = null;

    // Listeners are removed as well as the stored views, since each listener reaches the activity
    // through target.
    btnCariView.setOnClickListener(null);
    btnCariView = null;
    txtTglawalView.setOnClickListener(null);
    txtTglawalView = null;
    txtTglakhirView.setOnClickListener(null);
    txtTglakhirView = null;
    btnBottomSheetView.setOnClickListener(null);
    btnBottomSheetView = null;
  }
}
