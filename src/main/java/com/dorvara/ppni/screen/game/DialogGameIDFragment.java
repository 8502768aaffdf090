/*
 * Dialog version of the game voucher purchase: the user types an ID and taps buy, and a background
 * task immediately sends the encrypted payment request without a confirmation step. Product values
 * come from the argument bundle in onCreate, together with the encryptor, session store and
 * progress dialog the task uses. If the reply's status is anything other than "999", it shows an
 * alert whose Cetak button opens the print dialog for the returned record. The record is passed
 * along directly rather than kept in a field.
 */
package com.dorvara.ppni.screen.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionDetailResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

public class DialogGameIDFragment extends DialogFragment {

    private String groupRef;
    private String productCode;
    private String customerNo;
    private String productPrice;
    private String productDesc;
    @BindView(R.id.et_no_hp) EditText etNoHp;

    /**
     * Created in onCreate and used by PaymentTask to encrypt and hex-encode the request.
     */
    CryptoHelper encryptor;

    ProgressDialog progressDialog;
    SessionStore userSession;


    /**
     * Takes the text as typed, with no empty check, and starts the payment right away; each tap
     * runs a new task.
     */
    @OnClick(R.id.btn_buy_game)
    public void onClickButtonBuy(){
        customerNo = etNoHp.getText().toString();
        new PaymentTask().execute();
    }

    /**
     * The title feature is requested on the dialog returned by super before any content is set,
     * since Android accepts requestFeature only before content is added.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, all four product values stay null.
        if (getArguments() != null) {
            groupRef = getArguments().getString("groupRef");
            productCode = getArguments().getString("productCode");
            productPrice = getArguments().getString("ProductPrice");
            productDesc = getArguments().getString("productDesc");
        }
        encryptor = new CryptoHelper();
        userSession = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_game_id, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Same request flow as the detail screen's task, but doInBackground returns the body directly.
     * The result record reaches the print button through a final local.
     */
    class PaymentTask extends AsyncTask<Void, Void, TransactionDetailResponse> {
        @Override
        protected TransactionDetailResponse doInBackground(Void... voids) {
            String username = userSession.getUsername();
            String password = userSession.getPassword();
            // create request payload
            RequestParams request = new RequestParams(username, password, "payment");
            request.setGroupRef(groupRef);
            ResultWrapper result = new ResultWrapper();
            result.setResult(request);
            request.setParam1(customerNo);
            request.setParam2(productCode);
            // encrypt payload
            String payload = "";
            try {
                payload = new String(encryptor.bytesToHex(encryptor.encrypt(result.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // submit request
            Call<TransactionDetailResponse> registration = ApiFactory.getPreprodApi()
                    .postSecureTransactionDetail(getString(R.string.app_api_key),payload, userSession.getImei());
            // Any non-successful status or IOException ends in null, and onPostExecute then only
            // dismisses the progress dialog.
            try {
                Response<TransactionDetailResponse> submit = registration.execute();
                if (submit.isSuccessful()) {
                    return submit.body();
                }
            } catch (final IOException e) {
                // doInBackground runs off the main thread, where a toast cannot be made
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final TransactionDetailResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // Here every status except "999" counts as a completed purchase, whereas the detail
            // screen accepts only "00". The record's description is shown as a toast in both
            // branches.
            if (response != null && response.getError().equals("0")) {
                final TransactionRecord transactionRecord = response.getData();
                if (!transactionRecord.getStatus().equals("999")) {
                    Toast.makeText(getActivity(), transactionRecord.getDescription(), Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Pembelian Voucher Game");
                    builder.setMessage("Tekan tombol Cetak untuk cetak struk");
                    // Cetak hands the record, price, description and typed customer number to the
                    // print dialog.
                    builder.setPositiveButton("Cetak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar", transactionRecord, productPrice, productDesc, customerNo)
                                .show(getFragmentManager(), null);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), transactionRecord.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
