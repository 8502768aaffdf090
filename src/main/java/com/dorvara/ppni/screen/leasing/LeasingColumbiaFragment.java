/*
 * Runs a two-step inquiry-then-pay flow for one leasing service code. The user enters a customer
 * ID, and InquiryTask posts an encrypted "inquery" request and shows the returned bill. After a
 * confirmation dialog, PaymentTask posts a "payment" request that carries the inquiry's session
 * id. Both tasks build a RequestParams body from the session credentials, wrap it in a
 * ResultWrapper, encrypt and encode its string form, and send it with the API key and IMEI,
 * blocking on the call off the UI thread. State between steps lives in fields: serviceCode from
 * the arguments, customerId from the input, inquiryRef from the inquiry reply and transaction from
 * a successful payment, which print and share then read.
 */
package com.dorvara.ppni.screen.leasing;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.InstallmentInvoice;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.leasing.HistoryResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeasingColumbiaFragment extends Fragment {

    @BindView(R.id.btn_pay_columbia_leasing)
    Button btnPayLeasing;

    @BindView(R.id.btn_inquiry_leasing)
    Button btnInquiryLeasing;

    @BindView(R.id.btn_print)
    Button btnPrintLeasing;

    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.et_leasing_id)
    TextView etCustomerId;

    @BindView(R.id.layout_button)
    CardView cvLayoutButton;

    @BindView(R.id.layout_result)
    CardView cvLayoutResult;

    @BindView(R.id.tv_leasing_columbia_nama_kredit)
    TextView tvNamaKredit;

    @BindView(R.id.tv_leasing_columbia_no_resi)
    TextView tvNoResi;

    @BindView(R.id.tv_leasing_columbia_date)
    TextView tvLeasingDate;

    @BindView(R.id.tv_leasing_columbia_nama)
    TextView tvCustomerName;

    @BindView(R.id.tv_leasing_columbia_no_angsuran)
    TextView tvNoAngsuran;

    @BindView(R.id.tv_leasing_columbia_tenor)
    TextView tvTenor;

    @BindView(R.id.tv_leasing_columbia_pinalty)
    TextView tvPinalyty;

    @BindView(R.id.tv_leasing_columbia_jumlah_tagihan)
    TextView tvJumlahTagihan;

    @BindView(R.id.tv_leasing_columbia_admin)
    TextView tvAdmin;

    @BindView(R.id.tv_leasing_columbia_total_tagihan)
    TextView tvTotalTagihan;

    /**
     * Null until a PaymentTask reply has status "00". onClickButtonPrintLeasing and
     * onClickButtonShare read it, and share dereferences it directly.
     */
    InstallmentInvoice transaction;

    final String logTag = "LeasingColumbia";
    /**
     * Bundle key under which newInstance stores the service code and onCreate reads it back into
     * serviceCode.
     */
    public static final String ARG_PARAM1 = "";
    /**
     * customerId is captured when the inquiry button is clicked. inquiryRef is taken from the
     * inquiry reply's session id, and PaymentTask sends it as param3.
     */
    private String customerId, inquiryRef;
    private String serviceCode;
    /**
     * Created in onCreate, shown in each task's onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by both tasks to encrypt the request string before it is encoded.
     */
    CryptoHelper crypto = new CryptoHelper();
    SessionStore session;

    /**
     * LeasingListServiceFragment calls this with the tapped item's group ref, for example
     * "FNCLMB", which onCreate then reads into serviceCode.
     */
    public static LeasingColumbiaFragment newInstance(String param1) {
        LeasingColumbiaFragment fragment = new LeasingColumbiaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only checks for empty text and puts the error on the field itself. No trimming is done, so a
     * single space passes as valid.
     */
    private boolean isValid() {
        boolean valid = true;
        if (etCustomerId.getText().toString().isEmpty()) {
            valid = false;
            etCustomerId.setError(getString(R.string.field_is_required));
        }

        return valid;
    }

    /**
     * Sends the payment for the bill found by the last inquiry; onPostExecute either switches the
     * screen to its paid state or shows the server's message.
     */
    private class PaymentTask extends AsyncTask<Void, Void, HistoryResponse> {
        private Context appContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken on the UI thread before the background step and reused in onPostExecute for
            // the toasts and the SMS text.
            appContext = getActivity().getApplicationContext();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected HistoryResponse doInBackground(Void... params) {
            HistoryResponse historyResponse = null;
            String username = session.getUsername();
            String password = session.getPassword();
            // Carries the service code, the customer ID and, as param3, the inquiry session id. If
            // no inquiry reply set inquiryRef, param3 is null.
            RequestParams body = new RequestParams(username, password, "payment");
            body.setGroupRef(serviceCode);
            body.setParam1(customerId);
            body.setParam3(inquiryRef);
            ResultWrapper result = new ResultWrapper();
            result.setResult(body);

            // If encryption throws, the stack trace is printed and the request is still sent with
            // an empty payload.
            String encryptedRequest = "";
            try {
                encryptedRequest = new String(CryptoHelper.encode(crypto.encrypt(result.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // execute() below blocks, which is why this runs in doInBackground rather than on the
            // UI thread.
            Call<HistoryResponse> postCall = ApiFactory.getPreprodApi()
                    .postSecureHistory(
                            getString(R.string.app_api_key),
                            encryptedRequest,
                            session.getImei()
                    );

            try {
                Response<HistoryResponse> response = postCall.execute();
                // A non-2xx reply, an empty body or an IOException all leave historyResponse null,
                // and onPostExecute reports that as a connection error.
                if (response.isSuccessful() && response.body() != null) {
                    historyResponse = response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }

            return historyResponse;
        }

        @Override
        protected void onPostExecute(HistoryResponse historyResponse) {
            super.onPostExecute(historyResponse);
            progressDialog.dismiss();
            // Two checks must both pass: error "0" on the response and status "00" on its data. A
            // failed status shows the data's keterangan text instead.
            if (historyResponse != null && historyResponse.getError().equals("0")) {
                InstallmentInvoice trx = historyResponse.getData();
                if (trx.getStatus().equals("00")) {
                    Toast.makeText(appContext, trx.getKeterangan(), Toast.LENGTH_SHORT).show();
                    // Hiding the pay button stops a second payment for this bill from this screen.
                    // cvLayoutButton is shown in its place.
                    btnPayLeasing.setVisibility(View.GONE);
                    cvLayoutButton.setVisibility(View.VISIBLE);
                    transaction = trx;

                    // Example text: app name + ": TRX FNCLMB #<noResi>, BYR:<formatted total>.
                    // Terimakasih", sent to the session's phone. intValue() drops any fraction of
                    // the total.
                    SmsSender.sendSms(
                            appContext.getString(R.string.app_name) + ": TRX " + serviceCode + " #" + transaction.getNoResi()
                                    + ", BYR:" + CurrencyFormatter.format(transaction.getTotalTagihan().intValue())
                                    + ". Terimakasih",
                            session.getHp()
                    );

                    // Runs once per successful payment, with the session id.
                    FileUtils.afterTransaction(session.getId());
                } else {
                    Toast.makeText(appContext, trx.getKeterangan(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(appContext, appContext.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the bill for customerId. It stores the returned session id in inquiryRef for
     * PaymentTask and fills the result card.
     */
    private class InquiryTask extends AsyncTask<Void, Void, HistoryResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected HistoryResponse doInBackground(Void... params) {
            HistoryResponse historyResponse = null;
            String username = session.getUsername();
            String password = session.getPassword();
            // Unlike the payment request, this one sets no param3.
            RequestParams body = new RequestParams(username, password, "inquery");
            body.setGroupRef(serviceCode);
            body.setParam1(customerId);

            ResultWrapper result = new ResultWrapper();
            result.setResult(body);

            String encryptedRequest = "";
            try {
                encryptedRequest = new String(CryptoHelper.encode(crypto.encrypt(result.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<HistoryResponse> postCall = ApiFactory.getPreprodApi()
                    .postSecureHistory(
                            getString(R.string.app_api_key),
                            encryptedRequest,
                            session.getImei()
                    );

            try {
                Response<HistoryResponse> response = postCall.execute();
                if (response.isSuccessful() && response.body() != null) {
                    historyResponse = response.body();
                    // inquiryRef is written on the background thread whenever data is present,
                    // even if the status later turns out not to be "00".
                    if (historyResponse.getData() != null) {
                        inquiryRef = historyResponse.getData().getSessionId();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }

            return historyResponse;
        }

        @Override
        protected void onPostExecute(HistoryResponse historyResponse) {
            super.onPostExecute(historyResponse);
            progressDialog.dismiss();
            if (historyResponse != null && historyResponse.getError().equals("0")) {
                InstallmentInvoice trx = historyResponse.getData();
                // On success the result card appears, the inquiry button is swapped for the pay
                // button, and the ID field stops taking focus, so the shown bill stays tied to
                // customerId.
                if (trx.getStatus().equals("00")) {
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnInquiryLeasing.setVisibility(View.GONE);
                    btnPayLeasing.setVisibility(View.VISIBLE);
                    etCustomerId.setFocusable(false);

                    tvNamaKredit.setText(": " + trx.getNamaKredit());
                    tvNoResi.setText(": " + trx.getNoResi());
                    tvLeasingDate.setText(": " + trx.getTanggal());
                    tvCustomerName.setText(": " + trx.getNama());
                    tvNoAngsuran.setText(": " + trx.getNoAngsuran());
                    tvTenor.setText(": " + trx.getTenor());
                    tvPinalyty.setText(": " + trx.getPinalty());
                    // Each amount goes value -> String -> double and is formatted with grouping
                    // and no decimals, so 1500000 shows as ": Rp.1,500,000" under a locale that
                    // groups with commas.
                    Double jumlahTagihan = Double.parseDouble(String.valueOf(trx.getJumlahTagihan()));
                    tvJumlahTagihan.setText(": Rp." + String.format("%,.0f", jumlahTagihan));
                    Double admin = Double.parseDouble(String.valueOf(trx.getAdmin()));
                    tvAdmin.setText(": Rp." + String.format("%,.0f", admin));
                    Double jumlahTagihanAdmin = Double.parseDouble(String.valueOf(trx.getTotalTagihan()));
                    tvTotalTagihan.setText(": Rp." + String.format("%,.0f", jumlahTagihanAdmin));
                } else {
                    // Uses getActivity() as the toast context, unlike PaymentTask, which uses the
                    // application context it saved.
                    Toast.makeText(getActivity(), trx.getKeterangan(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads customerId before validating, and starts InquiryTask only when the field is non-empty.
     */
    @OnClick(R.id.btn_inquiry_leasing)
    public void onClickButtonInquiryLeasing() {
        customerId = etCustomerId.getText().toString();
        if (isValid()) {
            LoadingHelper.show(getContext());
            new InquiryTask().execute();
        }
    }

    /**
     * Only the "Ya" button starts PaymentTask. Dismissing the dialog any other way does nothing.
     */
    @OnClick(R.id.btn_pay_columbia_leasing)
    public void onClickButtonPayLeasing() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Konfirmasi Transaksi");
        alertDialog.setMessage("Tekan YA untuk melanjutkan transaksi");
        alertDialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new PaymentTask().execute();
            }
        });
        alertDialog.show();
    }

    /**
     * Hands the paid transaction to the print dialog under the "leasingColumbia" type.
     */
    @OnClick(R.id.btn_print)
    public void onClickButtonPrintLeasing() {
        DialogPrintFragment.newColumbiaLeasingInstance("leasingColumbia", transaction).show(getFragmentManager(), "PrintDialog");
    }

    /**
     * Requests the receipt for transaction's noResi from the web report API, using the session
     * credentials and the API secret. It saves the body as "LeasingColumbia_<noResi>" and offers
     * it to other apps as a PDF. Failures are only logged.
     */
    @OnClick(R.id.btn_share)
    public void onClickButtonShare() {
        String username = session.getUsername();
        String password = session.getPassword();
        String secret = getString(R.string.api_secret_key);

        ApiFactory.getWebReportApi().printStruk(transaction.getNoResi(), username, password, secret, "0").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    File file = FileUtils.saveToFile(response.body(), "LeasingColumbia_" + transaction.getNoResi());
                    // The authority string must match the FileProvider declared in the manifest,
                    // otherwise getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", file);
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("application/pdf");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // These grants let the app picked in the chooser open the content URI without
                    // storage permission.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "Send via"));
                } else {
                    Log.d("LeasingColumbia", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LeasingColumbia", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Reads the service code from the arguments. It creates the progress dialog, which a touch
     * outside cannot dismiss, and the session store, which both tasks use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceCode = getArguments().getString(ARG_PARAM1);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        session = new SessionStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen here, before any click handler or task touches the @BindView fields.
        View view = inflater.inflate(R.layout.fragment_leasing_columbia, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
