/*
 * Connects DialogConfirmDepositFragment to its inflated layout. The constructor finds the three
 * EditText inputs and the submit button in the source view, assigns the inputs to the fragment,
 * and routes button clicks to onClickButtonSubmit. unbind clears those fields, removes the click
 * listener and drops its own reference to the fragment.
 */
package com.dorvara.ppni.data.response.deposit;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DialogConfirmDepositFragment_ViewBinding implements Unbinder {
    private com.dorvara.ppni.data.response.deposit.DialogConfirmDepositFragment target;

    private View btnSubmit;

    public DialogConfirmDepositFragment_ViewBinding(final com.dorvara.ppni.data.response.deposit.DialogConfirmDepositFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must contain all three inputs.
        target.etNamaBank = Utils.findRequiredViewAsType(source, R.id.et_nama_bank, "field 'etNamaBank'", EditText.class);
        target.etAtasNamaBank = Utils.findRequiredViewAsType(source, R.id.et_atas_nama_bank, "field 'etAtasNamaBank'", EditText.class);
        target.etNoRekening = Utils.findRequiredViewAsType(source, R.id.et_no_rekening, "field 'etNoRekening'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickButtonSubmit'");
        btnSubmit = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so a fast
        // double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        com.dorvara.ppni.data.response.deposit.DialogConfirmDepositFragment target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNamaBank = null;
        target.etAtasNamaBank = null;
        target.etNoRekening = null;

        // Removing the listener drops its reference to the fragment.
        btnSubmit.setOnClickListener(null);
        btnSubmit = null;
    }
}
