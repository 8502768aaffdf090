/*
 * Shows the logged-in user's transactions for the current day in a list, and lets each row be
 * printed or shared as a receipt. Each time the fragment resumes, TransactionListTask builds a
 * request for today's date. It encrypts and encodes the request, posts it synchronously on a
 * worker thread, and fills the RecyclerView with the returned rows. A row's print or share action
 * starts a TransactionDetailTask, which fetches that transaction's detail the same way. In print
 * mode the detail JSON is mapped to a receipt model and shown in a print dialog. In share mode a
 * receipt file is downloaded, saved and offered through a share chooser.
 */
package com.dorvara.ppni.screen.transaction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.dorvara.billing.data.model.BillInquiry;
import com.dorvara.billing.data.model.BillInquiry2;
import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.dorvara.billing.data.model.BpjsReceipt;
import com.dorvara.billing.data.model.IndihomeBill;
import com.dorvara.billing.data.model.InstallmentBill;
import com.dorvara.billing.data.model.InstallmentInvoice;
import com.dorvara.billing.data.model.InstallmentPayment;
import com.dorvara.billing.data.model.InstallmentReceipt;
import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.billing.data.model.PaymentReceipt;
import com.dorvara.billing.data.model.PlnNonTaglistBill;
import com.dorvara.billing.data.model.TokenPurchase;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.data.response.list.TransactionListResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayTransactionFragment extends Fragment {
    @BindView(R.id.rv_list_transaction)
    RecyclerView rvListTransaction;

    /**
     * Tag used by the Log calls in the share callbacks.
     */
    String logTag = "TodayTransaction";
    String userId;
    SessionStore sessionStore;
    ProgressDialog progressDialog;
    /**
     * One cipher instance shared by the list task and the detail task to encrypt and encode every
     * request payload.
     */
    CryptoHelper cipher = new CryptoHelper();
    /**
     * Reassigned in each list task's onPreExecute, so the queried date is the day the refresh
     * starts, not the day the fragment was created.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Rebuilt on every successful refresh, which is why the print and share listeners are attached
     * again each time.
     */
    AdapterListTransaction transactionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_today_transaction, container, false);
        // Binding here fills rvListTransaction before onViewCreated sets its layout manager.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, for example when returning from a print or share
        // screen. The fragment lifecycle runs onViewCreated before onResume, so sessionStore and
        // progressDialog are already set.
        new TransactionListTask().execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here because both need the activity as context. Both tasks read them later, so
        // they must exist before any task runs.
        sessionStore = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        userId = sessionStore.getUsername();

        rvListTransaction.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Loads today's transaction list: onPreExecute shows progress and builds the date on the main
     * thread, doInBackground performs the blocking request, and onPostExecute installs the adapter
     * and the row actions.
     */
    private class TransactionListTask extends AsyncTask<Void, Void, TransactionListResponse> {
        /**
         * Written in onPreExecute and read in doInBackground. The same value goes into both
         * request params, so the query covers a single day.
         */
        String date = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();

            calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);

            String yearString = String.valueOf(year);
            String dayString = String.valueOf(day);
            // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
            String monthString = String.valueOf(month + 1);

            // A zero-based month below 9 means the shown month is 1 to 9 and needs a leading zero.
            // For example, month 2 becomes "3" and then "03", while month 10 becomes "11"
            // unchanged.
            if (month < 9)
                monthString = "0" + monthString;

            // Day 5 becomes "05", and day 10 stays "10".
            if (day <= 9)
                dayString = "0" + dayString;

            // Produces a yyyy-MM-dd string, for example "yyyy-03-05" for the fifth of March.
            date = yearString + "-" + monthString + "-" + dayString;
        }

        @Override
        protected TransactionListResponse doInBackground(Void... voids) {
            String username = sessionStore.getUsername();
            String password = sessionStore.getPassword();
            String type = "transaction";
            String encodeData = "";

            // The request type "transaction" selects the list query. The credentials come from the
            // stored session.
            RequestParams params = new RequestParams(username, password, type);
            params.setParam1(date);
            params.setParam2(date);

            ResultWrapper wrapper = new ResultWrapper();
            // The params are wrapped, and the wrapper's string form is what gets encrypted and
            // then encoded into the text sent as the request body.
            wrapper.setResult(params);

            try {
                byte[] encrypt = cipher.encrypt(wrapper.toString());
                encodeData = new String(cipher.encode(encrypt));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Sends the app API key, the encoded payload and the device IMEI stored in the
            // session.
            Call<TransactionListResponse> call = ApiFactory.getPreprodApi()
                    .postSecureTransactions(
                    getString(R.string.app_api_key),
                    encodeData,
                    sessionStore.getImei());

            TransactionListResponse transactionListResponse;
            try {
                // A blocking execute is acceptable here because doInBackground runs off the main
                // thread.
                Response<TransactionListResponse> response = call.execute();

                // A non-2xx status or an empty body returns null, which onPostExecute treats as
                // nothing to show.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }

                transactionListResponse = response.body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return transactionListResponse;
        }

        @Override
        protected void onPostExecute(TransactionListResponse response) {
            super.onPostExecute(response);
            // The dialog is dismissed before any check, so it closes on every outcome, including
            // failure.
            progressDialog.dismiss();

            if (response == null) return;

            // Only an error code of "0" continues. Any other code leaves the previously shown list
            // in place.
            if (!response.getError().equals("0")) return;

            transactionAdapter = new AdapterListTransaction(response.getData());
            rvListTransaction.setAdapter(transactionAdapter);

            transactionAdapter.setPrintListener(new AdapterListTransaction.ItemActionListener() {
                @Override
                public void onItemAction(BillInquiry2 item) {
                    // Removes a trailing dot and any zeros before parsing. For example, "9500.00"
                    // becomes 9500 and "500." becomes 500. The value must otherwise be a whole
                    // number.
                    int depositDeduction = Integer.valueOf(item.getDepositDeduction().replaceAll("\\.0*$", ""));
                    int commission = Integer.valueOf(item.getCommission().replaceAll("\\.0*$", ""));
                    // For example, a deduction of 9500 and a commission of 500 give a nominal of
                    // 10000. The nominal is passed as a string.
                    int nominal = depositDeduction + commission;
                    // For PULSAPS, PULSAPR and GIGAPULSA rows, the task receives the product ref,
                    // the nominal and the group name, in the serialNumber slot. All other rows
                    // pass the group ref as the product code and no nominal.
                    if (item.getProductRef().equals("PULSAPS") || item.getProductRef().equals("PULSAPR") || item.getProductRef().equals("GIGAPULSA"))
                        new TransactionDetailTask(item.getBillerRef(), item.getProductRef(), String.valueOf(nominal), item.getGroupName(), false).execute();
                    else
                        new TransactionDetailTask(item.getBillerRef(), item.getGroupRef(), false).execute();
                }
            });

            // Follows the same rules as the print listener, but with shareMode true. Here the
            // nominal is parsed only for the three listed product refs.
            transactionAdapter.setShareListener(new AdapterListTransaction.ItemActionListener() {
                @Override
                public void onItemAction(BillInquiry2 item) {
                    if (item.getProductRef().equals("PULSAPS") || item.getProductRef().equals("PULSAPR") || item.getProductRef().equals("GIGAPULSA")) {
                        int depositDeduction = Integer.valueOf(item.getDepositDeduction().replaceAll("\\.0*$", ""));
                        int commission = Integer.valueOf(item.getCommission().replaceAll("\\.0*$", ""));
                        int nominal = depositDeduction + commission;

                        new TransactionDetailTask(item.getBillerRef(), item.getProductRef(), String.valueOf(nominal), item.getGroupName(), true).execute();
                    } else
                        new TransactionDetailTask(item.getBillerRef(), item.getGroupRef(), true).execute();
                }
            });
        }
    }

    /**
     * Fetches one transaction's detail by biller ref. Depending on shareMode, it then either opens
     * a print dialog built from the detail or downloads and shares a receipt file.
     */
    private class TransactionDetailTask extends AsyncTask<Void, Void, ResponseBody> {
        String refId;
        String productCode;
        String nominal;
        /**
         * Holds the row's group name. It is passed on only to the prepaid receipt dialog.
         */
        String serialNumber;
        boolean shareMode;

        public TransactionDetailTask(String refId, String productCode, String nominal, String serialNumber, boolean shareMode) {
            this.refId = refId;
            this.productCode = productCode;
            this.nominal = nominal;
            this.serialNumber = serialNumber;
            this.shareMode = shareMode;
        }

        /**
         * Leaves nominal and serialNumber null. A null nominal makes shareReceipt send "0" as the
         * amount.
         */
        public TransactionDetailTask(String refId, String productCode, boolean shareMode) {
            this.refId = refId;
            this.productCode = productCode;
            this.shareMode = shareMode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Requests the receipt for refId from the web report API, with the session credentials and
         * a secret key. It saves the returned body to a file and opens a share chooser for it as a
         * PDF.
         */
        private void shareReceipt() {

            Call<ResponseBody> call;

            if (nominal != null)
                call = ApiFactory.getWebReportApi()
                        .printStruk(refId,
                                sessionStore.getUsername(),
                                sessionStore.getPassword(),
                                getString(R.string.api_secret_key),
                                nominal);
            else
                call = ApiFactory.getWebReportApi()
                        .printStruk(refId,
                                sessionStore.getUsername(),
                                sessionStore.getPassword(),
                                getString(R.string.api_secret_key),
                                "0");

            // Asynchronous call. Retrofit on Android delivers onResponse and onFailure on the main
            // thread, so the UI work inside them is allowed.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ResponseBody body;

                    File response_file = null;

                    if (response.isSuccessful()) {
                        body = response.body();

                        // The file name combines product code and ref, for example "PDAM_12345". A
                        // null result, meaning nothing was saved, leads to the error toast.
                        response_file = FileUtils.saveToFile(body, productCode + "_" + refId);

                        if (response_file != null) {
                            // The authority string must match a FileProvider declared for the app,
                            // and the file must lie in one of its configured paths, or
                            // getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(
                                    getActivity(), "com.dorvara.ppni.fileprovider", response_file);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // temp permission for receiving app to read and write this file
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            startActivity(Intent.createChooser(intent, "Send via"));
                        } else
                            Toast.makeText(getActivity(), "Terjadi kesalahan", Toast.LENGTH_SHORT).show();
                    } else
                        Log.d(logTag, "server contact failed");
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(logTag, "onFailure: " + t.getMessage());
                }
            });
        }

        /**
         * Chooses a receipt model by product code, deserializes the detail JSON into it with Gson,
         * and shows the matching DialogPrintFragment. For non-pulsa rows, productCode holds the
         * row's group ref. A code with no matching branch shows nothing.
         */
        private void showPrintDialog(JSONObject data) {
            Gson gson = new Gson();

            if (productCode.equals("PLNPRAH")) {
                TokenPurchase data_plnprepaid = gson.fromJson(data.toString(), TokenPurchase.class);
                DialogPrintFragment.newPlnPraBayarInstance("plnPraBayar", data_plnprepaid).show(getFragmentManager(), null);
            } else if (productCode.equals("PLNPASCH")) {
                PaymentReceipt data_plnpostpaid = gson.fromJson(data.toString(), PaymentReceipt.class);
                DialogPrintFragment.newPlnPascaBayarInstance("plnPascaBayar", data_plnpostpaid).show(getFragmentManager(), null);
            } else if (productCode.equals("PLNNONH")) {
                PlnNonTaglistBill data_nontaglist = gson.fromJson(data.toString(), PlnNonTaglistBill.class);
                DialogPrintFragment.newPlnNonTaglistInstance("plnNonTaglist", data_nontaglist).show(getFragmentManager(), null);
            } else if (productCode.equals("TELEPON")) {
                BillPaymentReceipt data_teleponreceipt = gson.fromJson(data.toString(), BillPaymentReceipt.class);
                DialogPrintFragment.newTelkomTeleponInstance("telkomTelepon", data_teleponreceipt).show(getFragmentManager(), null);
            } else if (productCode.equals("SPEEDY")) {
                IndihomeBill data_inidhomebill = gson.fromJson(data.toString(), IndihomeBill.class);
                DialogPrintFragment.newIndihomeInstance("indihome", data_inidhomebill).show(getFragmentManager(), null);
            } else if (productCode.equals("PDAM")) {
                BillInquiry data_pdambill = gson.fromJson(data.toString(), BillInquiry.class);
                DialogPrintFragment.newPdamInstance("pdam", data_pdambill).show(getFragmentManager(), null);
            } else if (productCode.equals("ASRBPJSKS")) {
                BpjsReceipt data_bpjsbill = gson.fromJson(data.toString(), BpjsReceipt.class);
                DialogPrintFragment.newBpjsInstance("bpjs", data_bpjsbill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNADIRAH")) {
                AdiraLeasingBill data_adirabill = gson.fromJson(data.toString(), AdiraLeasingBill.class);
                DialogPrintFragment.newAdiraLeasingInstance("leasingAdira", data_adirabill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNBAF")) {
                InstallmentReceipt data_bafbill = gson.fromJson(data.toString(), InstallmentReceipt.class);
                DialogPrintFragment.newBafLeasingInstance("leasingBaf", data_bafbill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNCLMB")) {
                InstallmentInvoice data_columbiabill = gson.fromJson(data.toString(), InstallmentInvoice.class);
                DialogPrintFragment.newColumbiaLeasingInstance("leasingColumbia", data_columbiabill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNMAF")) {
                InstallmentBill data_mafbill = gson.fromJson(data.toString(), InstallmentBill.class);
                DialogPrintFragment.newMafLeasingInstance("leasingMaf", data_mafbill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNMEGA")) {
                InstallmentReceipt2 data_megabill = gson.fromJson(data.toString(), InstallmentReceipt2.class);
                DialogPrintFragment.newMegaCentralLeasingInstance("leasingMegaCentral", data_megabill).show(getFragmentManager(), null);
            } else if (productCode.equals("FNWOM")) {
                InstallmentPayment data_wombill = gson.fromJson(data.toString(), InstallmentPayment.class);
                DialogPrintFragment.newWomLeasingInstance("leasingWom", data_wombill).show(getFragmentManager(), null);
            } else if (productCode.equals("PULSAPR")) {
                OperatorReceipt data_pulsabill = gson.fromJson(data.toString(), OperatorReceipt.class);
                DialogPrintFragment.newPulsaPascaBayarInstance("pulsaPascaBayar", data_pulsabill).show(getFragmentManager(), null);
            } else if (productCode.equals("PULSAPS") || productCode.equals("GIGAPULSA")) {
                // Only the prepaid branch also passes the computed nominal and the group name held
                // in serialNumber.
                TransactionRecord data_pulsapreceipt = gson.fromJson(data.toString(), TransactionRecord.class);
                DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar", data_pulsapreceipt, nominal, serialNumber, "").show(getFragmentManager(), null);
            }
        }

        /**
         * Builds a "trx_detail" request carrying refId, encrypted the same way as the list
         * request. It returns the raw body, or null on a non-2xx status or an IOException.
         */
        @Override
        protected ResponseBody doInBackground(Void... voids) {
            String encodeData = "";
            String username = sessionStore.getUsername();
            String password = sessionStore.getPassword();
            String type = "trx_detail";

            RequestParams params = new RequestParams(username, password, type);
            params.setParam1(refId);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(params);

            // encode
            try {
                byte[] encrypt = cipher.encrypt(wrapper.toString());
                encodeData = new String(cipher.encode(encrypt));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<ResponseBody> call = ApiFactory.getPreprodApi()
                    .postSecureRaw(
                    getString(R.string.app_api_key),
                    encodeData,
                    sessionStore.getImei());

            try {
                Response<ResponseBody> response = call.execute();
                // The raw body is returned unread. It is consumed once, by responseBody.string()
                // in onPostExecute.
                return response.isSuccessful()  ? response.body() : null;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * A null body ends the task without any message. Otherwise the "data" object is extracted,
         * and the mode decides what happens next.
         */
        @Override
        protected void onPostExecute(ResponseBody responseBody) {
            super.onPostExecute(responseBody);
            if (responseBody != null) {

                JSONObject data = null;
                try {
                    // If the body is not JSON, or has no "data" object, data stays null.
                    data = new JSONObject(responseBody.string()).getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Share mode does not use the parsed data. It makes its own receipt request, so it
                // runs even when data is null. Print mode needs data and shows the error toast
                // without it.
                if (shareMode)
                    shareReceipt();
                else if (data != null)
                    showPrintDialog(data);
                else
                    Toast.makeText(getActivity(), "Terjadi kesalahan", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
