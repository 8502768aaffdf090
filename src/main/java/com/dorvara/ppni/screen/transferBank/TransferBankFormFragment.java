/*
 * Collects the transfer amount, account number and recipient name, and checks the amount against
 * the user's remaining deposit before passing a TransferInfo to the hosting activity. Each time
 * the fragment resumes it fetches the balance with an encrypted request and displays it. The
 * submit handler then compares against that cached value. The session store is created in
 * onViewCreated, which runs before onResume, so loadBalance finds it set.
 */
package com.dorvara.ppni.screen.transferBank;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.DepositInfo;
import com.dorvara.billing.data.model.TransferInfo;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.list.BalanceResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.AmountTextWatcher;
import com.dorvara.ppni.util.CryptoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBankFormFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private String onName;
    private String accountNumber;
    private String amount;

    TransferInfo transferData;

    @BindView(R.id.tv_ballance)
    TextView tvBallance;

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_on_name)
    EditText etOnName;
    @BindView(R.id.et_account_number)
    EditText etAccountNumber;

    SessionStore session;

    /**
     * Remaining deposit from the last balance response. It stays null until a response arrives,
     * and while it is null every submit is refused with the insufficient-balance toast.
     */
    Double balance;


    private FormListener listener;


    CryptoHelper encryptor = new CryptoHelper();

    public interface FormListener {
        void onTransferFormSubmitted(TransferInfo data);
    }

    public void notifyTransfer(TransferInfo data) {
        if (listener != null) {
            listener.onTransferFormSubmitted(data);
        }
    }

    /**
     * Checks the fields in the order amount, account number, name, and marks only the first empty
     * one with an error. Returns true only when all three are non-empty; text made only of spaces
     * counts as filled.
     */
    public boolean validateInputs(){
        boolean result = false;

        if(etAmount.getText().toString().isEmpty()){
            etAmount.setError(getString(R.string.field_is_required));
        }
        else if(etAccountNumber.getText().toString().isEmpty()){
            etAccountNumber.setError(getString(R.string.field_is_required));
        }
        else if(etOnName.getText().toString().isEmpty()){
             etOnName.setError(getString(R.string.field_is_required));
        }
        else{
            result = true;
        }

        return result;
    }


    /**
     * Called from onResume, so the balance is refreshed on every return to the form, for example
     * after popping back from the list step.
     */
    public void loadBalance(){
        String username = session.getUsername();
        String password = session.getPassword();

        RequestParams reqParam = new RequestParams(username, password, "deposit_summary");

        ResultWrapper wrapper = new ResultWrapper();
        wrapper.setResult(reqParam);

        // The request payload is sent encrypted and Base64-encoded
        String json = "";
        try {
            byte[] ciphertext = encryptor.encrypt(wrapper.toString());
            String base64text = encryptor.encode(ciphertext);

            json = new String(base64text);

        } catch (Exception e) {
                e.printStackTrace();
        }

        ApiFactory.getPreprodApi().postSecurePaymentBalance(getString(R.string.app_api_key), json,
                session.getImei()).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (response.isSuccessful()) {
                    if(response.body() != null) {
                        // Reads only the first entry of the response data. The balance and its
                        // text are updated only when that entry's deposit field is non-empty.
                        DepositInfo depositInfo = response.body().getData().get(0);

                        if (!depositInfo.getDeposit().isEmpty()) {
                            balance = Double.parseDouble(depositInfo.getSisaDeposit());
                            // Formats with grouping and no decimals. For example, 1500000.0
                            // becomes "Rp.1,500,000" in a locale that groups with commas.
                            tvBallance.setText("Rp." + String.format("%,.0f", balance));
                        }
                    }
                }
            }

            // A failed balance call leaves the previous balance value and text in place.
            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {

            }
        });
    }


    public TransferBankFormFragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FormListener; any other host makes the fragment
        // throw on attach.
        if (context instanceof FormListener) {
            listener = (FormListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBankFormFragmentInteractionListener");
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit(){
        // The amount text goes through AmountTextWatcher.removeCommas before it is stored. This
        // cleaned string is what gets parsed here and what the later steps display and send.
        amount = AmountTextWatcher.removeCommas(etAmount.getText().toString());
        accountNumber = etAccountNumber.getText().toString();
        onName = etOnName.getText().toString();

        if(validateInputs()){

            Double amt = Double.parseDouble(amount);
            // The amount must be strictly below the balance. With a balance of 500000, an amount
            // of 500000 is refused and 499999 goes through.
            if(balance != null && amt < balance) {
                transferData = new TransferInfo(amount, accountNumber, onName);
                notifyTransfer(transferData);
            }
            else {
                Toast.makeText(getActivity(), "Saldo Tidak Cukup", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_bank_form, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes notifyTransfer do nothing once the fragment is detached from
        // the activity.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBalance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = new SessionStore(getActivity());

        etAmount.addTextChangedListener(new AmountTextWatcher(etAmount));

    }
}
