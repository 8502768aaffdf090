/*
 * Main savings screen with two tasks. First, two date fields set a period whose history is fetched
 * from the report API and opened in MainSavingsHistoryActivity. Second, a submit button asks for
 * confirmation in DialogMainSavingsConfirmationFragment, whose onConfirm callback sends the
 * submission. Both requests use the one ProgressDialog and the SessionStore user id, both created
 * in onCreate. Both date pickers report to the single onDateSet, and selectedDateField records
 * which field opened the picker.
 */
package com.dorvara.ppni.screen.MainSavings;

import com.dorvara.ppni.util.DateHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.LoanRecord;
import com.dorvara.ppni.data.request.report.ReportDateRequest;
import com.dorvara.ppni.data.request.report.ReportRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

public class MainSavingsActivity extends AppCompatActivity
        implements DialogMainSavingsConfirmationFragment.ConfirmationListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_date_from)
    EditText etDateFrom;
    @BindView(R.id.et_date_to)
    EditText etDateTo;

    private DateHelper dateHelper = new DateHelper();
    private SessionStore sessionManager;
    private ProgressDialog progressDialog;
    /**
     * 0 means the from field opened the picker and 1 means the to field; for any other value,
     * onDateSet writes nowhere.
     */
    private int selectedDateField;
    /**
     * Holds the field texts copied when history is requested; edits made after that click do not
     * change a request already sent.
     */
    private String dateFromValue;
    private String dateToValue;

    /**
     * Sends the app API key, the secret key resource and the session user id. The progress dialog
     * stays up until one of the two callbacks dismisses it.
     */
    private void submitSavings() {
        progressDialog.show();
        ReportRequest request = new ReportRequest();
        request.setApiKey(getString(R.string.app_api_key_2));
        request.setApiSecretKey(getString(R.string.api_secret_key));
        request.setUserId(sessionManager.getId());

        ApiFactory.getSaWebReportApi().savingsPayment(request).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(MainSavingsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                // On a network or conversion failure, the stack trace is printed and the dialog
                // closed, and no toast is shown.
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The start and end dates are sent as the raw field text: either the yyyy-MM-dd form onDateSet
     * writes, or the value getToday put there at creation.
     */
    private void loadHistory() {
        progressDialog.show();
        ReportDateRequest request = new ReportDateRequest();
        request.setApiKey(getString(R.string.app_api_key_2));
        request.setApiSecretKey(getString(R.string.api_secret_key));
        request.setUserId(sessionManager.getId());
        request.setStartDate(dateFromValue);
        request.setEndDate(dateToValue);

        ApiFactory.getSaWebReportApi().getSavingsHistory(request).enqueue(new Callback<ApiResponse<ArrayList<LoanRecord>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<LoanRecord>>> call, Response<ApiResponse<ArrayList<LoanRecord>>> response) {
                // The dialog is closed first, so it is gone even when no history screen follows.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ApiResponse<ArrayList<LoanRecord>> apiResponse = response.body();
                    // Only an HTTP success whose body reports error 0 opens the history screen,
                    // passing the list as the "ex-main-bill-data" extra. Any other outcome stays
                    // on this screen silently.
                    if (apiResponse.getError() == 0) {
                        Intent i = new Intent(MainSavingsActivity.this, MainSavingsHistoryActivity.class);
                        i.putParcelableArrayListExtra("ex-main-bill-data", apiResponse.getData());
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<LoanRecord>>> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onConfirm() {
        // Reached from the confirmation dialog after the user taps its submit button.
        submitSavings();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String yearString = String.valueOf(year);
        String dayString = String.valueOf(dayOfMonth);
        String monthString = String.valueOf(monthOfYear+1);

        // The test is on the zero-based month, so monthOfYear 8 becomes "09", while 9 becomes "10"
        // without padding.
        if (monthOfYear < 9) {
            monthString = "0" + monthString;
        }

        // Days 1 to 9 gain a leading zero: day 5 gives "05", while day 12 stays "12".
        if (dayOfMonth <= 9) {
            dayString = "0" + dayString;
        }

        if (selectedDateField == 0) {
            etDateFrom.setText(yearString + "-" + monthString +"-" + dayString);
        }
        if (selectedDateField == 1) {
            etDateTo.setText(yearString + "-" + monthString +"-" + dayString);
        }
    }

    @OnClick(R.id.et_date_from)
    public void onClickDateForm() {
        selectedDateField = 0;
        Calendar now = Calendar.getInstance();
        // Both pickers open on the current day, whatever the field already holds.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.et_date_to)
    public void onClickDateTo() {
        selectedDateField = 1;
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btn_history)
    public void onClickSearchhistory() {
        dateFromValue = etDateFrom.getText().toString();
        dateToValue =  etDateTo.getText().toString();
        loadHistory();
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // A new dialog is shown on each tap; the submission itself waits for its onConfirm
        // callback.
        new DialogMainSavingsConfirmationFragment().show(getSupportFragmentManager(), "dialogConfirm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bill);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Simpanan Pokok");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        sessionManager = new SessionStore(this);

        // Both fields start with the same currentDate value, so a search made without picking dates
        // sends equal start and end dates.
        etDateFrom.setText(dateHelper.currentDate());
        etDateTo.setText(dateHelper.currentDate());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, the break still lets the item reach the superclass handler,
                // whose result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
