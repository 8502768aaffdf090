/*
 * Shows a user's bank transfer history for a chosen date range. Two tappable date fields open a
 * date picker, and the chosen date is written back into the field as year-month-day text. The
 * search button then reads both fields and requests the history from the web report API with the
 * session user's id. On creation the screen loads once straight away, using
 * dateHelper.currentDate() for both ends. A successful response refills the transfers list, which
 * the adapter also holds, and the RecyclerView is given the adapter again so the rows are rebuilt;
 * pickedField, set before a picker opens, tells onDateSet which field receives the date.
 */
package com.dorvara.ppni.screen.transferBank;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankTransfer;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

public class TransferHistoryActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Tag for the failure log written in loadHistory.
     */
    public static String logTag = "TransferHistory";
    @BindView(R.id.btn_cari)
    Button btnCari;
    @BindView(R.id.txt_tglawal)
    TextView txtTglawal;
    @BindView(R.id.txt_tglakhir)
    TextView txtTglakhir;
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomShet;
    @BindView(R.id.btn_bottom_sheet)
    LinearLayout btnBottomSheet;
    @BindView(R.id.rv_history_transfer)
    RecyclerView rvHistoryTransfer;

    /**
     * Built in onCreate and not cancelable, so it stays up until one of loadHistory's callbacks
     * dismisses it.
     */
    ProgressDialog progressDialog;
    SessionStore localStorage;
    DateHelper dateHelper;
    BottomSheetBehavior bottomSheetBehavior;
    TransferHistoryAdapter adapter;

    /**
     * The same list instance is handed to the adapter through setTransfers, so clearing and
     * refilling it here changes what the adapter shows.
     */
    ArrayList<BankTransfer> transfers = new ArrayList<>();

    /**
     * Last values read from the two date fields by cariData; loadHistory receives them as
     * arguments rather than reading these fields.
     */
    private String startDate;
    private String endDate;
    // 1 = start date is being picked, 2 = end date
    int pickedField = 0;

    /**
     * Builds a zero-padded year-month-day string; for example, month index 2 and day 7 become "03"
     * and "07". Only pickedField 1 targets the start field, and any other value writes into the
     * end field.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // the picker delivers zero-based months
        monthOfYear = monthOfYear + 1;

        String month = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

        if (pickedField == 1) {
            txtTglawal.setText(year + "-" + month + "-" + day);
        } else {
            txtTglakhir.setText(year + "-" + month + "-" + day);
        }
    }

    /**
     * Sends two key strings from resources, the session user's id and both dates as one
     * asynchronous Retrofit call. Retrofit runs the callbacks on the main thread on Android, which
     * is why they touch views and the dialog directly.
     */
    public void loadHistory(String startDate, String endDate) {

        progressDialog.show();

        ApiFactory.getSaWebReportApi()
                .getWithdrawHistory(
                        getString(R.string.app_api_key_2),
                        getString(R.string.api_secret_key),
                        localStorage.getId(),
                        startDate,
                        endDate
                )
                .enqueue(new Callback<ApiResponse<ArrayList<BankTransfer>>>() {
                    @Override
                    public void onResponse(
                            Call<ApiResponse<ArrayList<BankTransfer>>> call,
                            Response<ApiResponse<ArrayList<BankTransfer>>> response
                    ) {
                        ApiResponse<ArrayList<BankTransfer>> apiResponse = response.body();
                        // A null body, as Retrofit gives for a non-2xx reply, or a status other
                        // than 0 leaves the list and rows unchanged; only the dialog is dismissed.
                        if (apiResponse != null && apiResponse.getError() == 0) {
                            // Clearing before addAll replaces the rows instead of appending, so
                            // repeated searches don't pile up old results.
                            transfers.clear();

                            transfers.addAll(apiResponse.getData());
                            adapter.setTransfers(transfers);
                            // Setting the adapter again makes the RecyclerView drop its current
                            // rows and bind them afresh from the refilled list.
                            rvHistoryTransfer.setAdapter(adapter);

                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            // An empty result still clears the list, so the list goes blank and a
                            // short toast is shown.
                            if (apiResponse.getData().size() == 0) {
                                Toast.makeText(TransferHistoryActivity.this, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached on every onResponse path, success or not; without it the
                        // non-cancelable dialog would block the screen.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ArrayList<BankTransfer>>> call, Throwable t) {
                        // Network and conversion failures are only logged, and the previous rows
                        // stay on screen.
                        Log.e(logTag, "onFailure: " + t.getMessage());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Reads the text of both date fields. The request goes out only when both are non-empty;
     * otherwise a toast is shown instead.
     */
    @OnClick(R.id.btn_cari)
    public void cariData() {
        startDate = txtTglawal.getText().toString();
        endDate = txtTglakhir.getText().toString();

        if (!startDate.isEmpty() && !endDate.isEmpty()) {
            loadHistory(startDate, endDate);
        } else {
            Toast.makeText(this, "Silahkan isi tgl", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets pickedField to 2 before showing the picker, so the later onDateSet writes into the end
     * field; the picker opens on the current day.
     */
    @OnClick(R.id.txt_tglakhir)
    public void onClickTglAkhir() {

        pickedField = 2;

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.dismissOnPause(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same as onClickTglAkhir, but marks the start field with 1.
     */
    @OnClick(R.id.txt_tglawal)
    public void onClickTglAwal() {
        pickedField = 1;
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.dismissOnPause(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Order matters here. ButterKnife.bind must run before BottomSheetBehavior.from, which needs
     * the bound layoutBottomShet. The dialog, adapter and SessionStore must exist before the
     * closing loadHistory call, which uses all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_history);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);
        dateHelper = new DateHelper();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Riwayat Transfer");

        adapter = new TransferHistoryAdapter(this);

        localStorage = new SessionStore(this);

        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomShet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // The first load passes the same value, dateHelper.currentDate(), as both start and end.
        loadHistory(dateHelper.currentDate(), dateHelper.currentDate());
    }

    /**
     * The home (up) item closes this screen; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_bottom_sheet)
    public void toggleBottomSheet() {
        // Any value other than STATE_EXPANDED, including collapsed, hidden, dragging or settling,
        // leads to passing STATE_EXPANDED; only STATE_EXPANDED leads to passing STATE_COLLAPSED.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
