/*
 * Runs a two-step installment bill screen. The user enters a customer id, an inquiry request
 * fetches the bill and shows it, and after a confirmation dialog a payment request settles it.
 * Each step puts the session credentials, agentId and customerId into a RequestParams, encrypts
 * the wrapper's string form and posts it through postSecureReport in a background AsyncTask, then
 * updates the views on the UI thread. The inquiry has to succeed first: it reveals the pay button,
 * fixes customerId and stores inquiryToken, which the payment sends back. A successful payment
 * keeps the bill in trxResult, which the print and share handlers read, then sends an SMS and runs
 * the post-transaction cleanup.
 */
package com.dorvara.ppni.screen.leasing;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;
import com.dorvara.billing.data.model.InstallmentBill;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.leasing.ReportResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class LeasingMegaAutoFinanceFragment extends Fragment {

    final String logTag = "LeasingMaf";

    @BindView(R.id.layout_result)
    CardView cvLayoutResult;

    @BindView(R.id.layout_button)
    CardView cvLayotButton;

    @BindView(R.id.et_leasing_id)
    TextView etCustomerId;

    @BindView(R.id.btn_inquiry_leasing)
    Button btnInqueryLeasing;

    @BindView(R.id.btn_pay_maf_leasing)
    Button btnPayLeasing;

    @BindView(R.id.btn_print)
    Button btnPrint;

    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.tv_leasing_maf_date)
    TextView tvLeasingDate;

    @BindView(R.id.tv_leasing_maf_no_resi)
    TextView tvNoResi;

    @BindView(R.id.tv_leasing_maf_cabang)
    TextView tvCabang;

    @BindView(R.id.tv_leasing_maf_nama)
    TextView tvCustomerName;

    @BindView(R.id.tv_leasing_maf_angsuran_ke)
    TextView tvNoAngsuran;

    @BindView(R.id.tv_leasing_maf_jatuh_tempo)
    TextView tvJatuhTempo;

    @BindView(R.id.tv_leasing_maf_no_polisi)
    TextView tvNoPolisi;

    @BindView(R.id.tv_leasing_maf_nama_kredit)
    TextView tvNamaKredit;

    @BindView(R.id.tv_leasing_maf_angsuran_penalti)
    TextView tvPenalti;

    @BindView(R.id.tv_leasing_maf_jumlah_tagihan)
    TextView tvJumlahTagihan;

    @BindView(R.id.tv_leasing_maf_biaya_admin)
    TextView tvBiayaAdmin;

    @BindView(R.id.tv_leasing_maf_total_tagihan)
    TextView tvTotalTagihan;

    /**
     * Supplies the credentials, IMEI, phone number and id for each request. It is created in
     * onCreate, so it is null before that runs.
     */
    SessionStore session;

    /**
     * Both tasks share this one dialog. Each task shows it in onPreExecute and dismisses it in its
     * result handler.
     */
    ProgressDialog progressDialog;

    /**
     * Instance used by both tasks to encrypt request payloads. The encoding step is done by the
     * static CryptoHelper.encode.
     */
    CryptoHelper cipher = new CryptoHelper();

    /**
     * Holds the bill from the last successful payment and stays null until then. The print handler
     * passes it on and the share handler reads its biller reference and receipt number.
     */
    InstallmentBill trxResult = null;

    /**
     * Session id from the inquiry response, written on InquiryTask's background thread and sent
     * back as param3 by PaymentTask. It keeps its previous value when an inquiry response carries
     * no data.
     */
    private String inquiryToken;

    /**
     * agentId comes from the fragment arguments and is sent as the group reference and used in the
     * SMS text. customerId is taken from the input when inquiry is clicked, and payment reuses it
     * unchanged.
     */
    private String agentId;
    private String customerId;

    /**
     * Stores param1 in the arguments Bundle. onCreate reads it back into agentId under the same
     * key, so the value survives when the framework re-creates the fragment.
     */
    public static LeasingMegaAutoFinanceFragment newInstance(String param1) {
        LeasingMegaAutoFinanceFragment fragment = new LeasingMegaAutoFinanceFragment();
        Bundle args = new Bundle();
        args.putString("", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public LeasingMegaAutoFinanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; agentId then stays
        // null.
        if (getArguments() != null) {
            agentId = getArguments().getString("");
        }

        // Both need an attached activity from getActivity(), which field initialisers would not
        // have.
        session = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Taps outside the dialog do not close it while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leasing_mega,
                container, false);
        // Binding assigns every @BindView field and wires the @OnClick handlers; until this runs
        // those fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns false and puts the required-field error on the input when its text is empty.
     * Whitespace-only text counts as filled, because it is not trimmed.
     */
    public boolean validateInput() {
        boolean valid = true;

        if (etCustomerId.getText().toString().isEmpty()) {
            valid = false;
            etCustomerId.setError(getString(R.string.field_is_required));
        }

        return valid;
    }

    @OnClick(R.id.btn_share)
    public void onClickBtnShare(){

        // Fetches the receipt for trxResult's biller reference from the web report API using the
        // session credentials. The body is saved to a file named from the receipt number and
        // offered to other apps as a PDF.
        ApiFactory
                .getWebReportApi()
                .printStruk(
                        trxResult.getBillerRef(),
                        session.getUsername(),
                        session.getPassword(),
                        getString(R.string.api_secret_key),
                        "0"
                )

                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-successful status or a network failure is only logged, and the
                        // user sees no message.
                        if (response.isSuccessful()){
                            File saved = FileUtils.saveToFile(response.body(), "LeasingMAF_" + trxResult.getReceiptNumber());
                            // The file is exposed through a FileProvider content URI, and the
                            // grant flags let the chosen receiving app open it.
                            Uri uri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", saved);

                            Intent intentShareFile = new Intent();
                            intentShareFile.setAction(Intent.ACTION_SEND);
                            intentShareFile.setType("application/pdf");
                            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
                            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            startActivity(Intent.createChooser(intentShareFile, "Send via"));
                        }
                        else
                            Log.d(logTag, "server contact failed");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(logTag, "onFailure: " + t.getMessage());
                    }
                });

    }

    @OnClick(R.id.btn_inquiry_leasing)
    public void onClickButtonInquiryLeasing(){

        // customerId is captured before validation, so an empty value still overwrites the
        // previous one. The task starts only when the field is non-empty.
        customerId = etCustomerId.getText().toString();
        if (validateInput()){
            // LoadingHelper is shown here, in addition to the progressDialog that the task shows
            // in onPreExecute.
            LoadingHelper.show(getContext());
            new InquiryTask().execute();
        }
    }

    @OnClick(R.id.btn_pay_maf_leasing)
    public void onClickButtonPayLeasing(){
        // Payment starts only when the user taps Ya; closing the dialog any other way sends
        // nothing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Konfirmasi Transaksi");
        alertDialog.setMessage("Tekan YA untuk melanjutkan transaksi");
        alertDialog.setPositiveButton("Ya",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new PaymentTask().execute();
                    }
                });
        alertDialog.show();
    }

    @OnClick(R.id.btn_print)
    public void onClickButtonPrint(){
        // Passes the bill set by the last successful payment to the print dialog.
        DialogPrintFragment dpf = DialogPrintFragment.newMafLeasingInstance("leasingMaf", trxResult);
        dpf.show(getFragmentManager(), "PrintDialog");
    }

    /**
     * Sends the inquiry on a background thread, then fills the result card on the UI thread.
     */
    private class InquiryTask extends AsyncTask<Void,Void, ReportResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        /**
         * Builds and posts the encrypted inquiry synchronously. It returns null when the call
         * throws IOException, the status is not successful or the body is null.
         */
        protected ReportResponse processInquiry(Void... voids){

            String username = session.getUsername();
            String password = session.getPassword();
            // The third argument names the operation; PaymentTask builds the same params with
            // "payment" and adds param3.
            RequestParams requestParams = new RequestParams(username, password, "inquery");

            requestParams.setGroupRef(agentId);
            requestParams.setParam1(customerId);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(requestParams);

            String encryptedRequestParams = "";
            try {
                // The wrapper's string form is encrypted, encoded, then turned into a String for
                // the request. A failure here is only printed, and the call below is still made.
                String plain = wrapper.toString();
                encryptedRequestParams = new String(
                        CryptoHelper.encode(cipher.encrypt(plain))
                );
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            Call<ReportResponse> call = ApiFactory.getPreprodApi().postSecureReport(
                    getString(R.string.app_api_key),
                    encryptedRequestParams,
                    session.getImei());

            ReportResponse reportResponse = null;
            try {
                // execute() blocks the thread it runs on; that is acceptable only because this
                // runs inside doInBackground.
                Response<ReportResponse> response = call.execute();
                if (response.isSuccessful() && (response.body() != null)){
                    reportResponse = response.body();
                    if (reportResponse.getData() != null) {
                        // Kept for the later payment request.
                        inquiryToken = reportResponse.getData().getSessionId();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }

            return reportResponse;
        }

        @Override
        protected ReportResponse doInBackground(Void... voids) {
            return processInquiry(voids);
        }

        /**
         * Runs on the UI thread via onPostExecute. A null response or an error other than "0"
         * shows the connection error toast. Otherwise, a status of "00" fills the card, and any
         * other status toasts the bill's description.
         */
        protected void showInquiryResult(ReportResponse reportResponse){
            super.onPostExecute(reportResponse);
            progressDialog.dismiss();

            if ((reportResponse != null) && reportResponse.getError().equals("0")){

                InstallmentBill bill = reportResponse.getData();

                if (bill.getStatus().equals("00")){
                    //init views
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    // Swapping inquiry for pay and making the input non-focusable keeps the shown
                    // bill tied to the customerId that the inquiry sent.
                    btnPayLeasing.setVisibility(View.VISIBLE);
                    btnInqueryLeasing.setVisibility(View.GONE);
                    etCustomerId.setFocusable(false);

                    tvLeasingDate.setText(": " + bill.getDate());
                    tvNoResi.setText(": " + bill.getReceiptNumber());
                    tvCabang.setText(": " + bill.getBranch());
                    tvCustomerName.setText(": " + bill.getName());
                    tvNoAngsuran.setText(": " + bill.getInstallmentNumber());
                    tvJatuhTempo.setText(": " + bill.getDueDate());
                    tvCabang.setText(": " + bill.getBranch());
                    tvNoPolisi.setText(": " + bill.getPoliceNumber());
                    tvNamaKredit.setText(": " + bill.getCreditName());
                    tvPenalti.setText(": " + bill.getPenalty());

                    // Each amount goes through its string form into a double and is printed with
                    // grouping and no decimals, rounding half up. For example, 1500000 becomes ":
                    // Rp.1,500,000" in a comma-grouping locale, and 2500.5 becomes "2,501".
                    Double jumlahTagihan = Double.parseDouble(String.valueOf(bill.getBillAmount()));
                    tvJumlahTagihan.setText(String.format(": Rp.%s",String.format("%,.0f", jumlahTagihan)));
                    Double biayaAdmin = Double.parseDouble(String.valueOf(bill.getAdminFee()));
                    tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", biayaAdmin));
                    Double totalTagihan = Double.parseDouble(String.valueOf(bill.getTotalBill()));
                    tvTotalTagihan.setText(": Rp." + String.format("%,.0f", totalTagihan));

                } else {
                    Toast.makeText(getActivity(), bill.getDescription(), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(ReportResponse reportResponse) {
            showInquiryResult(reportResponse);
        }
    }

    /**
     * Pays the bill found by the last inquiry, reusing customerId and inquiryToken, and records
     * the result.
     */
    private class PaymentTask extends AsyncTask<Void,Void, ReportResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        /**
         * Same request path as processInquiry; it returns the body on success and null otherwise.
         */
        protected ReportResponse processPayment(Void... voids){

            String username = session.getUsername();
            String password = session.getPassword();
            RequestParams requestParams = new RequestParams(username, password, "payment");

            requestParams.setGroupRef(agentId);
            requestParams.setParam1(customerId);
            // param3 carries the inquiry session id, so payment relies on an earlier successful
            // inquiry having set it.
            requestParams.setParam3(inquiryToken);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(requestParams);

            String encryptedRequestParams = "";
            try {
                String plain = wrapper.toString();
                encryptedRequestParams = new String(
                        CryptoHelper.encode(cipher.encrypt(plain))
                );
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            Call<ReportResponse> call = ApiFactory.getPreprodApi().postSecureReport(
                    getString(R.string.app_api_key),
                    encryptedRequestParams,
                    session.getImei());

            try {
                Response<ReportResponse> response = call.execute();
                if (response.isSuccessful() && (response.body() != null)){
                    return response.body();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected ReportResponse doInBackground(Void... voids) {
            return processPayment(voids);
        }

        /**
         * Applies the same response checks as the inquiry. On success it hides the pay button,
         * shows the layout_button card and keeps the bill in trxResult for print and share.
         */
        protected void showPaymentResult(ReportResponse reportResponse){
            super.onPostExecute(reportResponse);
            progressDialog.dismiss();

            if ((reportResponse != null) && reportResponse.getError().equals("0")){

                InstallmentBill bill = reportResponse.getData();

                if (bill.getStatus().equals("00")){
                    Toast.makeText(getActivity(), bill.getDescription(), Toast.LENGTH_SHORT).show();

                    btnPayLeasing.setVisibility(View.GONE);
                    cvLayotButton.setVisibility(View.VISIBLE);

                    // Assigned before the SMS text is built, because that text reads the receipt
                    // number and total from it. intValue() drops any fraction before
                    // CurrencyFormatter sees it, so 150000.75 is formatted as 150000.
                    trxResult = bill;

                    // send sms
                    SmsSender.sendSms(
                            getString(R.string.app_name)
                                    + ": TRX "
                                    + agentId
                                    + " #"
                                    + trxResult.getReceiptNumber()
                                    + ", BYR:"
                                    + CurrencyFormatter.format(trxResult.getTotalBill().intValue()) + ". "
                                    + "Terimakasih",
                            session.getHp()
                    );
                    // clear cache
                    FileUtils.afterTransaction(session.getId());
                } else {
                    // Any status other than "00" leaves the pay button visible, so the user can
                    // try the payment again.
                    Toast.makeText(getActivity(), bill.getDescription(), Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPostExecute(ReportResponse reportResponse) {
            showPaymentResult(reportResponse);
        }
    }

}
