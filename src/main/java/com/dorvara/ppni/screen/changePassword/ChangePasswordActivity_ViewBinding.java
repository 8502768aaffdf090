/*
 * Connects ChangePasswordActivity's two password fields and its submit button to views under a
 * given root view, and undoes this in unbind. The constructor looks up each view by id and throws
 * if one is missing or of the wrong type. A click on the submit button goes through
 * DebouncingOnClickListener to onClickButtonSubmit. unbind works only once; a second call finds
 * target cleared and throws IllegalStateException.
 */
package com.dorvara.ppni.screen.changePassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View viewSubmit;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickButtonSubmit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later unbind call fails at the check above.
        this.target = null;

        target.etPasswordOld = null;
        target.etPasswordNew = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
