/*
 * Lets the user look up a cable TV bill by customer number and then pay it, using two server round
 * trips run as background tasks. The product code comes from the fragment arguments. The check
 * button stores the typed number and starts InquiryTask. When that succeeds, it reveals the bill
 * details and the pay button and records the server session id in transactionCode. After a
 * confirmation dialog, PaymentTask sends the same product code, customer number and session id; on
 * success it keeps the returned receipt in tvKabelBill, sends an SMS and shows the button card.
 * Print and share read tvKabelBill, so they rely on a payment having succeeded first.
 */
package com.dorvara.ppni.screen.tvkabel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.BillReceipt;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.single.TvKabelResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class TvKabelFragment extends Fragment {


    /**
     * These values are shared between the click handlers and both tasks. productCode is set in
     * onCreate and customerNumber on each check click. transactionCode is set from the inquiry
     * reply on the background thread and is later read by the payment request.
     */
    String productCode;
    String customerNumber;
    String transactionCode;

    @BindView(R.id.tvkabel_date) TextView tvDate;
    @BindView(R.id.tvkabel_nama_produk) TextView tvProduk;
    @BindView(R.id.tvkabel_id_pel) TextView tvIdPel;
    @BindView(R.id.tvkabel_nama) TextView tvNama;
    @BindView(R.id.tvkabel_admin) TextView tvAdmin;
    @BindView(R.id.tvkabel_tagihan) TextView tvTagihan;
    @BindView(R.id.tvkabel_total_bayar) TextView tvTotalBayar;

    @BindView(R.id.et_tvkabel_nomer) EditText etTbKabelNo;

    @BindView(R.id.btn_check_tvkabel) Button btnInquiryTvKabel;
    @BindView(R.id.layout_result) CardView cvLayoutResult;
    @BindView(R.id.layout_button) CardView cvLayoutButton;
    @BindView(R.id.btn_pay_tvkabel) Button btnPay;

    /**
     * Created in onViewCreated with cancelling disabled, so only the result handlers of the two
     * tasks close it once a request has ended.
     */
    ProgressDialog progressDialog;
    SessionStore session;
    private final String logTag = "TVKabel";
    /**
     * Used by both tasks to encrypt the serialized request before the bytes are encoded into the
     * request body string.
     */
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Receipt from a successful payment. It stays null until then, and it is the data the print
     * and share handlers send on.
     */
    BillReceipt tvKabelBill = null;

    public TvKabelFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the product group reference into the arguments bundle so it survives fragment
     * recreation. onCreate reads it back with the same key.
     */
    public static TvKabelFragment newInstance(String productCode) {
        TvKabelFragment fragment = new TvKabelFragment();
        Bundle args = new Bundle();
        args.putString("", productCode);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Only checks that the customer number field is not empty, and marks the field with the
     * required-field error otherwise. Any other text, including only spaces, passes.
     */
    private boolean isInputValid() {
        boolean isValid = true;
        if (etTbKabelNo.getText().toString().isEmpty()) {
            etTbKabelNo.setError(getString(R.string.field_is_required));
            isValid = false;
        }
        return isValid;
    }

    @OnClick(R.id.btn_check_tvkabel)
    public void onClickButtonCheck() {
        // Stored before validation, so even an empty value replaces the previous number, but a
        // task starts only when the field is non-empty.
        customerNumber = etTbKabelNo.getText().toString();
        if (isInputValid()) {
            LoadingHelper.show(getContext());
            new InquiryTask().execute();
        }
    }

    /**
     * Asks for confirmation. Only the positive button acts, and it starts the payment only when
     * the inquiry has left a non-empty session id in transactionCode.
     */
    @OnClick(R.id.btn_pay_tvkabel)
    public void onClickButtonPayment() {
        AlertDialog.Builder payConfirmationAlertBuilder = new
                AlertDialog.Builder(getActivity());

        payConfirmationAlertBuilder.setTitle("Konfirmasi Transaksi");
        payConfirmationAlertBuilder.setMessage("Tekan YA untuk melanjutkan transaksi");
        payConfirmationAlertBuilder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!transactionCode.isEmpty()) {

                    new PaymentTask().execute();
                }
            }
        });
        payConfirmationAlertBuilder.show();
    }


    /**
     * Opens the print dialog with the product code and the paid receipt. Before a payment
     * succeeds, tvKabelBill is still null and is passed as such.
     */
    @OnClick(R.id.btn_print_tvkabel)
    public void onClickButtonPrint() {
        DialogPrintFragment tvKabelPrintDialog = DialogPrintFragment.newTvKabelInstance(productCode, tvKabelBill);
        tvKabelPrintDialog.show(getFragmentManager(), null);
    }

    /**
     * Asks the web report API for the receipt of the paid transaction, named by its ref2, sending
     * the session username twice plus the password. On a 2xx reply the body is saved to a file
     * named after that reference, turned into a content URI through the app's FileProvider
     * authority, and offered to other apps as a PDF through a chooser. Failures are only logged.
     */
    @OnClick(R.id.btn_share_tvkabel)
    public void onClickButtonShare() {
        ApiFactory.getWebReportApi()
                .printStruk(tvKabelBill.getRef2(),
                        session.getUsername(),
                        session.getUsername(),
                        session.getPassword(),
                        "0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            File apiFile = FileUtils
                                    .saveToFile(response.body(), "TvKabel_" + tvKabelBill.getRef2());
                            Uri apiFileUri = FileProvider
                                    .getUriForFile(
                                            getActivity(),
                                            "com.dorvara.ppni.fileprovider",
                                            apiFile);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("application/pdf");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, apiFileUri);
                            // Lets the receiving app open the content URI. Without the read grant
                            // it could not read the saved file.
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(sendIntent, "Send via"));
                        }
                        else {
                            Log.d(logTag, "server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(logTag, "onFailure: " + t.getMessage());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the product code on every creation, including recreation, because the
            // arguments bundle is kept by the fragment manager.
            productCode = getArguments().getString("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_kabel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tasks start only from button clicks on this view, so session is set by the time they
        // read the credentials, IMEI and phone number from it.
        session = new SessionStore(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Runs the bill lookup off the main thread. onPreExecute shows the progress dialog,
     * doInBackground builds and sends the encrypted request synchronously, and onPostExecute
     * updates the views or shows a toast.
     */
    private class InquiryTask extends AsyncTask<Void, Void, TvKabelResponse> {

        /**
         * Resolved when the task is constructed on the main thread, while the fragment is
         * attached.
         */
        private final String apiKey = getString(R.string.app_api_key);

        @Override
        protected TvKabelResponse doInBackground(Void... params) {
            return requestInquiry(params);
        }

        @Override
        protected void onPostExecute(TvKabelResponse result) {
            handleInquiryResult(result);
        }

        /**
         * Builds the request from the session credentials with the action string "inquery", the
         * product code as group reference and the customer number as param1, then encrypts the
         * wrapper's string form. If encryption throws, the body stays the empty string and is
         * still sent. Returns null on a non-2xx reply or an I/O failure, which the handler reports
         * as a connection error.
         */
        private TvKabelResponse requestInquiry(Void... params) {
            String inquiryResponse = "";
            RequestParams requestParams =
                    new RequestParams(session.getUsername(), session.getPassword(), "inquery");
            requestParams.setGroupRef(productCode);
            requestParams.setParam1(customerNumber);

            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            // encrypt and encode the request payload
            try {
                byte[] encryptedPayload = cryptoHelper.encrypt(resultWrapper.toString());
                inquiryResponse = new String(CryptoHelper.encode(encryptedPayload));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            Call<TvKabelResponse> request = ApiFactory.getPreprodApi()
                    .postSecureTvKabel(apiKey, inquiryResponse, session.getImei());

            TvKabelResponse tvKabelResponse = null;
            try {
                Response<TvKabelResponse> response = request.execute();
                if (response.isSuccessful()) {
                    tvKabelResponse = response.body();
                    // Written on the background thread. The payment task later sends this value as
                    // param3 to link the payment to this inquiry.
                    transactionCode = tvKabelResponse.getData().getSessionId();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            return tvKabelResponse;
        }

        /**
         * Runs on the main thread. Success needs both error "0" at the top level and status "00"
         * in the data. Then the check button is hidden, the result card and pay button are shown,
         * and the number field stops taking focus, so the checked number stays fixed. Other
         * replies show the server description, and null shows the connection error text.
         */
        private void handleInquiryResult(TvKabelResponse result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            if (result != null && result.getError().equals("0")) {

                if (result.getData().getStatus().equals("00")) {
                    btnInquiryTvKabel.setVisibility(View.GONE);
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.VISIBLE);
                    etTbKabelNo.setFocusable(false);

                    // menampilkan ke layout result
                    BillReceipt tvKabelData = result.getData();
                    tvDate.setText(": " + tvKabelData.getTime());
                    tvIdPel.setText(": " + tvKabelData.getCustomerId1());
                    tvProduk.setText(": " + tvKabelData.getPtName());
                    tvNama.setText(": " + tvKabelData.getCustomerName());

                    // Each amount is turned into a string and parsed back to a double so it can be
                    // formatted with grouping and no decimals. For example, 150000 becomes ":
                    // Rp.150,000" in a locale that groups with commas.
                    Double tagihan = Double.parseDouble(String.valueOf((tvKabelData.getBillAmount())));
                    tvTagihan.setText(": Rp." + (String.format("%,.0f", tagihan)));

                    Double admin = Double.parseDouble(String.valueOf(tvKabelData.getAdminFee()));
                    tvAdmin.setText(": Rp." + (String.format("%,.0f", admin)));

                    Double totalBayar = Double.parseDouble(String.valueOf(tvKabelData.getTotalPayment()));
                    tvTotalBayar.setText(": Rp." + String.format("%,.0f", totalBayar));

                    Toast.makeText(getActivity(), result.getData().getDescription(),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(), result.getData().getDescription(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else {
                if (result == null) {
                    Toast.makeText(getActivity(), getString(R.string.error_connection),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(), result.getData().getDescription(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }
    }

    /**
     * Same lifecycle as InquiryTask, but it sends the payment request and, on success, keeps the
     * receipt that print and share use.
     */
    private class PaymentTask extends AsyncTask<Void, Void, TvKabelResponse> {

        @Override
        protected TvKabelResponse doInBackground(Void... params) {
            return requestPayment(params);
        }

        @Override
        protected void onPostExecute(TvKabelResponse result) {
            handlePaymentResult(result);
        }

        /**
         * Same request shape as the inquiry, but with action "payment" and the inquiry's session
         * id as param3. The API key is read here on the background thread rather than when the
         * task is constructed.
         */
        private TvKabelResponse requestPayment(Void... params) {
            String payRequest = "";
            RequestParams requestParams =
                    new RequestParams(session.getUsername(), session.getPassword(), "payment");
            requestParams.setGroupRef(productCode);
            requestParams.setParam1(customerNumber);
            requestParams.setParam3(transactionCode);

            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            // encrypt and encode the request payload
            try {
                byte[] encryptedPayload = cryptoHelper.encrypt(resultWrapper.toString());
                payRequest = new String(CryptoHelper.encode(encryptedPayload));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            Call<TvKabelResponse> request =
                    ApiFactory.getPreprodApi().postSecureTvKabel(getString(R.string.app_api_key), payRequest,
                            session.getImei());

            TvKabelResponse tvKabelResponse = null;
            try {
                Response<TvKabelResponse> response = request.execute();
                if (response.isSuccessful()) {
                    tvKabelResponse = response.body();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            return tvKabelResponse;
        }

        /**
         * Success again needs error "0" and status "00". The pay button then gives way to the
         * button card, the receipt is kept in tvKabelBill, and an SMS summary goes to the
         * session's phone number. A reply with error "0" but another status shows the data
         * description, while other errors show the top-level message.
         */
        private void handlePaymentResult(TvKabelResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null && result.getError().equals("0")) {
                if (result.getData().getStatus().equals("00")) {
                    btnPay.setVisibility(View.GONE);

                    cvLayoutButton.setVisibility(View.VISIBLE);

                    tvKabelBill = result.getData();
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // The SMS is the app name, ": TRX ", the product name, "#", the ref2
                    // reference, ", BYR:", the total payment cut to an int and formatted, then ".
                    // Terimakasih".
                    SmsSender.sendSms(getString(R.string.app_name) +
                            ": TRX " + result.getData().getPtName() + "#" +
                            tvKabelBill.getRef2() + ", BYR:" +
                            CurrencyFormatter.format(tvKabelBill.getTotalPayment().intValue()) +
                            ". Terimakasih", session.getHp());
                    FileUtils.afterTransaction(session.getId());
                }

                else {
                    Toast.makeText(getActivity(), result.getData().getDescription(), Toast.LENGTH_SHORT).show();
                }
            }

            else if (result == null) {
                Toast.makeText(getActivity(), getString(R.string.error_connection),
                        Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }
    }
}
