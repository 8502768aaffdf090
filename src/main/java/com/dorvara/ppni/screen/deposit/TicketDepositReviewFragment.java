/*
 * Shows the bank-transfer instructions for one pending deposit and watches its status until it
 * completes, expires or is cancelled. The deposit details arrive as a Parcelable argument through
 * newInstance, and the session store supplies the user id and the stored deposit time. onCreate
 * starts a Handler loop that runs DepositStatusTask once right away and then every 60 seconds;
 * onStop removes that loop and onStart posts it again. The loop is removed when the status call
 * reports the deposit done, when cancelDeposit succeeds, or when populateViews finds more than an
 * hour past the stored time and requests cancellation.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankTransfer2;
import com.dorvara.ppni.data.response.deposit.DepositDataResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.LoadingHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class TicketDepositReviewFragment extends Fragment {
    @BindView(R.id.tv_rincian_amount_val)
    TextView tvAmount;
    @BindView(R.id.tv_rincian_admin_val)
    TextView tvAmountAdmin;
    @BindView(R.id.tv_rincian_total_val)
    TextView tvAmountTotal;
    @BindView(R.id.tv_bank_tujuan_no)
    TextView tvBankTujuanNo;
    @BindView(R.id.tv_bank_tujuan_atas_nama)
    TextView tvBankTujuanAtasNama;
    @BindView(R.id.iv_bank_tujuan_logo)
    ImageView ivBankTujuanLogo;
    @BindView(R.id.tv_bank_kode)
    TextView tvBankCode;
    @BindView(R.id.tv_expired_deposit)
    TextView tvDepositExpired;
    @BindView(R.id.tv_cancel_deposit)
    TextView tvCancelDeposit;
    @BindView(R.id.tv_notice_expired)
    TextView tvNoticeExpired;
    @BindView(R.id.layout_info_page)
    LinearLayout layoutInfoPage;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    ProgressDialog progressDialog;

    private static final String ARG_DEPOSIT_STATE = "DEPOSIT_STATE";
    /**
     * Deposit read back from the arguments in onCreate; it stays null when no arguments were set,
     * and then polling is not started.
     */
    private BankTransfer2 depositState;
    /**
     * Session-backed store that gives the user id sent with every API call here and the deposit
     * time string that populateViews parses.
     */
    SessionStore depositStorage;

    //declare handler and runnable
    Handler handler = new Handler();
    /**
     * Created only by startPolling and null until then, which is why onStop records pollingStopped
     * only when it exists.
     */
    Runnable pollRunnable;
    /**
     * Set by onStop when a poll loop existed, so onStart restarts the loop only after a real stop
     * and not on the first start.
     */
    private boolean pollingStopped;


    /**
     * Puts the deposit in the arguments Bundle so the framework can restore it when it recreates
     * the fragment; onCreate reads it back under the same key.
     */
    public static TicketDepositReviewFragment newInstance(BankTransfer2 depositState) {
        TicketDepositReviewFragment fragment = new TicketDepositReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEPOSIT_STATE, depositState);
        fragment.setArguments(args);
        return fragment;
    }

    public TicketDepositReviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ticket_deposit_review, container, false);
        // Fills the @BindView fields, which stay null until this runs, so populateViews has to
        // come after onCreateView.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Asks the server to cancel this ticket for the session's user. A successful response with a
     * body stops the poll loop and finishes the host activity; an unsuccessful response or an
     * empty body leaves everything running, and a network failure is only logged.
     */
    public void cancelDeposit(){
        ApiFactory.getSaWebReportApi().cancelDeposit(getString(R.string.app_api_key_2),getString(R.string.api_secret_key),
                depositStorage.getId(), depositState.getIdTicket()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids using a null activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        handler.removeCallbacks(pollRunnable);
                        Toast.makeText(getActivity(), "Succes", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TicketDepositReview", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Fills the screen from depositState, then checks the stored deposit time against a one-hour
     * limit.
     */
    public void populateViews() {

        layoutInfoPage.setVisibility(View.GONE);
        // Net amount is the transfer amount minus the digit value, e.g. getTransAmt 150123 and
        // getDigit 123 give 150000, shown through CurrencyFormatter after "Rp. ", while the digit
        // itself goes to the admin field as plain text.
        int netAmount = depositState.getTransAmt() - depositState.getDigit();
        tvAmountTotal.setText(depositState.getAmount());
        tvAmountAdmin.setText(String.valueOf(depositState.getDigit()));
        tvAmount.setText("Rp." + " " + CurrencyFormatter.format(netAmount));
        tvBankTujuanAtasNama.setText("an." + " " + depositState.getOnName());
        tvBankTujuanNo.setText(depositState.getAccountNumber());
        Picasso.with(getActivity()).load(depositState.getLogo()).into(ivBankTujuanLogo);
        btnSubmit.setVisibility(View.GONE);


        tvBankCode.setText("Kode Transfer Antar Bank: " + depositState.getBankCode());
        tvDepositExpired.setText("Mohon transfer sebelum: "
                + depositStorage.getStateDepositTime());

        try {
            // An empty stored time shows the cancel option and hides both expiry texts; parsing
            // the empty string then throws ParseException, so the catch ends the method and no
            // expiry check runs.
            if(depositStorage.getStateDepositTime().equals("")){
                tvCancelDeposit.setVisibility(View.VISIBLE);
                tvNoticeExpired.setVisibility(View.GONE);
                tvDepositExpired.setVisibility(View.GONE);
            }
            final String deposittime = depositStorage.getStateDepositTime();
            // The pattern has to match how the stored time was written; any other layout fails to
            // parse and skips the expiry check.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = simpleDateFormat.parse(deposittime);
            // The deposit expires 60 minutes after the stored time: a stored 10:15:00 gives an
            // expiry of 11:15:00 that day, so a view shown at 11:15:01 triggers cancellation and
            // one at 11:15:00 does not, because after is strict.
            Date expiry = new Date(date.getTime()+TimeUnit.MINUTES.toMillis(60));
            Date now = new Date();
            if(now.after(expiry)){
                tvCancelDeposit.setVisibility(View.VISIBLE);
                cancelDeposit();
                // Removing the poll callbacks here stops further status checks at once, without
                // waiting for the cancel reply.
                handler.removeCallbacks(pollRunnable);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            depositState = getArguments().getParcelable(ARG_DEPOSIT_STATE);
        }
        // The store and dialog are built here because both need the host activity, which is
        // attached by the time onCreate runs.
        depositStorage = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);
        // Polling starts before any view exists; the first poll is posted to the main-thread
        // queue, so it runs after onCreate returns.
        if (depositState != null)
            startPolling();
        LoadingHelper.show(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views that populateViews writes to.
        populateViews();

    }


    public void startPolling(){
        // Replaces the handler field with a new one on the calling thread's looper; onStop and
        // cancelDeposit then remove callbacks from this new handler.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                DepositStatusTask depositStatusTask = new DepositStatusTask();
                // Each run starts a fresh AsyncTask, since one AsyncTask instance can execute only
                // once, and then reposts itself, so requests continue every 60 seconds until the
                // runnable is removed.
                depositStatusTask.execute();


                // Repeat this runnable code block every 60 seconds
                handler.postDelayed(this, 60000);
            }
        };
        handler.post(pollRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // back from the bank's app: the polling that onStop stopped starts again
        if (pollingStopped) {
            pollingStopped = false;
            // post runs the first check as soon as the main queue reaches it, and the runnable's
            // own postDelayed then resumes the 60-second cycle.
            handler.post(pollRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loop while the fragment is not visible; a task that is already running still
        // delivers its result.
        handler.removeCallbacks(pollRunnable);
        pollingStopped = pollRunnable != null;
    }

    @OnClick(R.id.tv_copy_bank_account_no)
    public void copyText ( ) {
        // Shows the account number and puts it on the clipboard as plain text labelled noRek.
        Toast.makeText(getActivity(), depositState.getAccountNumber(), Toast.LENGTH_SHORT).show();
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText("noRek", depositState.getAccountNumber());
        clipboardManager.setPrimaryClip(clip);

    }

    @OnClick(R.id.tv_cancel_deposit)
    public void onCancelDeposit(){
        // Asks for confirmation first; only the positive button calls cancelDeposit, and the
        // negative button just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Batalkan Transfer? ");
        alertDialogBuilder.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                cancelDeposit();
            }
        });
        alertDialogBuilder.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

            }
        });
        alertDialogBuilder.show();

    }


    /**
     * Runs one status request off the main thread and handles the answer back on the main thread.
     */
    private class DepositStatusTask extends AsyncTask<Void, Void, DepositDataResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DepositDataResponse doInBackground(Void... params) {
            return fetchDepositStatus(params);
        }

        @Override
        protected void onPostExecute(DepositDataResponse result) {
            handleStatusResult(result);
        }

        private DepositDataResponse fetchDepositStatus(Void... params){

            // call.execute blocks, which is allowed here because fetchDepositStatus runs from
            // doInBackground on a worker thread.
            Call<DepositDataResponse> call = ApiFactory.getSaWebReportApi()
                    .getDepositState(getString(R.string.app_api_key_2), getString(R.string.api_secret_key),
                            depositStorage.getId());
            try {
                Response<DepositDataResponse> response = call.execute();
                // Returns null for an empty body, an HTTP error or an IOException, and
                // handleStatusResult then does nothing beyond dismissing the dialog.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        return response.body();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void handleStatusResult(DepositDataResponse result){
            super.onPostExecute(result);
            // The result can arrive after the fragment is detached; in that case nothing is
            // touched.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            if (result != null) {
                // Completion is read as error code "0" together with a false state flag; any other
                // combination leaves polling running.
                if (result.getError().equals("0")) {
                    if(!result.getData().getState()){
                        Toast.makeText(getActivity(), "Sukses Deposit", Toast.LENGTH_SHORT).show();
                        handler.removeCallbacks(pollRunnable);
                        Intent depositIntent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP returns to an existing MainActivity by removing the activities
                        // above it, and finish also closes the host activity.
                        depositIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(depositIntent);
                        getActivity().finish();
                    }
                }

            }
        }

    }

    @OnClick(R.id.tv_guide)
    public void onTvGuide() {
        // Opens the manual deposit guide on top; while it covers this screen onStop pauses
        // polling, and onStart resumes it on return.
        Intent guideIntent = new Intent(getActivity(), GuideManualDepositActivity.class);
        startActivity(guideIntent);
    }


}
