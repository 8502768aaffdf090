/*
 * Looks up a postpaid bill for a customer ID, shows its details, pays it after the user confirms,
 * and then offers printing and sharing of the receipt. Inquiry and payment each run as an
 * AsyncTask: the task encrypts a RequestParams wrapper with CryptoHelper, posts it synchronously
 * through ApiFactory, and hands the result back on the main thread. The two calls depend on order.
 * InquiryTask stores transactionId from the inquiry response, PaymentTask sends it back, and only
 * a successful payment sets lastBill, which the print and share buttons read. Choosing another
 * service group in the spinner replaces this fragment with a sibling fragment, and an ID picked on
 * the history screen starts an inquiry directly.
 */
package com.dorvara.ppni.screen.pln;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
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
import com.dorvara.billing.data.model.PaymentReceipt;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.summary.SummaryDetailResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlnServicePascaBayarFragment extends Fragment
{
    /**
     * Spinner position of this screen's service, read from the arguments. onItemSelected ignores a
     * selection at this position, so the initial setSelection does not re-create the fragment.
     */
    int spinnerIndex;
    /**
     * Session ID from the last inquiry whose status was "00". PaymentTask sends it as the
     * transaction ID.
     */
    String transactionId;
    @BindView(R.id.sp_pln_service)
    Spinner spPlnService;
    @BindView(R.id.et_id_pelanggan)
    EditText etIdPelanggan;

    // bill informations
    @BindView(R.id.tv_pln_date)
    TextView tvDate;
    @BindView(R.id.tv_pln_no_regis)
    TextView tvNoResi;
    @BindView(R.id.tv_pln_no_meter)
    TextView tvNoMeter;
    @BindView(R.id.tv_pln_nama)
    TextView tvNama;
    @BindView(R.id.tv_pln_tarif_daya)
    TextView tvTarifDaya;
    @BindView(R.id.tv_pln_ref)
    TextView tvRef;
    @BindView(R.id.tv_pln_jml_tagihan)
    TextView tvJumlahTagihan;
    @BindView(R.id.tv_pln_tahun_bulan)
    TextView tvTahunBulan;
    @BindView(R.id.tv_pln_stand_meter)
    TextView tvStandMeter;
    @BindView(R.id.tv_pln_rp_tag_pln)
    TextView tvRpTagPln;
    @BindView(R.id.tv_pln_biaya_admin)
    TextView tvBiayaAdmin;
    @BindView(R.id.tv_pln_total_bayar)
    TextView tvTotalBayar;

    @BindView(R.id.btn_bayar_tagihan_pln)
    Button btnPaymentPln;
    @BindView(R.id.btn_check)
    Button btnInquiryPln;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.btn_share)
    Button btnShare;

    // result layout
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;


    ProgressDialog progressDialog;
    SessionStore session;
    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    HistoryIdDao historyIdDao;
    final String logTag = "plnpascabayar";
    /**
     * Service group sent with every request and passed to the history screen. It stays empty until
     * onCreate reads the "group_ref" argument.
     */
    String groupRef = "";
    /**
     * ID captured by inquire() from the text field. Payment, history saving and the SMS reuse this
     * value rather than reading the field again.
     */
    String customerId;
    /**
     * Receipt of the last successful payment. It stays null until PaymentTask reports a status
     * other than "999", and the print and share handlers read it.
     */
    PaymentReceipt lastBill = null;
    /**
     * Shared by both tasks to encrypt and then encode the request payload.
     */
    CryptoHelper encoder = new CryptoHelper();

    /**
     * Packs the group reference and spinner position into the fragment arguments, where onCreate
     * reads them back under the same keys.
     */
    public static PlnServicePascaBayarFragment newInstance(String groupRef, int index)
    {
        PlnServicePascaBayarFragment fragment = new PlnServicePascaBayarFragment();
        Bundle data = new Bundle();
        data.putString("group_ref", groupRef);
        data.putInt("index_spinner", index);
        fragment.setArguments(data);
        return fragment;
    }

    @OnClick(R.id.btn_print)
    public void OnClickButtonPrint()
    {
        // Opens the print dialog for the receipt saved by the last successful payment.
        DialogPrintFragment.newPlnPascaBayarInstance("plnPascaBayar", lastBill)
                .show(getFragmentManager(), "dialog_pasca_bayar");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes are compared with RESULT_SELECTED because onClickHistory starts the history
        // screen with that same constant as its request code.
        if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED)
        {
            String customerId = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
            // The chosen ID fills the field and the inquiry runs immediately, with no press of the
            // check button.
            etIdPelanggan.setText(customerId);
            inquire();
        }
    }

    @OnClick(R.id.btn_check)
    public void onClickButtonCheck()
    {
        inquire();
    }

    /**
     * Performs Inquiry.
     */
    private void inquire()
    {
        // The ID is read before validation. The loading indicator is shown before the check, and
        // an empty field gets an error and sends no request.
        customerId = etIdPelanggan.getText().toString();
        LoadingHelper.show(getContext());
        if(isCustomerIdValid())
        {
            // The task receives the ID as a value at construction, so it keeps the ID that was
            // read here.
            final InquiryTask networkTask = new PlnServicePascaBayarFragment.InquiryTask(customerId);
            networkTask.execute();
        }
    }

    @OnClick(R.id.btn_bayar_tagihan_pln)
    public void onClickButtonPaymentPLN()
    {
        // Only the "Ya" button starts a PaymentTask. Dismissing the dialog any other way sends
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");

        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Payment proceeds only once an inquiry has stored a non-empty transaction ID.
                if (!transactionId.isEmpty())
                {
                    PlnServicePascaBayarFragment.PaymentTask task = new PlnServicePascaBayarFragment.PaymentTask();
                    task.execute();
                }
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_share)
    public void onClickButtonShare()
    {
        // Requests the receipt file for lastBill's biller reference from the web report service,
        // using the session credentials and the API secret resource. The callback runs
        // asynchronously.
        ApiFactory.getWebReportApi()
                .printStruk(lastBill.getBillerRef(), session.getUsername(), session.getPassword(),
                        getString(R.string.api_secret_key), "0")
                .enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if(response.isSuccessful())
                {
                    // The file name is built from the receipt number, so receipt "123" gives
                    // "PLN_123".
                    String fileName = "PLN_" + lastBill.getReceiptNumber();
                    File file = FileUtils.saveToFile(response.body(), fileName);

                    // The saved file is exposed as a content URI under the app's FileProvider
                    // authority, then offered as a PDF through the system chooser with read and
                    // write grants for the receiver.
                    Uri path = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Send via"));
                }
                else
                {
                    // A non-successful response only writes a debug log line. The user sees
                    // nothing.
                    Log.d(logTag, "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Log.e(logTag, "onFailure: " + t.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_history)
    public void onClickHistory()
    {
        Intent intent = new Intent(getActivity(), HistoryIdActivity.class);
        intent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, groupRef);
        // The request code RESULT_SELECTED is what onActivityResult matches on.
        startActivityForResult(intent, HistoryIdActivity.RESULT_SELECTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When the argument is absent, groupRef defaults to an empty string.
        groupRef = getArguments().getString("group_ref", "");
        spinnerIndex = getArguments().getInt("index_spinner");
        session = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());

        // The DAOs come from the DaoSession held by App. productMenuDao feeds the spinner, and
        // historyIdDao records paid IDs.
        daoSession = ((App)getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        historyIdDao = daoSession.getHistoryIdDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pln_pasca_bayar, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick methods from this view, so
        // those fields are unset before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The spinner list comes from the local product table. Selecting spinnerIndex again is
        // harmless because onItemSelected returns early for that position.
        setupServiceSpinner(buildServiceList());
        spPlnService.setSelection(spinnerIndex);
    }

    /**
     * Customizes the spinner adapter.
     *
     * @param data The adapter data source.
     */
    private void setupServiceSpinner(ArrayList<ServiceItem> data)
    {
        ArrayAdapter<ServiceItem> adapter;
        // ArrayAdapter labels each row with the ServiceItem's toString() in a one-line dropdown
        // layout.
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, data);

        spPlnService.setAdapter(adapter);
        spPlnService.setSelection(spinnerIndex);
        spPlnService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // do nothing if the user chooses the same pln service menu as prev
                if (spinnerIndex == position)
                    return;

                // The chosen item's group reference decides which fragment to create. For example,
                // "PLNNONH" at position 3 creates PlnServiceNonTaglisFragment with ("PLNNONH", 3).
                // Any reference not listed returns and leaves the screen unchanged.
                ServiceItem item = (ServiceItem) parent.getAdapter().getItem(position);
                String ref = item.getGroupRef();
                Log.i(logTag, "onItemSelected: click");
                Fragment fragment = null;
                switch (ref)
                {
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
                    default:
                        return;
                }

                // Pops the "pln_service" back-stack entry and everything above it, then adds the
                // new fragment to layout_wrapper without adding it to the back stack.
                getFragmentManager().popBackStack("pln_service", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().beginTransaction().add(R.id.layout_wrapper, fragment).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Returns false and sets a required-field error only when the text is empty. Whitespace-only
     * input counts as valid.
     */
    private boolean isCustomerIdValid()
    {
        boolean valid = true;
        if (etIdPelanggan.getText().toString().isEmpty())
        {
            valid = false;
            etIdPelanggan.setError(getString(R.string.field_is_required));
        }
        return valid;
    }

    /**
     * Builds the list of PLN services, labelling the two token servers.
     *
     * @return The list of PLN services.
     */
    private ArrayList<ServiceItem> buildServiceList()
    {
        ArrayList<ServiceItem> services;
        services = new ArrayList<>();

        // Loads every product menu row whose productRef is "PLN". Spinner positions, and so
        // spinnerIndex, follow this query's result order.
        List<ProductItem> items = productMenuDao
                .queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("PLN"))
                .list();

        for (ProductItem item : items)
        {
            // The two token groups get fixed server labels, and every other group uses its stored
            // group name.
            if (item.getGroupRef().equals("PLNPRAY"))
                services.add(new ServiceItem(item.getGroupRef(), "PLN Token: Server 1"));
            else if (item.getGroupRef().equals("PLNPRAH"))
                services.add(new ServiceItem(item.getGroupRef(), "PLN Token: Server 2"));
            else
                services.add(new ServiceItem(item.getGroupRef(), item.getGroupName()));
        }

        return services;
    }

    /**
     * Make inquiry request to web service.
     */
    private class InquiryTask extends AsyncTask<Void, Void, SummaryDetailResponse>
    {
        /**
         * This copy of the ID shadows the fragment's field, so the request uses the value passed
         * at construction.
         */
        String customerId;

        public InquiryTask(String customerId)
        {
            this.customerId = customerId;
        }

        @Override
        protected SummaryDetailResponse doInBackground(Void... voids)
        {
            // Runs off the main thread. It returns null on an IOException or on a response that is
            // unsuccessful or has no body.
            return requestInquiry(voids);
        }

        @Override
        protected void onPostExecute(SummaryDetailResponse summaryDetailResponse)
        {
            onInquiryResult(summaryDetailResponse);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Shows a modal progress dialog on the main thread. onInquiryResult dismisses it on
            // every path.
            progressDialog.setMessage("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected SummaryDetailResponse requestInquiry(Void... voids)
        {
            String userName = session.getUsername();
            String pin = session.getPassword();
            // Inquiry requests carry the action "inquery" together with the session username and
            // password.
            RequestParams params = new RequestParams(userName, pin, "inquery");

            params.setGroupRef(groupRef);
            params.setCustomerId(customerId);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(params);
            SummaryDetailResponse response = null;

            String dataEncrypted = "";
            try
            {
                // The wrapper's text is encrypted, then encoded to a string. If either step
                // throws, the exception is only printed, and the request still goes out with an
                // empty data string.
                byte[] bytes = encoder.encrypt(wrapper.toString());
                bytes = encoder.encode(bytes).getBytes();
                dataEncrypted = new String(bytes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The blocking execute() is used because this runs inside doInBackground. The call
            // sends the app API key, the payload and the device IMEI from the session.
            Call<SummaryDetailResponse> call = ApiFactory.getPreprodApi().postSecureSummaryDetail(
                    getString(R.string.app_api_key),
                    dataEncrypted,
                    session.getImei());

            try
            {
                Response<SummaryDetailResponse> responseCall = call.execute();
                if(responseCall.isSuccessful() && responseCall.body() != null)
                {
                    response = responseCall.body();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }
            return response;
        }

        /**
         * Called from onPostExecute on the main thread. An error of "0" with status "00" shows the
         * bill. An error of "0" with any other status toasts the server remarks. A null result or
         * any other error shows a connection error.
         */
        protected void onInquiryResult(SummaryDetailResponse result)
        {
            super.onPostExecute(result);
            PaymentReceipt paymentReceipt = null;

            if (result != null && result.getError().equals("0"))
            {
                paymentReceipt = result.getData();

                if (result.getData().getStatus().equals("00"))
                {
                    // Found transaction data
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    // After a successful inquiry the pay button replaces the check button, and the
                    // ID field stops taking focus.
                    btnPaymentPln.setVisibility(View.VISIBLE);
                    btnInquiryPln.setVisibility(View.GONE);
                    etIdPelanggan.setFocusable(false);

                    String ref, date, customerId, noResi, tarif, stanmet, total,
                            rptag, bulan, admin, reftag;
                    Double total1, total2, total3;

                    date = ": " + paymentReceipt.getDate();
                    tvDate.setText(date);
                    customerId = ": " + paymentReceipt.getCustomerName();
                    tvNama.setText(customerId);
                    noResi = ": " + paymentReceipt.getReceiptNumber();
                    tvNoResi.setText(noResi);
                    tarif = ": " + paymentReceipt.getTariffPower();
                    tvTarifDaya.setText(tarif);
                    ref = ": " + paymentReceipt.getReference();
                    tvRef.setText(ref);
                    stanmet = ": " + paymentReceipt.getMeterReading();
                    tvStandMeter.setText(stanmet);

                    String rptagtes = paymentReceipt.getPowerBill();
                    // Amounts are parsed to double and formatted with grouping and no decimals in
                    // the default locale. For example, "125000" becomes ": Rp.125,000" in an
                    // English locale.
                    total1 = Double.parseDouble(rptagtes);
                    rptag = String.format("%,.0f", total1);
                    rptag = ": Rp." +rptag;
                    tvRpTagPln.setText(rptag);

                    // The admin fee and total paid go through String.valueOf and are parsed back,
                    // so they are formatted the same way as the bill amount.
                    String admtes = String.valueOf(paymentReceipt.getAdminFee());
                    total2 = Double.parseDouble(admtes);
                    admin = String.format("%,.0f", total2);
                    admin = ": Rp." +admin;
                    tvBiayaAdmin.setText(admin);

                    bulan = ": " + paymentReceipt.getPeriodYearMonth();
                    tvTahunBulan.setText(bulan);
                    // The noResi variable is reused here to hold the meter-number text.
                    noResi = ": " + paymentReceipt.getMeterNumber();
                    tvNoMeter.setText(noResi);
                    reftag = ": " + paymentReceipt.getBillAmount();
                    tvJumlahTagihan.setText(reftag);

                    String totes = String.valueOf(paymentReceipt.getTotalPaid());
                    total3 = Double.parseDouble(totes);
                    total = String.format("%,.0f", total3);
                    total = ": Rp." +total;
                    tvTotalBayar.setText(total);

                    // Kept for PaymentTask, which sends it back as the transaction ID.
                    transactionId = paymentReceipt.getSessionId();
                }
                else
                {
                    Toast.makeText(getActivity(), result.getData().getRemarks(), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }

            // Reached on every branch, so the progress dialog always closes.
            progressDialog.dismiss();
        }
    }

    /**
     * Make payment request to web service.
     */
    private class PaymentTask extends AsyncTask<Void, Void, PaymentReceipt>
    {

        @Override
        protected PaymentReceipt doInBackground(Void... voids)
        {
            // Returns the data part of the response, or null on any failure.
            return requestPayment(voids);
        }

        @Override
        protected void onPostExecute(PaymentReceipt result)
        {
            onPaymentResult(result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected PaymentReceipt requestPayment(Void... voids)
        {
            String userName = session.getUsername();
            String pin = session.getPassword();
            // Payment uses the action "payment" and adds the transactionId saved by the inquiry to
            // the same group and customer ID.
            RequestParams params = new RequestParams(userName, pin, "payment");

            params.setGroupRef(groupRef);
            params.setCustomerId(customerId);
            params.setTransactionId(transactionId);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(params);

            PaymentReceipt paymentReceipt = null;

            String dataEncrypted = "";
            try
            {
                byte[] bytes = encoder.encrypt(wrapper.toString());
                bytes = encoder.encode(bytes).getBytes();
                dataEncrypted = new String(bytes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Payment posts to the same endpoint as the inquiry. Only getData() of the response
            // body is kept.
            Call<SummaryDetailResponse> call = ApiFactory.getPreprodApi().postSecureSummaryDetail(
                    getString(R.string.app_api_key),
                    dataEncrypted,
                    session.getImei());

            try
            {
                Response<SummaryDetailResponse> responseCall = call.execute();
                if(responseCall.isSuccessful() && responseCall.body() != null)
                {
                    paymentReceipt = responseCall.body().getData();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e(logTag, "doInBackground: " + e.getMessage());
            }
            return paymentReceipt;
        }

        protected void onPaymentResult(PaymentReceipt paymentReceipt)
        {
            super.onPostExecute(paymentReceipt);
            // The dialog is dismissed before any branch, so every exit closes it.
            progressDialog.dismiss();

            if (paymentReceipt == null)
            {
                Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                return;
            }

            // Any status other than "999" counts as success. "999" only toasts the remarks, and
            // the pay button stays visible.
            if (!paymentReceipt.getStatus().equals("999"))
            {
                // Success transaction
                Toast.makeText(getActivity(), paymentReceipt.getRemarks(), Toast.LENGTH_SHORT).show();

                // update ui
                btnPaymentPln.setVisibility(View.GONE);
                // Reveals the print and share buttons, which depend on lastBill being set just
                // below.
                cvLayoutButton.setVisibility(View.VISIBLE);

                // Save ppob data
                lastBill = paymentReceipt;

                // send transaction summary
                String message = getString(R.string.app_name) +":TRX " +groupRef;
                // For example, group "PLNPASCH", receipt "R1", meter "M1" and a total of 150000
                // give "<app name>:TRX PLNPASCH #R1, ID:M1, BYR:<150000 formatted>. Terimakasih".
                // intValue() drops any fractional part of the total.
                message += " #" +paymentReceipt.getReceiptNumber();
                message += ", ID:" +paymentReceipt.getMeterNumber();
                message += ", BYR:" +CurrencyFormatter.format(paymentReceipt.getTotalPaid().intValue());
                message += ". Terimakasih";
                // The summary goes to the phone number stored in the session.
                SmsSender.sendSms(message, session.getHp());

                // The storage path is prepared before the customer ID is recorded under groupRef,
                // the same key that onClickHistory passes to the history screen.
                FileUtils.prepareStorage(session.getStoragePath());
                FileUtils.saveHistoryId(historyIdDao, groupRef, customerId);

                // An SQLiteException while saving the customer is only logged, so the successful
                // payment state on screen is kept.
                try {
                    FileUtils.saveCustomer(paymentReceipt.getCustomerName(), paymentReceipt.getMeterNumber(), groupRef);
                }
                catch (SQLiteException e) {
                    Log.e(logTag, "onPostExecute: " + e.getMessage());
                }
            }
            else
            {
                // Failed transaction
                Toast.makeText(getActivity(), paymentReceipt.getRemarks(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
