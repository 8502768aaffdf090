/*
 * Runs the postpaid phone bill flow in two server round trips. checkInquiry reads the number,
 * checks its length and maps its first four digits to an operator code. InquiryTask then sends an
 * encrypted inquiry, keeps the returned session id in referenceNumber and shows the bill. Pay asks
 * for confirmation, then PaymentTask sends the same number, operator code and referenceNumber. On
 * success it texts the user, stores the receipt in transaction and saves the number to history.
 * Print and share read transaction, so they depend on a payment having finished first.
 */
package com.dorvara.ppni.screen.pulsaPascaBayar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.OperatorReceipt;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionItemResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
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

/**
 * Fragment for the inquiry and payment of postpaid phone bills.
 */
public class PulsaPascaInquiryFragment extends Fragment {
  // the fragment initialization parameter
  private static final String ARG_PARAM1 = "param1";

  /**
   * Set in onCreate from the App's DAO session; it is used only to obtain historyDao.
   */
  DaoSession appComponent;
  HistoryIdDao historyDao;
  private final String logTag = "PulsaPasca";
  /**
   * Null until PaymentTask succeeds; the print and share handlers read it.
   */
  OperatorReceipt transaction;
  /**
   * A single instance used by both tasks to encrypt the request text.
   */
  CryptoHelper encryptor = new CryptoHelper();
  /**
   * Created in onViewCreated; both tasks and the share call read credentials and device data from
   * it.
   */
  SessionStore userSession;
  /**
   * Shared by both tasks: each shows it in onPreExecute and dismisses it in onPostExecute.
   */
  ProgressDialog progressDialog;
  /**
   * Written on the main thread by checkInquiry and read on background threads by both tasks, so
   * payment reuses the number and operator from the last inquiry.
   */
  private String phoneNumber, operatorCode;
  /**
   * Taken from the "param1" argument in onCreate and used as the history group key; it stays null
   * when the fragment has no arguments.
   */
  private String historyParam;
  /**
   * Filled by InquiryTask from the inquiry's session id and sent by PaymentTask. It keeps its
   * earlier value if an inquiry returns no data.
   */
  private String referenceNumber;

  @BindView(R.id.et_hp_no)
  EditText etNoHp;

  @BindView(R.id.btn_check_pulsa)
  Button btnInquiryPulsaPasca;

  @BindView(R.id.btn_pay_pulsa_pasca)
  Button btnPayPulsaPasca;

  @BindView(R.id.layout_result)
  CardView cvLayoutResult;

  @BindView(R.id.layout_button)
  CardView cvLayoutButton;

  @BindView(R.id.btn_print)
  Button btnPrintPasca;

  @BindView(R.id.pulsa_pasca_date)
  TextView tvPulsaDate;
  @BindView(R.id.pulsa_pasca_no_resi)
  TextView tvPulsaNoResi;
  @BindView(R.id.pulsa_pasca_nama_operator)
  TextView tvPulsaNamaOperator;
  @BindView(R.id.pulsa_pasca_no_telepon)
  TextView tvPulsaNoTelepon;
  @BindView(R.id.pulsa_pasca_nama)
  TextView tvPulsaNama;
  @BindView(R.id.pulsa_pasca_jumlah_tagihan)
  TextView tvPulsaJumlahTagihan;
  @BindView(R.id.pulsa_pasca_admin)
  TextView tvPulsaAdmin;
  @BindView(R.id.pulsa_pasca_total_tagihan)
  TextView tvPulsaTotalTagihan;

  public PulsaPascaInquiryFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @return A new instance of fragment
   */
  public static PulsaPascaInquiryFragment newInstance(String param1) {
    PulsaPascaInquiryFragment fragment = new PulsaPascaInquiryFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Validating the phone number input
   * If input is not valid, show the error message
   * if input is valid, run the inquiry api call
   */
  private void checkInquiry() {
    // LoadingHelper is shown before validation, whatever the outcome.
    phoneNumber = etNoHp.getText().toString();
    LoadingHelper.show(getContext());
    // validatePhone rejects anything shorter than four characters, so the substring(0, 4) in
    // detectOperator cannot go out of range.
    if (validatePhone(phoneNumber)) {
      operatorCode = detectOperator(phoneNumber);
      // "0" is detectOperator's result for an unknown prefix; no request is sent in that case.
      if (!operatorCode.equals("0")) {
        new InquiryTask().execute();
      } else {
        Toast.makeText(getActivity(), "Invalid NO HP", Toast.LENGTH_SHORT).show();
      }

    }
  }

  /**
   * Returns false for fewer than four characters, but only empty input sets a field error. For
   * example, "081" returns false with no message on the field.
   */
  public boolean validatePhone(String phone) {
    boolean x;
    x = true;
    if (phone.length() < 4) {
      x = false;
    }
    if (TextUtils.isEmpty(phone)) {
      etNoHp.setError(getString(R.string.field_is_required));
      x = false;
    }
    return x;
  }


  /**
   * Only the first four characters are compared against fixed prefix groups; the rest of the
   * number is not checked. For example, "081234567890" gives prefix "0812" and the result
   * "HPTSEL". "+6281234567" gives prefix "+628", matches no group and returns "0".
   */
  public String detectOperator(String number) {
    String operator = "0";
    String prefix = number.substring(0, 4);
    if (prefix.equals("0811") || prefix.equals("0812") || prefix.equals("0813") ||
        prefix.equals("0821") || prefix.equals("0822") || prefix.equals("0823") ||
        prefix.equals("0853") || prefix.equals("0852") || prefix.equals("0851")) {
      operator = "HPTSEL";
    } else if (prefix.equals("0855") || prefix.equals("0856") || prefix.equals("0857") || prefix.equals("0858")
        || prefix.equals("0814") || prefix.equals("0815") || prefix.equals("0816")) {
      operator = "HPMTRIX";
    } else if (prefix.equals("0817") || prefix.equals("0818") || prefix.equals("0819") || prefix.equals("0859") ||
        prefix.equals("0877") || prefix.equals("0878")) {
      operator = "HPXL";
    } else if (prefix.equals("0896") || prefix.equals("0897") || prefix.equals("0898")
        || prefix.equals("0899")) {
      operator = "HPTHREE";
    } else if (prefix.equals("0881") || prefix.equals("0882") || prefix.equals("0883") ||
        prefix.equals("0884") || prefix.equals("0885") || prefix.equals("0886") || prefix.equals("0887")) {
      operator = "HPSMART";
    } else {
      operator = "0";
    }

    return operator;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_SELECTED is also the request code passed to startActivityForResult, so both values
    // are compared with it to pick out the history picker's reply.
    if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED) {
      // The chosen number replaces the field's text and the inquiry runs straight away, without
      // another button press.
      String hp_no = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
      etNoHp.setText(hp_no);
      //to check inquiry from alert dialog activity
      checkInquiry();
    }
  }

  @OnClick(R.id.btn_check_pulsa)
  public void onClickButtonCheck() {
    checkInquiry();
  }

  @OnClick(R.id.btn_history)
  public void onClickButtonHistory() {
    Intent intent = new Intent(getActivity(), HistoryIdActivity.class);
    // historyParam tells HistoryIdActivity which group of saved numbers applies to this screen.
    intent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, historyParam);
    startActivityForResult(intent, HistoryIdActivity.RESULT_SELECTED);
  }

  @OnClick(R.id.btn_pay_pulsa_pasca)
  public void onClickButtonPayPulsa() {
    android.support.v7.app.AlertDialog.Builder alBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
    alBuilder.setTitle("Konfirmasi Transaksi");
    alBuilder.setMessage("Tekan YA untuk melanjutkan transaksi");
    // Only a positive button is set; closing the dialog any other way sends nothing.
    alBuilder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Payment uses the phoneNumber, operatorCode and referenceNumber left by the most recent
        // inquiry.
        new PaymentTask().execute();
      }
    });
    alBuilder.show();
  }

  @OnClick(R.id.btn_print)
  public void onClickButtonPrint() {
    // transaction is passed as it stands, so it is null if no payment has succeeded yet.
    DialogPrintFragment dialog = DialogPrintFragment.newPulsaPascaBayarInstance("pulsaPascaBayar", transaction);
    dialog.show(getFragmentManager(), null);
  }

  @OnClick(R.id.btn_share)
  public void onClickButtonShare() {
    // The receipt request is built from the stored transaction's receipt number and bill amount,
    // plus session credentials, with the session id passed in two positions.
    Call<ResponseBody> call = ApiFactory.getWebReportApi().printStruk(transaction.getReceiptNumber(), userSession.getId(), userSession.getId(), userSession.getPassword(), transaction.getBillAmount());
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
          // The response body is written to a file named "PULSAPS_" plus the receipt number and
          // then shared as a PDF.
          File file = FileUtils.saveToFile(response.body(), "PULSAPS_" + transaction.getReceiptNumber());
          // The authority string has to match the FileProvider declared in the app manifest, or
          // getUriForFile throws.
          Uri uri = FileProvider.getUriForFile(
              getActivity(), "com.dorvara.ppni.fileprovider", file);

          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.setType("application/pdf");
          intent.putExtra(Intent.EXTRA_STREAM, uri);
          // These flags let the receiving app open the content URI without holding storage
          // permission.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          startActivity(Intent.createChooser(intent, "Send via"));
        } else {
          // The user gets no message on a failed response or on a failure; the result is only
          // logged.
          Log.d(logTag, "server contact failed");
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(logTag, "onFailure: " + t.getMessage());
      }
    });

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      historyParam = getArguments().getString(ARG_PARAM1);
    }
    // This needs the host activity's Application to be the App class, which provides the DAO
    // session.
    appComponent = ((App) getActivity().getApplication()).getDaoSession();
    //get historyDao
    historyDao = appComponent.getHistoryIdDao();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_pulsa_pra_inquiry, container, false);
    // The bound view fields are usable only after this call; the generated binding assigns them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Both objects are created here, so the tasks and the share handler only work once the view
    // exists.
    userSession = new SessionStore(getActivity());
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCanceledOnTouchOutside(false);
  }

  private class PaymentTask extends AsyncTask<Void, Void, TransactionItemResponse> {

    @Override
    protected TransactionItemResponse doInBackground(Void... request) {
      // Builds a "payment" request that also carries the referenceNumber from the inquiry. The
      // request is wrapped in a ResultWrapper, then encrypted and encoded into text.
      String spId = userSession.getUsername();
      String spPass = userSession.getPassword();
      RequestParams params = new RequestParams(spId, spPass, "payment");
      params.setOperatorCode(operatorCode);
      params.setPhoneNumber(phoneNumber);
      params.setReferenceNumber(referenceNumber);

      ResultWrapper rw = new ResultWrapper();
      rw.setResult(params);
      String paramsText = "";
      try {
        String bodyString = new String(CryptoHelper.encode(encryptor.encrypt(rw.toString())));
        paramsText = bodyString;
      } catch (Exception e) {
        e.printStackTrace();
      }

      // execute() is a blocking call, which is allowed here because doInBackground runs off the
      // main thread.
      Call<TransactionItemResponse> responseCall = ApiFactory.getPreprodApi()
          .postSecureTransactionItem(getString(R.string.app_api_key), paramsText, userSession.getImei());
      Response<TransactionItemResponse> response;
      try {
        response = responseCall.execute();
        if (response.isSuccessful() && response.body() != null) {
          return response.body();
        } else {
          // A non-2xx status, an empty body and an IOException all return null, and onPostExecute
          // shows all three as a connection error.
          return null;
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(logTag, "doInBackground: " + e.getMessage());
      }
      return null;
    }

    @Override
    protected void onPostExecute(TransactionItemResponse response) {
      super.onPostExecute(response);
      progressDialog.dismiss();
      if (response == null) {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
      } else if (response.getError().equals("0")) {

        OperatorReceipt trx = response.getData();
        if (!trx.getStatus().equals("999")) {
          Toast.makeText(getActivity(), trx.getRemarks(), Toast.LENGTH_SHORT).show();
          btnPayPulsaPasca.setVisibility(View.GONE);
          cvLayoutButton.setVisibility(View.VISIBLE);

          // The trailing ".0…" is stripped before Integer.valueOf. For example, "150000.00"
          // becomes "150000", which is then passed to CurrencyFormatter. A value such as
          // "150000.50" is left unchanged, and Integer.valueOf throws NumberFormatException.
          String message = getString(R.string.app_name) + ": " + "TRX " + operatorCode + " #" + trx.getReceiptNumber()
              + ", HP:" + phoneNumber + ", BYR:" + CurrencyFormatter.format(Integer.valueOf(trx.getTotalBill().replaceAll("\\.0*$", ""))) + ". Terimakasih";

          // The SMS goes to the phone number stored in the user's session.
          SmsSender.sendSms(message, userSession.getHp());
          // transaction is stored only after the SMS call; from this point print and share have a
          // receipt to work with.
          transaction = trx;

          FileUtils.afterTransaction(userSession.getId());
          // Saves the number under historyParam, so the history picker can offer it again later.
          FileUtils.saveHistoryId(historyDao, historyParam, phoneNumber);
        } else {
          Toast.makeText(getActivity(), trx.getRemarks(), Toast.LENGTH_SHORT).show();
        }


      } else {
        // Shows the server's remarks when data is present, and otherwise falls back to the
        // connection error text.
        Toast.makeText(getActivity(), response.getData() != null ? response.getData().getRemarks() : getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Payment sets the dialog's title while inquiry sets its message. Because the dialog is
      // shared, a title set here stays for later inquiries.
      progressDialog.setTitle(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }
  }

  private class InquiryTask extends AsyncTask<Void, Void, TransactionItemResponse> {

    @Override
    protected TransactionItemResponse doInBackground(Void... request) {
      String spId = userSession.getUsername();
      String spPass = userSession.getPassword();
      // Same request shape as payment, but with the action "inquery" and no reference number.
      RequestParams params = new RequestParams(spId, spPass, "inquery");
      params.setOperatorCode(operatorCode);
      params.setPhoneNumber(phoneNumber);
      ResultWrapper rw = new ResultWrapper();
      rw.setResult(params);
      String paramsText = "";
      try {
        String bodyString = new String(CryptoHelper.encode(encryptor.encrypt(rw.toString())));
        paramsText = bodyString;
      } catch (Exception e) {
        e.printStackTrace();
      }
      Call<TransactionItemResponse> responseCall = ApiFactory.getPreprodApi()
          .postSecureTransactionItem(getString(R.string.app_api_key), paramsText, userSession.getImei());
      TransactionItemResponse results = null;
      try {
        Response<TransactionItemResponse> response =
            responseCall.execute();
        if (response.isSuccessful() && response.body() != null) {
          results = response.body();
          if (response.body().getData() != null) {
            // Written on the background thread, and only when data is present; otherwise the
            // previous referenceNumber is kept.
            referenceNumber = response.body().getData().getSessionId();
          }
        }

      } catch (IOException e) {
        Log.e(logTag, "doInBackground: " + e.getMessage());
      }
      return results;
    }

    @Override
    protected void onPostExecute(TransactionItemResponse results) {
      super.onPostExecute(results);
      progressDialog.dismiss();
      if (results == null) {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
      } else {
        // When error is not "0", nothing is shown beyond dismissing the progress dialog.
        if (results.getError().equals("0")) {
          OperatorReceipt pPascaBayar = results.getData();
          // Status "00" is the only success. It hides the check button and shows the result card
          // and the pay button.
          if (pPascaBayar.getStatus().equals("00")) {
            btnInquiryPulsaPasca.setVisibility(View.GONE);
            cvLayoutResult.setVisibility(View.VISIBLE);
            btnPayPulsaPasca.setVisibility(View.VISIBLE);

            tvPulsaDate.setText(": " + pPascaBayar.getDate());
            tvPulsaNoTelepon.setText(": " + pPascaBayar.getPhoneNumber());
            tvPulsaNoResi.setText(": " + pPascaBayar.getReceiptNumber());
            tvPulsaNamaOperator.setText(": " + pPascaBayar.getOperatorName());
            tvPulsaNama.setText(": " + pPascaBayar.getCustomerName());
            Double ja = Double.parseDouble(pPascaBayar.getBillAmount());
            // Amounts are parsed as doubles and printed with grouping and no decimals. For
            // example, "150000.00" becomes "Rp150,000", with the separator depending on the
            // default locale.
            tvPulsaJumlahTagihan.setText(": Rp" + String.format("%,.0f", ja));
            // The admin fee is converted with String.valueOf before parsing, so it need not be a
            // String.
            Double ab = Double.parseDouble(String.valueOf(pPascaBayar.getAdminFee()));
            tvPulsaAdmin.setText(": Rp" + String.format("%,.0f", ab));
            Double tmt = Double.parseDouble(pPascaBayar.getTotalBill());
            tvPulsaTotalTagihan.setText(": Rp" + String.format("%,.0f", tmt));
          } else {
            Toast.makeText(getActivity(), pPascaBayar.getRemarks(), Toast.LENGTH_SHORT).show();
          }

        }
      }

    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }
  }
}
