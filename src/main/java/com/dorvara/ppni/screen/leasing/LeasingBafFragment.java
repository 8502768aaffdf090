/*
 * Runs a two-step installment payment for one leasing customer: an inquiry looks up the bill for
 * the entered customer ID, then a confirmed payment settles it. Each step is an AsyncTask. It
 * encrypts a request built from the session credentials, the source given at creation and the
 * customer ID, posts it synchronously off the main thread, and updates the views in onPostExecute.
 * The inquiry stores the session id from its reply in inquiryKey, and the payment sends that key
 * back, so a payment depends on an earlier inquiry. A successful payment keeps its receipt in
 * leasingData, which the print and share handlers read, and sends an SMS summary.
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
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.InstallmentReceipt;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.leasing.BalanceResponse;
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

public class LeasingBafFragment extends Fragment {

    /**
     * Read from the arguments in onCreate; sent with both requests and quoted in the SMS text.
     */
    private String source;
    /**
     * Captured from the input field on each inquiry click and reused unchanged by the payment
     * request.
     */
    private String customerId;
    /**
     * Written by InquiryTask on a worker thread from the reply's session id and sent by
     * PaymentTask. It stays null until an inquiry reply carries data, and a later inquiry without
     * data leaves the earlier value in place.
     */
    private String inquiryKey;
    /**
     * Receipt of the last successful payment. Print and share dereference it, so they need a
     * completed payment first.
     */
    InstallmentReceipt leasingData;
    SessionStore session;
    /**
     * One dialog, created in onCreate and shown and dismissed by both tasks.
     */
    ProgressDialog progressDialog;
    final String logTag = "Leasingbaf";
    /**
     * One cipher instance per fragment, used by both tasks to encrypt their payloads.
     */
    CryptoHelper cipher = new CryptoHelper();

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared by the binding's
     * unbind, so they are null outside that span.
     */
    @BindView (R.id.et_leasing_id)
    TextView etCustomerId;
    @BindView(R.id.tv_leasing_baf_date)
    TextView tvLeasingDate;
    @BindView(R.id.tv_leasing_baf_nama_kontrak)
    TextView tvNamaKontrak;
    @BindView(R.id.tv_leasing_baf_no_polisi)
    TextView tvNoPolisi;
    @BindView(R.id.tv_leasing_baf_type_motor)
    TextView tvTypeMotor;
    @BindView(R.id.tv_leasing_baf_jatuh_tempo)
    TextView tvJatuhTempo;
    @BindView(R.id.tv_leasing_baf_tenor)
    TextView tvTenor;
    @BindView(R.id.tv_leasing_baf_nama_kredit)
    TextView tvNamaKredit;
    @BindView(R.id.tv_leasing_baf_nama)
    TextView tvCustomerName;
    @BindView(R.id.tv_leasing_baf_angsuran_ke)
    TextView tvNoAngsuran;
    @BindView(R.id.tv_leasing_baf_angsuran_pokok)
    TextView tvAngsuranPokok;
    @BindView(R.id.tv_leasing_baf_biaya_tagihan)
    TextView tvBiayaTagihan;
    @BindView(R.id.tv_leasing_baf_total_tagihan)
    TextView tvTotalTagihan;
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;
    @BindView(R.id.btn_inquiry_leasing)
    Button btnInquiry;
    @BindView(R.id.btn_pay_baf_leasing)
    Button btnPayLeasing;
    @BindView(R.id.btn_share)
    Button btnPrintShare;
    @BindView(R.id.btn_print)
    Button btnPrintLeasing;

    public LeasingBafFragment() {
        // Required empty public constructor
    }

    /**
     * Stores source in the arguments; the key used here must be the same literal that onCreate
     * reads back.
     */
    public static LeasingBafFragment newInstance(String source) {
        LeasingBafFragment fragment = new LeasingBafFragment();
        Bundle args = new Bundle();
        args.putString("", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only checks for an empty field, so whitespace passes. On empty input it puts an error on the
     * field and returns false, and no request starts.
     */
    public boolean isInputValid (){
        boolean status = true;

        if(etCustomerId.getText().toString().isEmpty()){
            status = false;
            etCustomerId.setError(getString(R.string.field_is_required));
        }

        return status;
    }

    @OnClick (R.id.btn_inquiry_leasing)
    public void onClickButtonInquiryLeasing(){
        // Read before validation, so customerId holds the text even when it is empty; the task
        // runs only if the check passes.
        customerId = etCustomerId.getText().toString();
        if(isInputValid()){
            LoadingHelper.show(getContext());
            // Runs the inquiry on a worker thread; its outcome is applied in
            // InquiryTask.onPostExecute.
            new InquiryTask().execute();
        }
    }

    @OnClick (R.id.btn_pay_baf_leasing)
    public void onClickButtonPayLeasing() {
        // Confirmation dialog with only a positive button; closing it any other way starts
        // nothing. The payment reuses customerId and inquiryKey from the last inquiry.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new PaymentTask().execute();
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_print)
    public void onClickButtonPrintLeasing(){
        // Hands the last payment receipt to the print dialog under a fixed type tag.
        DialogPrintFragment dialogPrint = DialogPrintFragment.newBafLeasingInstance("leasingBaf", leasingData);
        dialogPrint.show(getFragmentManager(), "PrintDialog");
    }

    @OnClick(R.id.btn_share)
    public void onClickButtonShare(){
        // Fetches the receipt document from the report API by receipt number, using the session
        // credentials. Retrofit's enqueue keeps the call off the main thread and delivers
        // callbacks on the main thread, so onResponse may start an activity.
        Call<ResponseBody> call = ApiFactory.getWebReportApi().printStruk(leasingData.getNoResi(), session.getUsername(),
                session.getPassword(), getString(R.string.api_secret_key), "0");
        call.enqueue(new Callback<ResponseBody>(){
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Writes the body to a file named from the receipt number, for example
                    // "LeasingBaf_" followed by that number.
                    File pdf = FileUtils.saveToFile(response.body(), "LeasingBaf_"+leasingData.getNoResi());

                    // FileProvider turns the file into a content URI that other apps can open; the
                    // authority has to match the provider the app declares.
                    Uri uri = FileProvider.getUriForFile(getActivity(),
                            "com.dorvara.ppni.fileprovider", pdf);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Grants the app chosen from the chooser temporary access to that URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Send via"));
                }
                else{
                    // A non-2xx reply is only logged, and the user sees nothing.
                    Log.d(logTag, "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.e(logTag, "onFailure: "+throwable.getMessage() );

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance; source then stays
        // null.
        if (getArguments() != null) {
            source = getArguments().getString("");
        }
        session = new SessionStore(getActivity());
        // Created once and reused by both tasks; outside taps cannot dismiss it while a request
        // runs.
        progressDialog  = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leasing_baf, container ,false);
        // Fills the @BindView fields and wires the @OnClick handlers through the generated binding
        // class.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Sends the payment for customerId with inquiryKey. The result is null on an I/O error, a
     * non-2xx reply or an empty body.
     */
    private class PaymentTask extends AsyncTask<Void, Void, BalanceResponse> {

        @Override
        protected void  onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected BalanceResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String digitalSignature  = session.getPassword();
            String payloadclean = null;
            // The "payment" action; unlike the inquiry, it also carries inquiryKey.
            RequestParams requestParams = new RequestParams(username, digitalSignature, "payment");
            requestParams.setSource(source);
            requestParams.setCustomerId(customerId);
            requestParams.setInquiryKey(inquiryKey);
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            BalanceResponse result = null;
            try {
                // The wrapper's toString form is encrypted, then encoded into a String. If either
                // step throws, the payload becomes empty and the request is still sent, so the
                // reply decides the outcome.
                payloadclean = new String(CryptoHelper.encode(
                        cipher.encrypt(resultWrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
                payloadclean = "";
            }
            Call<BalanceResponse> call = ApiFactory.getPreprodApi().postSecureBalance(
                    getString(R.string.app_api_key), payloadclean, session.getImei());
            try{
                // A blocking execute is used here because doInBackground already runs on a worker
                // thread.
                Response<BalanceResponse> response = call.execute();
                if(response.isSuccessful() && response.body() != null){
                    result = response.body();
                }
            }catch(IOException e){
                e.printStackTrace();
                Log.e(logTag, "doInBackground: "+e.getMessage() );
            }
            return result;
        }

        @Override
        protected void onPostExecute(BalanceResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Needs a non-null result whose error field is "0"; anything else shows the generic
            // connection error.
            if(result != null && result.getError().equals("0")){
                InstallmentReceipt receipt = result.getData();
                // Any status other than "999" counts as done. The pay button is hidden so the
                // payment cannot be sent twice, and the print/share panel appears.
                if(!receipt.getStatus().equals("999")){
                    Toast.makeText(getActivity(), receipt.getKeterangan(), Toast.LENGTH_SHORT).show();
                    btnPayLeasing.setVisibility(View.GONE);
                    cvLayoutButton.setVisibility(View.VISIBLE);

                    // Assigned before the SMS because the message reads the receipt number and
                    // total from leasingData.
                    leasingData = receipt;
                    SmsSender.sendSms(getString(R.string.app_name)+": TRX "+source+
                                    " #"+leasingData.getNoResi()+", BYR:"+
                                    CurrencyFormatter.format(leasingData.getTotalTagihan())+
                                    ". Terimakasih", session.getHp());
                    FileUtils.afterTransaction(session.getId());
                }
                else{
                    // On status "999", the server's message is shown and the pay button stays, so
                    // the user can retry.
                    Toast.makeText(getActivity(), receipt.getKeterangan(), Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends an "inquery" request without a key and captures the reply's session id as inquiryKey
     * in doInBackground.
     */
    private class InquiryTask extends AsyncTask<Void, Void, BalanceResponse>{

        @Override
        protected void  onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected BalanceResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String digitalSignature  = session.getPassword();
            String payloadclean = null;

            RequestParams requestParams = new RequestParams(username, digitalSignature, "inquery");
            requestParams.setSource(source);
            requestParams.setCustomerId(customerId);

            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            BalanceResponse result = null;
            try {
                payloadclean = new String(CryptoHelper.encode(
                        cipher.encrypt(resultWrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
                payloadclean = "";
            }

            Call<BalanceResponse> call = ApiFactory.getPreprodApi().postSecureBalance(
                    getString(R.string.app_api_key), payloadclean, session.getImei());
            try{
                Response<BalanceResponse> response = call.execute();
                if(response.isSuccessful() && response.body() != null){
                    result = response.body();
                    // Data can be null even on a 2xx reply, so the key is only updated when it is
                    // present.
                    if(result.getData() != null){
                        inquiryKey = result.getData().getSessionId();
                    }
                }
            }catch(IOException e){
                e.printStackTrace();
                Log.e(logTag, "doInBackground: "+e.getMessage() );
            }
            return result;
        }

        @Override
        protected void onPostExecute(BalanceResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if(result != null && result.getError().equals("0")){
                InstallmentReceipt receipt = result.getData();
                // Only status "00" shows the bill; any other status shows the server's message.
                if(receipt.getStatus().equals("00")){
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnPayLeasing.setVisibility(View.VISIBLE);
                    btnInquiry.setVisibility(View.GONE);
                    // The inquiry button is hidden and the ID field locked, so the bill shown and
                    // inquiryKey stay tied to the ID that was sent.
                    etCustomerId.setFocusable(false);
                    tvLeasingDate.setText(": "+receipt.getTanggal());
                    tvNamaKredit.setText(": "+receipt.getNamaKredit());
                    tvNoPolisi.setText(": "+receipt.getNoPolisi());
                    tvTenor.setText(": "+receipt.getTenor());
                    tvTypeMotor.setText(": "+receipt.getTypeMotor());
                    tvJatuhTempo.setText(": "+receipt.getJatuhTempo());
                    tvCustomerName.setText(": "+receipt.getNama());
                    tvNoAngsuran.setText(": "+receipt.getAngsuranKe());

                    // Each amount goes through its string form to a double; text that is not a
                    // number throws NumberFormatException. "%,.0f" rounds to whole units with
                    // grouping from the default locale, so 1250000.0 shows as ": Rp.1,250,000"
                    // under an English locale.
                    Double totalNominal = Double.parseDouble(String.valueOf(receipt.getAngsuranPokok())) ;
                    tvAngsuranPokok.setText(": Rp."+String.format("%,.0f", totalNominal));

                    Double totalbiayatagihan = Double.parseDouble(String.valueOf(receipt.getBiayaTagihan())) ;
                    tvBiayaTagihan.setText(": Rp."+String.format("%,.0f",totalbiayatagihan));

                    Double totaltagihan = Double.parseDouble(String.valueOf(receipt.getTotalTagihan())) ;
                    tvTotalTagihan.setText(": Rp." + String.format("%,.0f",totaltagihan));
                }
                else{
                    Toast.makeText(getActivity(), receipt.getKeterangan(), Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
