/*
 * Runs a two-step credit card payment. onClickSubmit copies the amount, card number and chosen
 * bank into fields and, if validateInput passes, inquiry sends them to the web report API. A good
 * reply fills the result card with admin fee, amount and total, swaps the inquiry button for the
 * payment button and locks both text fields. The payment button asks for confirmation, and its YA
 * answer calls submitPayment, which sends the same stored fields to the pay endpoint, shows the
 * server message and closes the screen. Both requests share one progress dialog that is shown
 * before each call and dismissed in every callback.
 */
package com.dorvara.ppni.screen.creditcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.TransferRecord;
import com.dorvara.ppni.data.request.TransferRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.AmountTextWatcher;
import com.dorvara.ppni.util.CurrencyFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardActivity extends AppCompatActivity {

    @BindView(R.id.et_amount)
    EditText etAmount;

    @BindView(R.id.et_no_rekening)
    EditText etNoRekening;

    @BindView(R.id.sp_list_bank)
    Spinner spListBank;

    @BindView(R.id.layout_result)
    CardView cvLayoutResult;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_admin)
    TextView tvAdmin;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.btn_inquery)
    Button btnInquiry;

    @BindView(R.id.btn_payment)
    Button btnPayment;

    /**
     * Filled only by onClickSubmit and read by both requests, so the payment carries the values
     * captured at the last inquiry, not whatever the form shows later.
     */
    private String amount;
    private String cardNumber;
    private String bankName;
    /**
     * Supplies the username and the user id; the id is parsed as an int for every request, so it
     * must hold a decimal integer string or Integer.parseInt throws before the call is queued.
     */
    private SessionStore sessionManager;
    /**
     * Created in onCreate, so inquiry and submitPayment may only run after onCreate.
     */
    private ProgressDialog progressDialog;

    private void inquiry() {

        progressDialog.show();

        TransferRequest transferRequest = new TransferRequest();
        transferRequest.setAmount(amount);
        transferRequest.setNumber(cardNumber);
        transferRequest.setBank(bankName);

        transferRequest.setApiKey(getString(R.string.app_api_key_2));
        transferRequest.setApiSecretKey(getString(R.string.api_secret_key));
        // Integer.parseInt throws NumberFormatException here if the stored id is not an integer
        // string, and the request is never sent.
        transferRequest.setUserId(Integer.parseInt(sessionManager.getId()));
        transferRequest.setUsername(sessionManager.getUsername());

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        Call<ApiResponse<TransferRecord>> call = ApiFactory.getWebReportApi().inquiryCreditCard(transferRequest);
        call.enqueue(new Callback<ApiResponse<TransferRecord>>() {
            @Override
            public void onResponse(Call<ApiResponse<TransferRecord>> call, Response<ApiResponse<TransferRecord>> response) {

                // Only a 2xx reply is read; any other status skips straight to dismissing the
                // dialog with no message to the user.
                if (response.isSuccessful()) {
                    ApiResponse<TransferRecord> responseBody = response.body();
                    // Error code 0 means success and 1 carries a message for a toast; any other
                    // code changes nothing on screen.
                    if (responseBody.getError() == 0) {

                        TransferRecord data = responseBody.getData();
                        // The server's fee fields are strings, so each must be plain integer text:
                        // "2500" parses to 2500, while "2500.00" or null throws
                        // NumberFormatException.
                        int admin = Integer.valueOf(data.getAdminFee());
                        tvAdmin.setText(CurrencyFormatter.format(admin));

                        // This local int hides the amount field, which keeps the input text that
                        // submitPayment will send.
                        int amount = Integer.valueOf(data.getAmount());
                        tvAmount.setText(CurrencyFormatter.format(amount));

                        int totalAmount = Integer.valueOf(data.getTotal());
                        tvTotal.setText(CurrencyFormatter.format(totalAmount));

                        cvLayoutResult.setVisibility(View.VISIBLE);
                        // Hiding inquiry and showing payment moves the screen to its second step;
                        // onClickSubmit can no longer run from this button.
                        btnInquiry.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                        // The inputs stop taking focus so the figures shown stay tied to the
                        // values that will be paid.
                        etAmount.setFocusable(Boolean.FALSE);
                        etNoRekening.setFocusable(Boolean.FALSE);

                    } else if (responseBody.getError() == 1) {
                        Toast.makeText(CreditCardActivity.this, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs on every onResponse path, including non-2xx replies and error codes, so the
                // dialog never stays open after a reply.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<TransferRecord>> call, Throwable t) {
                // Network or parsing failures are only logged; the user sees the dialog close and
                // nothing else.
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the same request as inquiry from the stored fields; only the endpoint differs.
     */
    private void submitPayment() {
        progressDialog.show();

        TransferRequest transferRequest = new TransferRequest();
        transferRequest.setAmount(amount);
        transferRequest.setNumber(cardNumber);
        transferRequest.setBank(bankName);

        transferRequest.setApiKey(getString(R.string.app_api_key_2));
        transferRequest.setApiSecretKey(getString(R.string.api_secret_key));

        transferRequest.setUsername(sessionManager.getUsername());
        transferRequest.setUserId(Integer.parseInt(sessionManager.getId()));

        Call<ApiResponse<TransferRecord>> call = ApiFactory.getWebReportApi().paymentCreditCard(transferRequest);
        call.enqueue(new Callback<ApiResponse<TransferRecord>>() {

            @Override
            public void onResponse(Call<ApiResponse<TransferRecord>> call, Response<ApiResponse<TransferRecord>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<TransferRecord> body = response.body();
                    // Both known error codes show the server's message, so the toast text alone
                    // tells success from refusal.
                    if (body.getError() == 0) {
                        Toast.makeText(CreditCardActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (body.getError() == 1) {
                        Toast.makeText(CreditCardActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Any 2xx reply closes the screen, whatever the error code; a non-2xx reply
                    // leaves it open.
                    finish();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<TransferRecord>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(CreditCardActivity.this, "Status pembayaran tidak diketahui, periksa riwayat transaksi sebelum mencoba lagi", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    // Returns true when the amount is filled in and the card number has at least 16 characters.
    private boolean validateInput() {

        // valid starts false and takes fieldsFilled only when the length check passes. For
        // example, amount "" with a 16-digit card gives false, and amount "50000" with a 15-digit
        // card shows the toast and also gives false.
        boolean valid = false;
        boolean fieldsFilled = true;

        if (etAmount.getText().toString().isEmpty()){
            etAmount.setError(getString(R.string.field_is_required));
            fieldsFilled = false;
        }


        String no_rekening = etNoRekening.getText().toString();
        // An empty card number gets no field error, but its length 0 is under 16, so the toast
        // below still fires.
        if (no_rekening.isEmpty()) {
            fieldsFilled = false;
        }

        if (no_rekening.length() < 16) {
            Toast.makeText(this, "No Kartu tidak valid", Toast.LENGTH_SHORT).show();
        } else {
            valid = fieldsFilled;
        }

        return valid;
    }

    private void confirmTransaction() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog);
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");

        // Only YA sends the payment; the Tidak listener does nothing and the dialog just closes.
        builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitPayment();
            }
        });

        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    public void loadBankList() {
        // The selected entry's text from this string array is sent as the bank name.
        String[] bankList = getResources().getStringArray(R.array.bank_list_2);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList);
        spListBank.setAdapter(spinnerArrayAdapter);
    }

    @OnClick(R.id.btn_payment)
    public void onClickPayment() {
        confirmTransaction();
    }

    @OnClick(R.id.btn_inquery)
    public void onClickSubmit() {
        // Captured before validation, so these fields are overwritten even when validateInput then
        // rejects the input.
        amount = AmountTextWatcher.removeCommas(etAmount.getText().toString());
        cardNumber = etNoRekening.getText().toString();
        bankName = spListBank.getSelectedItem().toString();

        boolean valid = validateInput();
        if (valid) {
            inquiry();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        // Must follow setContentView so the bound views exist; it also attaches onClickSubmit and
        // onClickPayment to their buttons.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kartu Kredit");

        sessionManager = new SessionStore(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        // The watcher on etAmount belongs to the same class whose removeCommas cleans the amount
        // in onClickSubmit.
        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(etAmount);
        etAmount.addTextChangedListener(amountTextWatcher);

        loadBankList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else defers to the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_transfer:
                // Opens the history screen for past credit card transactions.
                startActivity(new Intent(this, CreditCardHistoryActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
