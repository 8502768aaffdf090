/*
 * Connects the fragment's annotated view fields and two button handlers to views in its inflated
 * layout, and undoes those links on unbind.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PulsaPraInquiryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PulsaPraInquiryFragment target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View inquiryButton;
  private View historyButton;

  public PulsaPraInquiryFragment_ViewBinding(final PulsaPraInquiryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the layout or the view has another type; the text
    // names the member in that error.
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_hp_no, "field 'etNoHp'", EditText.class);
    target.rvListPulsa = Utils.findRequiredViewAsType(source, R.id.rv_list_pulsa, "field 'rvListPulsa'", RecyclerView.class);
    target.spListKategoriPulsa = Utils.findRequiredViewAsType(source, R.id.sp_list_kategori, "field 'spListKategoriPulsa'", Spinner.class);
    target.lvListKategoriPulsa = Utils.findRequiredViewAsType(source, R.id.lv_list_kategori_pulsa, "field 'lvListKategoriPulsa'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pulsa_inquiry, "method 'onClickButtonInquery'");
    inquiryButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts one
    // inquiry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonInquery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickHistory'");
    historyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
  }

  /**
   * Clears the fragment's view fields and the button listeners so the views can be released;
   * calling it twice throws.
   */
  @Override
  public void unbind() {
    PulsaPraInquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoHp = null;
    target.rvListPulsa = null;
    target.spListKategoriPulsa = null;
    target.lvListKategoriPulsa = null;

    inquiryButton.setOnClickListener(null);
    inquiryButton = null;
    historyButton.setOnClickListener(null);
    historyButton = null;
  }
}
