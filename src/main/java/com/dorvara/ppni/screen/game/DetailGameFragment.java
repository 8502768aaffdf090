/*
 * Lets the user buy a game voucher for one product: it takes a customer number, asks for
 * confirmation, and sends an encrypted payment request on a background AsyncTask. The product
 * values come from the argument bundle built by newInstance and are copied into fields in
 * onCreate. onCreate also creates the session store and progress dialog that the task uses. When
 * the server reports success, the task fills the result views, hides the pay button, sends an SMS
 * to the session's phone number and keeps the returned record in transactionDetail. The print and
 * share handlers read that record, so they depend on a payment having completed.
 */
package com.dorvara.ppni.screen.game;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionDetailResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class DetailGameFragment extends Fragment {

    /**
     * Both default to the empty string until onCreate copies the arguments. productPrice must hold
     * a numeric string by the time a payment succeeds, because it is then parsed as a double for
     * display and for the SMS.
     */
    private String productDesc = "";
    private String groupRef;
    private String productCode;
    private String productPrice = "";
    private String customerNo;

    /**
     * One instance per fragment, used by PaymentTask to encrypt and hex-encode the request body.
     */
    CryptoHelper encryptor = new CryptoHelper();

    ProgressDialog progressDialog;
    SessionStore userSession;
    /**
     * Written by PaymentTask on its worker thread whenever the HTTP call succeeds, and read by the
     * print and share handlers; it stays null until then.
     */
    TransactionRecord transactionDetail;

    @BindView(R.id.et_no_hp) EditText etNoHp;
    @BindView(R.id.btn_buy_pulsa) Button btnPay;
    @BindView(R.id.pulsa_pra_date) TextView tvDate;
    @BindView(R.id.pulsa_kode) TextView tvKode;
    @BindView(R.id.pulsa_sn)
    TextView tvSn;
    @BindView(R.id.pulsa_ref) TextView tvRef;
    @BindView(R.id.pulsa_produk) TextView tvProduk;
    @BindView(R.id.pulsa_harga) TextView tvHarga;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.tv_pulsa_no_hp)
    TextView tvPulsaNo;
    @BindView(R.id.pulsa_keterangan) TextView tvKeterangan;

    public DetailGameFragment() {
    }

    /**
     * Stores the four product values under string keys that onCreate reads back. The price goes
     * under "ProductPrice" with a capital P, so both places must change together.
     */
    public static DetailGameFragment newInstance(String groupRef, String productCode, String productPrice, String productDesc) {
        DetailGameFragment fragment = new DetailGameFragment();
        Bundle args = new Bundle();
        args.putString("groupRef", groupRef);
        args.putString("productCode", productCode);
        args.putString("productDesc", productDesc);
        args.putString("ProductPrice",productPrice);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only checks that the number field is non-empty; on failure it shows the required-field error
     * on the field itself and returns false.
     */
    private boolean isInputValid() {
        boolean valid = true;

        if (etNoHp.getText().toString().isEmpty()) {
            etNoHp.setError(getString(R.string.field_is_required));
            valid = false;
        }

        return valid;
    }

    /**
     * The number is captured before validation, and the payment task starts only from the dialog's
     * Ya button, so closing the dialog sends nothing.
     */
    @OnClick(R.id.btn_buy_pulsa)
    public void onClickButtonBuy(){
        customerNo = etNoHp.getText().toString();
        LoadingHelper.show(getContext());
        if (isInputValid()){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Konfirmasi Transaksi");
                builder.setMessage("Tekan YA untuk melanjutkan transaksi");
                builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new PaymentTask().execute();
                    }
                });
                builder.show();
        }
    }

    /**
     * Passes the stored record plus this screen's product description and price to the print
     * dialog; it assumes a payment has already filled transactionDetail.
     */
    @OnClick(R.id.btn_print_pulsa_pra)
    public void onClickButtonPrint()
    {
        DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar", transactionDetail, productPrice, productDesc, "0")
                .show(getFragmentManager(), null);
    }

    /**
     * Downloads the receipt PDF for the stored transaction reference asynchronously, writes it to
     * a file and offers it through the system share chooser.
     */
    @OnClick(R.id.btn_share_pulsa_pra)
    public void onClickButtonShare()
    {
        /**
         * Fetch pdf data from server
         */
        ApiFactory.getWebReportApi()
                .printStruk(transactionDetail.getReference1(), userSession.getUsername(), userSession.getUsername(), userSession.getPassword(), "0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            // The file is named from the reference, e.g. reference R123 gives
                            // Game_R123.
                            File file = FileUtils.saveToFile(response.body(), "Game_" + transactionDetail.getReference1());
                            // The authority string must match the FileProvider declared for the
                            // app, otherwise getUriForFile throws. The grant flags let the
                            // receiving app open the content URI.
                            Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", file);
                            Intent intentShare = new Intent();
                            intentShare.setAction(Intent.ACTION_SEND);
                            intentShare.setType("application/pdf");
                            intentShare.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(intentShare, "Send via"));
                        } else {
                            // A non-successful HTTP status is only logged, so the user gets no
                            // feedback.
                            Log.d("GameDetail", "server contact failed");

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("GameDetail","onFailure: " + t.getMessage());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupRef = getArguments().getString("groupRef");
            productCode = getArguments().getString("productCode");
            productPrice = getArguments().getString("ProductPrice");
            productDesc = getArguments().getString("productDesc");
        }
        // Created here rather than as field initialisers because getActivity returns a value only
        // once the fragment is attached.
        userSession = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views exist only after this bind call, so the click handlers and
        // PaymentTask.onPostExecute rely on the view having been created.
        View view = inflater.inflate(R.layout.fragment_detail_game, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Runs in three stages. onPreExecute shows the progress dialog on the main thread, and
     * doInBackground builds, encrypts and submits the request synchronously. onPostExecute then
     * dismisses the dialog and updates the screen from the result.
     */
    private class PaymentTask extends AsyncTask<Void, Void, TransactionDetailResponse> {
        @Override
        protected TransactionDetailResponse doInBackground(Void... voids) {
            String username = userSession.getUsername();
            String password = userSession.getPassword();
            // create request payload
            RequestParams request = new RequestParams(username, password, "payment");
            // The customer number goes in param1 and the product code in param2, under the
            // screen's group reference; the wrapper's string form is what gets encrypted.
            request.setGroupRef(groupRef);
            ResultWrapper result = new ResultWrapper();
            result.setResult(request);
            request.setParam1(customerNo);
            request.setParam2(productCode);

            // encrypt payload
            String payload = "";
            // If encryption throws, the exception is only printed and the request is still
            // submitted with the payload as initialised.
            try {
                payload = new String(encryptor.bytesToHex(encryptor.encrypt(result.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // submit request
            Call<TransactionDetailResponse> registration = ApiFactory.getPreprodApi()
                    .postSecureTransactionDetail(getString(R.string.app_api_key),payload, userSession.getImei());

            TransactionDetailResponse response = null;

            try {
                // execute() blocks, which is allowed here because doInBackground runs off the main
                // thread. A non-successful status leaves response null, so onPostExecute only
                // dismisses the progress dialog.
                Response<TransactionDetailResponse> submit = registration.execute();
                if (submit.isSuccessful()) {
                    response = submit.body();
                    // The record is stored even when the response's error field is not "0";
                    // onPostExecute makes the success decision.
                    transactionDetail = response.getData();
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

            return response;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(TransactionDetailResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Success needs both error "0" and record status "00". Any other status only shows the
            // record's description as a toast, and a null result or a non-zero error shows
            // nothing.
            if (result != null && result.getError().equals("0")) {
                TransactionRecord transactionRecord = result.getData();
                if (transactionRecord.getStatus().equals("00")) {
                    Toast.makeText(getActivity(), transactionRecord.getDescription(), Toast.LENGTH_SHORT).show();
                    cvLayoutButton.setVisibility(View.VISIBLE);
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    // Hiding the pay button stops a second payment from this screen once the
                    // result and action cards are shown.
                    btnPay.setVisibility(View.GONE);
                    tvDate.setText(": " + transactionRecord.getTime());
                    tvKode.setText(": " + productCode);
                    tvRef.setText(": " + transactionRecord.getReference1());
                    tvSn.setText(": " + transactionRecord.getSerialNumber());
                    tvProduk.setText(": " + productDesc);
                    tvPulsaNo.setText(": " + transactionRecord.getPhoneNumber());
                    // For example, a price string of 15000 parses to 15000.0, and %,.0f prints it
                    // with no decimals and the default locale's grouping, giving Rp.15,000 in an
                    // English locale.
                    Double price = Double.parseDouble(String.valueOf(productPrice));
                    tvHarga.setText(": Rp." + String.format("%,.0f", price));
                    // After this line an SMS goes to the session's phone number. For group G1,
                    // reference R123 and customer 12345 the text reads app name, then ":TRX
                    // G1#R123, ID:12345, BYR:", the formatted price and ". Terimakasih".
                    tvKeterangan.setText(": " + transactionRecord.getDescription());
                    // add action to send sms
                    SmsSender.sendSms(getString(R.string.app_name)
                            + ":"
                            + "TRX "+ groupRef + "#" + transactionRecord.getReference1()
                            + ", ID:"+ customerNo + ", BYR:"+CurrencyFormatter.format(Double.valueOf(productPrice).doubleValue())
                            + ". Terimakasih", userSession.getHp());
                    FileUtils.afterTransaction(userSession.getId());
                } else {
                    Toast.makeText(getActivity(), transactionRecord.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
