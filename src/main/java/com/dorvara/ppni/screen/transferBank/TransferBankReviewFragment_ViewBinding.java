/*
 * Connects TransferBankReviewFragment to its layout. The constructor finds the five detail views
 * and the submit button by id, and sends debounced submit clicks to onClickSubmit, which opens the
 * confirmation dialog. unbind nulls every bound field and detaches the click listener. It rejects
 * a second call, because the target is cleared first.
 */
package com.dorvara.ppni.screen.transferBank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransferBankReviewFragment_ViewBinding implements Unbinder {
    private TransferBankReviewFragment target;

    private View submitView;

    public TransferBankReviewFragment_ViewBinding(final TransferBankReviewFragment target, View source) {
        this.target = target;

        View view;
        target.tvOnName = Utils.findRequiredViewAsType(source, R.id.tv_on_name, "field 'tvOnName'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.ivLogoBank = Utils.findRequiredViewAsType(source, R.id.iv_logo_bank, "field 'ivLogoBank'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        submitView = view;
        // Debouncing drops clicks that arrive in quick succession, so a double tap opens the
        // confirmation dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        TransferBankReviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOnName = null;
        target.tvAccountNumber = null;
        target.tvAmount = null;
        target.tvBankName = null;
        target.ivLogoBank = null;

        // Removing the listener means the button no longer refers to the fragment once its view is
        // torn down.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
