/*
 * Shows an untitled, centered dialog that asks for a bank name, an account holder name and an
 * account number, then hands them back to the fragment that opened it. ButterKnife binds the three
 * inputs when the view is created and releases them when it is destroyed. A tap on submit
 * validates all three inputs, copies their text into fields, and calls the target fragment's
 * Callback before dismissing. Whoever opens the dialog must set a target fragment that implements
 * Callback.
 */
package com.dorvara.ppni.data.response.deposit;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvara.ppni.R;

public class DialogConfirmDepositFragment extends DialogFragment {

    private String paramOne;
    private String paramTwo;
    private Unbinder unbinder;

    @BindView(R.id.et_nama_bank)
    EditText etNamaBank;
    @BindView(R.id.et_atas_nama_bank)
    EditText etAtasNamaBank;
    @BindView(R.id.et_no_rekening)
    EditText etNoRekening;

    private String bankName;
    private String accountHolderName;
    private String accountNumber;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog gets its content, so it is called right after
        // the dialog is created.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

    /**
     * The cast throws ClassCastException if the target fragment does not implement Callback. With
     * no target set, the call throws NullPointerException. The dialog closes only after onConfirm
     * returns.
     */
    public void notifyTargetAndDismiss() {
        ((Callback) getTargetFragment()).onConfirm(bankName, accountHolderName, accountNumber);
        dismiss();
    }

    /**
     * Every field is checked, so each empty input shows its own error at once. A field holding
     * only spaces counts as filled.
     */
    public boolean validateFields() {
        boolean valid = true;

        if (etNamaBank.getText().toString().isEmpty()) {
            etNamaBank.setError(getString(R.string.field_is_required));
            valid = false;
        }

        if (etAtasNamaBank.getText().toString().isEmpty()) {
            etAtasNamaBank.setError(getString(R.string.field_is_required));
            valid = false;
        }

        if (etNoRekening.getText().toString().isEmpty()) {
            etNoRekening.setError(getString(R.string.field_is_required));
            valid = false;
        }

        return valid;
    }

    @OnClick(R.id.btn_submit)
    public void onClickButtonSubmit() {
        // Text is copied only after validation passes, so onConfirm never receives an empty
        // string.
        if (validateFields()) {
            bankName = etNamaBank.getText().toString();
            accountHolderName = etAtasNamaBank.getText().toString();
            accountNumber = etNoRekening.getText().toString();

            notifyTargetAndDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_dialog_confirm_deposit, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a second unbind, which the binding would reject with
        // an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        // Dialog spans three quarters of the screen width, centered
        Window window = this.getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // For example, a display 1080 pixels wide gives a dialog 810 pixels wide, and the height
        // follows the content.
        int width = (int) (size.x * 0.75);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    /**
     * The target fragment implements this to receive the confirmed values in the order bank name,
     * holder name, account number.
     */
    public interface Callback {
        void onConfirm(
                String bankName,
                String accountHolderName,
                String accountNumber
        );
    }
}
