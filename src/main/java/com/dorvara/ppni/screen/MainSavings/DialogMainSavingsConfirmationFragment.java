/*
 * Confirmation dialog shown before a main savings submission; it lists the session user's name and
 * a fixed price. On submit, it notifies the hosting activity through ConfirmationListener. The
 * order of steps matters. onCreate builds the SessionStore, and onCreateView inflates and binds
 * the views. Only then does onViewCreated fetch the listener and fill the text, because
 * populateViews needs both the store and the bound views.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CurrencyFormatter;

public class DialogMainSavingsConfirmationFragment extends DialogFragment {

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_price) TextView tvPrice;

    SessionStore sessionManager;
    ConfirmationListener listener;

    public DialogMainSavingsConfirmationFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested on the new dialog before any content is set on it,
        // which is why it happens here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void populateViews() {
        tvName.setText(": " + sessionManager.getName());
        // The amount shown is always 10000.00, passed through CurrencyFormatter, whatever the
        // session holds.
        Double price = 10000.00;
        tvPrice.setText(": " + CurrencyFormatter.format(price));
    }


    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // The host's onConfirm runs first, so the request starts before dismiss() is called.
        listener.onConfirm();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager=new SessionStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_main_saving_confirmation, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement ConfirmationListener; with any other host this cast
        // throws ClassCastException.
        listener = (ConfirmationListener) getActivity();
        populateViews();
    }

    public interface ConfirmationListener {
        void onConfirm();
    }
}
