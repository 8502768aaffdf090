/*
 * Lists the banks a deposit can be sent to and opens the detail screen for the chosen one. The
 * amount arrives as a String argument through newInstance; onViewCreated shows it, builds the
 * adapter and calls loadBanks, whose asynchronous reply fills the adapter. Tapping a bank adds
 * TicketDepositDetailBankFragment on the back stack with that bank and the same amount.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankAccount;
import com.dorvara.ppni.data.response.deposit.DepositListResponse;
import com.dorvara.ppni.util.CurrencyFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketDepositSelectBankFragment extends Fragment {

    private ProgressDialog progressDialog;
    /**
     * Amount as a decimal digit string; onViewCreated parses it with Integer.valueOf, which throws
     * NumberFormatException for null or non-numeric text.
     */
    private String amount;
    @BindView(R.id.rv_list_bank)
    RecyclerView rvListBank;
    @BindView(R.id.tv_amount_deposit)
    TextView tvAmountDeposit;
    private static final String AMOUNT = "amount";
    private TicketDepositBankAdapter bankAdapter;


    public TicketDepositSelectBankFragment() {
    }

    public static TicketDepositSelectBankFragment newInstance(String amount) {
        TicketDepositSelectBankFragment fragment = new TicketDepositSelectBankFragment();
        Bundle args = new Bundle();
        args.putString(AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the progress dialog and fetches the bank list; every reply path dismisses the dialog,
     * and only a successful response with error code "0" replaces the adapter items.
     */
    public void loadBanks() {
        progressDialog.show();
        ApiFactory.getSaWebReportApi().getBanks(getString(R.string.app_api_key_2)).enqueue(new Callback<DepositListResponse>() {
            @Override
            public void onResponse(Call<DepositListResponse> call, Response<DepositListResponse> response) {
                // The && order matters: the body is read only when the response is successful,
                // since an HTTP error response has no parsed body.
                if (response.isSuccessful() && response.body().getError().equals("0")) {

                    progressDialog.dismiss();
                    bankAdapter.replaceItems(response.body().getData());
                } else {
                    progressDialog.dismiss();
                    Log.e("TicketDepositBank", "onResponse: " + response.code());
                }


            }

            @Override
            public void onFailure(Call<DepositListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("TicketDepositBank", "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle keepStateInstance) {
        super.onCreate(keepStateInstance);
        if (getArguments() != null) {
            amount = getArguments().getString(AMOUNT);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        // Cancelable, so back can close the dialog while loading; the request itself keeps
        // running.
        progressDialog.setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ticket_deposit_select_bank, container, false);

        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvAmountDeposit.setText("Rp." + CurrencyFormatter.format(Integer.valueOf(amount)));
        // The adapter has to exist before loadBanks runs, because the reply writes into it.
        bankAdapter = new TicketDepositBankAdapter(getActivity());
        rvListBank.setAdapter(bankAdapter);
        rvListBank.setLayoutManager(new LinearLayoutManager(getActivity()));
        bankAdapter.setOnItemClickListener(new TicketDepositBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankAccount bankAccount, int position) {
                // add keeps this list fragment under the detail one, and addToBackStack lets back
                // return to the list.
                getFragmentManager().beginTransaction().add(R.id.fragment_container,
                        TicketDepositDetailBankFragment.newInstance(bankAccount, amount))
                        .addToBackStack("TicketDepositFragment").commit();
            }

        });
        loadBanks();


    }
}
