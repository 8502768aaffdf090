/*
 * Runs a two-step IndiHome bill payment: inquiry sends the entered customer number, shows the
 * returned bill and reveals the pay button, and payment, after a confirmation dialog, sends the
 * reference id that the inquiry captured. Both steps are AsyncTasks that build RequestParams,
 * encrypt and encode them, and post them synchronously through getPreprodApi().postSecureBilling.
 * They share the session, crypto helper, progress dialog and the customerNumber and referenceId
 * fields. A successful payment stores the bill, sends an SMS and shows the action card, and the
 * print and share handlers read that stored bill.
 */
package com.dorvara.ppni.screen.indihome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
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
import com.dorvara.billing.data.model.IndihomeBill;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.simpleresponse.SimpleResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class IndiHomeFormFragment extends Fragment {

  @BindView(R.id.et_indihome_no) EditText etNoSpeedy;
  @BindView(R.id.layout_result) CardView cvLayoutResult;
  @BindView(R.id.layout_button) CardView cvLayoutButton;
  @BindView(R.id.btn_pay_indihome) Button btnPayIndihome;
  @BindView(R.id.btn_inquiry_indihome) Button btnInquiryIndihome;
  @BindView(R.id.tv_telkom_indihome_date) TextView tvDate;
  @BindView(R.id.telkom_indihome_nominal_tagihan) TextView tvNominalTagihan;
  @BindView(R.id.telkom_indihome_total_tagihan) TextView tvTotalTagian;
  @BindView(R.id.telkom_indihome_resi) TextView tvNoResi;
  @BindView(R.id.telkom_indihome_jastel) TextView tvJastel;
  @BindView(R.id.telkom_indihome_jumlah_bulan) TextView tvJumlahBulan;
  @BindView(R.id.telkom_indihome_biaya_admin) TextView tvBiayaAdmin;
  @BindView(R.id.telkom_indihome_nama) TextView tvNama;
  @BindView(R.id.telkom_indihome_ref) TextView tvRef;
  @BindView(R.id.telkom_indihome_periode) TextView tvPeriode;

  /**
   * Shared by both tasks: each task shows it in onPreExecute and dismisses it in onPostExecute. It
   * exists only after onViewCreated.
   */
  ProgressDialog progressDialog;
  /**
   * Supplies credentials, IMEI, phone number and id for requests, the SMS and the post-transaction
   * step. It is created in onViewCreated.
   */
  SessionStore session;
  CryptoHelper crypto = new CryptoHelper();
  private String logTag = "IndihomeForm";
  /**
   * customerNumber is captured when inquiry is tapped. referenceId is written by any response that
   * carries data and is sent as param3 by payment, so payment depends on an earlier inquiry.
   */
  private String productType, customerNumber, referenceId;
  /**
   * Assigned only after a payment with status "00". Print and share read it.
   */
  IndihomeBill bill = null;

  /**
   * The product type is stored under the same key that onCreate reads back into productType.
   */
  public static IndiHomeFormFragment newInstance(String productType) {
    IndiHomeFormFragment fragment = new IndiHomeFormFragment();
    Bundle args = new Bundle();
    args.putString("", productType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Checks only that the field is not empty. An empty field gets the required-field error and the
   * method returns false.
   */
  public boolean isInputValid() {
    boolean valid = true;

    if (etNoSpeedy.getText().toString().isEmpty()) {
      valid = false;
      etNoSpeedy.setError(getString(R.string.field_is_required));
    }

    return valid;
  }

  /**
   * Requests the receipt for the stored bill's transaction id and saves the body to a file named
   * after the service number. The file is exposed through the FileProvider authority and offered
   * as a PDF to any app that handles ACTION_SEND. A failed request is only logged.
   */
  @OnClick(R.id.btn_share_indihome)
  public void onClickBtnShare() {
    ApiFactory.getWebReportApi().printStruk(bill.getTrxId(),
        session.getUsername(), session.getPassword(), getString(R.string.api_secret_key),
        "0").enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
          File file = FileUtils.saveToFile(response.body(),
              "Indihome_"+bill.getServiceNumber());
          // The content URI together with the grant flags lets the receiving app open the file
          // through this app's provider.
          Uri uriPath = FileProvider.getUriForFile(getActivity(),
              "com.dorvara.ppni.fileprovider", file);
          Intent shareIntent = new Intent();
          shareIntent.setAction( Intent.ACTION_SEND);
          shareIntent.setType("application/pdf");
          shareIntent.putExtra(Intent.EXTRA_STREAM, uriPath);
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          startActivity(Intent.createChooser(shareIntent, "Send via"));

        } else {
          Log.d(logTag, "server contact failed");
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(logTag, "onFailure: " + t.getMessage() );
      }
    });
  }

  @OnClick(R.id.btn_inquiry_indihome)
  public void onClickButtonInquery() {
    // The number is copied to the field before validation, because the background task reads this
    // field and not the EditText.
    customerNumber = etNoSpeedy.getText().toString();
    if (isInputValid()) {
      LoadingHelper.show(getContext());
      new IndiHomeFormFragment.InquiryTask().execute();
    }
  }

  @OnClick(R.id.btn_pay_indihome)
  public void onClickButtonPayIndiHome() {
    // Payment starts only when the user confirms with the positive button. Dismissing the dialog
    // sends nothing.
    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
    dialog.setTitle("Konfirmasi Transaksi");
    dialog.setMessage("Tekan YA untuk melanjutkan transaksi");
    dialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        new IndiHomeFormFragment.PaymentTask().execute();
      }
    });

    dialog.show();
  }

 @OnClick(R.id.btn_print_indihome)
  public void onClickButtonPrint() {
    // Passes the stored bill to the print dialog. bill is set only by a payment with status "00".
    DialogPrintFragment.newIndihomeInstance("indihome", bill)
        .show(getFragmentManager(), "PrintDialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments productType stays null, and that null is what the requests send as the
    // group reference.
    if (getArguments() != null) {
      productType = getArguments().getString("");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_indi_home_form, container, false);
    // Binds the @BindView fields and @OnClick handlers to this view through the binding class.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Touches outside the dialog do not cancel it while a request is running.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCanceledOnTouchOutside(false);
    // The session is created here, so both tasks and the button handlers can use it only after the
    // view exists.
    session = new SessionStore(getActivity());
  }

  /**
   * Runs requestInquiry off the main thread and renders the result on it. A null result means the
   * call failed or returned no body.
   */
  private class InquiryTask extends AsyncTask<Void, Void, SimpleResponse> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }

    @Override
    protected SimpleResponse doInBackground(Void... voids) {
      return requestInquiry(voids);
    }

    /**
     * Builds a request with method "inquery", productType as group reference and the customer
     * number as param1. It wraps the request in a ResultWrapper, encrypts and then encodes its
     * toString, and posts the result with the app key and device IMEI.
     */
    protected SimpleResponse requestInquiry(Void[] voids) {

      String _username = session.getUsername();
      String _password = session.getPassword();
      String _method = "inquery";
      String _key = getString(R.string.app_api_key);
      String _param1 = customerNumber;
      String _groupref = productType;

      RequestParams params = new RequestParams(_username, _password, _method);
      params.setGroupRef(_groupref);
      params.setParam1(_param1);

      ResultWrapper wrapper = new ResultWrapper();
      wrapper.setResult(params);

      // the request payload is encrypted and encoded before it is posted
      String data;
      try {
        data = new String(crypto.encode(crypto.encrypt(wrapper.toString())));

      } catch (Exception e) {
        e.printStackTrace();
        // Any exception from encrypting or encoding leaves data as an empty string, and the
        // request is still posted.
        data = "";
      }

      Call<SimpleResponse> call = ApiFactory.getPreprodApi().postSecureBilling(_key, data,
          session.getImei());
      SimpleResponse rp = null;

      try {
        // execute() blocks, which is acceptable only because this runs in doInBackground. A
        // network error is logged and rp stays null.
        Response<SimpleResponse> response = call.execute();
        if (response.isSuccessful() && response.body() != null){
          rp = response.body();
          if (rp.getData() != null) {
            // The reference id is kept for the later payment whenever data is present, even when
            // the status code is not "00".
            referenceId = rp.getData().getReferenceId();
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
        Log.e(logTag, "doInBackground: "+e.getMessage() );
      }

      return rp;
    }

    @Override
    protected void onPostExecute(SimpleResponse result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
      // Error "0" marks a processed request. The status code "00" inside the data then decides
      // between showing the bill and toasting the server message.
      if (result != null && result.getError().equals("0")) {

        if (result.getData().getStatusCode().equals("00")) {
          IndihomeBill inquery = result.getData();

          cvLayoutResult.setVisibility(View.VISIBLE);
          btnPayIndihome.setVisibility(View.VISIBLE);

          // Removing focus stops further edits to the number once a bill is shown.
          etNoSpeedy.setFocusable(false);

          tvDate.setText(": "+inquery.getDate());
          tvNoResi.setText(": "+inquery.getReceiptNumber());
          tvJastel.setText(": "+inquery.getServiceNumber());
          tvNama.setText(": "+inquery.getName());
          tvPeriode.setText(": "+inquery.getPeriod());
          tvJumlahBulan.setText(": "+inquery.getMonthCount());
          tvRef.setText(": "+inquery.getReference());

          // Amounts arrive as strings and each is parsed and formatted with grouping and no
          // decimals. For example, "150000" becomes 150000.0 and shows as ": Rp.150,000" when the
          // default locale groups with commas. A non-numeric string throws NumberFormatException
          // here.
          Double totalTagihan = Double.parseDouble(inquery.getTotalBill());
          tvTotalTagian.setText(": Rp."+String.format("%,.0f", totalTagihan));
          Double nominalTagihan = Double.parseDouble(inquery.getNominalTagihan());
          tvNominalTagihan.setText(": Rp."+String.format("%,.0f", nominalTagihan));
          Double biayaAdmin = Double.parseDouble(inquery.getAdminFee());
          tvBiayaAdmin.setText(": Rp."+String.format("%,.0f", biayaAdmin));


        } else {
          // Any status other than "00" shows the server's message and leaves the result card
          // hidden.
          Toast.makeText(getActivity(), result.getData().getMessage(), Toast.LENGTH_SHORT).show();
        }

      } else {
        Toast.makeText(getActivity(), getString(R.string.error_connection),
            Toast.LENGTH_SHORT).show();
      }

    }
  }

  /**
   * Follows the same flow as InquiryTask but uses method "payment" and adds the stored referenceId
   * as param3.
   */
  private class PaymentTask extends AsyncTask<Void, Void, SimpleResponse> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }

    @Override
    protected SimpleResponse doInBackground(Void... voids) {
      return requestPayment(voids);
    }

    /**
     * Reads customerNumber and referenceId as the last inquiry left them. A successful inquiry
     * reveals the pay button and sets both fields first.
     */
    protected SimpleResponse requestPayment(Void[] voids) {

      String _username = session.getUsername();
      String _password = session.getPassword();
      String _method = "payment";
      String _key = getString(R.string.app_api_key);
      String _param1 = customerNumber;
      String _groupref = productType;
      String _param3 = referenceId;

      RequestParams params = new RequestParams(_username, _password, _method);
      params.setGroupRef(_groupref);
      params.setParam1(_param1);
      params.setParam3(_param3);

      ResultWrapper wrapper = new ResultWrapper();
      wrapper.setResult(params);

      // the request payload is encrypted and encoded before it is posted
      String data;
      try {
        data = new String(crypto.encode(crypto.encrypt(wrapper.toString())));

      } catch (Exception e) {
        e.printStackTrace();
        data = "";
      }


      Call<SimpleResponse> call = ApiFactory.getPreprodApi().postSecureBilling(_key, data,
          session.getImei());
      SimpleResponse rp = null;

      try {
        Response<SimpleResponse> response = call.execute();
        if (response.isSuccessful() && response.body() != null){
          rp = response.body();
          if (rp.getData() != null) {
            // Whenever the payment response carries data, its id replaces the inquiry's
            // referenceId.
            referenceId = rp.getData().getReferenceId();
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
        Log.e(logTag, "doInBackground: "+e.getMessage() );
      }

      return rp;
    }

    @Override
    protected void onPostExecute(SimpleResponse result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
      // Applies the same error and status checks as the inquiry. On success the pay and inquiry
      // buttons disappear, so this screen cannot submit the same bill again, and the action card
      // appears.
      if (result != null && result.getError().equals("0")) {

        IndihomeBill inquery = result.getData();

        if (result != null && inquery.getStatusCode().equals("00")) {

          Toast.makeText(getActivity(), inquery.getMessage(), Toast.LENGTH_SHORT).show();
          btnPayIndihome.setVisibility(View.GONE);
          btnInquiryIndihome.setVisibility(View.GONE);
          cvLayoutButton.setVisibility(View.VISIBLE);

          //simpan data inquery dlm bentuk global
          bill = inquery;
          //kirim sms

          Double harga = Double.parseDouble(bill.getTotalBill());
          // The SMS joins the app name, product type, receipt number, service number and the
          // grouped total; for example, a total of "150000" appears as BYR:150,000 under a
          // comma-grouping locale. It goes to the session's phone number.
          String message = getString(R.string.app_name)+":" +"TRX "+productType+" #"+bill.getReceiptNumber()+", ID:"+bill.getServiceNumber()+", BYR:"+String.format("%,.0f", harga)+". Terimakasih";
          SmsSender.sendSms(message, session.getHp());

          // Runs the post-transaction file step with the session id after the SMS call.
          FileUtils.afterTransaction(session.getId());
        } else {
          // A status other than "00" shows the server message and changes neither the buttons nor
          // bill.
          Toast.makeText(getActivity(), inquery.getMessage(), Toast.LENGTH_SHORT).show();
        }

      } else {
        // A null result or an error other than "0" shows the generic connection error.
        Toast.makeText(getActivity(), getString(R.string.error_connection),
            Toast.LENGTH_SHORT).show();
      }

    }
  }


}
