/*
 * Binds SettingStrukActivity's four EditText fields and its submit button to views in the inflated
 * layout, and clears those bindings again in unbind.
 */
package com.dorvara.ppni.screen.settingStruk;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class SettingStrukActivity_ViewBinding implements Unbinder {
    private View submitView;
    private SettingStrukActivity target;
    public SettingStrukActivity_ViewBinding(SettingStrukActivity target, View view) {
        this.target=target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.etTitle= Utils.findRequiredViewAsType(view,R.id.et_title,"field 'etTitle'",EditText.class);
        target.etLoket=Utils.findRequiredViewAsType(view,R.id.et_loket,"field 'etLoket'",EditText.class);
        target.etTelp=Utils.findRequiredViewAsType(view,R.id.et_phone,"field 'etTelp'",EditText.class);
        target.etEmail=Utils.findRequiredViewAsType(view,R.id.et_email,"field 'etEmail'",EditText.class);
        // The button is kept in a field so unbind can detach its listener.
        // DebouncingOnClickListener drops rapid repeat clicks before it calls onClickButton.
        View view2 = Utils.findRequiredView(view,R.id.btn_submit,"method 'onClickButton'");
        this.submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
        target.onClickButton();
    }
        });
    }

    public void unbind() {
        SettingStrukActivity target=this.target;
        // A second unbind fails fast because target is already null.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.etTitle=null;
        target.etLoket=null;
        target.etTelp=null;
        target.etEmail=null;
        this.submitView.setOnClickListener(null);
        this.submitView=null;
    }
}
