/*
 * Runs a two-step top-up for one product: an inquiry that fetches the bill for a customer id, then
 * a confirmed payment for that id. Both steps build a RequestParams with the session credentials,
 * encrypt its wrapped string form, hex-encode it and post it through the same API call; only the
 * request type differs. A successful payment stores the returned bill in billInfo, which the print
 * and share actions read. It also sends a confirmation SMS and records the id so the history
 * picker can offer it later. Picking an id from history refills the field and reruns the inquiry.
 */
package com.dorvara.ppni.screen.grabPay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.BillInquiry3;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.print2.PrintStrukActivity;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;
import com.dorvara.ppni.util.ProductParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import okhttp3.ResponseBody;

public class GrabpayActivity extends AppCompatActivity {

    /**
     * Set at the start of every submitInquiry call, before validation, and read later by
     * requestPayment, the SMS text and the history record.
     */
    String customerId;
    CryptoHelper encryptor = new CryptoHelper();
    /**
     * Read from the launching intent in onCreate. Its group ref goes into every inquiry and
     * payment request and into the SMS text.
     */
    ProductItem productItem;
    final String logTag = "GopayInquiryFragment";
    ProgressDialog progressDialog;
    SessionStore session;
    /**
     * Assigned only when a payment response succeeds; the print and share handlers read it.
     */
    BillInquiry3 billInfo;
    DaoSession daoSession;
    HistoryIdDao historyIdDao;
    ProductMenuDao productMenuDao;
    @BindView(R.id.et_pelanggan_id) EditText etIdPelanggan;
    @BindView(R.id.tv_grabpay_tagihan) TextView tvTagihan;
    @BindView(R.id.tv_grabpay_admin) TextView tvAdmin;
    @BindView(R.id.tv_grabpay_total) TextView tvTotal;
    @BindView(R.id.btn_inquiry_grabpay) Button btnInquiry;
    @BindView(R.id.btn_pay_grabpay) Button btnPayment;
    @BindView(R.id.layout_result) CardView cvLayoutResult;
    @BindView(R.id.layout_button) CardView cvLayoutButton;



    @OnClick(R.id.btn_inquiry_grabpay)
    public void onClickButtonCek(){
        submitInquiry();
    }

    private void submitInquiry() {
        customerId = etIdPelanggan.getText().toString();

        // A failed check leaves an error on the field itself, and no request starts.
        if (isInputValid()){
            LoadingHelper.show(this);
            requestInquiry();
        }

    }

    private void showResult(BillInquiry3 data) {
        cvLayoutResult.setVisibility(View.VISIBLE);
        btnPayment.setVisibility(View.VISIBLE);
        btnInquiry.setVisibility(View.GONE);
        // Locking the field once a result is shown keeps the displayed id matching customerId,
        // which the payment will send.
        etIdPelanggan.setFocusable(false);

        // Each amount is cut to an int before formatting, so a value of 15000.75 is formatted as
        // 15000.0 and its fraction is dropped.
        tvTagihan.setText(CurrencyFormatter.format((double) data.getTagihan().intValue()));
        tvAdmin.setText(CurrencyFormatter.format((double) data.getAdmin().intValue()));
        tvTotal.setText(CurrencyFormatter.format((double) data.getTotalTagihan().intValue()));

    }

    private boolean isInputValid() {
        if (etIdPelanggan.getText().toString().isEmpty()){
            etIdPelanggan.setError(getString(R.string.field_is_required));
            return false;
        } else if (etIdPelanggan.getText().toString().length() < 11){
            etIdPelanggan.setError("Masukan ID dengan benar");
            return false;
        }
        return true;
    }

    private void requestInquiry() {
        progressDialog.show();
        String oi = session.getUsername();
        String p = session.getPassword();
        // The request type is the only field that differs between the inquiry and payment
        // payloads.
        String typeRequest = "inquery";
        RequestParams requestParams = new RequestParams(oi, p, typeRequest);
        requestParams.setGroupRef(productItem.getGroupRef());
        requestParams.setParam1(customerId);


        ResultWrapper resultWrapper = new ResultWrapper();
        // The wrapper's toString() output is what gets encrypted, so its format is the payload the
        // server receives.
        resultWrapper.setResult(requestParams);

        // The request is sent encrypted and hex-encoded; empty on failure
        String encText = "";
        try {
            encText = new String( CryptoHelper.bytesToHex( encryptor.encrypt( resultWrapper.toString() )) );
        }catch (Exception e){
            e.printStackTrace();
        }
        // If encryption threw, the request is still sent, carrying encText as it was initialised
        // above.
        Call<ApiResponse<BillInquiry3>> responseCall = ApiFactory.getPreprodApi()
                .postSecureBillInquiry(getString(R.string.app_api_key), encText, session.getImei());
        responseCall.enqueue(new Callback<ApiResponse<BillInquiry3>>() {
            @Override
            public void onResponse(Call<ApiResponse<BillInquiry3>> call, Response<ApiResponse<BillInquiry3>> response) {
                // The bill is shown only when the HTTP call succeeds, error is 0 and the data
                // status is 0. Any other outcome just closes the dialog with no message.
                if (response.isSuccessful()){

                    ApiResponse<BillInquiry3> res = response.body();

                    if (res.getError() == 0){
                        if (res.getData().getStatus().intValue() == 0){
                            BillInquiry3 result = res.getData();
                            showResult(result);
                        }
                }

                }

                // Dismissal sits outside the checks, so the dialog closes on every response,
                // whether or not it succeeded.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<BillInquiry3>> call, Throwable t) {
                t.printStackTrace();
                // A network error is only printed, and the screen stays as it was, so the user can
                // tap the inquiry button again.
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_pay_grabpay)
    public void onClickButtonPay(){
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setTitle("Konfirmasi Transaksi");
        dialog.setMessage("Tekan YA untuk melanjutkan transaksi");
        // Only a positive button is set, so requestPayment runs only after the user taps it.
        dialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPayment();
            }
        });
        dialog.show();

    }

    private void requestPayment() {
        progressDialog.show();
        String oi = session.getUsername();
        String p = session.getPassword();
        // The payload matches requestInquiry except for this type, and it goes through the same
        // postSecureBillInquiry call.
        String typeRequest = "payment";
        RequestParams requestParams = new RequestParams(oi, p, typeRequest);
        requestParams.setGroupRef(productItem.getGroupRef());
        requestParams.setParam1(customerId);

        ResultWrapper resultWrapper = new ResultWrapper();
        resultWrapper.setResult(requestParams);

        String encText = "";
        try {
            encText = new String( CryptoHelper.bytesToHex( encryptor.encrypt( resultWrapper.toString() )) );
        }catch (Exception e){
            e.printStackTrace();
        }
        Call<ApiResponse<BillInquiry3>> responseCall = ApiFactory.getPreprodApi()
                .postSecureBillInquiry(getString(R.string.app_api_key), encText, session.getImei());
        responseCall.enqueue(new Callback<ApiResponse<BillInquiry3>>() {
            @Override
            public void onResponse(Call<ApiResponse<BillInquiry3>> call, Response<ApiResponse<BillInquiry3>> response) {
                if (response.isSuccessful()){

                    ApiResponse<BillInquiry3> res = response.body();

                    // Success needs error 0 and status 0 together; otherwise nothing on screen
                    // changes.
                    if (res.getError() == 0 && res.getData().getStatus().intValue() == 0){

                        billInfo = res.getData();
                        // Hiding the pay button stops another payment from this screen;
                        // cvLayoutButton becomes visible at the same moment.
                        btnPayment.setVisibility(View.GONE);
                        cvLayoutButton.setVisibility(View.VISIBLE);

                        String messageFormat = "%s:TRX %s #%s, ID:%s, BYR:%s. Terimakasih";
                        // Example: group ref GRAB20, receipt 123, id 08123456789 and a total of
                        // 50000 give "<app name>:TRX GRAB20 #123, ID:08123456789, BYR:<50000
                        // formatted>. Terimakasih".
                        String messageSms = String.format(messageFormat,getString(R.string.app_name), productItem.getGroupRef(),
                                billInfo.getNoResi(), customerId, CurrencyFormatter.format(billInfo.getTotalTagihan().intValue()) );

                        // The SMS goes to the phone number stored in the session.
                        SmsSender.sendSms(messageSms, session.getHp());

                        // The "grabpay" key matches the group ref that onClickHistory passes to
                        // HistoryIdActivity; if the two differ, saved ids won't show up in the
                        // picker.
                        FileUtils.saveHistoryId(historyIdDao, "grabpay", customerId);

                    }

                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<BillInquiry3>> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_print_grabpay)
    public void onClickButtonPrint(){
        Intent intent = new Intent(this, PrintStrukActivity.class);
        // The whole bill goes to the print screen, with the type tag "struk-gopay" alongside it.
        intent.putExtra("ex-data-struk", billInfo);
        intent.putExtra("ex-type-struk", "struk-gopay");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onClickHistory also uses RESULT_SELECTED as its request code, so both values must equal
        // it for a picked id to be applied.
        if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED) {
            String idPelanggan = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
            etIdPelanggan.setText(idPelanggan);
            // The picked id goes straight into a new inquiry and passes the same validation as a
            // typed id.
            submitInquiry();
        }
    }

    @OnClick(R.id.btn_history)
    public void onClickHistory(){
        Intent intent = new Intent(GrabpayActivity.this, HistoryIdActivity.class);
        intent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, "grabpay");
        startActivityForResult(intent, HistoryIdActivity.RESULT_SELECTED);
    }


    @OnClick(R.id.btn_share_grabpay)
    public void onClickBtnShare() {
        // The receipt is fetched as a file from the web report API. The request is keyed by
        // receipt number and total, plus the session credentials and secret key.
        ApiFactory.getWebReportApi()
                .printStruk(billInfo.getNoResi(), session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), String.valueOf(billInfo.getTotalTagihan()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The file is named "Gopay_" plus the receipt number, so sharing one
                            // receipt again produces the same file name.
                            File file = FileUtils.saveToFile(response.body(), "Gopay_" + billInfo.getNoResi());
                            // FileProvider turns the file into a content URI under this authority,
                            // which must match the provider declared for the app.
                            Uri uri = FileProvider.getUriForFile(GrabpayActivity.this, "com.dorvara.ppni.fileprovider", file);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.setType("application/pdf");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            // The grant flags let the app picked in the chooser open the URI
                            // without a storage permission of its own.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(share, "Send via"));
                        } else {
                            Log.d(logTag, "server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure is only logged; the user sees no message.
                        Log.e(logTag, "onFailure: " + t.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabpay);

        // Binding comes first, because every later view access depends on it.
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Top up Gopay");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog, session and DAOs are created here because the click handlers and callbacks
        // use them without null checks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        session = new SessionStore(this);

        daoSession = ((App) getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        historyIdDao = daoSession.getHistoryIdDao();

        if (getIntent() != null) {
            productItem = getIntent().getParcelableExtra(ProductParams.paramProduct);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same fall-through as elsewhere: finish() runs, then the superclass handler runs too.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
