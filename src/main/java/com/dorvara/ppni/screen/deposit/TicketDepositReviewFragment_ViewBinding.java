/*
 * Connects the deposit review fragment to its inflated layout: the constructor finds each required
 * view by id, stores it in the fragment's fields and attaches click listeners that call
 * onCancelDeposit, onTvGuide and copyText. unbind reverses this by clearing the fields and the
 * listeners. The three clicked views are kept in fields so that unbind can detach their listeners
 * later.
 */
package com.dorvara.ppni.screen.deposit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TicketDepositReviewFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private TicketDepositReviewFragment target;

    private View cancelDepositView;
    private View copyAccountNoView;
    private View guideView;

    public TicketDepositReviewFragment_ViewBinding(final TicketDepositReviewFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error thrown when the id is missing from the
        // layout or has another view type, so a layout change fails right at bind time.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_rincian_amount_val, "field 'tvAmount'", TextView.class);
        target.tvAmountAdmin = Utils.findRequiredViewAsType(source, R.id.tv_rincian_admin_val, "field 'tvAmountAdmin'", TextView.class);
        target.tvAmountTotal = Utils.findRequiredViewAsType(source, R.id.tv_rincian_total_val, "field 'tvAmountTotal'", TextView.class);
        target.tvBankTujuanNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_tujuan_no, "field 'tvBankTujuanNo'", TextView.class);
        target.tvBankTujuanAtasNama = Utils.findRequiredViewAsType(source, R.id.tv_bank_tujuan_atas_nama, "field 'tvBankTujuanAtasNama'", TextView.class);
        target.ivBankTujuanLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_tujuan_logo, "field 'ivBankTujuanLogo'", ImageView.class);
        target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tv_bank_kode, "field 'tvBankCode'", TextView.class);
        target.tvDepositExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired_deposit, "field 'tvDepositExpired'", TextView.class);
        // This view is both a field and a click target, so it is looked up once and then cast, and
        // the message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_cancel_deposit, "field 'tvCancelDeposit' and method 'onCancelDeposit'");
        target.tvCancelDeposit = Utils.castView(view, R.id.tv_cancel_deposit, "field 'tvCancelDeposit'", TextView.class);
        cancelDepositView = view;
        // The debouncing listener keeps quick double taps from running the handler twice, so one
        // tap opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelDeposit();
            }
        });
        target.tvNoticeExpired = Utils.findRequiredViewAsType(source, R.id.tv_notice_expired, "field 'tvNoticeExpired'", TextView.class);
        target.layoutInfoPage = Utils.findRequiredViewAsType(source, R.id.layout_info_page, "field 'layoutInfoPage'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view = Utils.findRequiredView(source, R.id.tv_guide, "method 'onTvGuide'");
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvGuide();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_bank_account_no, "method 'copyText'");
        copyAccountNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyText();
            }
        });
    }

    @Override
    public void unbind() {
        TicketDepositReviewFragment target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvAmountAdmin = null;
        target.tvAmountTotal = null;
        target.tvBankTujuanNo = null;
        target.tvBankTujuanAtasNama = null;
        target.ivBankTujuanLogo = null;
        target.tvBankCode = null;
        target.tvDepositExpired = null;
        target.tvCancelDeposit = null;
        target.tvNoticeExpired = null;
        target.layoutInfoPage = null;
        target.btnSubmit = null;

        // Removing the listeners drops the references they hold to the fragment, so these views no
        // longer keep it reachable.
        cancelDepositView.setOnClickListener(null);
        cancelDepositView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        copyAccountNoView.setOnClickListener(null);
        copyAccountNoView = null;
    }
}
