/*
 * Runs a two-step e-money top-up screen. The customer ID typed into the field is validated and
 * sent as an encrypted inquiry request. On a successful reply the amounts are shown and the pay
 * button replaces the inquiry button. Confirming the dialog sends a payment request built the same
 * way, and its reply is stored in inquiryResult, which the print and share buttons later read. The
 * product picked on the list screen arrives as a parcelable extra. An ID chosen on the history
 * screen fills the field and starts a new inquiry.
 */
package com.dorvara.ppni.screen.emoney;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import com.dorvara.billing.data.model.BillPayment;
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

public class EmoneyActivity extends AppCompatActivity {

    final String logTag = "EmoneyInquiry";
    @BindView(R.id.et_pelanggan_id)
    EditText etIdPelanggan;
    @BindView(R.id.btn_pay_emoney)
    Button btnPayment;
    @BindView(R.id.btn_inquiry_emoney)
    Button btnInquiry;
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;
    @BindView(R.id.tv_emoney_tagihan)
    TextView tvTagihan;
    @BindView(R.id.tv_emoney_admin)
    TextView tvAdmin;
    @BindView(R.id.tv_emoney_total)
    TextView tvTotal;
    /**
     * Created in onCreate, shown at the start of each request and dismissed in both the response
     * and failure callbacks of each request.
     */
    ProgressDialog progressDialog;
    SessionStore userSession;
    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    HistoryIdDao historyIdDao;
    ProductItem selectedProduct;
    /**
     * One codec instance encrypts the bodies of both the inquiry and the payment requests.
     */
    CryptoHelper payloadCodec = new CryptoHelper();
    /**
     * customerId is read from the field only in inquire(), then reused by the payment request, the
     * SMS text and the history entry; productCode goes into both requests and the SMS.
     */
    String productCode, customerId;
    /**
     * Assigned only from a successful payment reply, and read by the share and print handlers, so
     * those handlers have data only after a payment has gone through.
     */
    BillPayment inquiryResult;
    /**
     * Requests a PDF receipt from the web report API using the stored reply's receipt number and
     * total, writes the body to a file through FileUtils.saveToFile, and offers that file through
     * a share chooser.
     */
    @OnClick(R.id.btn_share_emoney)
    public void onClickBtnShare() {

        ApiFactory.getWebReportApi()
                .printStruk(inquiryResult.getNoResi(),
                        userSession.getUsername(),
                        userSession.getPassword(),
                        getString(R.string.api_secret_key),
                        String.valueOf(inquiryResult.getTotalTagihan()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            File pdfFile = FileUtils.saveToFile(responseBody, "emoney_" + inquiryResult.getNoResi());
                            // A FileProvider content URI lets the receiving app open the file
                            // without access to this app's private storage; the authority string
                            // must match the provider declared in the manifest.
                            Uri contentUri = FileProvider.getUriForFile(EmoneyActivity.this, "com.dorvara.ppni.fileprovider", pdfFile);
                            // Send Intent Action to SHARE
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            // These flags give the chosen app temporary read and write access to
                            // that one URI only.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The chooser wrapper makes the user pick a target app every time,
                            // instead of reusing a default.
                            shareIntent = Intent.createChooser(shareIntent, "Send via");
                            startActivity(shareIntent);
                        } else Log.d(logTag, "server contact failed");
                    }

                    // A network failure is only logged, so the user gets no visible feedback.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(logTag, "onFailure: " + t.getMessage());
                    }
                });
    }

    @OnClick(R.id.btn_inquiry_emoney)
    public void onClickButtonCek() {
        inquire();
    }

    /**
     * Payment is sent only when "Ya" is tapped; dismissing the dialog any other way sends nothing.
     */
    @OnClick(R.id.btn_pay_emoney)
    public void onClickButtonPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Konfirmasi Transaksi")
                .setMessage("Tekan YA untuk melanjutkan transaksi")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPayment();
                    }
                }).show();
    }

    /**
     * customerId is overwritten from the field before validation, so it changes even when the ID
     * is then rejected; the request runs only for a valid ID.
     */
    private void inquire() {
        customerId = etIdPelanggan.getText().toString();
        if (isIdValid()) {
            LoadingHelper.show(this);
            requestInquiry();
        }
    }

    /**
     * Making the field non-focusable stops the ID from being edited after a successful inquiry, so
     * the shown ID stays equal to the customerId the payment will use. Amounts are cast to double
     * for CurrencyFormatter.
     */
    private void showInquiryResult(BillPayment data) {

        cvLayoutResult.setVisibility(View.VISIBLE);
        btnPayment.setVisibility(View.VISIBLE);
        btnInquiry.setVisibility(View.GONE);
        etIdPelanggan.setFocusable(false);
        tvTagihan.setText(": " + CurrencyFormatter.format((double) data.getTagihan()));
        tvAdmin.setText(": " + CurrencyFormatter.format((double) data.getAdmin()));
        tvTotal.setText(": " + CurrencyFormatter.format((double) data.getTotalTagihan()));
    }

    /**
     * Checks length only. An empty field gets the "required" error, a 10-character ID such as
     * "0812345678" gets the format error, and any ID of 11 or more characters passes, digits or
     * not.
     */
    private boolean isIdValid() {
        boolean valid = false;
        if (etIdPelanggan.getText().toString().isEmpty()) etIdPelanggan.setError(getString(R.string.field_is_required));
        else if (etIdPelanggan.getText().toString().length() < 11) etIdPelanggan.setError("Masukan ID dengan benar");
        else valid = true;
        return valid;
    }

    /**
     * A notice only: the OK button just closes the dialog.
     */
    private void showBalanceNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Perbaharui saldo").setMessage("Silahkan perbaharui saldo melalui ATM Mandiri atau Aplikasi Mandiri Online")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Builds RequestParams with action "inquery", wraps them in a ResultWrapper, encrypts its
     * toString() and hex-encodes the bytes. The request goes out with the app API key and the
     * session token.
     */
    private void requestInquiry() {
        progressDialog.show();
        String username = userSession.getUsername();
        String sessionId = userSession.getPassword();
        RequestParams requestParams = new RequestParams(username, sessionId, "inquery");
        requestParams.setProductCode(productCode);
        requestParams.setCustomerId(customerId);
        ResultWrapper resultWrapper = new ResultWrapper();
        resultWrapper.setResult(requestParams);
        String req = "";
        // If encryption throws, the trace is printed, req keeps its initial value, and the request
        // is still sent.
        try {
            req = new String(CryptoHelper.bytesToHex(payloadCodec.encrypt(resultWrapper.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiFactory.getPreprodApi().postSecureBillPayment(getString(R.string.app_api_key), req, userSession.getImei())
                .enqueue(new Callback<ApiResponse<BillPayment>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<BillPayment>> call, Response<ApiResponse<BillPayment>> response) {
                        if (response.isSuccessful()) {
                            ApiResponse<BillPayment> res = response.body();
                            // A result is shown only when the error is 0 and the status is 0 ("00");
                            // any other reply just closes the progress dialog with no message.
                            if (res.getError() == 0 && res.getData().getStatus() == 0)
                                showInquiryResult(res.getData());
                        }
                        // Dismissal happens for every HTTP response, successful or not.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<BillPayment>> call, Throwable t) {
                        t.printStackTrace();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Uses the same envelope as requestInquiry but with action "payment", and reuses the
     * customerId captured by the last inquiry.
     */
    private void requestPayment() {

        progressDialog.show();
        String username = userSession.getUsername();
        String sessionId = userSession.getPassword();
        RequestParams requestParams = new RequestParams(username, sessionId, "payment");
        requestParams.setProductCode(productCode);
        requestParams.setCustomerId(customerId);
        ResultWrapper resultWrapper = new ResultWrapper();
        resultWrapper.setResult(requestParams);
        String req = "";
        try {
            req = new String(CryptoHelper.bytesToHex(payloadCodec.encrypt(resultWrapper.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiFactory.getPreprodApi().postSecureBillPayment(getString(R.string.app_api_key), req, userSession.getImei())
                .enqueue(new Callback<ApiResponse<BillPayment>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<BillPayment>> call, Response<ApiResponse<BillPayment>> response) {
                        if (response.isSuccessful()) {
                            ApiResponse<BillPayment> res = response.body();
                            // On an accepted reply the payment data is stored, the pay button is
                            // hidden, and the print/share card is shown. Then the SMS is sent, the
                            // ID is saved to history, and the balance notice is shown.
                            if (res.getError() == 0 && res.getData().getStatus() == 0) {
                                inquiryResult = res.getData();
                                btnPayment.setVisibility(View.GONE);
                                cvLayoutButton.setVisibility(View.VISIBLE);

                                // The message reads like "<app name>:TRX <productCode> #<receipt>,
                                // ID:<customerId>, BYR:<formatted total>. Terimakasih" and goes to
                                // the phone number held in the session.
                                SmsSender.sendSms(getString(R.string.app_name) + ":TRX " + productCode + " #" + inquiryResult.getNoResi() + ", ID:" + customerId + ", BYR:" + CurrencyFormatter.format(inquiryResult.getTotalTagihan()) + ". Terimakasih", userSession.getHp());
                                // Saved under the "emoney" group, which is the same key
                                // onClickHistory passes, so this ID later appears in that history
                                // list.
                                FileUtils.saveHistoryId(historyIdDao, "emoney", customerId);
                                showBalanceNotice();
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<BillPayment>> call, Throwable t) {
                        t.printStackTrace();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Acts only when resultCode and requestCode are both HistoryIdActivity.RESULT_SELECTED, the
     * code the history screen answers a pick with and onClickHistory starts it with; the returned
     * ID fills the field and is inquired at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED) {
            String savedId = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
            etIdPelanggan.setText(savedId);
            inquire();
        }
    }

    /**
     * The up/home arrow closes the screen; every item still reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the history screen limited to the "emoney" group; the chosen ID comes back through
     * onActivityResult.
     */
    @OnClick(R.id.btn_history)
    public void onClickHistory() {
        Intent i = new Intent(this, HistoryIdActivity.class);
        i.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, "emoney");
        startActivityForResult(i, HistoryIdActivity.RESULT_SELECTED);
    }

    /**
     * ButterKnife.bind must run right after setContentView and before any bound view is touched.
     * The progress dialog, session and DAOs are created here, before any click handler that uses
     * them can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoney);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Top up Emoney");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        userSession = new SessionStore(this);

        daoSession = ((App) getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        historyIdDao = daoSession.getHistoryIdDao();

        // The product comes from the extra that EmoneyListServiceActivity puts under
        // ProductParams.paramProduct.
        if (getIntent() != null) {
            selectedProduct = getIntent().getParcelableExtra(ProductParams.paramProduct);
            productCode = selectedProduct.getGroupRef();
        }
    }

    /**
     * Passes the stored payment reply and the "struk-emoney" type to PrintStrukActivity, which
     * takes them from the "ex-data-struk" and "ex-type-struk" extras.
     */
    @OnClick(R.id.btn_print_emoney)
    public void onClickButtonPrint() {
        Intent intent = new Intent(this, PrintStrukActivity.class);
        intent.putExtra("ex-data-struk", inquiryResult);
        intent.putExtra("ex-type-struk", "struk-emoney");
        startActivity(intent);
    }
}
