/*
 * Runs a two-step bill flow for a region code and phone number. Check validates both fields and
 * starts InquiryTask. That task encrypts a request, posts it synchronously off the main thread and
 * stores the returned session id in transactionId, then onPostExecute fills the result card. Pay
 * asks for confirmation and starts PaymentTask, which sends the same parameters plus
 * transactionId. On success it stores the receipt in telkomBill, reveals print and share, sends an
 * SMS and calls FileUtils.afterTransaction. onViewCreated must run first, because it sets
 * groupRef, sessionStore and progressDialog, which every task and click handler uses.
 */
package com.dorvara.ppni.screen.telkom;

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
import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.detail.TelkomResponse;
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

public class TelkomFormFragment extends Fragment {


    @BindView(R.id.et_telkom_kode_wilayah) EditText etKodeWilayah;
    @BindView(R.id.et_telkom_telepon_nomer) EditText etTeleponNumber;

    @BindView(R.id.layout_button) CardView cvLayoutForm;
    @BindView(R.id.layout_result) CardView cvLayoutResult;

    @BindView(R.id.btn_check) Button btnCheckTelkom;
    @BindView(R.id.btn_pay_telkom_telepon) Button btnPaymentTelkom;
    @BindView(R.id.btn_print_telkom_telepon) TextView btnPrintTelkom;
    @BindView(R.id.btn_share_telkom_telepon) TextView btnShareTelkom;

    @BindView(R.id.telkom_telepon_ref) TextView tvRef;
    @BindView(R.id.telkom_telepon_nama) TextView tvName;
    @BindView(R.id.telkom_telepon_jastel) TextView tvJastel;
    @BindView(R.id.telkom_telepon_date) TextView tvDate;
    @BindView(R.id.telkom_telepon_resi) TextView tvResi;
    @BindView(R.id.telkom_telepon_jumlah_bulan) TextView tvJumlahBulan;
    @BindView(R.id.telkom_telepon_nominal_tagihan) TextView tvNominalTagihan;
    @BindView(R.id.telkom_telepon_biaya_admin) TextView tvBiayaAdmin;
    @BindView(R.id.telkom_telepon_total_tagihan) TextView tvTotalTagihan;

    private String logTag = "TelkomForm";
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Stays null until a payment succeeds. Print and share read it, and their buttons become
     * visible only in PaymentTask's success branch.
     */
    BillPaymentReceipt telkomBill = null;
    ProgressDialog progressDialog;
    SessionStore sessionStore;
    /**
     * Read from the "group_ref" argument in onViewCreated and sent as the group reference in both
     * requests and in the SMS text.
     */
    String groupRef;
    String regionCode;
    String phoneNumber;
    /**
     * Set from the inquiry response's session id and sent as param3 in the payment request. The
     * payment response then overwrites it with its own session id.
     */
    String transactionId;

    public static TelkomFormFragment newInstance(String paramString) {
        // Stores paramString under "group_ref", the key that onViewCreated reads back, so the
        // fragment must be created here to have its arguments.
        TelkomFormFragment localtelkomFormFragment = new TelkomFormFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("group_ref", paramString);
        localtelkomFormFragment.setArguments(localBundle);
        return localtelkomFormFragment;
    }

    private boolean validateInput() {
        // Both checks always run, so two empty fields show both errors at once. For example,
        // region blank and phone "123" gives one error and returns false.
        boolean returnValue = true;

        if(etKodeWilayah.getText().toString().isEmpty()) {
            returnValue = false;
            etKodeWilayah.setError(getString(R.string.field_is_required));
        }
        if(etTeleponNumber.getText().toString().isEmpty()) {
            returnValue = false;
            etTeleponNumber.setError(getString(R.string.field_is_required));
        }

        return  returnValue;
    }

    @OnClick(R.id.btn_share_telkom_telepon)
    public void onClickBtnShare() {
        // Fetches the receipt document for telkomBill's biller reference, using the session
        // username and password and a key string resource. This needs a completed payment.
        Call<ResponseBody> call = ApiFactory.getWebReportApi()
                .printStruk(telkomBill.getBillerRef(), sessionStore.getUsername(), sessionStore.getPassword(), getString(R.string.api_secret_key), "0");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The response body is written to a file named "Telkom_" plus the jastel
                    // number. FileProvider then exposes it as a content Uri under the app's
                    // provider authority.
                    File file = FileUtils.saveToFile(response.body(), "Telkom_" + telkomBill.getJastelNumber());

                    Uri canonicalPath = FileProvider.getUriForFile(getActivity(),
                            "com.dorvara.ppni.fileprovider", file);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("application/pdf");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, canonicalPath);
                    // The grant flags let whichever app the user picks open the shared Uri.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivity(Intent.createChooser(sendIntent, "Send via"));
                } else {
                    // A non-2xx response is only logged, and the user sees nothing.
                    Log.d(logTag, "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(logTag, "onFailure: " + t.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_check)
    public void onClickCheck() {
        // Text is copied into fields before validation. The background tasks read these fields,
        // not the EditTexts.
        phoneNumber = etTeleponNumber.getText().toString();
        regionCode = etKodeWilayah.getText().toString();

        if(validateInput()) {
            LoadingHelper.show(getContext());
            // InquiryTask's onPreExecute shows progressDialog, and its onPostExecute dismisses it.
            new InquiryTask().execute();
        }
    }

    @OnClick(R.id.btn_print_telkom_telepon)
    public void onClickPrintTelkom() {
        DialogPrintFragment
                .newTelkomTeleponInstance("telkomTelepon", telkomBill)
                .show(getFragmentManager(), "PrintDialog");
    }

    @OnClick(R.id.btn_pay_telkom_telepon)
    public void onClickTelkomPayment() {
        // Payment starts only from the positive button. Having no negative button means dismissing
        // the dialog simply does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A new task is created per confirmation, because an AsyncTask instance can run
                // only once.
                new PaymentTask().execute();
            }
        });
        builder.show();
    }

    /**
     * Runs the inquiry request. The network call happens in doInBackground, and the UI is updated
     * in onPostExecute on the main thread.
     */
    private class InquiryTask extends AsyncTask<Void, Void, TelkomResponse> {
        private InquiryTask() {}

        protected TelkomResponse doInBackground(Void... params) {
            // Built with the action string "inquery", with region code as param1 and phone number
            // as param2.
            RequestParams requestParams = new RequestParams(sessionStore.getUsername(),
                    sessionStore.getPassword(), "inquery");
            requestParams.setGroupRef(groupRef);
            requestParams.setParam1(regionCode);
            requestParams.setParam2(phoneNumber);

        ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            String encryptRequest = "";

        // The request body is sent encrypted
        try {
                // The wrapper's toString is encrypted by cryptoHelper and then encoded by the
                // static CryptoHelper.encode. If either step throws, the exception is only printed
                // and the request is still made.
                encryptRequest = new String(CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString())));
        } catch (Exception e) {
                e.printStackTrace();
        }

            Call<TelkomResponse> call = ApiFactory.getPreprodApi().postSecureDetailHistory(getString(R.string.app_api_key), encryptRequest, sessionStore.getImei());
            TelkomResponse telkomResponse = null;
        try {
                // execute blocks until the response arrives, which is why this runs in
                // doInBackground.
                Response<TelkomResponse> response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() == null) {
                        // An empty body returns null, which onPostExecute turns into the
                        // connection-error toast.
                        return telkomResponse;
                }
                telkomResponse = response.body();
                if (telkomResponse.getData() != null) {
                    // Written on the background thread, then read later by PaymentTask as param3.
                    transactionId = telkomResponse.getData().getSessionId();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }
            return telkomResponse;
        }

        protected void onPostExecute(TelkomResponse telkomResponse) {
            super.onPostExecute(telkomResponse);
            progressDialog.dismiss();
            // Success needs error "0" at the top level and status "00" in the data. Any other
            // status shows the server's description, and a null response or other error shows the
            // connection-error toast.
            if ((telkomResponse != null) && (telkomResponse.getError().equals("0"))) {
                if (telkomResponse.getData().getStatus().equals("00")) {
                BillPaymentReceipt billPaymentReceipt = telkomResponse.getData();
                // Hides Check, shows the result card and Pay, and makes both inputs non-focusable
                // so the checked numbers stay as sent until payment.
                btnCheckTelkom.setVisibility(View.GONE);
                cvLayoutResult.setVisibility(View.VISIBLE);
                btnPaymentTelkom.setVisibility(View.VISIBLE);
                etKodeWilayah.setFocusable(false);
                etTeleponNumber.setFocusable(false);
                tvRef.setText(String.format(": %s", billPaymentReceipt.getReference()));
                tvName.setText(String.format(": %s", billPaymentReceipt.getCustomerName()));
                tvJastel.setText(String.format(": %s", billPaymentReceipt.getJastelNumber()));
                tvDate.setText(": " + billPaymentReceipt.getDate());
                tvResi.setText(": " + billPaymentReceipt.getReceiptNumber());
                tvJumlahBulan.setText(": " + billPaymentReceipt.getMonthCount());
                // The amount string is parsed and formatted with grouping and no decimals. In an
                // English locale, "125000" becomes ": Rp.125,000".
                Double billAmount = Double.parseDouble(billPaymentReceipt.getBillAmount());
                tvNominalTagihan.setText(": Rp." + String.format("%,.0f", billAmount));
                // The admin fee and total go through String.valueOf before parsing, so they are
                // formatted the same way as the bill amount.
                Double adminFeeAmount = Double.parseDouble(String.valueOf(billPaymentReceipt.getAdminFee()));
                tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", adminFeeAmount));
                Double totalAmount = Double.parseDouble(String.valueOf(billPaymentReceipt.getTotalBill()));
                tvTotalTagihan.setText(": Rp." + String.format("%,.0f", totalAmount));

                } else {
                    Toast.makeText(getActivity(), telkomResponse.getData().getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }
    }

    /**
     * Runs the payment with the same parameters as the inquiry plus transactionId, then updates
     * the screen and sends the receipt SMS on success.
     */
    private class PaymentTask extends AsyncTask<Void, Void, TelkomResponse> {
        private PaymentTask() {}

        protected TelkomResponse doInBackground(Void... params) {
            RequestParams requestParams = new RequestParams(sessionStore.getUsername(),
                    sessionStore.getPassword(), "payment");

            requestParams.setGroupRef(groupRef);
            requestParams.setParam1(regionCode);
            requestParams.setParam2(phoneNumber);
            requestParams.setParam3(transactionId);

            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            String encryptRequest = "";

            // The request body is sent encrypted
            try {
                encryptRequest = new String(CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<TelkomResponse> call = ApiFactory.getPreprodApi().postSecureDetailHistory(getString(R.string.app_api_key), encryptRequest, sessionStore.getImei());
            TelkomResponse telkomResponse = null;
            try {
                Response<TelkomResponse> response = call.execute();
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return telkomResponse;
                    }
                    telkomResponse = response.body();
                    if (telkomResponse.getData() != null) {
                        // Replaces the inquiry session id with the one from the payment response.
                        transactionId = telkomResponse.getData().getSessionId();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }
            return telkomResponse;
        }

    protected void onPostExecute(TelkomResponse telkomResponse) {
        super.onPostExecute(telkomResponse);
            progressDialog.dismiss();
            // Same two-level check as the inquiry: error "0", then status "00" in the receipt.
            if (telkomResponse != null && telkomResponse.getError().equals("0")) {
                BillPaymentReceipt billPaymentReceipt = telkomResponse.getData();

                if (billPaymentReceipt.getStatus().equals("00")) {
                    Toast.makeText(getActivity(), billPaymentReceipt.getDescription(), Toast.LENGTH_SHORT).show();
                    btnPaymentTelkom.setVisibility(View.GONE);
                    cvLayoutForm.setVisibility(View.VISIBLE);
                    btnPrintTelkom.setVisibility(View.VISIBLE);
                    btnShareTelkom.setVisibility(View.VISIBLE);
                    // Stored only here. It is what onClickPrintTelkom and onClickBtnShare use.
                    telkomBill = billPaymentReceipt;

                    // The SMS text joins app name, ":TRX ", groupRef, "#", receipt number, ",
                    // ID:", jastel number and ", BYR:" plus the formatted total. intValue drops
                    // any fraction, so a total of 125000.7 is sent as 125000. The message goes to
                    // the session's phone number.
                    SmsSender.sendSms(
                            getString(R.string.app_name) + ":TRX " + groupRef + "#" + telkomBill.getReceiptNumber() +
                                    ", ID:" + telkomBill.getJastelNumber() + ", BYR:" + CurrencyFormatter.format(telkomBill.getTotalBill().intValue()) + ". Terimakasih",
                            sessionStore.getHp());
                    // Called with the session id after every successful payment.
                    FileUtils.afterTransaction(sessionStore.getId());

                } else {
                    Toast.makeText(getActivity(), billPaymentReceipt.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null response or an error other than "0" ends here.
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telkom_form, container, false);
            // Binding here assigns all @BindView fields and click handlers before any task can
            // touch them.
            ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is expected to be non-null, which holds when the fragment comes from
        // newInstance. A missing key yields "".
        groupRef = getArguments().getString("group_ref", "");
        sessionStore = new SessionStore(getActivity());
        // Created here, so the tasks that show and dismiss it must start after onViewCreated.
        progressDialog = new ProgressDialog(getActivity());
        // Outside taps do not dismiss the dialog while a request is still running.
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
