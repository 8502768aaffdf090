/*
 * Lets the user pick a from and a to date, then fetches the deposit confirmation history for that
 * range and lists it. Both date fields share one picker listener, and dateTarget, set just before
 * a dialog opens, decides which field gets the result. On submit the field texts are copied into
 * dateFrom and dateTo. FetchDepositsTask then builds a request from the session credentials and
 * those dates, encrypts it, calls the API off the main thread, and on success hands the rows to
 * the adapter.
 */
package com.dorvara.ppni.screen.historyDeposit;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.TransactionSummary;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.deposit.DepositKeyListResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CryptoHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class HistoryConfirmDepositActivity extends AppCompatActivity {

    @BindView(R.id.rv_list_deposit)
    RecyclerView rvListDeposit;

    @BindView(R.id.et_date_from)
    EditText etDateFrom;
    @BindView(R.id.et_date_to)
    EditText etDateTo;

    /**
     * Set from the edit texts only on submit. The background task reads these strings rather than
     * the views, since views must be touched on the main thread.
     */
    String dateFrom;
    String dateTo;

    ProgressDialog progressDialog;
    SessionStore session;

    HistoryDepositManualAdapter adapter;

    /**
     * Shared by both pickers, so each dialog opens on the last date chosen in either field, or on
     * today before any pick.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * 0 routes the next picked date to etDateFrom and 1 to etDateTo. Each click handler sets it
     * before showing its dialog.
     */
    int dateTarget = 0;

    ArrayList<TransactionSummary> deposits = new ArrayList<>();

    CryptoHelper encryptor = new CryptoHelper();

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            // Builds yyyy-MM-dd by hand. The picker's month is zero-based, so it is shifted by
            // one, and month and day are both zero-padded to two digits.
            String date = String.valueOf(year) + "-";
            String dateStr = String.valueOf(day);
            String monthStr = String.valueOf(month + 1);
            // month < 9 catches months whose one-based number is a single digit. For example,
            // index 2 becomes 3 and then 03, while index 9 becomes 10 and is left unpadded.
            if (month < 9) {
                monthStr = "0" + monthStr;
            }
            // Day is already one-based, so 5 becomes 05 and 10 stays 10.
            if (day <= 9) {
                dateStr = "0" + dateStr;
            }

            if (dateTarget == 0) {
                etDateFrom.setText(date + monthStr + "-" + dateStr);
            }
            if (dateTarget == 1) {
                etDateTo.setText(date + monthStr + "-" + dateStr);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_deposit_history);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("History Tiket Deposit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        session = new SessionStore(this);

        // The adapter starts empty and is attached to the list only after a successful fetch.
        adapter = new HistoryDepositManualAdapter();

        rvListDeposit.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_submit)
    public void onClickButtonSubmit() {
        dateFrom = etDateFrom.getText().toString();
        dateTo = etDateTo.getText().toString();
        // A new task is created per click, because an AsyncTask instance can be executed only
        // once.
        new FetchDepositsTask().execute();
    }

    @OnClick(R.id.et_date_from)
    public void onClickDateForm() {
        dateTarget = 0;
        new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.et_date_to)
    public void onClickDateTo() {
        dateTarget = 1;
        new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Runs the history request on a background thread and updates the list on the main thread. A
     * null result means the call failed or returned no body.
     */
    private class FetchDepositsTask extends AsyncTask<Void, Void, DepositKeyListResponse> {

        @Override
        protected DepositKeyListResponse doInBackground(Void... voids) {
            String username = session.getUsername();
            String password = session.getPassword();

            // The third argument names the request type. param1 and param2 carry the date strings
            // exactly as they appeared in the fields at submit time.
            RequestParams params = new RequestParams(username, password, "deposit_confirmation_hst");
            params.setParam1(dateFrom);
            params.setParam2(dateTo);

            // The params are wrapped in a ResultWrapper, and its toString form is the text that
            // gets encrypted.
            ResultWrapper result = new ResultWrapper();
            result.setResult(params);

            // The request payload is sent encrypted and hex-encoded; empty if encryption fails
            String key = "";
            try {
                key = new String(CryptoHelper.bytesToHex(encryptor.encrypt(result.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // execute blocks until the server answers, which is allowed here because
            // doInBackground runs off the main thread. The app API key, the encrypted payload and
            // the session's IMEI travel with the call.
            Call<DepositKeyListResponse> call = ApiFactory.getPreprodApi().postSecureDepositKeyList(getString(R.string.app_api_key), key, session.getImei());
            try {
                Response<DepositKeyListResponse> response = call.execute();
                // HTTP errors and empty bodies fall through to return null, the same as a network
                // IOException.
                if (response.isSuccessful() && response.body() != null) {
                    return response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(DepositKeyListResponse o) {
            super.onPostExecute(o);
            // Dismissed before any check, so the dialog also closes after a failed or rejected
            // request.
            progressDialog.dismiss();

            // Only an error code of "0" fills the list. On any other code, or a null result, the
            // list shown before stays unchanged.
            if (o != null && o.getError().equals("0")) {
                adapter.setItems(o.getData());
                rvListDeposit.setAdapter(adapter);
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
