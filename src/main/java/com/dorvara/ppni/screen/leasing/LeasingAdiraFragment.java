/*
 * Runs a two-step leasing bill payment for one customer ID: an inquiry fetches the bill and a
 * token, then a confirmed payment sends that token back and, on success, enables printing and
 * sharing of the receipt. Both steps build a RequestParams from the session credentials, wrap and
 * encrypt it with CryptoHelper, and post it synchronously from an AsyncTask to the same secure
 * endpoint. The fields customerId, inquiryToken, trxCode and leasingData carry state between the
 * steps. The inquiry must succeed before payment, and payment before print or share.
 */
package com.dorvara.ppni.screen.leasing;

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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.AdiraLeasingBill;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.leasing.ResultResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class LeasingAdiraFragment extends Fragment {

  /**
   * Injected by the binding created in onCreateView; the text typed here becomes customerId, sent
   * as param1 of both requests.
   */
  @BindView(R.id.et_leasing_id) TextView etCustomerId;

  @BindView(R.id.layout_result) CardView cvLayoutResult;
  @BindView(R.id.layout_button) CardView cvLayoutButton;

  @BindView(R.id.btn_pay_leasing)
  Button btnPayLeasing;
  @BindView(R.id.btn_inquiry_leasing) Button btnInqueryLeasing;
  @BindView(R.id.btn_print) Button btnPrintLeasing;
  @BindView(R.id.btn_share) Button btnShareLeasing;

  @BindView(R.id.tv_leasing_adira_date)
  TextView tvLeasingDate;
  @BindView(R.id.tv_leasing_adira_nama_kredit)
  TextView tvNamaKredit;
  @BindView(R.id.tv_leasing_adira_nama)
  TextView tvCustomerName;
  @BindView(R.id.tv_leasing_adira_no_angsuran)
  TextView tvNoAngsuran;
  @BindView(R.id.tv_leasing_adira_jumlah_tagihan)
  TextView tvJumlahTagihan;
  @BindView(R.id.tv_leasing_adira_admin)
  TextView tvAdmin;
  @BindView(R.id.tv_leasing_adira_total_tagihan)
  TextView tvTotalTagihan;
  @BindView(R.id.tv_leasing_adira_nopol)
  TextView tvNoPolisi;
  @BindView(R.id.tv_leasing_adira_pinalti) TextView tvPinalti;
  /**
   * Row holding the penalty amount; made visible only when the inquiry returns a non-zero penalty.
   */
  @BindView(R.id.tr_pinalti)
  TableRow tvTrPinalti;

  /**
   * Created in onCreate with outside-touch cancel turned off; each task shows it in onPreExecute
   * and dismisses it in onPostExecute.
   */
  ProgressDialog progressDialog;
  SessionStore session;

  /**
   * Shared by both tasks to encrypt the serialized request before it is posted.
   */
  CryptoHelper crypto = new CryptoHelper();

  /**
   * Read from the arguments in onCreate; sent as the group reference of both requests and quoted
   * in the payment SMS.
   */
  private String trxCode;
  /**
   * Captured on the UI thread when inquiry is tapped, before the task starts; the payment task
   * reuses this value rather than rereading the field.
   */
  private String customerId;
  /**
   * Written on InquiryTask's background thread when the response carries data, and sent as param3
   * by PaymentTask; stays null if no inquiry has returned data.
   */
  private String inquiryToken;

  private static final String TAG_CODE = "";

  final String tag = "LeasingAdira";

  /**
   * Assigned only in PaymentTask's success branch; print and share read the receipt number, biller
   * reference and totals from it.
   */
  AdiraLeasingBill leasingData;

  /**
   * Stores the transaction code under TAG_CODE in the arguments bundle so onCreate can read it
   * back, also after the system recreates the fragment.
   */
  public static LeasingAdiraFragment newInstance(String trxCode) {
    LeasingAdiraFragment fragment = new LeasingAdiraFragment();
    Bundle args = new Bundle();
    args.putString(TAG_CODE, trxCode);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only checks that the ID is non-empty; on failure it puts the required-field error on the field
   * itself and returns false.
   */
  private boolean isInputValid() {
    boolean valid = true;
    if (etCustomerId.getText().toString().isEmpty()) {
      valid = false;
      etCustomerId.setError(getString(R.string.field_is_required));
    }
    return valid;
  }

  @OnClick(R.id.btn_inquiry_leasing)
  public void onClickButtonInquiryLeasing() {
    // Read before validation so the task uses exactly the text that was checked.
    customerId = etCustomerId.getText().toString();
    if (isInputValid()) {
      LoadingHelper.show(getContext());
      new LeasingAdiraFragment.InquiryTask().execute();
    }
  }

  /**
   * Asks for confirmation first; only the Ya button starts PaymentTask, and dismissing the dialog
   * sends nothing.
   */
  @OnClick(R.id.btn_pay_leasing)
  public void onClickButtonPayLeasing() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Konfirmasi Transaksi");
    builder.setMessage("Tekan YA untuk melanjutkan transaksi");
    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        new LeasingAdiraFragment.PaymentTask().execute();
      }
    });
    builder.show();
  }

  /**
   * Hands the paid bill to the print dialog, so it needs leasingData from a successful payment.
   */
  @OnClick(R.id.btn_print)
  public void onClickButtonPrintLeasing() {
    DialogPrintFragment builder = DialogPrintFragment.newAdiraLeasingInstance("leasingAdira", leasingData);
    builder.show(getFragmentManager(), "PrintDialog");
  }

  @OnClick(R.id.btn_share)
  public void onClickButtonShare() {
    // Requests the receipt PDF for this payment's biller reference using the session credentials;
    // Retrofit runs the call off the main thread and delivers the callbacks on it.
    Call<ResponseBody> call = ApiFactory.getWebReportApi().printStruk(
        leasingData.getBillerRef(), session.getUsername(), session.getPassword(),
        getString(R.string.api_secret_key), "0");

    call.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
          // Writes the body to a file named from the receipt number, e.g. receipt 12345 gives the
          // name LeasingAdira_12345.
          File pdf =
              FileUtils.saveToFile(response.body(), "LeasingAdira_" + leasingData.getReceiptNumber());

          // Exposes the file through the app's FileProvider authority, so the receiving app gets a
          // content URI instead of a file path.
          Uri uri = FileProvider.getUriForFile(getActivity(), "com.dorvara.ppni.fileprovider", pdf);

          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.setType("application/pdf");
          intent.putExtra(Intent.EXTRA_STREAM, uri);
          // Lets whichever app the user picks from the chooser open the URI for this share.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          startActivity(Intent.createChooser(intent, "Send via"));
        } else {
          Log.d(tag, "server contact failed");
        }
      }

      // Network failures are only logged; the user sees no message.
      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(tag, "onFailure: " + t.getMessage());
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      trxCode = getArguments().getString(TAG_CODE);
    }

    // Supplies the credentials, IMEI and phone number that the tasks read later.
    session = new SessionStore(getActivity());
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCanceledOnTouchOutside(false);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Binds the annotated fields and click handlers to the inflated view; until this runs every
    // view field is null.
    View view = inflater.inflate(R.layout.fragment_leasing_adira, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Fetches the bill for customerId; the response data both fills the result card and provides the
   * inquiryToken that the payment needs.
   */
  private class InquiryTask extends AsyncTask<Void, Void, ResultResponse> {

    @Override protected ResultResponse doInBackground(Void... voids) {
      String username = session.getUsername();
      String password = session.getPassword();

      // The action string selects the inquiry operation; param1 carries the customer ID.
      RequestParams request = new RequestParams(username, password, "inquery");
      request.setGroupRef(trxCode);
      request.setParam1(customerId);

      ResultWrapper requestWrapper = new ResultWrapper();
      requestWrapper.setResult(request);

      String requestEncode = "";
      try {
        // Encrypt the serialized request, then encode it for the API
        byte[] chiper = crypto.encrypt(requestWrapper.toString());
        String encode = CryptoHelper.encode(chiper);
        requestEncode = new String(encode);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Sends the app API key, the encrypted payload and the device IMEI; execute() below blocks,
      // which is why this runs in doInBackground.
      Call<ResultResponse> call = ApiFactory.getPreprodApi()
          .postSecureResult(getString(R.string.app_api_key), requestEncode, session.getImei());

      ResultResponse resultResponse = null;

      try {
        Response<ResultResponse> response = call.execute();
        // A non-2xx status, an empty body or an IOException all leave resultResponse null, which
        // onPostExecute reports as a connection error.
        if (response.isSuccessful() && response.body() != null) {
          resultResponse = response.body();
          if (resultResponse.getData() != null) {
            inquiryToken = resultResponse.getData().getInquiryToken();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(tag, "doInBackground: " + e.getMessage());
      }

      return resultResponse;
    }

    @Override protected void onPostExecute(ResultResponse result) {
      super.onPostExecute(result);

      progressDialog.dismiss();

      // Success needs two checks: error "0" means the request was processed, and response code
      // "00" means a bill was returned; any other code shows the server's message.
      if (result != null && result.getError().equals("0")) {
        if (result.getData().getResponseCode().equals("00")) {
          AdiraLeasingBill data = result.getData();
          cvLayoutResult.setVisibility(View.VISIBLE);
          btnPayLeasing.setVisibility(View.VISIBLE);

          // Hiding the inquiry button and locking the ID field keeps the shown bill, the stored
          // customerId and the token matched for the payment.
          btnInqueryLeasing.setVisibility(View.GONE);
          etCustomerId.setFocusable(false);

          tvLeasingDate.setText(": " + data.getDate());
          tvNamaKredit.setText(": " + data.getCreditName());
          tvCustomerName.setText(": " + data.getName());
          tvNoAngsuran.setText(": " + data.getInstallmentNumber());
          tvNoPolisi.setText(": " + data.getNoPolisi());

          // The penalty row is shown only for a non-zero penalty; otherwise it keeps its layout
          // visibility.
          if (data.getPinalti() != 0) {
            tvTrPinalti.setVisibility(View.VISIBLE);
            // Each amount goes through its string form into a double so it can be printed with
            // grouping and no decimals, e.g. 1250000 shows as ": Rp.1,250,000" in an English
            // locale; the separator follows the default locale.
            Double pplPinalti = Double.parseDouble(String.valueOf(data.getPinalti()));
            tvPinalti.setText(": Rp." + String.format("%,.0f", pplPinalti));
          }

          Double pplJumlahTagihan = Double.parseDouble(String.valueOf(data.getBillAmount()));
          tvJumlahTagihan.setText(": Rp." + String.format("%,.0f", pplJumlahTagihan));

          Double pplAdmin = Double.parseDouble(String.valueOf(data.getAdminFee()));
          tvAdmin.setText(": Rp." + String.format("%,.0f", pplAdmin));

          Double pplTotalTagihan = Double.parseDouble(String.valueOf(data.getTotalBill()));
          tvTotalTagihan.setText(": Rp." + String.format("%,.0f", pplTotalTagihan));
        } else {
          Toast.makeText(getActivity(), result.getData().getResponseMessage(),
              Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT)
            .show();
      }
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }
  }

  /**
   * Pays the bill found by the inquiry; it differs from InquiryTask only in the action string, the
   * inquiry token sent as param3, and what success does.
   */
  private class PaymentTask extends AsyncTask<Void, Void, ResultResponse> {

    @Override protected ResultResponse doInBackground(Void... voids) {
      String username = session.getUsername();
      String password = session.getPassword();

      RequestParams request = new RequestParams(username, password, "payment");
      request.setGroupRef(trxCode);
      request.setParam1(customerId);
      request.setParam3(inquiryToken);

      ResultWrapper requestWrapper = new ResultWrapper();
      requestWrapper.setResult(request);

      String requestEncode = "";
      try {
        // Encrypt the serialized request, then encode it for the API
        byte[] chiper = crypto.encrypt(requestWrapper.toString());
        String encode = CryptoHelper.encode(chiper);
        requestEncode = new String(encode);
      } catch (Exception e) {
        e.printStackTrace();
      }

      Call<ResultResponse> call = ApiFactory.getPreprodApi()
          .postSecureResult(getString(R.string.app_api_key), requestEncode, session.getImei());

      ResultResponse resultResponse = null;
      try {
        Response<ResultResponse> response = call.execute();
        // Unlike the inquiry, nothing is read from the body here; onPostExecute interprets it.
        if (response.isSuccessful() && response.body() != null) {
          resultResponse = response.body();
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(tag, "doInBackground: " + e.getMessage());
      }

      return resultResponse;
    }

    @Override protected void onPostExecute(ResultResponse result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
      if (result != null && result.getError().equals("0")) {
        AdiraLeasingBill data = result.getData();
        // As with the inquiry, error "0" plus response code "00" counts as a completed payment.
        if (data.getResponseCode().equals("00")) {
          Toast.makeText(getActivity(), data.getResponseMessage(), Toast.LENGTH_SHORT).show();
          btnPayLeasing.setVisibility(View.GONE);
          // Showing the button layout and keeping the data in leasingData is what makes print and
          // share usable for this receipt.
          cvLayoutButton.setVisibility(View.VISIBLE);
          leasingData = data;
          // Sends e.g. "AppName: TRX <code> #<receipt>, BYR:<total>. Terimakasih" to the session's
          // phone number; intValue() drops any fractional part of the total before formatting.
          SmsSender.sendSms(getString(R.string.app_name)+": TRX " + trxCode + " #" + leasingData.getReceiptNumber() + ", BYR:" + CurrencyFormatter.format(leasingData.getTotalBill().intValue()) + ". Terimakasih",
              session.getHp());
          String transactionID = session.getId();
          // Runs the FileUtils post-transaction step with the session ID, only after a successful
          // payment.
          FileUtils.afterTransaction(transactionID);
        } else {
          Toast.makeText(getActivity(), data.getResponseMessage(), Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT)
            .show();
      }
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }
  }
}
