/*
 * Finds the list fragment's recycler view and search field by resource id and assigns them to its
 * fields, then sets them back to null when unbind is called. A missing or mistyped view makes the
 * constructor throw; calling unbind a second time throws IllegalStateException.
 */
package com.dorvara.ppni.screen.pdam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PdamListServiceFragment_ViewBinding implements Unbinder {
    private PdamListServiceFragment target;

    public PdamListServiceFragment_ViewBinding(PdamListServiceFragment target, View source) {
        this.target = target;

        target.rvPdamList = Utils.findRequiredViewAsType(source, R.id.rv_pdam_list, "field 'rvPdamList'", RecyclerView.class);
        target.etSearhPdam = Utils.findRequiredViewAsType(source, R.id.et_search_pdam, "field 'etSearhPdam'", EditText.class);
    }

    @Override
    public void unbind() {
        PdamListServiceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvPdamList = null;
        target.etSearhPdam = null;
    }

}
