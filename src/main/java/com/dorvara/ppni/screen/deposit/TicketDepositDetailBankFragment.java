/*
 * Shows the chosen bank account and the requested amount, asks the server for the unique digits to
 * add, and on confirmation opens a deposit ticket for the resulting total. onCreateView starts
 * loadDigits, which sets total; the submit button calls requestTicket only once total is positive;
 * on success that stores the request time in the session and calls loadTicket, which relaunches
 * RequestTicketDepositNewActivity with the ticket under "state_deposit" and finishes the current
 * screen. One ProgressDialog spans each chain: it is shown at the start and dismissed either on
 * final success or in showError.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dorvara.billing.data.model.BankAccount;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.DataResponse;
import com.dorvara.ppni.data.response.deposit.DepositDataResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.CurrencyFormatter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the chosen bank and the amount with the unique digits the server adds to it; confirming
 * opens a deposit ticket for that total on the server and then shows the ticket's transfer
 * instructions.
 */
public class TicketDepositDetailBankFragment extends Fragment {

    private static final String TAG = "TicketDepositDetail";
    private static final String ARG_BANK = "bank";
    private static final String ARG_AMOUNT = "amount";

    /**
     * Both come from the arguments set in newInstance; amount is parsed as an integer both for
     * display and for total, so it must hold a plain decimal number.
     */
    private BankAccount bank;
    private String amount;
    /** The amount plus the unique digits; 0 until they have been received. */
    private int total;
    /**
     * Supplies the username for the ticket request and the id for the ticket lookup, and receives
     * the request time.
     */
    SessionStore session;
    ProgressDialog progressDialog;

    /**
     * The values travel in the arguments Bundle so they survive the system recreating the
     * fragment.
     */
    public static TicketDepositDetailBankFragment newInstance(BankAccount bank, String amount) {
        TicketDepositDetailBankFragment fragment = new TicketDepositDetailBankFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BANK, bank);
        args.putString(ARG_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bank = getArguments().getParcelable(ARG_BANK);
            amount = getArguments().getString(ARG_AMOUNT);
        }
        session = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        // Not cancelable, so the user cannot tap again while a request runs; it closes only
        // through dismiss on success or in showError.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ticket_deposit_detail_bank, container, false);

        ImageView ivBankLogo = root.findViewById(R.id.iv_bank_logo);
        // The logo is loaded only when a URL is present; otherwise the image view keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(bank.getLogo())) {
            Picasso.with(getActivity()).load(bank.getLogo()).into(ivBankLogo);
        }
        ((TextView) root.findViewById(R.id.tv_bank_name)).setText(bank.getBankName());
        ((TextView) root.findViewById(R.id.tv_bank_account_no)).setText(bank.getAccountNumber());
        ((TextView) root.findViewById(R.id.tv_bank_account_name)).setText("an. " + bank.getAccountHolderName());
        ((TextView) root.findViewById(R.id.tv_amount_deposit)).setText("Rp." + CurrencyFormatter.format(Integer.valueOf(amount)));
        root.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total stays 0 until the digits arrive, so taps before then do nothing; if
                // loading the digits fails, the button does nothing for this view.
                if (total > 0) {
                    requestTicket();
                }
            }
        });
        // Called after the listener is attached, and given root so the callback can fill the
        // breakdown fields of this particular view.
        loadDigits(root);
        return root;
    }

    private void loadDigits(final View root) {
        progressDialog.show();
        ApiFactory.getSaWebReportApi().getTicketDigits(getString(R.string.app_api_key_2), amount)
                .enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            progressDialog.dismiss();
                            // The response data is the digit string: with amount "100000" and data
                            // "123", total becomes 100123, the admin field shows 123 and the total
                            // field shows "Rp." followed by 100123 as formatted by
                            // CurrencyFormatter.
                            int digit = Integer.parseInt(response.body().getData());
                            total = Integer.parseInt(amount) + digit;
                            ((TextView) root.findViewById(R.id.tv_rincian_admin_val)).setText(String.valueOf(digit));
                            ((TextView) root.findViewById(R.id.tv_rincian_total_val)).setText("Rp." + CurrencyFormatter.format(total));
                        } else {
                            // A non-success code, an empty body or missing data all end here,
                            // leaving total at 0.
                            showError("onResponse: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        showError("onFailure: " + t.getMessage());
                    }
                });
    }

    private void requestTicket() {
        progressDialog.show();
        // Sends total, which already includes the unique digits, rather than the bare amount,
        // together with the bank id and the session username.
        ApiFactory.getSaWebReportApi().notifyDepositConfirm(getString(R.string.app_api_key_2),
                getString(R.string.api_secret_key), session.getUsername(), bank.getBankId(), String.valueOf(total))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The time is saved only after the server accepts the request, as
                            // device-local time in day/month/year hour:minute:second form.
                            session.setStateDepositTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                            // The progress dialog stays open here; loadTicket dismisses it when it
                            // finishes.
                            loadTicket();
                        } else {
                            showError("onResponse: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showError("onFailure: " + t.getMessage());
                    }
                });
    }

    private void loadTicket() {
        ApiFactory.getSaWebReportApi().getDepositState(getString(R.string.app_api_key_2),
                getString(R.string.api_secret_key), session.getId())
                .enqueue(new Callback<DepositDataResponse>() {
                    @Override
                    public void onResponse(Call<DepositDataResponse> call, Response<DepositDataResponse> response) {
                        DepositDataResponse body = response.body();
                        // A ticket counts as opened only when the body's error field is "0" and
                        // its data reports an active state; anything else is handled as a failure,
                        // even when the HTTP call itself succeeded.
                        if (response.isSuccessful() && body != null && body.getError().equals("0")
                                && body.getData() != null && body.getData().getState()) {
                            progressDialog.dismiss();
                            Intent ticketIntent = new Intent(getActivity(), RequestTicketDepositNewActivity.class);
                            // The new intent carries "state_deposit", so
                            // RequestTicketDepositNewActivity opens on
                            // TicketDepositReviewFragment; CLEAR_TOP and the finish call below
                            // keep the bank selection screen from staying underneath it.
                            ticketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ticketIntent.putExtra("state_deposit", body.getData());
                            startActivity(ticketIntent);
                            getActivity().finish();
                        } else {
                            showError("onResponse: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<DepositDataResponse> call, Throwable t) {
                        showError("onFailure: " + t.getMessage());
                    }
                });
    }

    /**
     * Shared failure path for all three calls: it logs the detail under TAG, closes the progress
     * dialog and shows a generic connection error instead of any server message.
     */
    private void showError(String log) {
        Log.e(TAG, log);
        progressDialog.dismiss();
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
    }
}
