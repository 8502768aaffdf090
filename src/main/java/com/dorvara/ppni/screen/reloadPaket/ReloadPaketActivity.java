/*
 * Runs the community package reload flow. The user enters a phone number, and the inquiry button
 * validates it and asks the API for the bill. On success it fills the detail card, locks the phone
 * field and swaps the inquiry button for the payment button. Payment asks for confirmation and
 * then sends the phone number stored at inquiry time. Both requests show the shared progress
 * dialog and dismiss it in each callback.
 */
package com.dorvara.ppni.screen.reloadPaket;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.dorvara.billing.data.model.FixedPriceBill;
import com.dorvara.ppni.data.request.PhoneRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CurrencyFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReloadPaketActivity extends AppCompatActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_reload_package_nominal)
    TextView tvNominal;
    @BindView(R.id.tv_reload_package_date)
    TextView tvDate;
    @BindView(R.id.tv_reload_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_reload_no)
    TextView tvTelepon;
    @BindView(R.id.tv_reload_name)
    TextView tvName;
    @BindView(R.id.tv_reload_operator)
    TextView tvOperator;
    @BindView(R.id.layout_inquiry)
    CardView layoutInquiry;
    @BindView(R.id.btn_inquiry)
    Button btnInquiry;
    @BindView(R.id.btn_submit)
    Button btnPayment;

    /**
     * Set only by a click on the inquiry button after validation, and read by both requests, so
     * payment reuses the number that was inquired.
     */
    private String phoneNumber;

    ProgressDialog progressDialog;
    SessionStore userSession;

    private void requestInquiry(){
        progressDialog.show();
        PhoneRequest phoneRequest = new PhoneRequest();
        phoneRequest.setApiKey(getString(R.string.app_api_key_2));
        phoneRequest.setApiSecretKey(getString(R.string.api_secret_key));
        phoneRequest.setPhoneNumber(phoneNumber);
        phoneRequest.setUserId(userSession.getId());

        ApiFactory.getSaWebReportApi().inquiryReloadCommunity(phoneRequest).enqueue(new Callback<ApiResponse<FixedPriceBill>>() {
            @Override
            public void onResponse(Call<ApiResponse<FixedPriceBill>> call, Response<ApiResponse<FixedPriceBill>> response) {
                if(response.isSuccessful()){
                    ApiResponse<FixedPriceBill> apiResponse = response.body();
                    FixedPriceBill fixedPriceBill = apiResponse.getData();
                    // An error code of 0 means the inquiry succeeded; any other value is shown to
                    // the user through the server's message.
                    if (apiResponse.getError() == 0){
                        tvNominal.setText(CurrencyFormatter.format(apiResponse.getData().getFixPrice()));
                        tvDate.setText(fixedPriceBill.getDate());
                        // The due day is placed inside a sentence; for example, a fixDueDate of 15
                        // shows "Tanggal 15 Setiap bulannya."
                        tvDueDate.setText("Tanggal "+fixedPriceBill.getFixDueDate()+" Setiap bulannya.");
                        tvTelepon.setText(fixedPriceBill.getPhoneNumber());
                        tvOperator.setText(fixedPriceBill.getOperatorName());
                        tvName.setText(fixedPriceBill.getCustomerName());

                        // Making the field unfocusable stops the number from being edited after
                        // inquiry, so the visible number stays the one stored in phoneNumber.
                        etPhoneNumber.setFocusable(false);
                        layoutInquiry.setVisibility(View.VISIBLE);
                        btnInquiry.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(ReloadPaketActivity.this,apiResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ApiResponse<FixedPriceBill>> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    private void requestPayment(){

        progressDialog.show();
        PhoneRequest phoneRequest = new PhoneRequest();
        phoneRequest.setApiKey(getString(R.string.app_api_key_2));
        phoneRequest.setApiSecretKey(getString(R.string.api_secret_key));
        phoneRequest.setPhoneNumber(phoneNumber);
        phoneRequest.setUserId(userSession.getId());

        ApiFactory.getSaWebReportApi().paymentReloadCommunity(phoneRequest).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if(response.isSuccessful()){
                    ApiResponse<String> apiResponse = response.body();
                    if (apiResponse.getError() == 0){
                        Toast.makeText(ReloadPaketActivity.this,apiResponse.getData(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ReloadPaketActivity.this,apiResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }
                // This runs for both success and non-2xx responses; only onFailure needs its own
                // dismiss.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    private boolean validatePhoneNumber(){
        boolean valid = true;
        // Only an empty field is rejected: a string of spaces passes, and no format is checked.
        if (etPhoneNumber.getText().toString().isEmpty()){
            etPhoneNumber.setError(getString(R.string.field_is_required));
            valid = false;
        }
        return valid;
    }

    @OnClick(R.id.btn_inquiry)
    public void onClickInquriy(){
        if (validatePhoneNumber()){
            phoneNumber = etPhoneNumber.getText().toString();
            requestInquiry();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit(){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");

        // Only a positive button is set, so dismissing the dialog any other way sends no payment.
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPayment();

            }
        });

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload_paket);
        getSupportActionBar().setTitle("Reload Paket Komunitas");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding follows setContentView because the views must already be inflated to be found.
        ButterKnife.bind(this);
        userSession = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
