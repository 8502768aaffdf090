/*
 * Connects TransferBankFormFragment to its layout. The constructor looks up the balance text, the
 * three input fields and the submit button by id, and routes submit clicks to onClickSubmit.
 * unbind reverses every one of those assignments. ButterKnife.bind in the fragment's onCreateView
 * is what creates this object.
 */
package com.dorvara.ppni.screen.transferBank;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransferBankFormFragment_ViewBinding implements Unbinder {
    private TransferBankFormFragment target;

    private View submitView;

    public TransferBankFormFragment_ViewBinding(final TransferBankFormFragment target, View source) {
        this.target = target;

        View view;
        target.tvBallance = Utils.findRequiredViewAsType(source, R.id.tv_ballance, "field 'tvBallance'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.etOnName = Utils.findRequiredViewAsType(source, R.id.et_on_name, "field 'etOnName'", EditText.class);
        target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_account_number, "field 'etAccountNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        submitView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // runs onClickSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        TransferBankFormFragment target = this.target;
        // A second unbind call is rejected, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBallance = null;
        target.etAmount = null;
        target.etOnName = null;
        target.etAccountNumber = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
