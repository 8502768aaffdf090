/*
 * Runs a two-step Home Credit payment screen: an inquiry fetches the fee breakdown for an entered
 * amount and contract number, then a confirmed payment call completes the transaction.
 * onClickSubmit copies both inputs into fields and checks them with validateInput before
 * requestInquiry sends them. A status-0 reply fills the result card, locks the inputs and swaps
 * the inquiry button for the payment button. onClickPayment opens a confirmation dialog whose YA
 * button calls requestPayment, which resends the same captured fields. Both calls share one
 * progress dialog and one session created in onCreate, and the options menu opens the history
 * screen.
 */
package com.dorvara.ppni.screen.homeCredit;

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
import android.widget.Button;
import android.widget.EditText;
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

public class HomeCreditActivity extends AppCompatActivity {

    @BindView(R.id.et_amount) EditText etAmount;
    @BindView(R.id.et_no_rekening) EditText etNoRekening;
    @BindView(R.id.layout_result) CardView cvLayoutResult;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_admin) TextView tvAdmin;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.btn_inquery) Button btnInquiry;
    @BindView(R.id.btn_payment) Button btnPayment;

    /**
     * customerNumber holds the raw contract-number text and accountNumber holds the amount text
     * with commas removed. Both are written only in onClickSubmit and are read again unchanged by
     * requestPayment.
     */
    private String customerNumber;
    private String accountNumber;
    /**
     * Both are created in onCreate, so neither request method may run before it.
     */
    private SessionStore session;
    private ProgressDialog progressDialog;

    /**
     * Builds the inquiry request from the captured fields: the amount string goes to setAmount and
     * the contract number goes to setAccountNumber. The credentials come from string resources,
     * and the user id and username come from the session. The id string is parsed to int, so a
     * non-numeric id throws NumberFormatException before anything is sent.
     */
    private void requestInquiry() {
        progressDialog.show();
        TransferRequest request = new TransferRequest();
        request.setAmount(accountNumber);
        request.setAccountNumber(customerNumber);
        request.setApiKey(getString(R.string.app_api_key_2));
        request.setApiSecretKey(getString(R.string.api_secret_key));
        request.setUserId(Integer.parseInt(session.getId()));
        request.setUsername(session.getUsername());

        // enqueue returns at once, and on Android Retrofit delivers the callback on the main
        // thread, which is why the callback can update views directly.
        ApiFactory.getPreprodApi()
                .inquiryHomeCredit(request)
                .enqueue(new Callback<ApiResponse<TransferRecord>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<TransferRecord>> call,
                                  Response<ApiResponse<TransferRecord>> response) {
                        if (response.isSuccessful()) {
                            ApiResponse<TransferRecord> tempResponse = response.body();
                            // Only status 0 advances the screen. Status 1 shows the server's
                            // message, and any other status leaves the screen unchanged apart from
                            // dismissing the dialog.
                            if (tempResponse.getError() == 0) {
                                TransferRecord transferRecord = tempResponse.getData();
                                // The fee, amount and total arrive as strings and are parsed to
                                // int before formatting, so a decimal or blank value throws
                                // NumberFormatException here.
                                int admin = Integer.valueOf(transferRecord.getAdminFee());
                                tvAdmin.setText(CurrencyFormatter.format(admin));

                                int amount = Integer.valueOf(transferRecord.getAmount());
                                tvAmount.setText(CurrencyFormatter.format(amount));

                                int total = Integer.valueOf(transferRecord.getTotal());
                                tvTotal.setText(CurrencyFormatter.format(total));

                                // Making both fields non-focusable keeps the captured values in
                                // line with the shown result, since the later payment resends
                                // those same fields.
                                etAmount.setFocusable(false);
                                etNoRekening.setFocusable(false);

                                cvLayoutResult.setVisibility(View.VISIBLE);

                                // This swap is what shows the payment button once an inquiry has
                                // returned status 0.
                                btnInquiry.setVisibility(View.GONE);
                                btnPayment.setVisibility(View.VISIBLE);
                            } else if(tempResponse.getError() == 1) {
                                Toast.makeText(HomeCreditActivity.this, tempResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs for every HTTP response, successful or not, so the dialog always
                        // closes once a reply arrives.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<TransferRecord>> call, Throwable throwable) {
                        // Network or conversion failures only print the stack trace, so the screen
                        // stays as it was and the user can press inquiry again.
                        throwable.printStackTrace();

                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the same fields and credentials as requestInquiry, only to the payment endpoint. It is
     * reached only through the YA button of showPaymentConfirmation.
     */
    private void requestPayment() {
        progressDialog.show();
        TransferRequest request = new TransferRequest();
        request.setAmount(accountNumber);
        request.setAccountNumber(customerNumber);
        request.setApiKey(getString(R.string.app_api_key_2));
        request.setApiSecretKey(getString(R.string.api_secret_key));
        request.setUsername(session.getUsername());
        request.setUserId(Integer.parseInt(session.getId()));

        ApiFactory.getPreprodApi().paymentHomeCredit(request)
                .enqueue(new Callback<ApiResponse<TransferRecord>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<TransferRecord>> call,
                                  Response<ApiResponse<TransferRecord>> response) {
                        if (response.isSuccessful()) {
                            ApiResponse<TransferRecord> apiResponse = response.body();
                            // Statuses 0 and 1 both show the server message. Then, for any
                            // successful HTTP response, the dialog is dismissed and the activity
                            // finishes, returning to the previous screen.
                            if (apiResponse.getError() == 0) {
                                Toast.makeText(HomeCreditActivity.this, apiResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            } else if (apiResponse.getError() == 1) {
                                Toast.makeText(HomeCreditActivity.this, apiResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }

                            progressDialog.dismiss();

                            finish();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(HomeCreditActivity.this, "Transaksi gagal",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<TransferRecord>> call, Throwable throwable) {
                        throwable.printStackTrace();

                        progressDialog.dismiss();
                        Toast.makeText(HomeCreditActivity.this,
                                "Status transaksi tidak diketahui, periksa riwayat transaksi",
                                Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Runs every check without returning early, so an empty amount and a short contract number are
     * both reported in one pass. The contract number needs at least 9 characters: "12345678" fails
     * and "123456789" passes. An empty number also fails the length check, so it gets the toast
     * too.
     */
    private boolean validateInput() {
        boolean valid = true;
        if (etAmount.getText().toString().isEmpty()) {
            etAmount.setError(getString(R.string.field_is_required));
            valid = false;
        }

        String noRekening = etNoRekening.getText().toString();
        if (noRekening.isEmpty()) {
            valid = false;
        }

        if (noRekening.length() < 9) {
            Toast.makeText(this, "No Kontrak tidak valid", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    /**
     * The negative button's listener does nothing, and pressing either AlertDialog button closes
     * the dialog. Only YA leads to requestPayment.
     */
    private void showPaymentConfirmation() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog);
        dialogBuilder.setTitle("Konfirmasi Transaksi");
        dialogBuilder.setMessage("Tekan YA untuk melanjutkan transaksi");
        dialogBuilder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPayment();
            }
        });

        dialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty
            }
        });
        dialogBuilder.show();
    }

    @OnClick(R.id.btn_payment)
    public void onClickPayment() {
        showPaymentConfirmation();
    }

    /**
     * Copies both inputs into fields before validating, so even a failed attempt overwrites the
     * values that a later payment would send.
     */
    @OnClick(R.id.btn_inquery)
    public void onClickSubmit() {
        accountNumber = AmountTextWatcher.removeCommas(etAmount.getText().toString());
        customerNumber = etNoRekening.getText().toString();
        if (validateInput()) {
            requestInquiry();
        }
    }

    /**
     * ButterKnife.bind must follow setContentView because the bound views come from the inflated
     * layout. The session and progress dialog made here serve both requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_credit);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Home Credit");

        session = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(etAmount);
        etAmount.addTextChangedListener(amountTextWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return true;
    }

    /**
     * Home finishes the activity and menu_transfer opens HomeCreditHistoryActivity, and both
     * return true to mark the click as consumed. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_transfer:
                Intent intent = new Intent(this, HomeCreditHistoryActivity.class);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
