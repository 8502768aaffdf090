/*
 * Wires MainSavingsActivity's two date fields and two buttons. The date fields are bound both as
 * EditText fields and as click targets that open the pickers. btn_submit and btn_history get click
 * handlers only. Every clicked view is kept in its own field, so unbind can remove its listener
 * and then drop the reference.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class MainSavingsActivity_ViewBinding implements Unbinder {

    private MainSavingsActivity target;

    private View dateFromView;
    private View dateToView;
    private View submitButton;
    private View historyButton;

    public MainSavingsActivity_ViewBinding(final MainSavingsActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast. A missing id, or a view that is not an
        // EditText, throws with a message naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.et_date_from, "field 'etDateFrom' and method 'onClickDateForm'");
        target.etDateFrom = Utils.castView(view, R.id.et_date_from, "field 'etDateFrom'", EditText.class);
        dateFromView = view;
        // The debounced listener ignores a second tap that arrives before the first is handled, so
        // a quick double tap opens only one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateForm();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_date_to, "field 'etDateTo' and method 'onClickDateTo'");
        target.etDateTo = Utils.castView(view, R.id.et_date_to, "field 'etDateTo'", EditText.class);
        dateToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // Debouncing here likewise keeps one quick double tap from starting two history requests.
        view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickSearchhistory'");
        historyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchhistory();
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners are removed before the views are dropped, so no later click can reach an
        // activity that is no longer bound.
        target = null;

        dateFromView.setOnClickListener(null);
        dateFromView = null;
        dateToView.setOnClickListener(null);
        dateToView = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        historyButton.setOnClickListener(null);
        historyButton = null;
    }
}
