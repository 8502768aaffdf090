/*
 * Lists the user's Home Credit transactions for a chosen date range. Tapping either date label
 * opens a date picker, pickerTarget records which label the result belongs to, and onDateSet
 * writes the date as year-month-day. cariData requires both labels to be filled, then loadHistory
 * posts the range with the credentials and user id. On status 0 it refills the shared historyItems
 * list in place and notifies the adapter, which holds that same list object from onCreate. A
 * bottom sheet is toggled from its own button, and STATE_COLLAPSED is passed to its behaviour
 * after each successful load.
 */
package com.dorvara.ppni.screen.homeCredit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.TransferRecord;
import com.dorvara.ppni.data.request.HistoryRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeCreditHistoryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private String historyTag = "CreditCardHistory";
    @BindView(R.id.rv_list_credit_card) RecyclerView rvListCrediCard;
    @BindView(R.id.txt_tglawal) TextView txtTglawal;
    @BindView(R.id.txt_tglakhir) TextView txtTglakhir;


    /**
     * Needs session, progressDialog, historyItems and historyAdapter from onCreate. The dates are
     * sent exactly as the labels show them, and a non-numeric session user id makes
     * Integer.valueOf throw NumberFormatException before the call.
     */
    private void loadHistory(String tglawal, String tglakhir) {
        progressDialog.show();
        HistoryRequest historyRequest = new HistoryRequest();
        historyRequest.setApiKey(getString(R.string.app_api_key_2));
        historyRequest.setApiSecretKey(getString(R.string.api_secret_key));
        historyRequest.setUserId(Integer.valueOf(session.getId()));
        historyRequest.setStartDate(tglawal);
        historyRequest.setEndDate(tglakhir);

        ApiFactory
                .getPreprodApi()
                .getHomeCreditHistory(historyRequest)
                .enqueue(new Callback<ApiResponse<ArrayList<TransferRecord>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ArrayList<TransferRecord>>> call,
                                  Response<ApiResponse<ArrayList<TransferRecord>>> response) {
                        if (response.isSuccessful()) {
                            ApiResponse<ArrayList<TransferRecord>> tempResponse = response.body();
                            // Clearing and refilling, rather than assigning a new list, matters
                            // because the adapter keeps this exact ArrayList. A new list would
                            // leave the adapter showing the old rows.
                            if (tempResponse.getError() == 0) {
                                historyItems.clear();
                                historyItems.addAll(tempResponse.getData());
                                historyAdapter.notifyDataSetChanged();


                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            } else if (tempResponse.getError() == 1) {
                                Toast.makeText(HomeCreditHistoryActivity.this, tempResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs for every HTTP response, so the non-cancelable dialog always closes
                        // once a reply arrives.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ArrayList<TransferRecord>>> call,
                                  Throwable throwable) {
                        // A failure clears the old rows and tells the user the load failed.
                        throwable.printStackTrace();
                        historyItems.clear();
                        historyAdapter.notifyDataSetChanged();
                        Toast.makeText(HomeCreditHistoryActivity.this, "Gagal memuat data",
                                Toast.LENGTH_SHORT).show();

                        progressDialog.dismiss();

                    }
                });
    }

    /**
     * Both are assigned in onCreate, and loadHistory needs them.
     */
    SessionStore session;
    ProgressDialog progressDialog;

    /**
     * The one list shared with historyAdapter. It is only changed in place by loadHistory.
     */
    ArrayList<TransferRecord> historyItems = new ArrayList<>();
    HomeCreditHistoryRecyclerAdapter historyAdapter;

    /**
     * The picker's month is zero-based, like the Calendar.MONTH value used to seed it, so one is
     * added. Month and day are then padded to two digits: month index 0 and day 7 become "01" and
     * "07".
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        month += 1;
        String monthString, dayString;
        if (month < 10) {
            monthString = "0" + month;
        } else {
            monthString = month + "";
        }
        if (dayOfMonth < 10) {
            dayString = "0" + dayOfMonth;
        } else {
            dayString = dayOfMonth + "";
        }
        // A pickerTarget of 1 writes the start label and any other value writes the end label.
        // Each click handler sets it before showing the picker, so the most recently opened picker
        // decides.
        if (pickerTarget == 1) {
            txtTglawal.setText(year + "-" + monthString + "-" + dayString);
        } else {
            txtTglakhir.setText(year + "-" + monthString + "-" + dayString);
        }
    }

    private String tglawal, tglakhir;

    /**
     * Checks only that both labels are filled. The two dates are not compared, so a start after
     * the end is sent as it is.
     */
    @OnClick(R.id.btn_cari)
    public void cariData() {
        tglawal = txtTglawal.getText().toString();
        tglakhir = txtTglakhir.getText().toString();
        if (!tglawal.isEmpty() && !tglakhir.isEmpty()) {
            loadHistory(tglawal, tglakhir);
        } else {
            Toast.makeText(this, "Silahkan isi tgl", Toast.LENGTH_SHORT).show();
        }
    }

    DateHelper dataHelper;
    /**
     * Holds 0 until a label is tapped, then 1 for the start label or 2 for the end label.
     * onDateSet reads it.
     */
    int pickerTarget = 0;

    /**
     * Sets pickerTarget to 2, then opens a picker preset to the current date. The activity is
     * passed as the listener, so the chosen date arrives in onDateSet.
     */
    @OnClick(R.id.txt_tglakhir)
    public void onClickTglAkhir() {
        pickerTarget = 2;
        Calendar now = Calendar.getInstance();
        DatePickerDialog tgl = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        tgl.dismissOnPause(true);
        tgl.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        tgl.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same as onClickTglAkhir except that it sets pickerTarget to 1, so the date lands in the
     * start label.
     */
    @OnClick(R.id.txt_tglawal)
    public void onClickTglAwal() {
        pickerTarget = 1;
        Calendar now = Calendar.getInstance();
        DatePickerDialog tgl = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        tgl.dismissOnPause(true);
        tgl.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        tgl.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.bottom_sheet) LinearLayout layoutBottomShet;
    @BindView(R.id.btn_bottom_sheet) LinearLayout btnBottomSheet;

    /**
     * The progress dialog is made non-cancelable, so it stays until loadHistory's callback
     * dismisses it. The adapter is built over historyItems, the same list loadHistory refills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_credit_history);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Riwayat Home Credit");

        session = new SessionStore(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon Tunggu");
        progressDialog.setCancelable(false);
        dataHelper = new DateHelper();

        historyAdapter = new HomeCreditHistoryRecyclerAdapter(this, historyItems);
        rvListCrediCard.setAdapter(historyAdapter);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomShet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:

                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:

                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Home finishes the activity, but every item, Home included, is still passed on to the
     * superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes STATE_EXPANDED unless the behaviour's current value already equals STATE_EXPANDED, in
     * which case STATE_COLLAPSED is passed, so repeated taps alternate.
     */
    @OnClick(R.id.btn_bottom_sheet)
    public void toggleBottomSheet() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
