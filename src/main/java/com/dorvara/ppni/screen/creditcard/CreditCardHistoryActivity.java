/*
 * Shows the user's credit card transactions for a date range. Tapping the start or end date sets
 * dateTarget and opens a date picker, and onDateSet writes the chosen day into the text view that
 * dateTarget names. cariData reads both texts and loadHistory posts them with the API keys and
 * user id. On success the shared creditCardList is refilled in place, the adapter is notified and
 * the bottom sheet collapses. The sheet's own button toggles it open or closed.
 */
package com.dorvara.ppni.screen.creditcard;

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

public class CreditCardHistoryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private String endDate;
    private String startDate;
    private String logTag = "CreditCardHistory";

    @BindView(R.id.rv_list_credit_card)
    RecyclerView rvListCrediCard;

    @BindView(R.id.txt_tglawal)
    TextView txtTglawal;

    @BindView(R.id.txt_tglakhir)
    TextView txtTglakhir;

    @BindView(R.id.btn_bottom_sheet)
    LinearLayout btnBottomSheet;

    /**
     * Obtained in onCreate from layoutBottomShet; loadHistory and toggleBottomSheet both set its
     * state.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomShet;

    /**
     * Holds the same list object as creditCardList, so the list is refilled in place rather than
     * replaced.
     */
    CreditCardHistoryRecyclerAdapter adapter;
    DateHelper historyHelper;

    ProgressDialog progressDialog;
    SessionStore sessionManager;

    // 1 = start date picker is open, 2 = end date picker is open
    int dateTarget = 0;

    /**
     * The adapter keeps this exact instance; assigning a new list here would leave the adapter
     * showing the old one.
     */
    ArrayList<TransferRecord> creditCardList = new ArrayList<>();

    private void loadHistory(String startDate, String endDate) {
        progressDialog.show();

        HistoryRequest historyRequest = new HistoryRequest();
        historyRequest.setApiKey(getString(R.string.app_api_key_2));
        historyRequest.setApiSecretKey(getString(R.string.api_secret_key));
        // Integer.valueOf throws if the stored session id is not an integer string, and no request
        // is sent.
        historyRequest.setUserId(Integer.valueOf(sessionManager.getId()));
        historyRequest.setStartDate(startDate);
        historyRequest.setEndDate(endDate);

        Call<ApiResponse<ArrayList<TransferRecord>>> call = ApiFactory.getWebReportApi().getCreditCardHistory(historyRequest);
        call.enqueue(new Callback<ApiResponse<ArrayList<TransferRecord>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<TransferRecord>>> call, Response<ApiResponse<ArrayList<TransferRecord>>> response) {

                if (response.isSuccessful()) {

                    ApiResponse<ArrayList<TransferRecord>> responseBody = response.body();
                    // Error 0 refills the list, error 1 shows the server message, and any other
                    // code leaves the screen unchanged.
                    if (responseBody.getError() == 0) {
                        // Clearing first makes each search replace the previous results instead of
                        // appending to them.
                        creditCardList.clear();
                        creditCardList.addAll(responseBody.getData());
                        adapter.notifyDataSetChanged();

                        // Collapsing the sheet uncovers the refreshed list.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    } else if (responseBody.getError() == 1) {
                        Toast.makeText(CreditCardHistoryActivity.this, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Dismissed on every response path, since the dialog cannot be cancelled by the
                // user.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<TransferRecord>>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(CreditCardHistoryActivity.this, "Gagal memuat data, silahkan coba lagi", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // month is zero-based; month and day are padded to two digits
        String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        // monthOfYear is zero-based: monthOfYear 0 and dayOfMonth 5 give month "01" and date "05",
        // matching the yyyy-MM-dd text sent to the server.
        String date = (dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth + "";

        // Only 1 writes the start date; any other value, including the initial 0, writes the end
        // date.
        if (dateTarget == 1) {
            txtTglawal.setText(year + "-" + month + "-" + date);
        } else {
            txtTglakhir.setText(year + "-" + month + "-" + date);
        }
    }

    @OnClick(R.id.btn_cari)
    public void cariData() {
        // The dates are sent exactly as the text views show them, in the form written by
        // onDateSet.
        startDate = txtTglawal.getText().toString();
        endDate = txtTglakhir.getText().toString();

        if (!startDate.isEmpty() && !endDate.isEmpty()){
            loadHistory(startDate, endDate);
        }else {
            Toast.makeText(this, "Silahkan isi tgl", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.txt_tglakhir)
    public void onClickTglAkhir() {
        // Set before the picker opens so onDateSet later writes into txtTglakhir.
        dateTarget = 2;
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.txt_tglawal)
    public void onClickTglAwal() {
        // Set before the picker opens so onDateSet later writes into txtTglawal.
        dateTarget = 1;
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cred_card_history);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Riwayat Kartu Kredit");

        sessionManager = new SessionStore(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon Tunggu");
        // Not cancelable, so the dialog stays up until a callback in loadHistory dismisses it.
        progressDialog.setCancelable(false);

        historyHelper = new DateHelper();

        // Passing creditCardList shares the list, so loadHistory's changes reach the adapter once
        // it is notified.
        adapter = new CreditCardHistoryRecyclerAdapter(this, creditCardList);
        rvListCrediCard.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomShet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:

                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the activity, and every item, home included, then also goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_bottom_sheet)
    public void toggleBottomSheet() {
        // Any state other than expanded, such as collapsed, hidden, dragging or settling, opens
        // the sheet; only an expanded sheet is collapsed.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
