/*
 * Connects CreditCardHistoryActivity to its layout. The constructor binds the list, the two date
 * texts, the sheet toggle and the sheet itself into the activity's fields. It gives four views
 * debouncing click listeners for picking the start date, picking the end date, toggling the sheet
 * and searching. unbind nulls the fields and detaches all four listeners, and a second call
 * throws.
 */
package com.dorvara.ppni.screen.creditcard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class CreditCardHistoryActivity_ViewBinding implements Unbinder {
  private CreditCardHistoryActivity target;

  /**
   * The four views are kept only so unbind can detach their listeners.
   */
  private View viewTglAwal;

  private View viewTglAkhir;

  private View viewBottomSheet;

  private View viewCari;

  public CreditCardHistoryActivity_ViewBinding(final CreditCardHistoryActivity target, View source
  ) {
    this.target = target;

    View view;
    target.rvListCrediCard = Utils.findRequiredViewAsType(source, R.id.rv_list_credit_card, "field 'rvListCrediCard'", RecyclerView.class
    );
    // The start-date text is both stored as a field and made clickable to open the start picker.
    view = Utils.findRequiredView(source, R.id.txt_tglawal, "field 'txtTglawal' and method 'onClickTglAwal'");
    target.txtTglawal = Utils.castView(view, R.id.txt_tglawal, "field 'txtTglawal'", TextView.class);
    viewTglAwal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAwal();
      }
    });
    // The end-date text is handled the same way, opening the end picker.
    view = Utils.findRequiredView(source, R.id.txt_tglakhir, "field 'txtTglakhir' and method 'onClickTglAkhir'");
    target.txtTglakhir = Utils.castView(view, R.id.txt_tglakhir, "field 'txtTglakhir'", TextView.class);
    viewTglAkhir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTglAkhir();
      }
    });
    // The sheet's toggle row calls toggleBottomSheet on each debounced click.
    view = Utils.findRequiredView(source, R.id.btn_bottom_sheet, "field 'btnBottomSheet' and method 'toggleBottomSheet'");
    target.btnBottomSheet = Utils.castView(view, R.id.btn_bottom_sheet, "field 'btnBottomSheet'", LinearLayout.class
    );
    viewBottomSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    // Has no listener, but must be bound before onCreate calls BottomSheetBehavior.from on it,
    // which ButterKnife.bind does.
    target.layoutBottomShet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomShet'", LinearLayout.class
    );
    // The search button has a handler but no field, so its view is found only to attach cariData.
    view = Utils.findRequiredView(source, R.id.btn_cari, "method 'cariData'");
    viewCari = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cariData();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardHistoryActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListCrediCard = null;
    target.txtTglawal = null;
    target.txtTglakhir = null;
    target.btnBottomSheet = null;
    target.layoutBottomShet = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing at the
    // activity.
    viewTglAwal.setOnClickListener(null);
    viewTglAwal = null;
    viewTglAkhir.setOnClickListener(null);
    viewTglAkhir = null;
    viewBottomSheet.setOnClickListener(null);
    viewBottomSheet = null;
    viewCari.setOnClickListener(null);
    viewCari = null;
  }
}
