/*
 * Lets the user choose a date range and a product group, loads the matching transactions from the
 * server, and offers to share or print a receipt for each row. When the view is created, the
 * product spinner is filled from the local product menu table. The show button starts
 * ReportListTask, which posts an encrypted "transaction" request carrying the two date fields,
 * filters the returned rows by the selected code and attaches share and print listeners to the
 * adapter. Each listener starts a TransactionDetailTask that requests "trx_detail" for the row's
 * biller ref. That task then either downloads a PDF to share, or maps the detail JSON onto the
 * model matching the product code and shows a print dialog.
 */
package com.dorvara.ppni.screen.transaction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.dorvara.billing.data.model.BillInquiry;
import com.dorvara.billing.data.model.BillInquiry2;
import com.dorvara.billing.data.model.BillPaymentReceipt;
import com.dorvara.billing.data.model.BpjsReceipt;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.IndihomeBill;
import com.dorvara.billing.data.model.InstallmentBill;
import com.dorvara.billing.data.model.InstallmentInvoice;
import com.dorvara.billing.data.model.InstallmentPayment;
import com.dorvara.billing.data.model.InstallmentReceipt;
import com.dorvara.billing.data.model.InstallmentReceipt2;
import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.billing.data.model.PaymentReceipt;
import com.dorvara.billing.data.model.PlnNonTaglistBill;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;
import com.dorvara.billing.data.model.TokenPurchase;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.list.TransactionListResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives picked dates through onDateSet. Because both date fields share this one listener,
 * dateTarget must be set before a picker opens so the result goes into the right field.
 */
public class ReportFragment extends Fragment implements DatePickerDialog.OnDateSetListener {


    @BindView(R.id.et_date_from)
    EditText etDateFrom;
    @BindView(R.id.et_date_to)
    EditText etDateTo;
    @BindView(R.id.rv_list_report)
    RecyclerView rvListReport;
    @BindView(R.id.sp_list_product)
    Spinner spListProduct;

    /**
     * Created once in onViewCreated and reused. Each completed report load replaces its items and
     * both listeners, so only the latest result's rows react to taps.
     */
    AdapterListTransaction adapter;
    /**
     * Shared by the report task, which shows it in onPreExecute and dismisses it in onPostExecute.
     * The detail task shows no progress.
     */
    ProgressDialog progressDialog;
    /**
     * Read once in onViewCreated. The tasks read the username from the session again instead of
     * using this copy.
     */
    String username;
    SessionStore sessionManager;

    DaoSession productRepository;
    /**
     * Product menu table. loadProductItems is the only place that reads it, so it must be assigned
     * before that call.
     */
    ProductMenuDao productMenu;

    private String logTag = "ReportFragment";

    /**
     * Instance used to encrypt each request body. The static encode call is then applied to the
     * encrypted result.
     */
    CryptoHelper cryptoHelper = new CryptoHelper();

    // 0 = "from" date field is being picked, 1 = "to" date field
    int dateTarget = 0;

    /**
     * Backing list of the spinner, since showProductSpinner receives this same instance. A spinner
     * position n therefore maps directly to productItems.get(n), and position 0 is always the
     * "all" entry.
     */
    ArrayList<ServiceItem> productItems = new ArrayList<>();
    /**
     * Clears and refills the shared list in place and returns the same instance, so the spinner
     * adapter that holds it stays valid. With three rows in the product menu, the list holds four
     * entries: "all" first, then one entry per row in loadAll order.
     */
    private ArrayList<ServiceItem> loadProductItems(){
        productItems.clear();
        List<ProductItem> products = productMenu.loadAll();
        ServiceItem allProduct = new ServiceItem("all","Semua Transaksi");
        productItems.add(allProduct);
        for (ProductItem product : products) {
            ServiceItem item = new ServiceItem(product.getGroupRef(), product.getGroupName());
            productItems.add(item);
        }
        return productItems;
    }

    private void showProductSpinner (ArrayList<ServiceItem> items){
        // ArrayAdapter renders each row from the item's toString, so the spinner label comes from
        // ServiceItem.toString.
        ArrayAdapter<ServiceItem> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line, items);
        spListProduct.setAdapter(adapter);
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String selectedDate;
        String yearText = String.valueOf(year);
        String dayText = String.valueOf(dayOfMonth);
        String monthText = String.valueOf(monthOfYear + 1);

        // A zero-based month below 9 is a displayed month of 1 to 9, which has one digit. A
        // zero-based 9 becomes "10" and needs no padding.
        if(monthOfYear < 9){
            monthText = "0" + monthText;
        }
        if(dayOfMonth <= 9) dayText = "0" + dayText;

        // Only 0 and 1 are handled. Any other dateTarget leaves both fields unchanged.
        if(dateTarget == 0){
            selectedDate = yearText + "-" + monthText + "-" + dayText;
            etDateFrom.setText(selectedDate);
        }

        if(dateTarget == 1){
            selectedDate = yearText + "-" + monthText + "-" + dayText;
            etDateTo.setText(selectedDate);
        }
    }

    @OnClick(R.id.btn_report_show)
    public void onClickButtonPrint(){
        int selectedIndex = spListProduct.getSelectedItemPosition();
        String productCode = productItems.get(selectedIndex).getGroupRef();
        new ReportListTask(productCode).execute();
    }

    @OnClick(R.id.et_date_from)
    public void onClickDateForm(){
        dateTarget = 0;
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.show(this.getFragmentManager(),"Datepickerdialog");
    }

    @OnClick(R.id.et_date_to)
    public void onClickDateTo(){
        dateTarget = 1;
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(true);
        dpd.show(this.getFragmentManager(),"Datepickerdialog");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated views. The bound fields are usable only
        // after this returns, which is why setup happens in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        adapter = new AdapterListTransaction();

        rvListReport.setLayoutManager(new LinearLayoutManager(getActivity()));

        sessionManager = new SessionStore(getActivity());
        username = sessionManager.getUsername();

        // Casts the host application to App to reach its DaoSession.
        productRepository = ((App)getActivity().getApplication()).getDaoSession();
        productMenu = productRepository.getProductMenuDao();

        ArrayList<ServiceItem> loadedItems = loadProductItems();
        showProductSpinner(loadedItems);


    }

    /**
     * Runs one report request. The date text is read on the UI thread, the network call runs in
     * the background, and the result is filtered and bound back on the UI thread.
     */
    private class ReportListTask extends AsyncTask<Void, Void, TransactionListResponse> {

        /**
         * The spinner's group ref. The value "all" keeps every returned row.
         */
        String productCode = "";
        String dateFrom = "";
        String dateTo = "";

        public ReportListTask(String productCode) {
            this.productCode = productCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
            // The views are read here on the UI thread, because doInBackground must not touch
            // them. The copied strings are what the request sends.
            dateFrom = etDateFrom.getText().toString();
            dateTo = etDateTo.getText().toString();

        }

        @Override
        protected TransactionListResponse doInBackground(Void... voids) {
            String username = sessionManager.getUsername();
            String password = sessionManager.getPassword();
            RequestParams params = new RequestParams(username, password, "transaction");
            params.setParam1(dateFrom);
            params.setParam2(dateTo);

            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(params);

            String ciphertext = "";
            try {
                String encryptedParameter = CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString()));
                ciphertext = new String(encryptedParameter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<TransactionListResponse> findReport = ApiFactory.getPreprodApi().postSecureTransactions(getString(R.string.app_api_key),ciphertext, sessionManager.getImei());
            try {
                // execute blocks until the response arrives, which is acceptable here because this
                // runs off the main thread.
                Response<TransactionListResponse> response = findReport.execute();
                if (response.isSuccessful() && response.body() != null){
                    return response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TransactionListResponse reportResponse) {
            super.onPostExecute(reportResponse);
            progressDialog.dismiss();
            if(reportResponse != null && reportResponse.getError().equals("0")){
                ArrayList<BillInquiry2> filteredItems = new ArrayList<>();
                if(productCode.equals("all")) {
                    filteredItems.addAll(reportResponse.getData());
                } else{
                    // Keeps a row if either its group ref or its product ref equals the selected
                    // code. For example, "FNWOM" keeps rows carrying that code in either field.
                    for(BillInquiry2 item: reportResponse.getData()){
                        // a PDAM's rows are listed under the reprint code PDAM, with the PDAM's own code as product_ref
                        if(item.getGroupRef().equals(productCode) || item.getProductRef().equals(productCode)) filteredItems.add(item);
                    }
                }
                // Sets the items and then attaches the adapter on every load. The first load is
                // what makes the list visible at all.
                adapter.setItems(filteredItems);
                rvListReport.setAdapter(adapter);
                // For the three pulsa product refs, the task receives the product ref as its
                // product type, the summed amount, and the group name as extra info. Other rows
                // pass only the biller ref and the group ref. Sharing sets shouldShare to true.
                adapter.setShareListener(new AdapterListTransaction.ItemActionListener() {
                    @Override
                    public void onItemAction(BillInquiry2 item) {
                        if(item.getProductRef().equals("PULSAPS") || item.getProductRef().equals("PULSAPR") || item.getProductRef().equals("GIGAPULSA")){
                            // amounts arrive as decimal strings such as "1000.00"; the trailing fraction is dropped before summing
                            int commission = Integer.valueOf(item.getDepositDeduction().replaceAll("\\.0*$", "")) + Integer.valueOf(item.getCommission().replaceAll("\\.0*$", ""));
                            new TransactionDetailTask(item.getBillerRef(),item.getProductRef(),String.valueOf(commission),item.getGroupName(), true).execute();
                        } else{
                            new TransactionDetailTask(item.getBillerRef(),item.getGroupRef(), true).execute();
                        }
                    }
                });
                // Same branching as the share listener, but with shouldShare false, so the fetched
                // detail goes to printTransaction.
                adapter.setPrintListener(new AdapterListTransaction.ItemActionListener() {
                    @Override
                    public void onItemAction(BillInquiry2 item) {
                        if(item.getProductRef().equals("PULSAPS") || item.getProductRef().equals("PULSAPR") || item.getProductRef().equals("GIGAPULSA")){
                            int commission = Integer.valueOf(item.getDepositDeduction().replaceAll("\\.0*$", "")) + Integer.valueOf(item.getCommission().replaceAll("\\.0*$", ""));
                            new TransactionDetailTask(item.getBillerRef(),item.getProductRef(),String.valueOf(commission),item.getGroupName(), false).execute();
                        } else{
                            new TransactionDetailTask(item.getBillerRef(),item.getGroupRef(), false).execute();
                        }
                    }
                });
            }

        }

        /**
         * Nested in ReportListTask, so it reaches the fragment's session, API and fragment
         * manager. It fetches one transaction's detail and then takes either the share or the
         * print path, depending on shouldShare.
         */
        private class TransactionDetailTask extends AsyncTask<Void, Void, ResponseBody> {

            String transactionId;
            String productType;
            /**
             * Set only by the five-argument constructor, which the pulsa rows use. The amount is
             * sent to the document endpoint and, together with extraInfo, passed to the pulsa
             * print dialog.
             */
            String amount;
            String extraInfo;

            /**
             * True routes the result to shareDocument, and false routes it to printTransaction.
             */
            boolean shouldShare;

            public TransactionDetailTask(String transactionId, String productType, String amount, String extraInfo, boolean shouldShare) {
                this.transactionId = transactionId;
                this.productType = productType;
                this.amount = amount;
                this.extraInfo = extraInfo;
                this.shouldShare = shouldShare;
            }

            /**
             * Used for non-pulsa rows, so amount and extraInfo stay null.
             */
            public TransactionDetailTask(String transactionId, String productType, boolean shouldShare) {
                this.transactionId = transactionId;
                this.productType = productType;
                this.shouldShare = shouldShare;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBody doInBackground(Void... voids) {
                String username = sessionManager.getUsername();
                String password = sessionManager.getPassword();
                RequestParams params = new RequestParams(username, password, "trx_detail");
                params.setParam1(transactionId);

                ResultWrapper resultWrapper = new ResultWrapper();
                resultWrapper.setResult(params);

                String ciphertext = "";
                try {
                    String encryptedParameter = CryptoHelper.encode(cryptoHelper.encrypt(resultWrapper.toString()));
                    ciphertext = new String(encryptedParameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Call<ResponseBody> getTransactionDetail = ApiFactory.getPreprodApi().postSecureRaw(getString(R.string.app_api_key), ciphertext, sessionManager.getImei());
                try {
                    Response<ResponseBody> response = getTransactionDetail.execute();
                    if(response.isSuccessful()) {
                        return response.body();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResponseBody response) {
                super.onPostExecute(response);
                if(response != null){
                    JSONObject result = null;
                    try {
                        result = new JSONObject(response.string()).getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if(shouldShare){
                        shareDocument();
                    } else if (result != null) {
                        printTransaction(result);
                    }

                }
            }

            /**
             * Requests a receipt document for this transaction asynchronously. Retrofit delivers
             * the callback on the main thread, where the body is saved, wrapped in a FileProvider
             * URI and offered through a share chooser as a PDF with URI read and write grants.
             */
            private void shareDocument() {
                ApiFactory.getWebReportApi().printStruk(
                        transactionId,
                        sessionManager.getUsername(),
                        sessionManager.getPassword(),
                        getString(R.string.api_secret_key),
                        amount
                ).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The fragment may have detached before the response arrived. Without an
                        // activity there is no context for the file URI, the toast or the chooser.
                        if (getActivity() == null) return;
                        if(response.isSuccessful()){
                            // The file is named from the product type and transaction id. A null
                            // return is treated as a failed save and reported with a toast.
                            File file = FileUtils.saveToFile(response.body(),productType+"_"+transactionId);
                            if (file != null) {
                                // The authority string must match a FileProvider declared in the
                                // app manifest, otherwise getUriForFile throws.
                                Uri fileUri = FileProvider.getUriForFile(
                                        getActivity(),
                                        "com.dorvara.ppni.fileprovider",
                                        file);
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("application/pdf");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity(Intent.createChooser(shareIntent,"Send via"));
                            } else {
                                Toast.makeText(getActivity(), "Terjadi kesalahan", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-success status is only logged, and the user sees nothing.
                            Log.d(logTag,"server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(logTag,"onFailure: "+t.getMessage());
                    }
                });
            }

            /**
             * Picks a receipt model from the product type, deserializes the detail JSON into it
             * with Gson, and shows the matching DialogPrintFragment. For example, "PDAM" yields a
             * BillInquiry shown through newPdamInstance. An unmatched code shows no dialog.
             */
            private void printTransaction(JSONObject result) {
                Gson gson = new Gson();
                if(productType.equals("PLNPRAH")) {
                    TokenPurchase tokenPurchase = gson.fromJson(result.toString(),TokenPurchase.class);
                    DialogPrintFragment.newPlnPraBayarInstance("plnPraBayar",tokenPurchase).show(getFragmentManager(),null);
                } else if (productType.equals("PLNPASCH")){
                    PaymentReceipt paymentReceipt = gson.fromJson(result.toString(), PaymentReceipt.class);
                    DialogPrintFragment.newPlnPascaBayarInstance("plnPascaBayar",paymentReceipt).show(getFragmentManager(),null);
                } else if (productType.equals("PLNNONH")){
                    PlnNonTaglistBill plnNonTaglistBill = gson.fromJson(result.toString(), PlnNonTaglistBill.class);
                    DialogPrintFragment.newPlnNonTaglistInstance("plnNonTaglist", plnNonTaglistBill).show(getFragmentManager(),null);
                } else if (productType.equals("TELEPON")){
                    BillPaymentReceipt receipt = gson.fromJson(result.toString(), BillPaymentReceipt.class);
                    DialogPrintFragment.newTelkomTeleponInstance("telkomTelepon", receipt).show(getFragmentManager(),null);
                } else if (productType.equals("SPEEDY")){
                    IndihomeBill indihomeBill = gson.fromJson(result.toString(), IndihomeBill.class);
                    DialogPrintFragment.newIndihomeInstance("indihome",indihomeBill).show(getFragmentManager(),null);
                } else if (productType.equals("PDAM")){
                    BillInquiry receipt = gson.fromJson(result.toString(), BillInquiry.class);
                    DialogPrintFragment.newPdamInstance("pdam",receipt).show(getFragmentManager(),null);
                } else if (productType.equals("ASRBPJSKS")){
                    BpjsReceipt receipt = gson.fromJson(result.toString(), BpjsReceipt.class);
                    DialogPrintFragment.newBpjsInstance("bpjs", receipt).show(getFragmentManager(),null);
                } else if (productType.equals("FNADIRAH")){
                    AdiraLeasingBill bill = gson.fromJson(result.toString(), AdiraLeasingBill.class);
                    DialogPrintFragment.newAdiraLeasingInstance("leasingAdira", bill).show(getFragmentManager(),null);
                } else if (productType.equals("FNBAF")){
                    InstallmentReceipt receipt = gson.fromJson(result.toString(), InstallmentReceipt.class);
                    DialogPrintFragment.newBafLeasingInstance("leasingBaf", receipt).show(getFragmentManager(),null);
                } else if (productType.equals("FNCLMB")){
                    InstallmentInvoice invoice = gson.fromJson(result.toString(), InstallmentInvoice.class);
                    DialogPrintFragment.newColumbiaLeasingInstance("leasingColumbia", invoice).show(getFragmentManager(),null);
                } else if (productType.equals("FNMAF")){
                    InstallmentBill bill = gson.fromJson(result.toString(), InstallmentBill.class);
                    DialogPrintFragment.newMafLeasingInstance("leasingMaf", bill).show(getFragmentManager(),null);
                } else if (productType.equals("FNMEGA")){
                    InstallmentReceipt2 receipt = gson.fromJson(result.toString(), InstallmentReceipt2.class);
                    DialogPrintFragment.newMegaCentralLeasingInstance("leasingMegaCentral", receipt).show(getFragmentManager(),null);
                } else if (productType.equals("FNWOM")){
                    InstallmentPayment payment = gson.fromJson(result.toString(), InstallmentPayment.class);
                    DialogPrintFragment.newWomLeasingInstance("leasingWom", payment).show(getFragmentManager(),null);
                } else if (productType.equals("PULSAPR")){
                    OperatorReceipt receipt = gson.fromJson(result.toString(), OperatorReceipt.class);
                    DialogPrintFragment.newPulsaPascaBayarInstance("pulsaPascaBayar", receipt).show(getFragmentManager(),null);
                } else if (productType.equals("PULSAPS") || productType.equals("GIGAPULSA")){
                    TransactionRecord record = gson.fromJson(result.toString(),TransactionRecord.class);
                    DialogPrintFragment.newPulsaPraBayarInstance("pulsaPraBayar",record,amount,extraInfo,"").show(getFragmentManager(),null);
                }
            }
        }
    }
}
