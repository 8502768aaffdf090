/*
 * Screen that shows the user's deposit summary and a deposit history list for a chosen date range.
 * onViewCreated prepares the session, progress dialog and date helper, and fills both date fields
 * with dateHelper.currentDate(). Each onResume then runs FetchDepositSummaryTask to fill the
 * summary labels. Tapping a date field opens a date picker, and onDateSet writes the chosen date
 * into the field selected by pickerTarget. The show button runs FetchDepositDetailTask once
 * validateInputs passes. Both tasks build an encrypted request from the stored credentials on a
 * background thread, post it, and update views in onPostExecute on the UI thread.
 */
package com.dorvara.ppni.screen.transaction;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.DepositInfo;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.list.BalanceResponse;
import com.dorvara.ppni.data.response.deposit.DepositModelListResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.Calendar;

public class HistoryDepositFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
    @BindView(R.id.tv_last_transaction)
    TextView tvLastTransasction;

    @BindView(R.id.tv_total_deposit)
    TextView tvTotalDeposit;

    @BindView(R.id.tv_total_transaction)
    TextView tvTotalTransaction;

    @BindView(R.id.tv_consumer_balance)
    TextView tvConsumerBalance;

    @BindView(R.id.et_date_from)
    EditText etDateFrom;

    @BindView(R.id.et_date_to)
    EditText etDateTo;

    @BindView(R.id.rvListDeposit)
    RecyclerView rvListDeposit;

    CryptoHelper cryptoHelper = new CryptoHelper();
    private final String tag = "HistoryDepositFragment";

    SessionStore sessionManager;
    ProgressDialog progressDialog;
    DateHelper dateHelper;

    String userId;

    // 0 = the picker fills the "from" date, 1 = the "to" date
    int pickerTarget = 0;

    @OnClick(R.id.btn_report_show)    public void OnClickButtonShow(){
        // Nothing is sent while either date field is empty; validateInputs marks the fields
        // instead.
        if (validateInputs()) {
            FetchDepositDetailTask task = new FetchDepositDetailTask();
            task.execute();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String y = String.valueOf(year);
        String d = String.valueOf(dayOfMonth);
        // The picker's month is zero-based, hence the +1. The test monthOfYear < 9 pads exactly
        // the months that end up as one digit. For monthOfYear 2 and day 5 the text ends in
        // "-03-05", giving the yyyy-MM-dd form.
        String m = String.valueOf(monthOfYear + 1);
        if (monthOfYear <9)
            m="0"+m;
        if (dayOfMonth <=9)
            d="0"+d;
        // The click handler that opened this picker set pickerTarget, so the date lands in the
        // field that was tapped.
        if (pickerTarget ==0)
            etDateFrom.setText(y+"-"+m+"-"+d);
        if (pickerTarget ==1)
            etDateTo.setText(y+"-"+m+"-"+d);
    }



    public boolean validateInputs(){
        boolean valid = true;
        // Both fields get the required error whenever either is empty, even if one of them is
        // filled.
        if (etDateFrom.getText().toString().isEmpty() || etDateTo.getText().toString().isEmpty()) {
            valid = false;
            etDateFrom.setError(getString(R.string.field_is_required));
            etDateTo.setError(getString(R.string.field_is_required));
        }
        return valid;
    }

    @OnClick(R.id.et_date_from)
    public void onClickDateForm(){
        pickerTarget =0;
        Calendar now = Calendar.getInstance();
        // The picker opens on the current date, not on the date already in the field.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // dismissOnPause closes the dialog when the host pauses, instead of keeping it open across
        // that pause.
        dpd.dismissOnPause(true);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.et_date_to)
    public void onClickDateTo(){
        pickerTarget =1;

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        dpd.dismissOnPause(true);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hitory_deposit, container, false);
        // Binding here fills the @BindView fields and click handlers before onViewCreated uses
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the summary refreshes each time the screen returns to the
        // foreground.
        FetchDepositSummaryTask task = new FetchDepositSummaryTask();
        task.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These objects are created before either task runs, since both tasks read sessionManager
        // and the detail task uses progressDialog.
        sessionManager = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        dateHelper = new DateHelper();

        userId = sessionManager.getUsername();

        rvListDeposit.setLayoutManager(new LinearLayoutManager(getActivity()));

        etDateFrom.setText(dateHelper.currentDate());
        etDateTo.setText(dateHelper.currentDate());
    }

    private class FetchDepositSummaryTask extends AsyncTask<Void, Void, BalanceResponse> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BalanceResponse doInBackground(Void... params) {
            BalanceResponse result = fetchDepositSummary(params);
            return result;
        }

        /**
         * Runs on the background thread. The request names the "deposit_summary" action with the
         * stored username and password. It is wrapped, encrypted with cryptoHelper and encoded,
         * then posted with the app key and the IMEI from the session.
         */
        protected BalanceResponse fetchDepositSummary(Void... params) {
            BalanceResponse balanceResponse = null;
            String username = sessionManager.getUsername();
            String password = sessionManager.getPassword();
            RequestParams requestParams = new RequestParams(username, password, "deposit_summary");
            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(requestParams);
            String encryptedParams = "";
            try {
                encryptedParams = new String(CryptoHelper.encode(cryptoHelper.encrypt(wrapper.toString())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Call<BalanceResponse> call = ApiFactory.getPreprodApi().postSecurePaymentBalance(getString(R.string.app_api_key), encryptedParams, sessionManager.getImei());
            try {
                Response<BalanceResponse> response = call.execute();
                // A non-successful status, a null body or an IOException all yield null, which
                // showSummary treats as nothing to show.
                if (response.isSuccessful() && response.body() != null) {
                    balanceResponse = response.body();
                } else {
                    return balanceResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return balanceResponse;
        }

        @Override
        protected void onPostExecute(BalanceResponse result) {
            showSummary(result);
        }

        protected void showSummary(BalanceResponse response) {
            super.onPostExecute(response);
            // The labels change only for a non-null response whose error code is "0", and the
            // first data element is cast to DepositInfo.
            if (response != null)  {
                if (response.getError().equals("0")) {
                    DepositInfo depositInfo = (DepositInfo) response.getData().get(0);
                    tvLastTransasction.setText(depositInfo.getLastTransDt());

                    Double parsedDeposit = Double.parseDouble(String.valueOf(depositInfo.getDeposit()));
                    // The total deposit is printed without the Rp prefix, unlike the balance and
                    // the transaction total.
                    tvTotalDeposit.setText(String.format("%,.0f", parsedDeposit));

                    // Before parsing, the regex strips a trailing dot and any zeros after it:
                    // "12500.00" becomes "12500", while "12500.50" is left unchanged.
                    Double parsedNominal = Double.parseDouble(depositInfo.getSisaDeposit().replaceAll("\\.0*$", ""));
                    tvConsumerBalance.setText("Rp" + String.format("%,.0f", parsedNominal));

                    Double parsedTransaction =  Double.parseDouble(depositInfo.getTransaksi());
                    tvTotalTransaction.setText("Rp" + String.format("%,.0f", parsedTransaction));
                }
            }
        }
    }
    private class FetchDepositDetailTask extends AsyncTask<Void, Void, DepositModelListResponse> {
        String dateFrom = "";
        String dateTo = "";
        /**
         * Runs on the UI thread, so the date fields are read here into dateFrom and dateTo. The
         * background step can then use them without touching views.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
            dateFrom = etDateFrom.getText().toString();
            dateTo = etDateTo.getText().toString();
        }

        @Override
        protected DepositModelListResponse doInBackground(Void... voids) {
            DepositModelListResponse result = fetchDepositDetail(voids);
            return result;
        }

        protected DepositModelListResponse fetchDepositDetail(Void... params) {
            DepositModelListResponse detailResponse = null;
            String username = sessionManager.getUsername();
            String password = sessionManager.getPassword();
            // Same request path as the summary, but with the action "deposit_detail" and the start
            // and end dates as param1 and param2.
            RequestParams requestParams = new RequestParams(username, password, "deposit_detail");
            requestParams.setParam1(dateFrom);
            requestParams.setParam2(dateTo);
            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(requestParams);
            String encryptedParams = "";
            try {
                encryptedParams = new String(CryptoHelper.encode(cryptoHelper.encrypt(wrapper.toString())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Call<DepositModelListResponse> call = ApiFactory.getPreprodApi().postSecureDepositModelList(getString(R.string.app_api_key), encryptedParams, sessionManager.getImei());
            try {
                Response<DepositModelListResponse> response = call.execute();
                // Failure cases return null, as in the summary task.
                if (response.isSuccessful() && response.body() != null) {
                    detailResponse = response.body();
                } else {
                    return detailResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return detailResponse;
        }

        @Override
        protected void onPostExecute(DepositModelListResponse result) {

            showDeposits(result);
        }

        protected void showDeposits(DepositModelListResponse depositResponse) {
            super.onPostExecute(depositResponse);
            // The dialog is dismissed whatever the result. Only a response with error code "0"
            // replaces the adapter; otherwise the previous list stays.
            progressDialog.dismiss();
            if (depositResponse != null && depositResponse.getError().equals("0")) {
                // Each successful fetch builds a new AdapterListDeposit that wraps the response's
                // list directly.
                AdapterListDeposit listDeposit = new AdapterListDeposit(depositResponse.getData(),getActivity());
                rvListDeposit.setAdapter(listDeposit);
            }
        }
    }
}
