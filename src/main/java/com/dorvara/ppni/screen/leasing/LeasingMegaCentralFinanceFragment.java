/*
 * Looks up a leasing installment bill and pays it. The user enters a customer id, an inquiry
 * request fetches the bill, and a payment request settles it. Both requests run in AsyncTasks that
 * build RequestParams, wrap them in a ResultWrapper, encrypt and encode its string form with
 * CryptoHelper, and post it through the same postSecureReportStatus call. The steps must run in
 * order: the inquiry stores customerId and the returned session id as referenceNumber, and the
 * payment sends both back. Only a successful payment fills leasingData, which printing, sharing
 * and the SMS read. The screen shows or hides the result card and buttons to move the user through
 * these steps.
 */
package com.dorvara.ppni.screen.leasing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.leasing.StatusResponse;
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

/**
 * Fields marked BindView are filled by the binding class when onCreateView binds the layout. They
 * are package-visible so that class can assign them.
 */
public class LeasingMegaCentralFinanceFragment extends Fragment {

    @BindView(R.id.et_leasing_id)
    TextView etCustomerId;

    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;

    @BindView(R.id.tv_leasing_mega_date)
    TextView tvLeasingDate;
    @BindView(R.id.tv_leasing_mega_nama_kredit)
    TextView tvNamaKredit;
    @BindView(R.id.tv_leasing_mega_nama)
    TextView tvCustomerName;
    @BindView(R.id.tv_leasing_mega_cabang)
    TextView tvCabang;
    @BindView(R.id.tv_leasing_mega_angsuran_ke)
    TextView tvNoAngsuran;
    @BindView(R.id.tv_leasing_mega_jatuh_tempo)
    TextView tvJatuhTempo;
    @BindView(R.id.tv_leasing_mega_jumlah_tagihan)
    TextView tvJumlahTagihan;
    @BindView(R.id.tv_leasing_mega_biaya_admin)
    TextView tvBiayaAdmin;
    @BindView(R.id.tv_leasing_mega_total_tagihan)
    TextView tvTotalTagihan;
    @BindView(R.id.tv_leasing_mega_no_polisi)
    TextView tvPolisi;
    @BindView(R.id.tv_leasing_mega_no_resi)
    TextView tvNoResi;
    @BindView(R.id.tv_leasing_mega_angsuran_penalti)
    TextView tvPenalti;

    @BindView(R.id.btn_inquiry_leasing)
    Button btnInqueryLeasing;
    @BindView(R.id.btn_pay_mega_leasing)
    Button btnPayLeasing;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * A single dialog created in onCreate and reused by both tasks. Each task shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;

    SessionStore session;

    final String logTag = "Leasingmega";

    private String transactionCode;
    /**
     * Captured from the input when inquiry is clicked. The payment request reuses this stored
     * value rather than reading the field again.
     */
    private String customerId;
    /**
     * Session id from the inquiry response, sent as the payment's reference number. It stays null
     * until an inquiry returns data.
     */
    private String referenceNumber;

    /**
     * Assigned only by a successful payment, because the inquiry writes to a local variable of the
     * same name. Print, share and the SMS text read it.
     */
    InstallmentReceipt2 leasingData;
    CryptoHelper cryptoHelper;

    /**
     * Bundle key that newInstance writes the transaction code under and onCreate reads it back
     * from. Both sides must use this same constant.
     */
    private static final String ARGS_TRANSACTION_CODE = "";

    /**
     * Android recreates fragments through a public no-argument constructor. Values therefore go in
     * through newInstance arguments, which survive that recreation.
     */
    public LeasingMegaCentralFinanceFragment(){
        cryptoHelper = new CryptoHelper();
    }

    public static LeasingMegaCentralFinanceFragment newInstance(String transactionCode) {
        LeasingMegaCentralFinanceFragment fragment = new LeasingMegaCentralFinanceFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_TRANSACTION_CODE, transactionCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false and shows the required-field error when the text is empty. Whitespace-only
     * text counts as filled.
     */
    private boolean isInputValid() {
        boolean valid = true;
        if(etCustomerId.getText().toString().isEmpty()) {
            valid = false;
            etCustomerId.setError(getString(R.string.field_is_required));
        }
        return valid;
    }

    @OnClick(R.id.btn_inquiry_leasing)
    public void onClickButtonInquiryLeasing() {
        customerId = etCustomerId.getText().toString();
        if(isInputValid()) {
            LoadingHelper.show(getContext());
            new InquiryTask().execute();
        }
    }

    @OnClick(R.id.btn_pay_mega_leasing)
    public void onClickButtonPayLeasing() {
        // Relies on the pay button becoming visible only after a successful inquiry, which
        // supplies referenceNumber and customerId.
        new PaymentTask().execute();
    }

    @OnClick(R.id.btn_print)
    public void onClickButtonPrint() {
        DialogPrintFragment.newMegaCentralLeasingInstance("leasingMegaCentral", leasingData).show(getFragmentManager(), "PrintDialog");
    }

    @OnClick(R.id.btn_share)
    public void onClickButtonShare() {
        // Requests the receipt document for the biller reference with the session credentials.
        // Retrofit delivers the reply asynchronously to the callback below.
        ApiFactory.getWebReportApi().printStruk(leasingData.getBillerRef(), session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), "0").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Drops the reply once the fragment has lost its activity, because the
                // FileProvider lookup and startActivity both need it.
                if (getActivity() == null) return;
                if (response.isSuccessful()){
                    // Saves the body under a fixed prefix plus the receipt number, then exposes
                    // the file through the app's FileProvider authority as a content URI.
                    File share = FileUtils.saveToFile(response.body(), "LeasingMegaCentral_" + leasingData.getReceiptNumber());
                    Uri fileEur = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", share);
                    Intent share2 = new Intent();
                    share2.setAction(Intent.ACTION_SEND);
                    share2.setType("application/pdf");
                    share2.putExtra(Intent.EXTRA_STREAM, fileEur);
                    // Grants the app picked in the chooser temporary access to the URI. Without
                    // these flags it could not open the file.
                    share2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share2, "Send via"));
                }else
                    Log.d(logTag, "server contact failed");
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
        // Arguments are null when the fragment was built with the plain constructor, which leaves
        // transactionCode null.
        if (getArguments() != null) {
            transactionCode = getArguments().getString(ARGS_TRANSACTION_CODE);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        session = new SessionStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leasing_mega_central_finance, container, false);
        // Assigns every BindView field and wires the OnClick methods to the buttons through the
        // binding class.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Encrypts the request and posts it off the main thread. Back on the main thread it shows the
     * bill or an error toast.
     */
    private class InquiryTask extends AsyncTask<Void, Void, StatusResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected StatusResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String password = session.getPassword();

            // The third argument selects the request kind. PaymentTask builds the same parameters
            // with payment as the kind and adds the reference number.
            RequestParams parameter = new RequestParams(username, password, "inquery");
            parameter.setTransactionCode(transactionCode);
            parameter.setCustomerId(customerId);

            ResultWrapper result = new ResultWrapper();
            result.setResult(parameter);

            String content = "";
            try {
                // If encryption or encoding throws, the trace is printed and the request is still
                // sent with the empty content string.
                byte[] encryptedBytes = cryptoHelper.encrypt(result.toString());
                String encryptedContent = cryptoHelper.encode(encryptedBytes);
                content = new String(encryptedContent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // call.execute blocks, which is allowed because doInBackground runs on a worker
            // thread.
            Call<StatusResponse> call = ApiFactory.getPreprodApi().postSecureReportStatus(getString(R.string.app_api_key), content, session.getImei());
            try {
                Response<StatusResponse> response = call.execute();
                if (response.isSuccessful()) {
                    StatusResponse responseData = response.body();
                    if (responseData != null) {
                        if (responseData.getData() != null) {
                            // Saved for PaymentTask. When the data is absent, the previous value
                            // remains.
                            referenceNumber = responseData.getData().getSessionId();
                        }
                        return responseData;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: "+e.getMessage());
            }

            // Null covers a transport failure, an unsuccessful HTTP status or an empty body.
            // onPostExecute turns all of them into the connection error toast.
            return null;
        }

        @Override
        protected void onPostExecute(StatusResponse result) {
            super.onPostExecute(result);
            // getString and the views need an attached activity, so a detached fragment skips all
            // UI work, including dismissing the dialog.
            if (getActivity() == null) return;

            progressDialog.dismiss();

            // Error "0" means the server handled the request, and status "00" in the data means
            // the bill is payable. Any other status shows the server's description instead.
            if (result != null && result.getError().equals("0")) {
                InstallmentReceipt2 leasingData = result.getData();

                if (leasingData.getStatus().equals("00")) {
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnPayLeasing.setVisibility(View.VISIBLE);
                    btnInqueryLeasing.setVisibility(View.GONE);
                    // Locks the id field so the bill on screen stays tied to the customerId that
                    // the payment will send.
                    etCustomerId.setFocusable(false);

                    // Each value is prefixed with a colon. The three amounts set here are
                    // overwritten below with formatted text.
                    tvCabang.setText(": " + leasingData.getBranch());
                    tvLeasingDate.setText(": " + leasingData.getDate());
                    tvCustomerName.setText(": " + leasingData.getName());
                    tvNoAngsuran.setText(": " + leasingData.getInstallmentNumber());
                    tvJatuhTempo.setText(": " + leasingData.getDueDate());
                    tvNamaKredit.setText(": " + leasingData.getCreditName());
                    tvNoResi.setText(": " + leasingData.getReceiptNumber());
                    tvPolisi.setText(": " + leasingData.getPoliceNumber());
                    tvTotalTagihan.setText(": " + leasingData.getTotalBill());
                    tvJumlahTagihan.setText(": " + leasingData.getBillAmount());
                    tvBiayaAdmin.setText(": " + leasingData.getAdminFee());

                    // String.valueOf followed by parseDouble accepts any numeric type, but a null
                    // becomes "null" and throws NumberFormatException. The format uses the default
                    // locale, groups thousands and rounds half up to no decimals. With comma
                    // grouping, 1250000.6 prints as Rp.1,250,001.
                    Double txtPenalty = Double.parseDouble(String.valueOf(leasingData.getPenalty()));
                    tvPenalti.setText(": Rp." + String.format("%,.0f", txtPenalty));
                    Double txtJumTag = Double.parseDouble(String.valueOf(leasingData.getBillAmount()));
                    tvJumlahTagihan.setText(": Rp." + String.format("%,.0f", txtJumTag));
                    Double txtFeeAdm = Double.parseDouble(String.valueOf(leasingData.getAdminFee()));
                    tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", txtFeeAdm));
                    Double txtTotTag = Double.parseDouble(String.valueOf(leasingData.getTotalBill()));
                    tvTotalTagihan.setText(": Rp." + String.format("%,.0f", txtTotTag));

                } else {
                    Toast.makeText(getActivity(), leasingData.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the customerId and referenceNumber left by the inquiry. On success it reveals print and
     * share, stores the receipt and sends the SMS.
     */
    private class PaymentTask extends AsyncTask<Void, Void, StatusResponse> {

        @Override
        protected StatusResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String password = session.getPassword();

            RequestParams parameter = new RequestParams(username, password, "payment");
            parameter.setTransactionCode(transactionCode);
            parameter.setCustomerId(customerId);
            parameter.setReferenceNumber(referenceNumber);

            ResultWrapper result = new ResultWrapper();
            result.setResult(parameter);

            String content = "";
            try {
                byte[] encryptedBytes = cryptoHelper.encrypt(result.toString());
                String encryptedContent = cryptoHelper.encode(encryptedBytes);
                content = new String(encryptedContent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<StatusResponse> call = ApiFactory.getPreprodApi().postSecureReportStatus(getString(R.string.app_api_key), content, session.getImei());
            try {
                Response<StatusResponse> response = call.execute();
                if (response.isSuccessful()) {
                    StatusResponse responseData = response.body();
                    if (responseData != null)
                        return responseData;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(StatusResponse result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;

            progressDialog.dismiss();

            if (result != null && result.getError().equals("0")) {
                InstallmentReceipt2 responseData = result.getData();

                if (responseData.getStatus().equals("00")) {
                    Toast.makeText(getActivity(), responseData.getDescription(), Toast.LENGTH_SHORT).show();

                    btnPrint.setVisibility(View.VISIBLE);
                    cvLayoutButton.setVisibility(View.VISIBLE);
                    // Hiding the button means this screen cannot start a second payment for the
                    // same bill.
                    btnPayLeasing.setVisibility(View.GONE);

                    leasingData = responseData;

                    //sending sms
                    String leasingBillNumber = String.valueOf(leasingData.getReceiptNumber());
                    // intValue drops any fraction before CurrencyFormatter formats the total, so a
                    // total of 150000.75 is passed as 150000. The message carries the app name,
                    // the transaction code after TRX, the receipt after # and the amount after
                    // BYR.
                    String smsText = getString(R.string.app_name) + ": TRX " + transactionCode + " #" + leasingBillNumber + ", BYR:" + CurrencyFormatter.format(leasingData.getTotalBill().intValue()) + ". Terimakasih";
                    SmsSender.sendSms(smsText, session.getHp());

                    FileUtils.afterTransaction(session.getId());

                } else
                    Toast.makeText(getActivity(), responseData.getDescription(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Declared last, but AsyncTask still calls it before doInBackground.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }
    }
}
