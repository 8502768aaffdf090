/*
 * Collects the amount and note for a payment to the receiver found by BarcodeScannerActivity.
 * onCreate reads the Parcelable profile, shows its name and attaches an AmountTextWatcher to the
 * amount field. On submit, a non-empty amount is passed through removeCommas and sent with the
 * note and profile to ConfirmTransactionActivity under the EX_ keys.
 */
package com.dorvara.ppni.screen.payByQr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.AgentProfile;
import com.dorvara.ppni.util.AmountTextWatcher;

public class InputAmountActivity extends AppCompatActivity {
    /**
     * Extra key shared with BarcodeScannerActivity, which writes the profile under it.
     */
    public static String extraDetailReceiver = "DetailReceiver";

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.et_amount) EditText etAmount;
    @BindView(R.id.et_note) EditText etNote;

    AgentProfile receiver;
    String amount;
    String note;

    private void showReceiverName() {
        tvName.setText(receiver.getCustomerName());
    }

    /**
     * Checks only that the field is non-empty; on failure it shows the required-field error on the
     * input and returns false.
     */
    public boolean validateAmount() {
        boolean valid = true;
        String amount = etAmount.getText().toString();
        if (amount.isEmpty()) {
            valid = false;
            etAmount.setError(getString(R.string.field_is_required));
        }

        return valid;
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        if (validateAmount()) {
            // The field text is formatted by AmountTextWatcher, and removeCommas yields the string
            // that ConfirmTransactionActivity parses as a number.
            amount = AmountTextWatcher.removeCommas(etAmount.getText().toString());
            note = etNote.getText().toString();

            Intent intent = new Intent(this, ConfirmTransactionActivity.class);
            intent.putExtra("EX_AMOUNT", amount);
            intent.putExtra("EX_NOTE", note);
            // Carries the same profile forward, including the account id set from the scanned
            // text.
            intent.putExtra("EX_DETAIL_RECEIVER", receiver);

            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_receiver);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Input Nominal");

        if (getIntent() != null) {
            receiver = getIntent().getParcelableExtra(extraDetailReceiver);
        }

        // The name is shown only when the extra was present.
        if (receiver != null) {
            showReceiverName();
        }

        // Attached after binding, since etAmount is null until ButterKnife.bind runs.
        etAmount.addTextChangedListener(new AmountTextWatcher(etAmount));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
