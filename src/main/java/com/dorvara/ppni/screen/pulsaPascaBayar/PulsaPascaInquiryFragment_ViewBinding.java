/*
 * ButterKnife binding for PulsaPascaInquiryFragment. The constructor finds each view by id,
 * assigns the fragment's fields, and attaches debounced click listeners that call the fragment's
 * handlers. It keeps the five button views so that unbind can detach their listeners and clear
 * every field.
 */
package com.dorvara.ppni.screen.pulsaPascaBayar;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PulsaPascaInquiryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private PulsaPascaInquiryFragment target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View checkButtonView;
    private View payButtonView;
    private View printButtonView;
    private View historyButtonView;
    private View shareButtonView;

    public PulsaPascaInquiryFragment_ViewBinding(final PulsaPascaInquiryFragment target, View source) {
        this.target = target;

        target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_hp_no, "field 'etNoHp'", EditText.class);
        target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
        target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
        // findRequiredView and castView are separate steps because this one view is both a field
        // and a click source. The description string names both in the error thrown if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.btn_check_pulsa, "field 'btnInquiryPulsaPasca' and method 'onClickButtonCheck'");
        target.btnInquiryPulsaPasca = Utils.castView(view, R.id.btn_check_pulsa, "field 'btnInquiryPulsaPasca'", Button.class);
        checkButtonView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, which keeps a double tap from starting two inquiries.
        checkButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_pulsa_pasca, "field 'btnPayPulsaPasca' and method 'onClickButtonPayPulsa'");
        target.btnPayPulsaPasca = Utils.castView(view, R.id.btn_pay_pulsa_pasca, "field 'btnPayPulsaPasca'", Button.class);
        payButtonView = view;
        payButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPayPulsa();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrintPasca' and method 'onClickButtonPrint'");
        target.btnPrintPasca = Utils.castView(view, R.id.btn_print, "field 'btnPrintPasca'", Button.class);
        printButtonView = view;
        printButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonPrint();
            }
        });
        target.tvPulsaDate = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_date, "field 'tvPulsaDate'", TextView.class);
        target.tvPulsaNoResi = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_no_resi, "field 'tvPulsaNoResi'", TextView.class);
        target.tvPulsaNamaOperator = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_nama_operator, "field 'tvPulsaNamaOperator'", TextView.class);
        target.tvPulsaNoTelepon = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_no_telepon, "field 'tvPulsaNoTelepon'", TextView.class);
        target.tvPulsaNama = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_nama, "field 'tvPulsaNama'", TextView.class);
        target.tvPulsaJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_jumlah_tagihan, "field 'tvPulsaJumlahTagihan'", TextView.class);
        target.tvPulsaAdmin = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_admin, "field 'tvPulsaAdmin'", TextView.class);
        target.tvPulsaTotalTagihan = Utils.findRequiredViewAsType(source, R.id.pulsa_pasca_total_tagihan, "field 'tvPulsaTotalTagihan'", TextView.class);
        // History and share have no field in the fragment, so only a listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickButtonHistory'");
        historyButtonView = view;
        historyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickButtonShare'");
        shareButtonView = view;
        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonShare();
            }
        });
    }

    @Override
    public void unbind() {
        PulsaPascaInquiryFragment target = this.target;
        // Calling unbind a second time throws instead of failing on the already-null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment holding on to views after its view hierarchy is
        // gone.
        target.etNoHp = null;
        target.cvLayoutResult = null;
        target.cvLayoutButton = null;
        target.btnInquiryPulsaPasca = null;
        target.btnPayPulsaPasca = null;
        target.btnPrintPasca = null;
        target.tvPulsaDate = null;
        target.tvPulsaNoResi = null;
        target.tvPulsaNamaOperator = null;
        target.tvPulsaNoTelepon = null;
        target.tvPulsaNama = null;
        target.tvPulsaJumlahTagihan = null;
        target.tvPulsaAdmin = null;
        target.tvPulsaTotalTagihan = null;

        // The anonymous listeners capture target, so they are detached before the view references
        // are dropped.
        checkButtonView.setOnClickListener(null);
        checkButtonView = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        printButtonView.setOnClickListener(null);
        printButtonView = null;
        historyButtonView.setOnClickListener(null);
        historyButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
