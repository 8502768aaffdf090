/*
 * Drives a two-step bill lookup and payment screen in an Android fragment: the user enters a
 * customer id, an inquiry fetches the bill and a request token, and a confirmed payment sends that
 * token back. Both requests run in AsyncTask subclasses that build an encrypted RequestParams
 * payload, post it synchronously through ApiFactory on a worker thread, and render the
 * SummaryResponse on the UI thread. The fields groupRef, customerId, requestToken and lastBill
 * carry state from step to step, so an inquiry comes before payment, and a payment before print or
 * share. A spinner lists sibling services from the local product table and swaps in another
 * fragment when a different one is picked.
 */
package com.dorvara.ppni.screen.pln;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.PlnNonTaglistBill;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.summary.SummaryResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Create instances through newInstance, since onCreate reads both of its arguments straight from
 * the bundle.
 */
public class PlnServiceNonTaglisFragment extends Fragment {
    @BindView(R.id.et_id_pelanggan)
    EditText etIdPelanggan;
    @BindView(R.id.sp_pln_service)
    Spinner spPlnService;
    @BindView(R.id.tv_pln_date)
    TextView tvDate;
    @BindView(R.id.tv_pln_transaksi)
    TextView tvTransaksi;
    @BindView(R.id.tv_pln_no_regis)
    TextView tvNoRegis;
    @BindView(R.id.tv_pln_nama)
    TextView tvNama;
    @BindView(R.id.tv_pln_ref)
    TextView tvRef;
    @BindView(R.id.tv_pln_id_pel)
    TextView tvStandMeter;
    @BindView(R.id.tv_pln_biaya)
    TextView tvBiaya;
    @BindView(R.id.tv_pln_biaya_admin)
    TextView tvBiayaAdmin;
    @BindView(R.id.tv_pln_total_bayar)
    TextView tvTotalBayar;
    @BindView(R.id.layout_result) CardView cvLayoutResult;
    @BindView(R.id.layout_button) CardView cvLayoutButton;
    @BindView(R.id.btn_bayar_non_tag_list) Button btnPayment;
    @BindView(R.id.btn_print) Button btnPrint;
    @BindView(R.id.btn_share) Button btnShare;
    @BindView(R.id.btn_check) Button btnCheck;
    /**
     * Created in onViewCreated; each task shows it before its request and dismisses it when the
     * result arrives.
     */
    ProgressDialog progressDialog;
    /**
     * groupRef comes from the arguments and goes into both requests; customerId is captured when
     * an inquiry starts and reused by the payment; requestToken is overwritten by each response
     * that carries data and is sent as param3 of the payment.
     */
    String groupRef, customerId, requestToken;
    /**
     * Position of this service in the list built by buildServiceList; it is selected when the
     * spinner is set up.
     */
    int spinnerIndex;
    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    HistoryIdDao historyIdDao;
    SessionStore session;
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Stays null until a payment succeeds; the print and share handlers read it.
     */
    PlnNonTaglistBill lastBill = null;

    /**
     * The keys "group_ref" and "index_spinner" must match the ones onCreate reads. Example:
     * newInstance("PLNNONH", 3) gives a fragment whose spinner opens on position 3.
     */
    public static PlnServiceNonTaglisFragment newInstance(String groupRef, int i) {
        PlnServiceNonTaglisFragment fragment = new PlnServiceNonTaglisFragment();

        Bundle args = new Bundle();
        args.putString("group_ref", groupRef);
        args.putInt("index_spinner", i);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupSpinner(ArrayList<ServiceItem> serviceItems) {
        ArrayAdapter<ServiceItem> spinnerAdapter =
                new ArrayAdapter<>(
                        getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        serviceItems
                );

        spPlnService.setAdapter(spinnerAdapter);
        // The selection is set before the listener is attached. Together with the position check
        // below, this makes the spinner's first callback for this fragment's own position do
        // nothing.
        spPlnService.setSelection(spinnerIndex);
        spPlnService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only picking a different position swaps screens; picking the current entry again
                // is ignored.
                if (spinnerIndex != position) {
                    ServiceItem serviceItem = (ServiceItem) parent.getAdapter().getItem(position);
                    Fragment fragment = null;

                    Log.i("PLNnontaglis", "onItemSelected: click");
                    // Maps the chosen group ref to a fragment type. It passes the new position so
                    // that fragment re-selects the same entry, and both token refs go to the
                    // prepaid screen.
                    switch (serviceItem.getGroupRef()) {
                        case "PLNPRAY":
                            fragment = PlnServicePraBayarFragment.newInstance(
                                    "PLNPRAY", position);
                            break;
                        case "PLNPRAH":
                            fragment = PlnServicePraBayarFragment.newInstance("PLNPRAH", position);
                            break;
                        case "PLNPASCH":
                            fragment = PlnServicePascaBayarFragment.newInstance("PLNPASCH", position);
                            break;
                        case "PLNNONH":
                            fragment = PlnServiceNonTaglisFragment.newInstance("PLNNONH", position);
                            break;
                    }

                    // Flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
                    // "pln_service" and everything above it are popped. The new fragment is then
                    // added without being put on the back stack.
                    getFragmentManager().popBackStack("pln_service", 1);
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.layout_wrapper, fragment)
                            .commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Captures the typed id into customerId before starting, so the later payment sends the same
     * id the inquiry used.
     */
    private void requestInquiry() {
        customerId = etIdPelanggan.getText().toString();

        LoadingHelper.show(getContext());
        new InquiryTask().execute();
    }

    /**
     * Lists every product row whose productRef equals "PLN", in query order. The positions handed
     * to other fragments through newInstance are indexes into this list.
     */
    private ArrayList<ServiceItem> buildServiceList() {
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();

        for (ProductItem productItem : productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("PLN")).list()) {
            // Two group refs get fixed labels; any other uses its stored group name.
            if (productItem.getGroupRef().equals("PLNPRAY")) {
                serviceItems.add(new ServiceItem(productItem.getGroupRef(), "PLN Token: Server 1"));
            } else if (productItem.getGroupRef().equals("PLNPRAH")) {
                serviceItems.add(new ServiceItem(productItem.getGroupRef(), "PLN Token: Server 2"));
            } else {
                serviceItems.add(new ServiceItem(productItem.getGroupRef(), productItem.getGroupName()));
            }
        }

        return serviceItems;
    }

    /**
     * onPreExecute shows the progress dialog, doInBackground calls fetchInquiry off the main
     * thread, and onPostExecute calls handleInquiryResult on the UI thread.
     */
    private class InquiryTask extends AsyncTask<Void, Void, SummaryResponse> {

        /**
         * Builds the "inquery" request from the session credentials, groupRef and customerId, then
         * wraps, encrypts and posts it with a blocking call. That call is allowed only because
         * this runs off the main thread. Returns null on an HTTP error, an empty body or an
         * IOException.
         */
        protected SummaryResponse fetchInquiry(Void ... params) {
            String encryptedResult = "";
            Call<SummaryResponse> call;
            SummaryResponse result = null;

            String userId = session.getUsername();
            String pin = session.getPassword();

            RequestParams requestParams = new RequestParams(userId, pin, "inquery");
            requestParams.setGroupRef(groupRef);
            requestParams.setParam1(customerId);
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);

            try {
                // The wrapper's string form is encrypted and then encoded; if either step throws,
                // the trace is printed and the call below is still made.
                encryptedResult = new String(CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posts the API key, the encrypted body and the device IMEI from the session.
            // PaymentTask uses the same endpoint, and only the action inside the payload differs.
            call = ApiFactory.getPreprodApi()
                    .postSecureSummary(
                            getString(R.string.app_api_key),
                            encryptedResult,
                            session.getImei()
                    );

            try {
                Response<SummaryResponse> response = call.execute();

                if (response.isSuccessful() && response.body() != null) {
                    result = response.body();
                    if (result.getData() != null) {
                        // This token is what PaymentTask later sends back as param3.
                        requestToken = result.getData().getRequestToken();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("PLNnontaglis", "doInBackground: " + e.getMessage());
            }

            return result;
        }

        /**
         * Runs on the UI thread. It returns early once the fragment has no activity, because
         * getString and the views below need one.
         */
        protected void handleInquiryResult(SummaryResponse summaryResponse) {
            super.onPostExecute(summaryResponse);
            if (getActivity() == null) return;

            progressDialog.dismiss();

            // A null response or an error field other than "0" is reported as a connection
            // problem. An envelope that is fine but has a result code other than "00" shows the
            // server's message instead.
            if (summaryResponse == null || !summaryResponse.getError().equals("0")) {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            } else {
                if(summaryResponse.getData().getResultCode().equals("00")) {
                    PlnNonTaglistBill data = summaryResponse.getData();
                    // On success the result card and the pay button appear, the check button
                    // hides, and the id field stops taking focus.
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnCheck.setVisibility(View.GONE);
                    btnPayment.setVisibility(View.VISIBLE);
                    etIdPelanggan.setFocusable(false);

                    tvDate.setText(": " + data.getDate());
                    tvNoRegis.setText(": " + data.getRegistrationNumber());
                    tvNama.setText(": " + data.getName());
                    tvRef.setText(": " + data.getReference());
                    tvTransaksi.setText(": " + data.getTransactionType());
                    tvStandMeter.setText(": " + data.getCustomerId());

                    // Amounts are parsed as doubles and printed with grouping and no decimals in
                    // the default locale. A fee of "52500" shows as ": Rp.52,500" where the locale
                    // groups with commas, and 2500.5 rounds half-up to 2,501.
                    Double nominal = Double.parseDouble(data.getPlnFee());
                    tvBiaya.setText(": Rp." + String.format("%,.0f", nominal));

                    // The admin fee and total go through String.valueOf first, so the parse works
                    // whatever type the getter returns.
                    Double nominalAdmin = Double.parseDouble(String.valueOf(data.getAdminFee()));
                    tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", nominalAdmin));

                    Double totalPayment = Double.parseDouble(String.valueOf(data.getTotalPayment()));
                    tvTotalBayar.setText(": Rp." + String.format("%,.0f", totalPayment));
                } else {
                    Toast.makeText(getActivity(),
                            summaryResponse.getData().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        // doInBackground(Params... params)
        // Override this method to perform a computation on a background thread.
        @Override
        protected SummaryResponse doInBackground(Void... params) {
            return fetchInquiry(params);
        }

        // onPostExecute(Result result)
        // Runs on the UI thread after doInBackground(Params...).
        @Override
        protected void onPostExecute(SummaryResponse summaryResponse) {
            handleInquiryResult(summaryResponse);
        }
    }

    /**
     * Same flow as InquiryTask with the "payment" action, and it also sends the token stored by
     * the inquiry.
     */
    private class PaymentTask extends AsyncTask<Void, Void, SummaryResponse> {

        protected SummaryResponse fetchPayment(Void ... params) {
            String encryptedResult = "";
            Call<SummaryResponse> call;
            SummaryResponse result = null;

            String userId = session.getUsername();
            String pin = session.getPassword();

            RequestParams requestParams = new RequestParams(userId, pin, "payment");
            requestParams.setGroupRef(groupRef);
            requestParams.setParam1(customerId);
            // Sends the token stored by fetchInquiry; handleInquiryResult shows the pay button
            // only after an inquiry with result code "00".
            requestParams.setParam3(requestToken);
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);

            try {
                encryptedResult = new String(CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            call = ApiFactory.getPreprodApi()
                    .postSecureSummary(
                            getString(R.string.app_api_key),
                            encryptedResult,
                            session.getImei()
                    );

            try {
                Response<SummaryResponse> response = call.execute();

                if (response.isSuccessful() && response.body() != null) {
                    result = response.body();
                    if (result.getData() != null) {
                        // Replaces the inquiry token with the one returned by the payment.
                        requestToken = result.getData().getRequestToken();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("PLNnontaglis", "doInBackground: " + e.getMessage());
            }

            return result;
        }

        /**
         * Any result code except "999" counts as a completed payment. A "999" code, an error field
         * other than "0", or a null response only shows a toast.
         */
        protected void handlePaymentResult(SummaryResponse summaryResponse) {
            super.onPostExecute(summaryResponse);
            if (getActivity() == null) return;

            progressDialog.dismiss();

            if (summaryResponse != null && summaryResponse.getError().equals("0")) {
                PlnNonTaglistBill data = summaryResponse.getData();

                if (!data.getResultCode().equals("999")) {
                    Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();

                    // Hides the pay button and shows the card that holds the follow-up buttons.
                    btnPayment.setVisibility(View.GONE);
                    cvLayoutButton.setVisibility(View.VISIBLE);

                    // Kept for the print and share handlers.
                    lastBill = data;

                    // For groupRef "PLNNONH", reference "R1", customer "123" and a total of 52500,
                    // the SMS to the session's phone is the app name followed by ":TRX PLNNONH
                    // #R1, ID:123, BYR:52,500" and a closing word.
                    Double nominal = Double.parseDouble(String.valueOf(lastBill.getTotalPayment()));
                    SmsSender.sendSms(getString(R.string.app_name) + ":TRX " + groupRef
                            + " #" + data.getReference() + ", ID:" + data.getCustomerId()
                            + ", BYR:" + String.format("%,.0f", nominal) + ". Terimakasih", session.getHp());

                    FileUtils.afterTransaction(session.getId());
                    FileUtils.saveHistoryId(historyIdDao, groupRef, customerId);

                } else {
                    Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        // doInBackground(Params... params)
        // Override this method to perform a computation on a background thread.
        @Override
        protected SummaryResponse doInBackground(Void... params) {
            return fetchPayment(params);
        }

        // onPostExecute(Result result)
        // Runs on the UI thread after doInBackground(Params...).
        @Override
        protected void onPostExecute(SummaryResponse summaryResponse) {
            handlePaymentResult(summaryResponse);
        }
    }


    /**
     * Only checks that the id is non-empty. If it is empty, the field shows the required-field
     * error and false is returned.
     */
    public boolean validateInput() {
        boolean valid = true;

        if (etIdPelanggan.getText().toString().isEmpty()) {
            valid = false;
            etIdPelanggan.setError(getString(R.string.field_is_required));
        }

        return valid;
    }

    /**
     * RESULT_SELECTED is used both as the request code in onClickHistory and as the result code,
     * so both must match. The chosen id fills the field and an inquiry starts at once, without
     * validateInput.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If select history ID, do a request
        if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED) {
            String userId = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
            etIdPelanggan.setText(userId);
            requestInquiry();
        }
    }

    // ==== EVENT LISTENER ==== //

    @OnClick(R.id.btn_check)
    public void onClickButtonCheck() {
        // Validation runs first, so an empty id never starts a request from this button.
        if (validateInput()) {
            requestInquiry();
        }
    }

    @OnClick(R.id.btn_bayar_non_tag_list)
    public void onClickButtonPayment() {
        // Payment starts only from the positive button. The dialog has no other button, so closing
        // it any other way starts nothing.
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

    @OnClick(R.id.btn_print)
    public void onClickButtonPrint() {
        // Hands the bill from the last successful payment to the print dialog.
        DialogPrintFragment fragment = DialogPrintFragment.newPlnNonTaglistInstance(
                "plnNonTaglist", lastBill
        );
        fragment
                .show(getFragmentManager(), "PrintDialog");
    }

    @OnClick(R.id.btn_share)
    public void onClickButtonShare() {
        // Asks the report API for the receipt of lastBill's ref number, passing the username
        // twice, the password and "0"; the reply is handled asynchronously.
        ApiFactory.getWebReportApi()
                .printStruk(
                        lastBill.getRefNo(),
                        session.getUsername(),
                        session.getUsername(),
                        session.getPassword(),
                        "0"
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The body is written to a file named from the bill reference, such as
                            // "PLN_R1", and then offered to other apps as a PDF.
                            File pdfFile = FileUtils.saveToFile(response.body(), "PLN_" + lastBill.getReference());
                            // Must match the FileProvider authority declared in the manifest,
                            // otherwise getUriForFile throws.
                            final String AUTHORITY = "com.dorvara.ppni.fileprovider";
                            Uri fileUri = FileProvider.getUriForFile(getActivity(), AUTHORITY, pdfFile);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            // Grants the receiving app access to the content URI, which it could
                            // not open without this.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, "Send via"));
                        } else {
                            // A non-success reply is only logged; the user sees nothing.
                            Log.d("PLNnontaglis", "server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("PLNnontaglis", "onFailure: " + t.getMessage());
                    }
                });
    }

    @OnClick(R.id.iv_list_id)
    public void onClickHistory() {
        Intent intent = new Intent(getActivity(), HistoryIdActivity.class);
        intent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, groupRef);
        // The request code must equal the one onActivityResult checks.
        startActivityForResult(intent, HistoryIdActivity.RESULT_SELECTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the arguments set by newInstance; groupRef falls back to "" and spinnerIndex to 0
        // when a key is absent.
        Bundle args = getArguments();
        groupRef = args.getString("group_ref", "");
        spinnerIndex = args.getInt("index_spinner");

        // The session and the DAOs are set here, before any view or task uses them.
        session = new SessionStore(getActivity());
        daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        historyIdDao = daoSession.getHistoryIdDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pln_non_taglis, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers to this fragment.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after the view exists and before any button can start a task that shows it.
        progressDialog = new ProgressDialog(getActivity());
        // The spinner is rebuilt from the local product table each time the view is created.
        setupSpinner(buildServiceList());
    }
}
