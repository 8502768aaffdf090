/*
 * Lets the user pick a deposit amount from a spinner and a bank from a list, then opens
 * AutoDepositActivity with both. When the view is created it builds the amount list (with higher
 * amounts added for premium sessions), fills the spinner with formatted labels, and starts an
 * asynchronous bank-list request behind a blocking progress dialog. The spinner labels and
 * nominalOptions share index order, so the button handler can map a spinner position back to the
 * raw amount string. The bank adapter exists only after the request succeeds, so the button does
 * nothing until then.
 */
package com.dorvara.ppni.screen.deposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.autoDeposit.AutoDepositActivity;
import com.dorvara.ppni.screen.autoDeposit.BankAutoRecycleAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoDepositFragment extends Fragment {

    @BindView(R.id.rv_list_bank)
    RecyclerView rvListBankAuto;

    /**
     * Backing list for the bank adapter; showBanks replaces its contents with each received list.
     */
    ArrayList<BankInfo> bankList = new ArrayList<>();
    BankAutoRecycleAdapter bankAdapter;


    /**
     * Raw amount strings in display order; spinner position i corresponds to element i here, which
     * onClickButtonAutoDeposit relies on when it reads the selected amount.
     */
    ArrayList<String> nominalOptions = new ArrayList<>();
    @BindView(R.id.sp_list_nominal)
    Spinner spListNominal;

    SessionStore session;

    boolean isNewMember;
    boolean initialized;
    ProgressDialog progressDialog;

    /**
     * Amount parsed from the selected raw option and sent to AutoDepositActivity as an int extra.
     */
    int selectedNominal;

    /**
     * Parses each string as a double and builds a label with a "Rp." prefix, grouping separators
     * and no decimals. For example, "1000000" becomes "Rp.1,000,000" under a comma-grouping
     * default locale. The output keeps the input's order and size, and a non-numeric entry throws
     * NumberFormatException.
     */
    private ArrayList<String> formatNominals(ArrayList<String> nominals) {
        ArrayList<String> formattedNominals = new ArrayList<>();
        Iterator<String> iterator = nominals.iterator();

        while (iterator.hasNext()) {
            String nominal = iterator.next();
            double realNominal = Double.parseDouble(nominal);

            formattedNominals.add("Rp." + String.format("%,.0f", realNominal));
        }

        return formattedNominals;
    }

    /**
     * Replaces the shared list's contents with the received banks, builds a new adapter over that list and
     * attaches it to the RecyclerView. The button handler later asks this adapter which bank is
     * selected.
     */
    private void showBanks(List<BankInfo> bankList) {
        this.bankList.clear();
        this.bankList.addAll(bankList);
        bankAdapter = new BankAutoRecycleAdapter(getActivity(), this.bankList);

        bankAdapter.setListener(new BankAutoRecycleAdapter.OnBankSelectedListener() {
        });

        rvListBankAuto.setAdapter(bankAdapter);
    }

    /**
     * The spinner items are labels built freshly from nominalOptions, so each label stays at the
     * same index as its raw value.
     */
    private void setupNominalSpinner() {
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, formatNominals(nominalOptions));
        spListNominal.setAdapter(spinAdapter);
    }

    /**
     * Always adds seven base amounts, from 20000 to 1000000. Four larger amounts, up to 10000000,
     * are added only when the session's premium flag equals "1". session must already be assigned,
     * which onViewCreated does before calling this.
     */
    private void populateNominals() {
        nominalOptions.clear();
        nominalOptions.add("20000");
        nominalOptions.add("50000");
        nominalOptions.add("100000");
        nominalOptions.add("200000");
        nominalOptions.add("500000");
        nominalOptions.add("750000");
        nominalOptions.add("1000000");

        if (session.getIsPremium().equals("1")) {
            nominalOptions.add("2000000");
            nominalOptions.add("3000000");
            nominalOptions.add("5000000");
            nominalOptions.add("10000000");
        }
    }

    /**
     * Shows the dialog, then requests the bank list asynchronously with an API key string
     * resource. Both callbacks dismiss the dialog, so it comes down after any response or failure.
     * Only a successful HTTP status passes the body's data to showBanks; any other status leaves
     * the list and adapter unset.
     */
    public void loadBanks() {
        progressDialog.show();

        ApiFactory.getSaWebReportApi().getFaspayBanks(getString(R.string.app_api_key_2)).enqueue(new Callback<ApiResponse<ArrayList<BankInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<BankInfo>>> call, Response<ApiResponse<ArrayList<BankInfo>>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<ArrayList<BankInfo>> bankResponse = response.body();
                    List<BankInfo> bankData = bankResponse.getData();

                    showBanks(bankData);
                }

                Log.e("AutoDeposit", "onResponse: " + response.code());
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<BankInfo>>> call, Throwable t) {
                Log.i("AutoDeposit", "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads the raw amount at the spinner position and parses it to int; for example, position 2
     * gives "100000" and then 100000. Once banks are loaded, a selected bank starts
     * AutoDepositActivity with the amount and bank as extras, and no selection shows a toast.
     * Before the banks load, a click has no visible effect.
     */
    @OnClick(R.id.btn_auto_deposit)
    public void onClickButtonAutoDeposit() {
        String strSelectedNominal = nominalOptions.get(spListNominal.getSelectedItemPosition());
        this.selectedNominal = Integer.valueOf(strSelectedNominal);

        // The adapter only exists once the bank list has been loaded
        if (bankAdapter != null && bankAdapter.getItemCount() > 0) {
            BankInfo selectedBank = bankAdapter.getSelectedBank();

            if (selectedBank != null) {
                Intent gotoAutoDeposit = new Intent(getActivity(), AutoDepositActivity.class);
                gotoAutoDeposit.putExtra(AutoDepositActivity.EXTRA_AMOUNT, selectedNominal);
                gotoAutoDeposit.putExtra(AutoDepositActivity.EXTRA_BANK, selectedBank);

                getActivity().startActivity(gotoAutoDeposit);
            } else {
                Toast.makeText(getActivity(), "Silahkan pilih Bank", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the optional "newMember" argument, which defaults to false when it is absent or when
     * there are no arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isNewMember = getArguments().getBoolean("newMember", false);
        }
    }

    /**
     * Inflates the layout and binds the annotated views and the click handler. The bound fields
     * stay null until this runs, so every method that touches them must run after it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_deposit, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order here matters. The dialog must exist before loadBanks shows it, and session must
     * exist before populateNominals reads the premium flag, which in turn must run before the
     * spinner is filled. The dialog cannot be cancelled by touch or back, so it blocks the screen
     * until a request callback dismisses it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        session = new SessionStore(getActivity());
        populateNominals();
        setupNominalSpinner();

        loadBanks();

        initialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
    }

}
