/*
 * Runs one screen of a prepaid electricity purchase: the user picks a service and a nominal,
 * checks a customer ID, confirms, pays, and then sees the returned token. onCreate reads the group
 * reference and spinner position from the arguments, and onViewCreated fills both spinners. An
 * inquiry (InquiryTask) and a payment (PaymentTask) each send an encrypted request on a background
 * thread. They share customerId, selectedNominal and transactionRef: inquire() captures the first
 * two, and the session id from each successful response becomes the transactionRef that the next
 * payment sends. A successful payment stores lastResult, which print and share then read, sends an
 * SMS and saves the ID to history. Choosing a different service entry replaces this fragment with
 * the one for that group.
 */
package com.dorvara.ppni.screen.pln;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.TokenPurchase;
import com.dorvara.billing.data.model.ServiceItem;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.Record;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.summary.SummaryItemResponse;
import com.dorvara.ppni.dialog.DialogHistory.DialogHistoryIdFragment;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements the history listener, but the shown onSelected only logs; a chosen history ID
 * actually comes back through onActivityResult.
 */
public class PlnServicePraBayarFragment extends Fragment implements DialogHistoryIdFragment.HistoryIdListener {
    @BindView(R.id.layout_button) CardView cvLayoutButton;
    @BindView(R.id.layout_form) CardView cvLayoutForm;
    @BindView(R.id.layout_result) CardView cvLayoutResult;
    @BindView(R.id.btn_beli_pln_pra) Button btnBayar;
    @BindView(R.id.btn_check) Button btnInquiry;
    @BindView(R.id.sp_pln_service) Spinner spPlnService;
    @BindView(R.id.sp_pln_nominal) Spinner spPlnNominal;
    @BindView(R.id.et_id_pelanggan) EditText etIdPelanggan;
    @BindView(R.id.iv_list_id) ImageView ivListId;
    @BindView(R.id.tv_pln_name) TextView tvNama;
    @BindView(R.id.tv_pln_no_meter) TextView tvNoMeter;
    @BindView(R.id.tv_pln_tarif_daya) TextView tvTarifDaya;
    @BindView(R.id.row_kwh) TableRow trJumlahkwh;
    @BindView(R.id.row_meterai) TableRow trMeterai;
    @BindView(R.id.row_ppn) TableRow trPpn;
    @BindView(R.id.row_ppj) TableRow trPpj;
    @BindView(R.id.row_admin) TableRow trAdmin;
    @BindView(R.id.row_rp_stroom) TableRow trRpStroom;
    @BindView(R.id.row_rp_bayar) TableRow trRpBayar;
    @BindView(R.id.tv_pln_biaya_admin) TextView tvBiayaAdmin;
    @BindView(R.id.tv_rp_bayar) TextView tvRpBayar;
    @BindView(R.id.tv_pln_token) TextView tvToken;
    @BindView(R.id.tv_word_token) TextView tvWordToken;
    @BindView(R.id.tv_word_token_val) TextView tvWordTokenVal;
    @BindView(R.id.tv_pln_date) TextView tvdate;

    @BindView(R.id.tv_pln_jumlah_kwh) TextView tvJumlahKwh;
    @BindView(R.id.tv_pln_meterai) TextView tvMeterai;
    @BindView(R.id.tv_pln_ppn) TextView tvPpn;
    @BindView(R.id.tv_pln_ppj) TextView tvPpj;
    @BindView(R.id.tv_pln_rp_stroom) TextView tvRpStroom;

    String logTag = "PlnPraBayar";
    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    HistoryIdDao historyIdDao;
    SessionStore userSession;
    ProgressDialog progressDialog;

    ArrayList<String> nominalValues;

    /**
     * Read from the arguments in onCreate and sent with every inquiry and payment; it is also
     * passed to the history screen and written into the SMS and the history record.
     */
    String groupRef;
    /**
     * customerId and selectedNominal are captured only by inquire(), so a payment sends the values
     * from the last inquiry, not whatever is in the form at payment time.
     */
    String customerId;
    String selectedNominal;
    /**
     * Overwritten with the session id of every successful inquiry or payment response; only the
     * payment request sends it.
     */
    String transactionRef;
    /**
     * Position of this fragment's own entry in the service spinner; selection events at this
     * position are ignored so that the spinner's initial callback does not reload the screen.
     */
    int spinnerIndex;
    CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Stays null until a payment succeeds; the print and share handlers read it.
     */
    TokenPurchase lastResult = null;

    @Override
    public void onSelected(Record r) {
        Log.i(logTag, "onDialogHistoryFragmentInteraction: "+r.getName());
    }

    /**
     * The request code and the result code are both compared to RESULT_SELECTED because
     * onClickHistory starts the history screen with that same constant as its request code. A
     * picked ID is put into the field and checked right away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode==HistoryIdActivity.RESULT_SELECTED) {
            String billerIdFromHistory = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
            etIdPelanggan.setText(billerIdFromHistory);

            inquire();
        }
    }

    public PlnServicePraBayarFragment() {
        // Required empty public constructor
    }

    /**
     * Only rejects an empty field, and shows the error on the field itself; an ID made only of
     * spaces passes.
     */
    private boolean isIdValid() {
        boolean valid = true;
        String id = etIdPelanggan.getText().toString();

        if (id.isEmpty()) {
            valid = false;
            etIdPelanggan.setError(getString(R.string.field_is_required));
        }

        return valid;
    }

    /**
     * Captures the field and the nominal before validating. The nominal is looked up by spinner
     * position in nominalValues, which works because the spinner labels were built from that list
     * in the same order.
     */
    private void inquire() {
        customerId = etIdPelanggan.getText().toString();
        selectedNominal = nominalValues.get(spPlnNominal.getSelectedItemPosition());

        if (isIdValid()) {
            LoadingHelper.show(getContext());
            InquiryTask inquiryTask = new InquiryTask();
            inquiryTask.execute();
        }
    }

    @OnClick(R.id.btn_check)
    public void onClickButtonCheck() {
        inquire();
    }

    /**
     * The payment task runs only from the positive button; closing the dialog any other way starts
     * nothing.
     */
    @OnClick(R.id.btn_beli_pln_pra)
    public void onClickButtonPayment() {
        // ask for confirmation before process
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PaymentTask paymentTask = new PaymentTask();
                paymentTask.execute();
            }
        });
        builder.show();
    }

    /**
     * Hands the print dialog lastResult, which is set only by a successful payment.
     */
    @OnClick(R.id.btn_print_pln_prabayar)
    public void onClickButtonPrint() {
        DialogPrintFragment
                .newPlnPraBayarInstance("plnPraBayar", lastResult)
                .show(getFragmentManager(),null);
    }

    /**
     * Fetches the receipt from the web report API by the last result's biller ref, passing the
     * username twice along with the password and "0". The body is saved to a file whose name
     * starts with PLNPRAH_ followed by the receipt number, whatever groupRef is, and is shared as
     * a PDF through the FileProvider authority, with URI permissions granted to the chosen app. A
     * failure is only logged.
     */
    @OnClick(R.id.btn_share_pln_prabayar)
    public void onClickButtonShare() {
        ApiFactory.getWebReportApi().printStruk(
            lastResult.getBillerRef(),
            userSession.getUsername(),
            userSession.getUsername(),
            userSession.getPassword(),
            "0"
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    File pdfFile = FileUtils.saveToFile(
                        response.body(),
                        "PLNPRAH_" + lastResult.getReceiptNumber()
                    );
                    Uri uriPdf = FileProvider.getUriForFile(getActivity(),
                            "com.dorvara.ppni.fileprovider", pdfFile);


                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriPdf);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Send via"));

                } else {
                    Log.d(logTag, "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.e(logTag, "onFailure: "+throwable.getMessage());
            }
        });
    }

    /**
     * Sends groupRef to the history screen; the request code doubles as the result code that
     * onActivityResult expects.
     */
    @OnClick(R.id.iv_list_id)
    public void onClickHistory() {
        Intent intent = new Intent(getActivity(), HistoryIdActivity.class);
        intent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, groupRef);
        startActivityForResult(intent, HistoryIdActivity.RESULT_SELECTED);
    }

    /**
     * Requires arguments, so the fragment should be created through newInstance. A missing
     * group_ref falls back to an empty string, and a missing index_spinner falls back to 0 through
     * Bundle.getInt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        historyIdDao = daoSession.getHistoryIdDao();

        groupRef = getArguments().getString("group_ref", "");
        spinnerIndex = getArguments().getInt("index_spinner");

        userSession = new SessionStore(getActivity());

        // Created once per fragment instance and filled later by populateNominals.
        nominalValues = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pln_service_pra_bayar, container, false);
        // Binding must happen before onViewCreated, which touches the bound spinners.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The single progress dialog is shared by both tasks; each one shows it before its request
        // and dismisses it in its result handler.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        ArrayList<ServiceItem> serviceItems = buildServiceList();
        setupServiceSpinner(serviceItems);

        // Must run before setupNominalSpinner, because the labels are built from nominalValues.
        populateNominals();
        setupNominalSpinner();
    }

    /**
     * Makes one spinner entry per product row with product ref "PLN", in query order, and that
     * order decides the positions that spinnerIndex refers to. PLNPRAY and PLNPRAH get fixed
     * labels; any other group keeps its group name. ArrayAdapter displays each ServiceItem through
     * its toString.
     */
    private ArrayList<ServiceItem> buildServiceList() {
        // filter by product ref=pln
        // process result for spinner
        List<ProductItem> items = productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("PLN"))
                .list();
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        for (ProductItem i : items) {
            if (i.getGroupRef().equals("PLNPRAY")) {
                serviceItems.add(new ServiceItem(i.getGroupRef(), "PLN Token: Server 1"));
            } else if (i.getGroupRef().equals("PLNPRAH")){
                serviceItems.add(new ServiceItem(i.getGroupRef(), "PLN Token: Server 2"));
            } else {
                serviceItems.add(new ServiceItem(i.getGroupRef(), i.getGroupName()));
            }
        }

        return serviceItems;
    }

    private void setupNominalSpinner() {
        ArrayList<String> nominalLabels = formatNominalLabels(nominalValues);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, nominalLabels);
        spPlnNominal.setAdapter(adapter);
    }

    /**
     * The selection is set before the listener is attached, and the listener skips the position
     * equal to spinnerIndex, so the first callback does nothing. Picking another entry builds the
     * fragment for that group ref and passes the clicked position, so the new fragment also
     * ignores its own first callback. The manager then pops the "pln_service" back stack entry
     * inclusively and adds the new fragment to layout_wrapper.
     */
    private void setupServiceSpinner(ArrayList<ServiceItem> serviceItems) {
        final ArrayAdapter<ServiceItem> adapter = new ArrayAdapter<ServiceItem>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, serviceItems);
        spPlnService.setAdapter(adapter);
        spPlnService.setSelection(spinnerIndex);
        spPlnService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (spinnerIndex != position) {
                    String selectedGroupRef = ((ServiceItem)
                            adapterView.getAdapter().getItem(position)).getGroupRef();
                    Log.i(logTag, "onItemSelected: click");

                    Fragment fragment = null;
                    switch (selectedGroupRef) {
                        case "PLNPRAY":
                            fragment = PlnServicePraBayarFragment.newInstance("PLNPRAY", position);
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

                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack("pln_service", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fm.beginTransaction()
                            .add(R.id.layout_wrapper, fragment)
                            .commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Plain digit strings: formatNominalLabels parses them as doubles for display, and the raw
     * string is what goes into requests as the nominal.
     */
    private void populateNominals() {
        nominalValues.add("20000");
        nominalValues.add("50000");
        nominalValues.add("100000");
        nominalValues.add("200000");
        nominalValues.add("500000");
        nominalValues.add("1000000");
        nominalValues.add("5000000");
    }

    /**
     * Prefixes "Rp." and adds locale grouping with no decimals; for example, "20000" becomes
     * "Rp.20,000" in a locale that groups with commas.
     */
    private ArrayList<String> formatNominalLabels(ArrayList<String> nominalsFormated) {
        ArrayList<String> nominalLabels = new ArrayList<>();
        for (String n : nominalsFormated) {
            nominalLabels.add("Rp." + String.format("%,.0f", Double.parseDouble(n)));
        }

        return nominalLabels;
    }

    /**
     * ASYNC PAYMENT
     */
    private class PaymentTask extends AsyncTask<Void, Void,
        TokenPurchase> {

        /**
         * Runs on the UI thread before the request and shows the shared progress dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected TokenPurchase doInBackground(Void... params) {
            return requestPayment(params);
        }

        @Override
        protected void onPostExecute(TokenPurchase tokenPurchase) {
            onPaymentResult(tokenPurchase);
        }

        /**
         * Runs on the background thread. It builds the "payment" request from the fields captured
         * by the last inquiry, including transactionRef, wraps it in a ResultWrapper, then
         * encrypts and encodes that wrapper's string form. The call is made synchronously with the
         * API key and userSession.getImei(). It returns null when the call throws an IOException,
         * is not successful or has no body. Otherwise it also updates transactionRef from the
         * response.
         */
        protected TokenPurchase requestPayment(Void... params) {
            // username and password
            String username = userSession.getUsername();
            String password = userSession.getPassword();

            // set up request object
            RequestParams requestParams = new RequestParams(username, password, "payment");
            requestParams.setGroupRef(groupRef);
            requestParams.setCustomerId(customerId);
            requestParams.setNominal(selectedNominal);
            requestParams.setTransactionRef(transactionRef);

            // prepare header
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            String encryptedRequestParam = "";

            try {
                encryptedRequestParam = new String(CryptoHelper.encode(
                        cryptoHelper.encrypt(resultWrapper.toString())
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<SummaryItemResponse> call = ApiFactory
                    .getPreprodApi()
                    .postSecureSummaryItem(getString(R.string.app_api_key),
                            encryptedRequestParam,
                            userSession.getImei());

            TokenPurchase t = null;
            try {
                Response<SummaryItemResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    t = response.body().getData();
                    transactionRef = t.getSessionId();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }



            return t;
        }

        /**
         * Called from onPostExecute on the UI thread. The dialog is dismissed first, so every
         * outcome closes it.
         */
        protected void onPaymentResult(TokenPurchase result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // Any non-null result whose status is not "999" is treated as a success here,
            // including statuses other than "00", and the remarks are shown either way.
            if (result != null && !result.getStatus().equals("999")) {
                Toast.makeText(getActivity(), result.getRemarks(), Toast.LENGTH_SHORT).show();

                // button show / hide
                btnBayar.setVisibility(View.GONE);
                btnInquiry.setVisibility(View.GONE);
                cvLayoutButton.setVisibility(View.VISIBLE);

                // table
                trJumlahkwh.setVisibility(View.VISIBLE);
                trMeterai.setVisibility(View.VISIBLE);
                trPpn.setVisibility(View.VISIBLE);
                trPpj.setVisibility(View.VISIBLE);
                trAdmin.setVisibility(View.VISIBLE);
                trRpStroom.setVisibility(View.VISIBLE);
                trRpBayar.setVisibility(View.VISIBLE);

                // kwh token
                tvToken.setVisibility(View.VISIBLE);
                tvWordToken.setVisibility(View.VISIBLE);
                tvWordTokenVal.setVisibility(View.VISIBLE);

                // set values
                tvJumlahKwh.setText(": " + result.getKwhAmount());
                tvMeterai.setText(": " + result.getStampDuty());
                tvPpn.setText(": " + result.getVat());
                tvPpj.setText(": " + result.getPublicLightingTax());

                // The value goes through String.valueOf and then parseDouble so the same
                // formatting works for the getter's type; for example, 20000 becomes ":
                // Rp.20,000".
                Double rpStroom = Double.parseDouble(String.valueOf(result.getTokenAmount()));
                tvRpStroom.setText(": Rp." + String.format("%,.0f", rpStroom));

                Double biayaAdmin = Double.parseDouble(result.getAdminFee());
                tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", biayaAdmin));

                Double rpBayar = Double.parseDouble(String.valueOf(result.getAmountPaid()));
                tvRpBayar.setText(": Rp." + String.format("%,.0f", rpBayar));

                tvToken.setText(String.valueOf(result.getToken()));

                // Stored before the SMS line, which reads the receipt number, meter number, amount
                // and token from it.
                lastResult = result;

                // Sent to the number from userSession.getHp(). The amount is cut to an int with
                // intValue before CurrencyFormatter formats it.
                SmsSender.sendSms(getString(R.string.app_name) + ":TRX " + groupRef + " #" + lastResult.getReceiptNumber()
                        + ", ID:" + lastResult.getMeterNumber() + ", BYR:" + CurrencyFormatter.format( lastResult.getAmountPaid().intValue() )
                        + ", Token " + lastResult.getToken() + ". Terimakasih"
                        , userSession.getHp());

                // Runs after the SMS. It records the transaction for the session id and saves the
                // customer ID under groupRef so that it appears in the history list.
                String username = userSession.getId();
                FileUtils.afterTransaction(username);
                FileUtils.saveHistoryId(historyIdDao,groupRef, customerId );
            } else {
                // Covers both a null result, shown as "Error", and a "999" status, shown with its
                // remarks.
                Toast.makeText(getActivity(), result != null ? result.getRemarks() : "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ASYNC INQUIRY
     */
    private class InquiryTask extends AsyncTask<Void, Void,
            TokenPurchase> {

        /**
         * Shows the same shared dialog as the payment task, on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected TokenPurchase doInBackground(Void... params) {
            return requestInquiry(params);
        }

        @Override
        protected void onPostExecute(TokenPurchase tokenPurchase) {
            onInquiryResult(tokenPurchase);
        }

        /**
         * Same request path as the payment, but with the action string "inquery" and without
         * setting transactionRef. The session id from a successful response is saved to
         * transactionRef, which the following PaymentTask sends.
         */
        protected TokenPurchase requestInquiry(Void... params) {
            // username and password
            String username = userSession.getUsername();
            String password = userSession.getPassword();

            // set up request object
            RequestParams requestParams = new RequestParams(username, password, "inquery");
            requestParams.setGroupRef(groupRef);
            requestParams.setCustomerId(customerId);
            requestParams.setNominal(selectedNominal);

            // prepare header
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(requestParams);
            String encryptedRequestParam = "";

            try {
                encryptedRequestParam = new String(CryptoHelper.encode(
                    cryptoHelper.encrypt( resultWrapper.toString() )
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<SummaryItemResponse> call = ApiFactory
                    .getPreprodApi()
                    .postSecureSummaryItem(getString(R.string.app_api_key),
                        encryptedRequestParam,
                        userSession.getImei());

            TokenPurchase t = null;
            try {
                Response<SummaryItemResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    t = response.body().getData();
                    transactionRef = t.getSessionId();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }



            return t;
        }

        /**
         * Only status "00" moves the screen to the result layout: it hides the form, shows the pay
         * and check buttons and makes the ID field non-focusable. Any other status only shows the
         * remarks.
         */
        protected void onInquiryResult(TokenPurchase result) {
            super.onPostExecute(result);

            if (result == null) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            } else {
                // 00 means success
                if (result.getStatus().equals("00")) {
                    // button and the result layout
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    cvLayoutForm.setVisibility(View.GONE);
                    btnBayar.setVisibility(View.VISIBLE);
                    btnInquiry.setVisibility(View.VISIBLE);

                    etIdPelanggan.setFocusable(false);

                    // set values to the table
                    tvdate.setText(": "+result.getDate());
                    tvNama.setText(": "+result.getCustomerName());
                    tvNoMeter.setText(": "+result.getMeterNumber());
                    tvTarifDaya.setText(": "+result.getTariffPower());

                    // Admin fee and total payment are parsed with Integer.parseInt here, so they
                    // must be plain integer strings, while the payment handler parses its amounts
                    // as doubles.
                    int biayaAdmin = Integer.parseInt(result.getAdminFee());
                    tvBiayaAdmin.setText(": " + CurrencyFormatter.format(biayaAdmin));

                    int rpBayar = Integer.parseInt(result.getTotalPayment());
                    tvRpBayar.setText(": " + CurrencyFormatter.format(rpBayar) );

                } else {
                    Toast.makeText(getActivity(), result.getRemarks(), Toast.LENGTH_SHORT).show();
                }
            }

            // Dismissed after every branch, including the null result.
            progressDialog.dismiss();
        }
    }

    /**
     * These keys must match the strings that onCreate reads: "group_ref" and "index_spinner".
     */
    private static final String ARG_PARAM1 = "group_ref";
    private static final String ARG_PARAM2 = "index_spinner";

    /**
     * param1 is the group ref sent in requests, and param2 is this entry's position in the service
     * spinner, stored as spinnerIndex.
     */
    public static PlnServicePraBayarFragment newInstance(String param1, int param2) {
        PlnServicePraBayarFragment fragment = new PlnServicePraBayarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
