/*
 * Wires ReloadPaketActivity's views from the given root. Each required lookup throws if the id is
 * missing or the view has the wrong type. The two buttons get debouncing click listeners that
 * forward to onClickInquriy and onClickSubmit. Their views are kept in their own fields so unbind
 * can detach them; unbind nulls every bound field and may be called only once.
 */
package com.dorvara.ppni.screen.reloadPaket;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ReloadPaketActivity_ViewBinding implements Unbinder {
    private ReloadPaketActivity target;

    private View viewInquiry;

    private View viewSubmit;

    public ReloadPaketActivity_ViewBinding(final ReloadPaketActivity target, View source) {
        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.tvNominal = Utils.findRequiredViewAsType(source, R.id.tv_reload_package_nominal, "field 'tvNominal'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_reload_package_date, "field 'tvDate'", TextView.class);
        target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_reload_due_date, "field 'tvDueDate'", TextView.class);
        target.tvTelepon = Utils.findRequiredViewAsType(source, R.id.tv_reload_no, "field 'tvTelepon'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_reload_name, "field 'tvName'", TextView.class);
        target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_reload_operator, "field 'tvOperator'", TextView.class);
        target.layoutInquiry = Utils.findRequiredViewAsType(source, R.id.layout_inquiry, "field 'layoutInquiry'", CardView.class);
        // A single lookup serves both the button field and its click handler, and the description
        // names both so that a lookup failure points at each of them.
        view = Utils.findRequiredView(source, R.id.btn_inquiry, "field 'btnInquiry' and method 'onClickInquriy'");
        target.btnInquiry = Utils.castView(view, R.id.btn_inquiry, "field 'btnInquiry'", Button.class);
        viewInquiry = view;
        // The debouncing listener ignores a repeat click that arrives before the first one is
        // handled, so a double tap does not start two inquiries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInquriy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnPayment' and method 'onClickSubmit'");
        target.btnPayment = Utils.castView(view, R.id.btn_submit, "field 'btnPayment'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        ReloadPaketActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.tvNominal = null;
        target.tvDate = null;
        target.tvDueDate = null;
        target.tvTelepon = null;
        target.tvName = null;
        target.tvOperator = null;
        target.layoutInquiry = null;
        target.btnInquiry = null;
        target.btnPayment = null;

        // The listeners are removed because each anonymous listener captures target, and leaving
        // them attached would keep the activity reachable from its views.
        viewInquiry.setOnClickListener(null);
        viewInquiry = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
