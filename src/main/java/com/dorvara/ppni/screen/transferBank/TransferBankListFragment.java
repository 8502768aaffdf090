/*
 * Shows the banks returned by the server plus an extra "Lainnya" entry, and reports the chosen
 * bank to the hosting activity. newInstance stores the TransferInfo from the form step in the
 * arguments, and onCreate reads it back. Each click writes the chosen BankAccount into that same
 * object before passing it on; picking the extra entry first opens a dialog for a typed bank name.
 * The progress dialog is built in onViewCreated right before loadBanks shows it, and is dismissed
 * by the callback or when the view is destroyed.
 */
package com.dorvara.ppni.screen.transferBank;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.BankAccount;
import com.dorvara.billing.data.model.TransferInfo;
import com.dorvara.ppni.data.response.deposit.DepositListResponse;
import com.dorvara.ppni.screen.deposit.TicketDepositBankAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TransferBankListFragment extends Fragment {



    private static String TAG = "TransferBank";

    /**
     * Adapter from the deposit screen package. Its item click listener, set in onViewCreated,
     * drives the selection.
     */
    private TicketDepositBankAdapter adapter;
    private ListListener listener;
    TransferInfo transferData;

    @BindView(R.id.rv_list_bank)
    RecyclerView rvListBank;

    /**
     * The argument key "BANK" must match the key read back in onCreate.
     */
    public static TransferBankListFragment newInstance(TransferInfo data) {
        TransferBankListFragment fragment = new TransferBankListFragment();
        Bundle args = new Bundle();
        args.putParcelable("BANK", data);
        fragment.setArguments(args);
        return fragment;
    }



    static String getLogTag() {
        return TAG;
    }

    private ProgressDialog progressDialog;

    public interface ListListener {
        void onBankSelected(TransferInfo data);
    }

    public TransferBankListFragment() {
        // Required empty public constructor
    }

    /**
     * Needs progressDialog and adapter, both of which are created in onViewCreated before this
     * call.
     */
    public void loadBanks(){
        progressDialog.show();

        ApiFactory.getSaWebReportApi().getBanks(getString(R.string.app_api_key_2)).enqueue(new Callback<DepositListResponse>() {
            @Override
            public void onResponse(Call<DepositListResponse> call, Response<DepositListResponse> response) {
                // The server's error field is compared as the string "0". A non-2xx response or
                // any other error value only logs the HTTP code and leaves the list unchanged.
                if(response.isSuccessful() && response.body().getError().equals("0")){
                    ArrayList<BankAccount> bankList = new ArrayList<>();
                    bankList.addAll(response.body().getData());

                    // Extra entry that lets the user type in a bank that is not listed
                    BankAccount lainnyaBank = new BankAccount();
                    lainnyaBank.setAccountNumber("0");
                    lainnyaBank.setBankId("0");
                    // Bank code "0" is the marker the item click handler checks to ask for a typed
                    // bank name.
                    lainnyaBank.setBankCode("0");
                    lainnyaBank.setBankName("Lainnya");

                    // Appended after the server's banks, so this entry always appears last in the
                    // list.
                    bankList.add(lainnyaBank);

                    adapter.replaceItems(bankList);
                    progressDialog.dismiss();
                }
                else{
                    progressDialog.dismiss();
                    Log.e(getLogTag(), "onResponse: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<DepositListResponse> call, Throwable t) {
                Log.e(getLogTag(), "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    public void notifyBankSelected(TransferInfo data) {
        if (listener != null) {
            listener.onBankSelected(data);
        }
    }

    /**
     * Builds a vertical layout holding one multi-line, sentence-capitalised text field, with 30px
     * side margins and a 10px top margin. There is only a positive button, so closing the dialog
     * any other way forwards nothing. By then the click handler has already written the "Lainnya"
     * entry into transferInfo.
     */
    public void showBankNameDialog(final TransferInfo transferInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Nama Bank");


        final LinearLayout lay = new LinearLayout(getActivity());
        lay.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 10, 30, 0);

        final EditText input = new EditText(getActivity());
        input.setLayoutParams(params);
        input.setBackgroundResource(R.drawable.bg_edtext_white);
        input.setGravity(Gravity.TOP | Gravity.LEFT);
        input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setSingleLine(false);
        input.setMinLines(1);

        lay.addView(input, params);

        dialog.setView(lay);

        dialog.setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The typed name is lower-cased, so "Bank Sumber" becomes "bank sumber", and
                // stored as the bank name while the "Lainnya" BankAccount stays set as the bank.
                // Empty input is passed on unchanged.
                String bankName = input.getText().toString().toLowerCase();
                transferInfo.setBankName(bankName);
                notifyBankSelected(transferInfo);
            }
        });

        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListListener) {
            listener = (ListListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentBankInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transferData = (TransferInfo) getArguments().getParcelable("BANK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_bank_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the fragment's view if the step is
        // popped while banks are still loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes notifyBankSelected do nothing after detach.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* PROGRESS DIALOG */
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        adapter = new TicketDepositBankAdapter(getActivity());
        rvListBank.setAdapter(adapter);
        rvListBank.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnItemClickListener(new TicketDepositBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankAccount item, int position) {
                // The bank is written into the shared TransferInfo before either branch runs, so
                // both the dialog path and the direct path forward an object with the bank set.
                transferData.setBank(item);
                if(item.getBankCode().equals("0")){
                    showBankNameDialog(transferData);
                }
                else {
                    notifyBankSelected(transferData);
                }
            }
        });

        // Fetches the bank list each time the view is created. The progress dialog and adapter
        // above must already exist at this point.
        loadBanks();

    }
}
