/*
 * Runs a two-step installment bill flow. An inquiry looks up the bill for the entered customer id
 * and fills the result card. A confirmed payment then settles it, after which the receipt can be
 * printed or shared as a PDF. Both steps build a RequestParams from the session credentials, wrap
 * and encrypt it, and post it to the same secure-notice endpoint from a background AsyncTask.
 * Fields carry state between the steps: customerId and inquiryReference come from the inquiry and
 * go out with the payment, and transaction is set only when a payment succeeds and is what print
 * and share read.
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
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.LoadingHelper;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.billing.data.model.InstallmentPayment;
import com.dorvara.ppni.data.response.leasing.NoticeResponse;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class LeasingWomFragment extends Fragment {

    /**
     * Input for the customer id; after a successful inquiry it can no longer take focus, so the id
     * the payment reuses stays as looked up.
     */
    @BindView(R.id.et_leasing_id)
    TextView etCustomerId;

    /**
     * Copied from the input on each inquiry click and sent as param1 by both the inquiry and the
     * payment request.
     */
    private String customerId;

    /**
     * Read from the fragment arguments in onCreate, sent as the group reference in both requests
     * and quoted in the payment SMS; stays null if the fragment was created without arguments.
     */
    private String trxNumber;

    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;

    @BindView(R.id.tv_leasing_wom_date)
    TextView tvLeasingDate;
    @BindView(R.id.tv_leasing_wom_no_resi)
    TextView tvNoResi;
    @BindView(R.id.tv_leasing_wom_nama)
    TextView tvCustomerName;
    @BindView(R.id.tv_leasing_wom_nama_kredit)
    TextView tvNamaKredit;
    @BindView(R.id.tv_leasing_wom_cabang)
    TextView tvCabang;
    @BindView(R.id.tv_leasing_wom_no_polisi)
    TextView tvNoPolisi;
    @BindView(R.id.tv_leasing_wom_angsuran_ke)
    TextView tvNoAngsuran;
    @BindView(R.id.tv_leasing_wom_penalti)
    TextView tvPeanalti;
    @BindView(R.id.tv_leasing_wom_jatuh_tempo)
    TextView tvJatuhTempo;
    @BindView(R.id.tv_leasing_wom_jumlah_tagihan)
    TextView tvJumlahTagihan;
    @BindView(R.id.tv_leasing_wom_biaya_admin)
    TextView tvBiayaAdmin;
    @BindView(R.id.tv_leasing_wom_total_tagihan)
    TextView tvTotalTagihan;

    @BindView(R.id.btn_inquiry_leasing)
    Button btnPayInquiry;
    @BindView(R.id.btn_print)
    Button btnPrintLeasing;
    @BindView(R.id.btn_pay_wom_leasing)
    Button btnPayLeasing;
    @BindView(R.id.btn_share)
    Button btnPrintShare;

    /**
     * One dialog shared by both tasks: shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    SessionStore session;
    /**
     * Holds the bill returned by a successful payment; print and share read its receipt number and
     * biller reference.
     */
    InstallmentPayment transaction;
    /**
     * Session id from the last successful inquiry response, sent back as param3 so the payment
     * refers to that inquiry.
     */
    private String inquiryReference;
    final String tag = "LeasingWom";
    CryptoHelper cryptoHelper = new CryptoHelper();


    public LeasingWomFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the transaction number in the arguments bundle under the same key onCreate reads it
     * from, so it survives fragment re-creation.
     */
    public static LeasingWomFragment newInstance(String param1) {
        LeasingWomFragment fragment = new LeasingWomFragment();
        Bundle args = new Bundle();
        args.putString("", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false and shows the required-field error on the input when the text is empty;
     * whitespace-only text passes, since only isEmpty is checked.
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
    public void onClickBtnShare() {

        // Requests the receipt for the current transaction by its biller reference; Retrofit
        // delivers the callback on the main thread, so it can touch the UI and start an activity
        // directly.
        ApiFactory.getWebReportApi().printStruk(transaction.getBillerRef(),
                session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), "0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            // Writes the response body to a file named from a fixed prefix and the
                            // receipt number, e.g. receipt 12345 gives LeasingWom_12345.
                            File receipt = FileUtils.saveToFile(response.body(), "LeasingWom" + "_" + transaction.getReceiptNumber());
                            // The file is exposed as a content URI through the app's FileProvider
                            // authority, because newer Android versions reject sharing a raw file
                            // path with other apps.
                            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", receipt);

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            // Lets the receiving app open that URI without holding any storage
                            // permission of its own.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Send via"));
                        }else{
                            Log.d(tag, "server contact failed");
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(tag, "onFailure: "+t.getMessage());
                        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                    }
                });



    }

    @OnClick(R.id.btn_inquiry_leasing)
    public void onClickButtonInquiryLeasing() {
        // The id is captured here on the main thread because the background task must not read
        // views.
        customerId = etCustomerId.getText().toString();

        if(validateInput()) {
            LoadingHelper.show(getContext());
            new InquiryTask().execute();
        }
    }

    @OnClick(R.id.btn_pay_wom_leasing)
    public void onClickButtonPayLeasing() {
        // Payment starts only from the positive button; dismissing the dialog sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                new PaymentTask().execute();
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_print)
    public void onClickButtonPrintLeasing() {
        // Hands the stored transaction to the print dialog, so it prints the data of the last
        // successful payment.
        DialogPrintFragment.newWomLeasingInstance("leasingWom", transaction).show(getFragmentManager(), "PrintDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            trxNumber = getArguments().getString("");
        }

        // Created once per fragment and reused by every task run; touching outside it does not
        // dismiss it while a request is running.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        session = new SessionStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leasing_wom, container, false);

        // Binds the annotated fields and click handlers to this view; they stay unset until this
        // runs.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Looks up the bill off the main thread and updates the screen in onPostExecute; the result is
     * null on a network error or an unsuccessful HTTP reply.
     */
    private class InquiryTask extends AsyncTask<Void, Void, NoticeResponse> {

        @Override
        protected NoticeResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String pwd = session.getPassword();
            // The action string is what tells the two requests apart on the server; the payment
            // task sends the same params with a different action plus param3.
            RequestParams params = new RequestParams(username, pwd, "inquery");
            params.setGroupRef(trxNumber);
            params.setParam1(customerId);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(params);
            String enc = "";
            try {
                // The wrapped params are serialized with toString, encrypted, then encoded to text
                // so they can travel as one request argument.
                enc = new String(CryptoHelper.encode(cryptoHelper.encrypt(wrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // execute blocks until the reply arrives, which is allowed here because doInBackground
            // runs on a worker thread.
            Call<NoticeResponse> call = ApiFactory.getPreprodApi().postSecureNotice(getString(R.string.app_api_key), enc, session.getImei());
            NoticeResponse jsonData = null;
            try {
                Response<NoticeResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    jsonData = response.body();
                    if (jsonData.getData() != null) {
                        // Saved so the later payment can send it back.
                        inquiryReference = jsonData.getData().getSessionId();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(tag, "doInBackground: "+e.getMessage());
            }
            return jsonData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(NoticeResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A non-null result with error "0" leads to its data; within that, only status "00"
            // fills the card, and any other status shows the server's description instead.
            if (result != null && result.getError().equals("0")) {
                InstallmentPayment data = result.getData();
                if (data.getStatus().equals("00")) {
                    Double in;

                    // Reveals the result card and swaps the inquiry button for the pay button.
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnPayInquiry.setVisibility(View.GONE);
                    btnPayLeasing.setVisibility(View.VISIBLE);
                    etCustomerId.setFocusable(false);

                    tvLeasingDate.setText(": "+data.getDate());
                    tvNoResi.setText(": "+data.getReceiptNumber());
                    tvCustomerName.setText(": "+data.getName());
                    tvNamaKredit.setText(": "+data.getCreditName());
                    tvJatuhTempo.setText(": "+data.getDueDate());
                    tvCabang.setText(": "+data.getBranch());
                    tvNoPolisi.setText(": "+data.getPoliceNumber());
                    tvNoAngsuran.setText(": "+data.getInstallmentNumber());
                    tvPeanalti.setText(": "+data.getPenalty());

                    in = Double.parseDouble(String.valueOf(data.getBillAmount()));
                    // Each amount goes through a string to a double and is shown with grouping and
                    // no decimals; e.g. 1500000 prints as Rp.1,500,000 under a locale that groups
                    // with commas.
                    tvJumlahTagihan.setText(": Rp."+String.format("%,.0f", in));
                    in = Double.parseDouble(String.valueOf(data.getAdminFee()));
                    tvBiayaAdmin.setText(": Rp."+String.format("%,.0f", in));

                    in = Double.parseDouble(String.valueOf(data.getTotalBill()));
                    tvTotalTagihan.setText(": Rp." + String.format("%,.0f", in));
                }else{
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Submits the payment for the bill found by the inquiry, using the same endpoint and
     * encryption as InquiryTask.
     */
    private class PaymentTask extends AsyncTask<Void, Void, NoticeResponse> {

        @Override
        protected NoticeResponse doInBackground(Void... voids) {

            String username = session.getUsername();
            String pwd = session.getPassword();
            RequestParams params = new RequestParams(username, pwd, "payment");
            params.setGroupRef(trxNumber);
            params.setParam1(customerId);
            // Links this payment to the inquiry's session id.
            params.setParam3(inquiryReference);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(params);
            String enc = "";
            try {
                enc = new String(CryptoHelper.encode(cryptoHelper.encrypt(wrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<NoticeResponse> call = ApiFactory.getPreprodApi().postSecureNotice(getString(R.string.app_api_key), enc, session.getImei());
            try {
                Response<NoticeResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    return response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(tag, "doInBackground: "+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(NoticeResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null && result.getError().equals("0")) {
                InstallmentPayment data = result.getData();
                // Only a successful status hides the pay button and shows the button card, so
                // after a failed payment the pay button stays and can be tapped again.
                if (data.getStatus().equals("00")) {
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_SHORT).show();

                    btnPayLeasing.setVisibility(View.GONE);
                    cvLayoutButton.setVisibility(View.VISIBLE);

                    // Stored before the SMS text is built from it, and kept for print and share.
                    transaction = data;

                    // notify to user when success payment
                    SmsSender.sendSms(getString(R.string.app_name) + ": TRX " + trxNumber
                            + " #" +transaction.getReceiptNumber()+ ", BYR:"+ CurrencyFormatter.format(transaction.getTotalBill().intValue()) + ". Terimakasih", session.getHp());

                    // Runs only after a successful payment, once the SMS has been sent.
                    FileUtils.afterTransaction(session.getId());
                }else{
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
