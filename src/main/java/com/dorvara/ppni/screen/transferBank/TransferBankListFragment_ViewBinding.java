/*
 * Binds the fragment's bank RecyclerView by id on construction and clears it again on unbind. A
 * second unbind throws, because the target is cleared on the first.
 */
package com.dorvara.ppni.screen.transferBank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransferBankListFragment_ViewBinding implements Unbinder {
    private TransferBankListFragment target;

    public TransferBankListFragment_ViewBinding(TransferBankListFragment target, View source) {
        this.target = target;

        target.rvListBank = Utils.findRequiredViewAsType(source, R.id.rv_list_bank, "field 'rvListBank'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TransferBankListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListBank = null;
    }
}
