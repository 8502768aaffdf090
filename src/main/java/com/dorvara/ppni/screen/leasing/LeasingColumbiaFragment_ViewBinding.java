/*
 * Binds LeasingColumbiaFragment's views and click handlers. The constructor looks up each required
 * view in the inflated layout, casts it into the fragment's field, and wires the pay, inquiry,
 * print and share buttons to the fragment's click methods through debouncing listeners. Those four
 * button views are kept in fields so that unbind can detach their listeners. unbind nulls every
 * bound field and can succeed only once, throwing on a second call.
 */
package com.dorvara.ppni.screen.leasing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class LeasingColumbiaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LeasingColumbiaFragment target;

    /**
     * Kept only so that unbind can remove the click listener from each button.
     */
    private View viewPayLeasing;
    private View viewInquiryLeasing;
    private View viewPrintLeasing;
    private View viewShare;

    @UiThread
    public LeasingColumbiaFragment_ViewBinding(final LeasingColumbiaFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the id is absent or the view is not a TextView.
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.et_leasing_id, "field 'etCustomerId'", TextView.class);
        target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
        target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
        // The view is looked up once and then cast, so the same instance receives both the field
        // assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_pay_columbia_leasing, "field 'btnPayLeasing' and method 'onClickButtonPayLeasing'");
        target.btnPayLeasing = Utils.castView(view, R.id.btn_pay_columbia_leasing, "field 'btnPayLeasing'", Button.class);
        viewPayLeasing = view;
        // A debouncing listener ignores rapid repeat clicks, so a double tap opens the
        // confirmation dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPayLeasing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_inquiry_leasing, "field 'btnInquiryLeasing' and method 'onClickButtonInquiryLeasing'");
        target.btnInquiryLeasing = Utils.castView(view, R.id.btn_inquiry_leasing, "field 'btnInquiryLeasing'", Button.class);
        viewInquiryLeasing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonInquiryLeasing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrintLeasing' and method 'onClickButtonPrintLeasing'");
        target.btnPrintLeasing = Utils.castView(view, R.id.btn_print, "field 'btnPrintLeasing'", Button.class);
        viewPrintLeasing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPrintLeasing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickButtonShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonShare();
            }
        });
        target.tvLeasingDate = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_date, "field 'tvLeasingDate'", TextView.class);
        target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_no_resi, "field 'tvNoResi'", TextView.class);
        target.tvNamaKredit = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_nama_kredit, "field 'tvNamaKredit'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_nama, "field 'tvCustomerName'", TextView.class);
        target.tvNoAngsuran = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_no_angsuran, "field 'tvNoAngsuran'", TextView.class);
        target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_admin, "field 'tvAdmin'", TextView.class);
        target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
        target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
        target.tvPinalyty = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_pinalty, "field 'tvPinalyty'", TextView.class);
        target.tvTenor = Utils.findRequiredViewAsType(source, R.id.tv_leasing_columbia_tenor, "field 'tvTenor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeasingColumbiaFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that may already belong to a
        // new binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCustomerId = null;
        target.cvLayoutResult = null;
        target.cvLayoutButton = null;
        target.btnPayLeasing = null;
        target.btnInquiryLeasing = null;
        target.btnPrintLeasing = null;
        target.btnShare = null;
        target.tvLeasingDate = null;
        target.tvNoResi = null;
        target.tvNamaKredit = null;
        target.tvCustomerName = null;
        target.tvNoAngsuran = null;
        target.tvAdmin = null;
        target.tvTotalTagihan = null;
        target.tvJumlahTagihan = null;
        target.tvPinalyty = null;
        target.tvTenor = null;

        // Removing the listeners stops the views from calling into the fragment after its fields
        // are cleared.
        viewPayLeasing.setOnClickListener(null);
        viewPayLeasing = null;
        viewInquiryLeasing.setOnClickListener(null);
        viewInquiryLeasing = null;
        viewPrintLeasing.setOnClickListener(null);
        viewPrintLeasing = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
