/*
 * Drives a two-step BPJS bill flow: the user enters a number and picks a period, an inquiry
 * fetches the bill, and a confirmed payment settles it. Each step runs in an AsyncTask that builds
 * RequestParams, encrypts them, posts them synchronously through ApiFactory, and then updates the
 * views on the UI thread. State passes between steps in fields. The inquiry captures bpjsNumber,
 * period and token and stores the server's session id in referenceId, which the payment sends
 * back. A successful payment stores the receipt in bill, which the share and print handlers then
 * read, so those handlers need a completed payment first.
 */
package com.dorvara.ppni.screen.bpjs;

import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.modelresponse.ModelResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.billing.data.model.BpjsReceipt;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BpjsFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BpjsFormFragment extends Fragment
{
    /**
     * Created in onViewCreated, so it is null before the view exists. It supplies the username,
     * password, IMEI, phone number and id used by both tasks and the share request.
     */
    SessionStore session;
    @BindView(R.id.bpjs_date)
    TextView tvBpjsDate;
    @BindView(R.id.bpjs_name)
    TextView tvBpjsnama;
    @BindView(R.id.tv_bpjs_jumlah_tagihan)
    TextView tvBpjsJumlahTagihan;
    @BindView(R.id.tv_bpjs_total_bayar)
    TextView tvTotalBayar;
    @BindView(R.id.bpjs_resi)
    TextView tvBpjsResi;
    @BindView(R.id.bpjs_peserta)
    TextView tvBpjsPeserta;
    @BindView(R.id.bpjs_handphone)
    TextView tvBpjsHandphone;
    @BindView(R.id.tv_bpjs_jumlah_premi)
    TextView tvJumlahPremi;
    @BindView(R.id.tv_bpjs_biaya_admin)
    TextView tvBiayaAdmin;
    @BindView(R.id.et_bpjs_no)
    EditText etBpjsNo;
    @BindView(R.id.et_bpjs_no_hp)
    EditText etBpjsNoHp;
    @BindView(R.id.btn_inquiry_bpjs)
    Button btnInquiryBpjs;
    @BindView(R.id.btn_pay_bpjs)
    Button btnPayBpjs;
    @BindView(R.id.btn_print_bpjs)
    TextView btnPrintBpjs;
    @BindView(R.id.sp_list_periode)
    Spinner spListSpinner;
    @BindView(R.id.layout_result)
    CardView cvLayoutResult;
    @BindView(R.id.layout_button)
    CardView cvLayoutButton;
    /**
     * One dialog instance is reused by both tasks: it is shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * Shared by both tasks to encrypt the request body; encrypt is an instance call, while encode
     * is static on CryptoHelper.
     */
    CryptoHelper encryptor = new CryptoHelper();

    /**
     * bpjsNumber, period and token are set on the UI thread before InquiryTask runs, and
     * referenceId comes from response data. PaymentTask reuses all four, so a payment sends the
     * values captured at the last inquiry, not the current field text.
     */
    String referenceId,bpjsNumber,period,token;
    /**
     * Null until a payment returns status "00"; the print and share handlers dereference it.
     */
    BpjsReceipt bill = null;
    /**
     * Backing list for the period spinner; the selected position indexes straight into it, so it
     * must match what the adapter shows.
     */
    ArrayList<String> periods = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    /**
     * Read from the arguments in onCreate and sent as the group reference in both requests and
     * inside the SMS text; it stays null if the fragment was created without arguments.
     */
    private String productCode;

    public BpjsFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param productCode Product Code.
     * @return A new instance of fragment BpjsFormFragment.
     */
    public static BpjsFormFragment newInstance(String productCode) {
        // Keeping the code in the arguments Bundle lets it survive recreation, because the
        // framework rebuilds the fragment through the empty constructor and then restores its
        // arguments.
        BpjsFormFragment fragment = new BpjsFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, productCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productCode = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bpjs_form, container, false);
        // This fills the @BindView fields, so it must run before onViewCreated touches
        // spListSpinner.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SessionStore and ProgressDialog both need the host activity, which is attached by this
        // point.
        session = new SessionStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        setupPeriodSpinner();
    }

    /**
     * Runs both checks without stopping at the first, so both problems can be reported together;
     * returns true only when neither check fails.
     */
    public boolean validateInput() {
        boolean status = true;

        // An empty number gets an inline error on the field rather than a toast.
        if (etBpjsNo.getText().toString().isEmpty()) {
            etBpjsNo.setError(getString(R.string.field_is_required));
            status = false;
        }

        // Reads the selected item by its spinner position from periods and rejects the placeholder
        // text "Periode".
        if (periods.get(spListSpinner.getSelectedItemPosition()).equals("Periode")) {
            Toast.makeText(getActivity(), "Silahkan pilih periode", Toast.LENGTH_SHORT).show();
            status = false;
        }

        return status;
    }

    /**
     * Appends the strings "1" through "12" to periods, so position 0 shows "1" and position 11
     * shows "12"; choosing position 2 later sends period "3". Because it appends, each call adds
     * twelve more entries to the same list.
     */
    public void setupPeriodSpinner() {
        for (int i = 1; i <= 12; i++) {
            periods.add(String.valueOf(i));
        }

        // The adapter uses the platform's dropdown item layout and reads the periods list
        // directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, periods);

        spListSpinner.setAdapter(adapter);
    }

    /**
     * Asks the report API for the receipt by bill's biller reference, passing the session
     * credentials, a key from string resources and "0", then shares the returned body as a PDF.
     * bill must already be set by a successful payment.
     */
    @OnClick(R.id.btn_share_bpjs)
    public void onClickBtnShare() {
        ApiFactory
                .getWebReportApi()
                .printStruk(bill.getBillerRef(), session.getUsername(), session.getPassword(), getString(R.string.api_secret_key), "0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Writes the body to a file named "BPJS_" plus the receipt number,
                            // e.g. BPJS_12345 for receipt 12345.
                            File f = FileUtils.saveToFile(response.body(), "BPJS_" + bill.getReceiptNumber());
                            // Wraps the file in a content URI through the FileProvider authority,
                            // so the receiving app gets a URI rather than a raw file path.
                            Uri screenshotUri = FileProvider.getUriForFile(getActivity(),
                                    "com.dorvara.ppni.fileprovider",
                                    f);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                            // The grant flags let whichever app is picked in the chooser read that
                            // content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // createChooser makes the app picker appear, titled "Send via".
                            startActivity(Intent.createChooser(intent, "Send via"));
                        } else {
                            // A non-2xx response is only logged; the user sees no message.
                            Log.d(ContentValues.TAG, "server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network or conversion failures are likewise only logged.
                        Log.e(ContentValues.TAG, "onFailure: " + t.getMessage());
                    }
                });
    }

    /**
     * Captures the inputs into fields on the UI thread before starting InquiryTask, because
     * doInBackground reads those fields from a worker thread instead of touching the views.
     */
    @OnClick(R.id.btn_inquiry_bpjs)
    public void onClickButtonInquery()
    {
        if(validateInput())
        {
            bpjsNumber = etBpjsNo.getText().toString();
            // period holds the spinner's text, not its position: position 0 gives "1".
            period = periods.get(spListSpinner.getSelectedItemPosition());
            // token is the phone number stored in the session; it goes out as param3 in both
            // requests and later receives the SMS.
            token = session.getHp();

            LoadingHelper.show(getContext());
            // An AsyncTask instance can execute only once, so each click creates a new one.
            InquiryTask task = new InquiryTask();
            task.execute();
        }
    }

    /**
     * PaymentTask starts only from the dialog's positive button; dismissing the dialog sends
     * nothing.
     */
    @OnClick(R.id.btn_pay_bpjs)
    public void onClickButtonPayBpjs()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi Transaksi");
        builder.setMessage("Tekan YA untuk melanjutkan transaksi");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // A fresh task runs for each confirmation, so confirming twice starts two
                        // separate payment requests.
                        PaymentTask task = new PaymentTask();
                        task.execute();
                    }

                });
        builder.show();
    }

    /**
     * Opens the print dialog for bill under the tag "PrintDialog"; bill must already be set by a
     * successful payment.
     */
    @OnClick(R.id.btn_print_bpjs)
    public void onClickPrintBpjs(){
        DialogPrintFragment
                .newBpjsInstance("bpjs",bill)
                .show(getFragmentManager(),"PrintDialog");
    }

    /**
     * Sends the "inquery" action. When the reply has error "0" and status "00", it fills the
     * result card and swaps the inquiry button for the pay button. It also saves the reply's
     * session id into referenceId for PaymentTask.
     */
    private class InquiryTask extends AsyncTask<Void,Void,ModelResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected ModelResponse doInBackground(Void... params)
        {
            // Credentials are read from the session on the worker thread for each request.
            String username = session.getUsername();
            String password = session.getPassword();

            //0 PUT menu code here
            //1 PUT BPJS kesehatan number here
            //2 PUT lama pembayaran here
            //3 PUT Telephone number as Unique ID here
            RequestParams rp = new RequestParams(username, password, "inquery");
            // Mapping: the group reference is the product code, param1 the BPJS number, param2 the
            // period string, and param3 the session phone number.
            rp.setGroupRef(productCode);
            rp.setParam1(bpjsNumber);
            rp.setParam2(period);
            rp.setParam3(token);

            //construct a parent object
            ResultWrapper resultWrapper = new ResultWrapper();
            // The params are wrapped in a ResultWrapper, and its toString() output is what gets
            // encrypted.
            resultWrapper.setResult(rp);

            String encryptedData = "";
            try
            {
                // Encrypts the wrapper string, passes the result through CryptoHelper.encode, and
                // builds a String from encode's output as the request payload.
                encryptedData = new String(CryptoHelper.encode(encryptor.encrypt(resultWrapper.toString())));
            }
            catch (Exception e)
            {
                // If encryption throws, the trace is printed and the request still goes out with
                // encryptedData at its initial value.
                e.printStackTrace();
            }

            // The call carries the API key from string resources, the encrypted payload and the
            // session's IMEI.
            Call<ModelResponse> call = ApiFactory
                    .getPreprodApi()
                    .postSecureModel(
                            getString(R.string.app_api_key),
                            encryptedData,
                            session.getImei()
                    );
            try
            {
                // execute() blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the UI thread; network errors surface as the IOException
                // caught below.
                Response<ModelResponse> response = call.execute();
                if (response.isSuccessful())
                {
                    if (response.body() != null)
                    {
                        ModelResponse modelResponse = response.body();
                        // referenceId is updated only when data is present; otherwise it keeps its
                        // previous value.
                        if (modelResponse.getData() != null) {
                            referenceId = modelResponse.getData().getSessionId();
                        }
                        return modelResponse;
                    }
                    // null is returned for an empty body, a non-2xx status or an IOException, and
                    // onPostExecute treats every null as a failure.
                    return null;
                }
                else
                {
                    return null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e(ContentValues.TAG, "doInBackground: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(ModelResponse moduleResponse)
        {
            super.onPostExecute(moduleResponse);
            // The dialog is dismissed before the result is checked, so it closes on every outcome.
            progressDialog.dismiss();
            // Both the error field ("0") and the receipt status ("00") must match before any data
            // is shown; a null reply falls to the else branch.
            if(moduleResponse != null && moduleResponse.getError().equals("0"))
            {
                BpjsReceipt receipt = moduleResponse.getData();
                if (receipt.getStatus().equals("00"))
                {
                    cvLayoutResult.setVisibility(View.VISIBLE);
                    btnInquiryBpjs.setVisibility(View.GONE);
                    btnPayBpjs.setVisibility(View.VISIBLE);

                    // Making both inputs non-focusable stops further editing, and the payment
                    // reuses the values already captured at inquiry time.
                    etBpjsNo.setFocusable(false);
                    etBpjsNoHp.setFocusable(false);

                    // Text values are shown as received, prefixed with ": ".
                    tvBpjsDate.setText(": " + receipt.getDate());
                    tvBpjsnama.setText(": " + receipt.getParticipantName());
                    tvBpjsResi.setText(": " + receipt.getReceiptNumber());
                    tvBpjsPeserta.setText(": " + receipt.getBpjsNumber());
                    tvJumlahPremi.setText(": " + receipt.getPremiumAmount());

                    // String.valueOf lets parseDouble accept the amount whatever type the getter
                    // returns. "%,.0f" then groups thousands and drops decimals using the default
                    // locale, e.g. 150000.0 shows as "Rp.150,000" under an English locale. A
                    // non-numeric amount throws NumberFormatException here on the UI thread.
                    Double jt = Double.parseDouble(String.valueOf(receipt.getBillAmount()));
                    tvBpjsJumlahTagihan.setText(": Rp." + String.format("%,.0f", jt));

                    Double ba = Double.parseDouble(String.valueOf(receipt.getAdminFee()));
                    tvBiayaAdmin.setText(": Rp." + String.format("%,.0f", ba));

                    Double tb = Double.parseDouble(String.valueOf(receipt.getTotalPayment()));
                    tvTotalBayar.setText(": Rp." + String.format("%,.0f", tb));
                }
                else
                {
                    // Any other status shows the server's description and leaves the buttons
                    // unchanged.
                    Toast.makeText(getActivity(), receipt.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows InquiryTask's request flow with action "payment" and referenceId added as param4. On
     * status "00" it stores the receipt in bill, reveals cvLayoutButton, and sends a confirmation
     * SMS.
     */
    private class PaymentTask extends AsyncTask<Void,Void,ModelResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected ModelResponse doInBackground(Void... params)
        {
            String username = session.getUsername();
            String password = session.getPassword();

            //0 PUT menu code here
            //1 PUT BPJS kesehatan number here
            //2 PUT lama pembayaran here
            //3 PUT Telephone number as Unique ID here
            RequestParams rp = new RequestParams(username, password, "payment");
            // Repeats the number, period and phone captured at inquiry, plus the inquiry's session
            // id as param4.
            rp.setGroupRef(productCode);
            rp.setParam1(bpjsNumber);
            rp.setParam2(period);
            rp.setParam3(token);
            rp.setParam4(referenceId);

            //construct a parent object
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setResult(rp);

            String encryptedData = "";
            try
            {
                encryptedData = new String(CryptoHelper.encode(encryptor.encrypt(resultWrapper.toString())));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Call<ModelResponse> call = ApiFactory
                    .getPreprodApi()
                    .postSecureModel(
                            getString(R.string.app_api_key),
                            encryptedData,
                            session.getImei()
                    );
            try
            {
                Response<ModelResponse> response = call.execute();
                if (response.isSuccessful())
                {
                    if (response.body() != null)
                    {
                        ModelResponse modelResponse = response.body();
                        if (modelResponse.getData() != null) {
                            // Overwrites referenceId with the payment reply's session id, so any
                            // later payment sends this newer value.
                            referenceId = modelResponse.getData().getSessionId();
                        }
                        return modelResponse;
                    }
                    return null;
                }
                else
                {
                    return null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e(ContentValues.TAG, "doInBackground: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(ModelResponse moduleResponse)
        {
            super.onPostExecute(moduleResponse);
            progressDialog.dismiss();
            // Unlike InquiryTask, a null reply or a non-"0" error shows nothing here once the
            // dialog closes.
            if (moduleResponse != null && moduleResponse.getError().equals("0"))
            {
                BpjsReceipt receipt = moduleResponse.getData();
                if (receipt.getStatus().equals("00"))
                {
                    Toast.makeText(getActivity(), receipt.getDescription(), Toast.LENGTH_SHORT).show();
                    // Hides both action buttons and shows cvLayoutButton, so no pay button remains
                    // visible after success.
                    btnPayBpjs.setVisibility(View.GONE);
                    btnInquiryBpjs.setVisibility(View.GONE);
                    cvLayoutButton.setVisibility(View.VISIBLE);
                    // bill is assigned only here, which is what the share and print handlers
                    // depend on.
                    bill = receipt;
                    Double harga = Double.parseDouble(String.valueOf(bill.getTotalPayment()));
                    // Example: with receipt R1, number N1 and a total of 150000 under an English
                    // locale, the text reads "<app name>: TRX <productCode> #R1, ID:N1,
                    // BYR:150,000. Terimakasih".
                    String smsText = getString(R.string.app_name)
                            +  ": TRX "
                            + productCode + " #"
                            + bill.getReceiptNumber()
                            + ", ID:"
                            + bill.getBpjsNumber()
                            + ", BYR:"+String.format("%,.0f", harga)+". Terimakasih";

                    // The SMS goes to the phone number stored in the session, the same value sent
                    // as token.
                    SmsSender.sendSms(smsText,session.getHp());
                    // Runs after the SMS is sent, with the session's id.
                    FileUtils.afterTransaction(session.getId());
                }
                else
                {
                    // A non-"00" payment status shows the server's description and keeps the
                    // current button states.
                    Toast.makeText(getActivity(), receipt.getDescription(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



}
