/*
 * Connects ReportFragment's view fields and click handlers to the inflated layout, and later
 * detaches them. The constructor looks up each required view by id and assigns it to the fragment
 * field. For the two date fields and the show button, it also installs a DebouncingOnClickListener
 * that forwards to the matching fragment method. It keeps those three clickable views so that
 * unbind can remove their listeners.
 */
package com.dorvara.ppni.screen.transaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View viewDateFrom;

  private View viewDateTo;

  private View viewReportShow;

  /**
   * findRequiredView throws when an id is missing from the layout, so every bound id must exist in
   * the inflated view.
   */
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.spListProduct = Utils.findRequiredViewAsType(source, R.id.sp_list_product, "field 'spListProduct'", Spinner.class);
    // One lookup serves both the date field and its click handler. The view is cast and stored,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.et_date_from, "field 'etDateFrom' and method 'onClickDateForm'");
    target.etDateFrom = Utils.castView(view, R.id.et_date_from, "field 'etDateFrom'", EditText.class);
    viewDateFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date_to, "field 'etDateTo' and method 'onClickDateTo'");
    target.etDateTo = Utils.castView(view, R.id.et_date_to, "field 'etDateTo'", EditText.class);
    viewDateTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateTo();
      }
    });
    target.rvListReport = Utils.findRequiredViewAsType(source, R.id.rv_list_report, "field 'rvListReport'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_report_show, "method 'onClickButtonPrint'");
    viewReportShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonPrint();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spListProduct = null;
    target.etDateFrom = null;
    target.etDateTo = null;
    target.rvListReport = null;

    viewDateFrom.setOnClickListener(null);
    viewDateFrom = null;
    viewDateTo.setOnClickListener(null);
    viewDateTo = null;
    viewReportShow.setOnClickListener(null);
    viewReportShow = null;
  }
}
