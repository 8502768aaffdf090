/*
 * Last step of a scan payment. It reads the amount, note and receiver profile from the intent and
 * asks the server for the fee on that amount. It then shows the name, amount, admin fee and total,
 * and after a confirmation dialog it posts a QrPaymentRequest. fetchFee runs from onCreate and
 * stores the response in fee, which submitTransaction later reads. A successful payment shows the
 * server message and returns to MainActivity.
 */
package com.dorvara.ppni.screen.payByQr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.AgentProfile;
import com.dorvara.ppni.data.request.qr.QrPaymentRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.fee.FeeResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ConfirmTransactionActivity extends AppCompatActivity {

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_admin) TextView tvAdmin;
    @BindView(R.id.tv_total) TextView tvTotal;

    SessionStore session;
    /**
     * Comma-free amount digits from InputAmountActivity, kept as a string; parsed as an int for
     * the request and as a double for display.
     */
    String amount;
    String note;
    /**
     * Profile whose account id was set to the scanned text in BarcodeScannerActivity.
     */
    AgentProfile receiver;
    /**
     * Null until fetchFee's callback succeeds; submitTransaction reads its admin fee and final
     * amount.
     */
    private FeeResponse fee;

    private void submitTransaction() {
        QrPaymentRequest request = new QrPaymentRequest();
        request.setApiKey(getString(R.string.app_api_key_2));
        request.setApiSecretKey(getString(R.string.api_secret_key));

        // The scanned text, carried on the profile, identifies the payee.
        request.setQrScanner(receiver.getAccountId());
        request.setAdminFee(fee.getAdminFee());
        request.setUserId(session.getId());
        // Integer.valueOf throws NumberFormatException if the digits exceed int range; for
        // example, "2500000000" fails while "15000" gives 15000.
        request.setAmount(Integer.valueOf(amount));
        // The grand total is taken from the fee response rather than computed here, so it matches
        // what was displayed.
        request.setGrandAmount(fee.getFinalAmount());
        request.setTitle(note);

        Call<ApiResponse<String>> postPayment = ApiFactory.getSaWebReportApi().transactionQr(request);
        postPayment.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<String> apiResponse = response.body();
                    Toast.makeText(ConfirmTransactionActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    Intent mainIntent = new Intent(ConfirmTransactionActivity.this, MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity instance has every activity above
                    // it in the task finished. finish() also closes this one.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                } else {
                    Toast.makeText(ConfirmTransactionActivity.this, "Transaksi gagal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(ConfirmTransactionActivity.this, "Transaksi gagal", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each value is formatted with grouping and no decimals in the default locale; for example,
     * 15000 becomes "Rp.15,000" in an English locale.
     */
    private void showFees(FeeResponse body) {
        tvName.setText(receiver.getCustomerName());

        Double admin = Double.parseDouble(String.valueOf(body.getAdminFee()));
        tvAdmin.setText("Rp." + String.format("%,.0f", admin));

        Double total = Double.parseDouble(String.valueOf(body.getFinalAmount()));
        tvTotal.setText("Rp." + String.format("%,.0f", total));

        // This local fee shadows the field of the same name; it holds the base amount, not the
        // fee.
        Double fee = Double.parseDouble(amount);
        tvAmount.setText("Rp." + String.format("%,.0f", fee));
    }

    /**
     * Sends the amount as the comma-free string; the result is needed both for display and for
     * submitTransaction.
     */
    private void fetchFee() {
        Call<ApiResponse<FeeResponse>> getFee = ApiFactory.getSaWebReportApi().getAdminFee(getString(R.string.app_api_key_2), amount);
        getFee.enqueue(new Callback<ApiResponse<FeeResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<FeeResponse>> call, Response<ApiResponse<FeeResponse>> response) {
                if (response.isSuccessful()) {
                    // Stored in the field before display so a later submit can build its request
                    // from it.
                    fee = response.body().getData();
                    showFees(fee);
                } else {
                    Toast.makeText(ConfirmTransactionActivity.this, "Gagal memuat biaya admin", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FeeResponse>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(ConfirmTransactionActivity.this, "Gagal memuat biaya admin", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only a positive button is set, so dismissing the dialog in any other way submits nothing.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Konfirmasi Transaksi");
        dialog.setMessage("Tekan YA untuk melanjutkan transaksi");

        dialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitTransaction();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // Both extras and the fee must have arrived before the confirmation dialog is offered;
        // without the fee, the fee request is sent again.
        if (amount != null && receiver != null) {
            if (fee != null) {
                showConfirmDialog();
            } else {
                fetchFee();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_transaction);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Konfirmasi");

        session = new SessionStore(this);

        // The extra keys must match the ones InputAmountActivity writes.
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("EX_AMOUNT");
            note = getIntent().getStringExtra("EX_NOTE");
            receiver = getIntent().getParcelableExtra("EX_DETAIL_RECEIVER");
        }

        fetchFee();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow finishes this screen, returning to the amount input.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
