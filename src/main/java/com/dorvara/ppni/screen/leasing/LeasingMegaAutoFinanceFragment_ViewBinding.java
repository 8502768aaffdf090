/*
 * Connects LeasingMegaAutoFinanceFragment's annotated view fields and click handlers to the
 * inflated layout, and undoes that connection in unbind. The constructor looks up each view by id
 * in source and assigns it to the matching fragment field. For the four buttons it also installs a
 * DebouncingOnClickListener that forwards to the fragment's handler, and keeps the button view so
 * the listener can be removed later. unbind clears the fields and listeners and may run only once.
 */
package com.dorvara.ppni.screen.leasing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class LeasingMegaAutoFinanceFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private LeasingMegaAutoFinanceFragment target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View viewBtnInquiryLeasing;
    private View viewBtnPayLeasing;
    private View viewBtnPrint;
    private View viewBtnShare;

    public LeasingMegaAutoFinanceFragment_ViewBinding(final LeasingMegaAutoFinanceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing from source or
        // the view has another type. A layout mismatch therefore fails at bind time rather than
        // later as a null field.
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
        target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
        target.cvLayotButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayotButton'", CardView.class);
        // Each button with a handler is first found as a plain View and then cast. The same view
        // can then take both the field and the listener, and the description string names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing' and method 'onClickButtonInquiryLeasing'");
        target.btnInqueryLeasing = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnInqueryLeasing'", Button.class);
        viewBtnInquiryLeasing = view;
        // DebouncingOnClickListener drops a click that arrives before its reset runs on the main
        // thread, so a fast double tap starts one inquiry rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonInquiryLeasing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_maf_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
        target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_maf_leasing, "field 'btnPayLeasing'", Button.class);
        viewBtnPayLeasing = view;
        // Debouncing here keeps a quick double tap from stacking two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPayLeasing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onClickButtonPrint'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        viewBtnPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPrint();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickBtnShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnShare();
            }
        });
        // Display-only views have no handler, so each one is simply looked up and assigned.
        target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_date, "field 'tvLeasingDate'", TextView.class);
        target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_no_resi, "field 'tvNoResi'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_nama, "field 'tvCustomerName'", TextView.class);
        target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_angsuran_ke, "field 'tvNoAngsuran'", TextView.class);
        target.tvJatuhTempo = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_jatuh_tempo, "field 'tvJatuhTempo'", TextView.class);
        target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
        target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
        target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
        target.tvNoPolisi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_no_polisi, "field 'tvNoPolisi'", TextView.class);
        target.tvCabang = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_cabang, "field 'tvCabang'", TextView.class);
        target.tvPenalti = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_angsuran_penalti, "field 'tvPenalti'", TextView.class);
        target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_maf_nama_kredit, "field 'tvNamaKredit'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; that null marks
        // the binding as released.
        LeasingMegaAutoFinanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the fragment's references to the view tree. The tree can
        // then be collected while the fragment itself stays alive.
        target.etCustomerId = null;
        target.cvLayoutResult = null;
        target.cvLayotButton = null;
        target.btnInqueryLeasing = null;
        target.btnPayLeasing = null;
        target.btnPrint = null;
        target.btnShare = null;
        target.tvLeasingDate = null;
        target.tvNoResi = null;
        target.tvCustomerName = null;
        target.tvNoAngsuran = null;
        target.tvJatuhTempo = null;
        target.tvJumlahTagihan = null;
        target.tvBiayaAdmin = null;
        target.tvTotalTagihan = null;
        target.tvNoPolisi = null;
        target.tvCabang = null;
        target.tvPenalti = null;
        target.tvNamaKredit = null;

        // Each listener holds the fragment as its target, so removing the listeners stops the
        // button views from keeping the fragment reachable.
        viewBtnInquiryLeasing.setOnClickListener(null);
        viewBtnInquiryLeasing = null;
        viewBtnPayLeasing.setOnClickListener(null);
        viewBtnPayLeasing = null;
        viewBtnPrint.setOnClickListener(null);
        viewBtnPrint = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}
