/*
 * Connects the views of an inquiry screen's layout to fields of the target fragment and sends four
 * button clicks to its handler methods, then undoes both on request. The constructor finds each
 * view by resource id inside the given root view and assigns it to the matching field. It also
 * keeps the four clickable views in private fields of its own so that unbind can detach their
 * listeners later. unbind may run only once after the constructor: it nulls the target's fields
 * and clears every listener, and a second call throws.
 */
package com.dorvara.ppni.screen.pdam;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PdamInquiryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it stays set until unbind, where null marks the bindings
     * as already cleared.
     */
    private PdamInquiryFragment target;

    public PdamInquiryFragment_ViewBinding(PdamInquiryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view has another type, and the quoted description names the field in that message.
        target.etIdPelanggan = Utils
                .findRequiredViewAsType(source, R.id.et_pelanggan_id, "field 'etIdPelanggan'", EditText.class);
        target.spPdamList = Utils.findRequiredViewAsType(source, R.id.sp_spiner_pdam_list, "field 'spPdamList'", Spinner.class);
        target.tvNamaPdam = Utils.findRequiredViewAsType(source, R.id.tv_pdam_nama_pdam, "field 'tvNamaPdam'", TextView.class);
        target.tvNoPelanggan = Utils
                .findRequiredViewAsType(source, R.id.tv_pdam_no_pelanggan, "field 'tvNoPelanggan'", TextView.class);
        target.tvNamaPelanggan = Utils
                .findRequiredViewAsType(source, R.id.tv_pdam_nama, "field 'tvNamaPelanggan'", TextView.class);
        target.tvAlamatTitle = Utils
                .findRequiredViewAsType(source, R.id.tv_pdam_alamat_title, "field 'tvAlamatTitle'", TextView.class);
        target.tvAlamat = Utils.findRequiredViewAsType(source, R.id.tv_pdam_alamat, "field 'tvAlamat'", TextView.class);
        target.tvPemakaian = Utils.findRequiredViewAsType(source, R.id.tv_pdam_pemakaian, "field 'tvPemakaian'", TextView.class);
        target.tvDenda = Utils.findRequiredViewAsType(source, R.id.tv_pdam_denda, "field 'tvDenda'", TextView.class);
        target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_pdam_admin, "field 'tvAdmin'", TextView.class);
        target.tvTotalTagihan = Utils
                .findRequiredViewAsType(source, R.id.tv_pdam_total_tagihan, "field 'tvTotalTagihan'", TextView.class);
        target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_pdam_no_resi, "field 'tvNoResi'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_pdam_date, "field 'tvDate'", TextView.class);
        target.tvDendaTitle = Utils.findRequiredViewAsType(source, R.id.tv_pdam_title_denda, "field 'tvDendaTitle'", TextView.class);
        target.tvPemakaianTitle = Utils.findRequiredViewAsType(source, R.id.tv_pdam_pemakaian_title, "field 'tvPemakaianTitle'", TextView.class);
        target.tvTagihan = Utils
                .findRequiredViewAsType(source, R.id.tv_pdam_tagihan, "field 'tvTagihan'", TextView.class);
        target.cvLayoutResult = Utils
                .findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
        target.ivLogoPdam = Utils.findRequiredViewAsType(source, R.id.iv_logo_pdam, "field 'ivLogoPdam'", ImageView.class);
        target.cvLayoutButton = Utils
                .findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_list_inquiry, "field 'tableLayout'", TableLayout.class);

        // The view is looked up untyped first because it serves both a typed field and a click
        // listener, and the description names both in any error.
        View btnPayment = Utils.findRequiredView(source, R.id.btn_pay_pdam, "field 'btnPayment' and method 'onClickButtonPay'");
        target.btnPayment = Utils.castView(btnPayment, R.id.btn_pay_pdam, "field 'btnPayment'", Button.class);
        // An untyped reference is kept here so unbind can remove the listener even after
        // target.btnPayment has been set to null.
        paymentButtonView = btnPayment;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap runs the handler once.
        paymentButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target here is the constructor parameter, not the field, so the handler still
                // reaches the fragment after the field is nulled; removing the listener in unbind
                // is what stops it.
                target.onClickButtonPay();
            }
        });

        View btnInquiry = Utils.findRequiredView(source, R.id.btn_inquiry_pdam, "field 'btnInquiry' and method 'onClickButtonCek'");
        target.btnInquiry = Utils.castView(btnInquiry, R.id.btn_inquiry_pdam, "field 'btnInquiry'", Button.class);
        inquiryButtonView = btnInquiry;
        inquiryButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonCek();
            }
        });

        // The print button has no field in the fragment; only its listener is bound.
        printButtonView = Utils.findRequiredView(source, R.id.btn_print_pdam, "method 'onClickButtonPrint'");
        printButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonPrint();
            }
        });

        shareButtonView = Utils.findRequiredView(source, R.id.btn_share_pdam, "method 'onClickBtnShare'");
        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBtnShare();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before being nulled, so the rest of the method still
        // reaches the fragment.
        PdamInquiryFragment target = this.target;
        if (target == null) {
            // Calling unbind twice would otherwise null already-null fields silently; the
            // exception reports the repeated call instead.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etIdPelanggan = null;
        target.spPdamList = null;
        target.tvNamaPdam = null;
        target.tvNoPelanggan = null;
        target.tvNamaPelanggan = null;
        target.tvAlamatTitle = null;
        target.tvAlamat = null;
        target.tvPemakaian = null;
        target.tvDenda = null;
        target.tvAdmin = null;
        target.tvTotalTagihan = null;
        target.tvNoResi = null;
        target.tvDate = null;
        target.tvDendaTitle = null;
        target.tvPemakaianTitle = null;
        target.tvTagihan = null;
        target.cvLayoutResult = null;
        target.ivLogoPdam = null;
        target.cvLayoutButton = null;
        target.tableLayout = null;
        target.btnPayment = null;
        target.btnInquiry = null;

        // Each listener is removed before its reference is dropped so the anonymous listeners no
        // longer hold the fragment through the captured target.
        paymentButtonView.setOnClickListener(null);
        paymentButtonView = null;
        inquiryButtonView.setOnClickListener(null);
        inquiryButtonView = null;
        printButtonView.setOnClickListener(null);
        printButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }

    /**
     * Set in the constructor and nulled in unbind; unbind assumes the constructor finished, or
     * these would be null.
     */
    private View paymentButtonView;
    private View inquiryButtonView;
    private View printButtonView;
    private View shareButtonView;
}
