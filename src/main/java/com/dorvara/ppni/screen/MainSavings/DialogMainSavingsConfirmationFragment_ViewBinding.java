/*
 * Binds the dialog's name and price text views, and routes clicks on btn_submit and btn_cancel to
 * onClickSubmit and onClickCancel. The button views are kept in fields only so unbind can later
 * detach their listeners and release them together with the fragment reference.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DialogMainSavingsConfirmationFragment_ViewBinding implements Unbinder {

    private DialogMainSavingsConfirmationFragment target;

    private View submitButton;
    private View cancelButton;

    public DialogMainSavingsConfirmationFragment_ViewBinding(final DialogMainSavingsConfirmationFragment target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        submitButton = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the first has been
        // handled, so a quick double tap calls onClickSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;

        // Removing the listeners stops the buttons from calling into a fragment that is no longer
        // bound.
        submitButton.setOnClickListener(null);
        submitButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
