/*
 * Runs one PDAM bill payment: choose a product, enter a customer id, inquire, confirm payment,
 * then print or share the receipt. Products come from the local database (rows whose productRef is
 * "PDAM") and fill a spinner whose selection is kept in productCode. Inquiry and payment each run
 * as an AsyncTask that wraps RequestParams in a ResultWrapper, encrypts and encodes its text, and
 * posts it synchronously on the worker thread. The inquiry's session id is kept in paymentRef and
 * sent back by the payment, so inquiry must succeed first. The payment result is stored in bill,
 * which the share and print handlers then read.
 */
package com.dorvara.ppni.screen.pdam;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import com.dorvara.billing.data.model.BillDetail;
import com.dorvara.billing.data.model.BillInquiry;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.api.notification.SmsSender;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.info.InfoResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

public class PdamInquiryFragment  extends Fragment {
  @BindView(R.id.iv_logo_pdam) ImageView ivLogoPdam;
  @BindView(R.id.tv_pdam_nama_pdam) TextView tvNamaPdam;
  @BindView(R.id.sp_spiner_pdam_list) Spinner spPdamList;
  @BindView(R.id.btn_inquiry_pdam) Button btnInquiry;
  @BindView(R.id.btn_pay_pdam) Button btnPayment;
  @BindView(R.id.et_pelanggan_id) EditText etIdPelanggan;
  @BindView(R.id.table_list_inquiry) TableLayout tableLayout;

  @BindView(R.id.tv_pdam_date) TextView tvDate;
  @BindView(R.id.tv_pdam_no_resi) TextView tvNoResi;
  @BindView(R.id.tv_pdam_no_pelanggan) TextView tvNoPelanggan;
  @BindView(R.id.tv_pdam_nama) TextView tvNamaPelanggan;
  @BindView(R.id.tv_pdam_alamat) TextView tvAlamat;
  @BindView(R.id.tv_pdam_alamat_title) TextView tvAlamatTitle;
  @BindView(R.id.tv_pdam_tagihan) TextView tvTagihan;
  @BindView(R.id.tv_pdam_pemakaian) TextView tvPemakaian;
  @BindView(R.id.tv_pdam_pemakaian_title) TextView tvPemakaianTitle;
  @BindView(R.id.tv_pdam_total_tagihan) TextView tvTotalTagihan;
  @BindView(R.id.tv_pdam_denda) TextView tvDenda;
  @BindView(R.id.tv_pdam_title_denda) TextView tvDendaTitle;
  @BindView(R.id.tv_pdam_admin) TextView tvAdmin;
  @BindView(R.id.layout_button) CardView cvLayoutButton;
  @BindView(R.id.layout_result) CardView cvLayoutResult;

  /**
   * Shared by both tasks; it is made non-cancelable in onCreate, so the user waits until
   * onPostExecute dismisses it.
   */
  ProgressDialog progressDialog;
  /**
   * Starts as the "group_ref" argument (default "0"), is replaced on each spinner selection, picks
   * the logo and is sent as group ref in both requests.
   */
  String productCode;
  /**
   * Set from the session id of any response that carries data; the payment sends it as param3 and
   * then overwrites it with its own response's session id.
   */
  String paymentRef;
  /**
   * Captured when inquiry is clicked and reused by the payment; the id field stops being focusable
   * after a successful inquiry, so both requests use the same id.
   */
  String customerId;

  SessionStore sessionManager;
  CryptoHelper payloadEncryptor = new CryptoHelper();
  ProductMenuDao productMenuDao;
  DaoSession daoSession;
  /**
   * Set only by a successful payment; the share and print handlers read it.
   */
  BillInquiry bill;

  final String tag = "PdamInquiryFragment";

  public PdamInquiryFragment() {

  }

  // Returns the list size when no item matches.
  private int indexOfProduct(List<ServiceItem> items, String match) {
    int index = 0;
    Iterator<ServiceItem> it = items.iterator();
    while (it.hasNext()) {
      ServiceItem item = it.next();
      // Example: refs [A, B, C] with match "B" stop the loop at index 1; match "Z" runs the loop
      // to the end and yields 3.
      if (item.getGroupRef().equals(match)) {
        break;
      }
      index++;
    }
    return index;
  }

  /**
   * onCreate reads getArguments() without a null check, so the fragment has to be created through
   * this factory.
   */
  public static PdamInquiryFragment newInstance(String groupRef) {
    PdamInquiryFragment fragment = new PdamInquiryFragment();
    Bundle args = new Bundle();
    args.putString("group_ref", groupRef);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupProductSpinner(List<ServiceItem> items) {

    ArrayAdapter<ServiceItem> dataAdapter =
        new ArrayAdapter<ServiceItem>(getActivity(), android.R.layout.simple_dropdown_item_1line,
            items);

    // The position is computed before the adapter is set; a productCode that matches no item gives
    // the list size (see indexOfProduct).
    int spinnerPosition = indexOfProduct(items, productCode);
    spPdamList.setAdapter(dataAdapter);
    spPdamList.setSelection(spinnerPosition);

    spPdamList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ServiceItem item = (ServiceItem) parent.getAdapter().getItem(position);
        // Each selection replaces productCode, so the next inquiry or payment uses the newly
        // chosen group ref.
        productCode = item.getGroupRef();
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * Only checks that the customer id is non-empty; on failure the field shows the required-field
   * error and no request is sent.
   */
  private boolean isInputValid() {

    boolean valid = true;
    String idPelanggan = etIdPelanggan.getText().toString();

    if (idPelanggan.isEmpty()) {
      valid = false;
      etIdPelanggan.setError(getString(R.string.field_is_required));
    }

    return valid;
  }

  private List<ServiceItem> loadProducts() {

    ArrayList<ServiceItem> items = new ArrayList<>();

    // Maps each matching product to a ServiceItem of group ref and group name; the ArrayAdapter
    // shows each item through its toString.
    List<ProductItem> productList = productMenuDao.queryBuilder()
            .where(ProductMenuDao.Properties.productRef.eq("PDAM"))
            .list();

    for (ProductItem product : productList) {
      items.add(new ServiceItem(product.getGroupRef(), product.getGroupName()));
    }

    return items;
  }

  @OnClick(R.id.btn_share_pdam) public void onClickBtnShare() {
    // Requests the receipt for the paid bill's biller ref using the session credentials; this
    // handler depends on bill, which only a successful payment sets.
    ApiFactory.getWebReportApi()
        .printStruk(bill.getBillerRef(),
            sessionManager.getUsername(),
            sessionManager.getPassword(),
            getString(R.string.api_secret_key), "0")
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
              // The file name is built from the customer number, e.g. customer 12345 gives
              // "Pdam_12345".
              File destinationFile = FileUtils.saveToFile(response.body(), "Pdam_" + bill.getCustomerNumber());

              // Share the downloaded PDF receipt through a chooser
              Uri uri = FileProvider.getUriForFile(getActivity(),
                  "com.dorvara.ppni.fileprovider", destinationFile);

              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_SEND);
              intent.setType("application/pdf");
              intent.putExtra(Intent.EXTRA_STREAM, uri);
              // The grant flags let the app chosen in the chooser open the content URI; the
              // authority string has to match the FileProvider declared in the manifest or
              // getUriForFile throws.
              intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_READ_URI_PERMISSION);
              startActivity(Intent.createChooser(intent, "Send via"));

            } else {
              Log.d(tag, "server contact failed");
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.e(tag, "onFailure: " + t.getMessage());
          }
        });
  }

  @OnClick(R.id.btn_inquiry_pdam) public void onClickButtonCek() {
    // Read before validation, so the field holds whatever was typed even when validation then
    // stops the inquiry.
    customerId = etIdPelanggan.getText().toString();
    if (isInputValid()) {
      LoadingHelper.show(getContext());
      InquiryTask task = new InquiryTask();
      task.execute();
    }
  }

  @OnClick(R.id.btn_pay_pdam) public void onClickButtonPay() {
    android.support.v7.app.AlertDialog.Builder dlg = new android.support.v7.app.AlertDialog.Builder(getActivity());
    dlg.setTitle("Konfirmasi Transaksi");
    dlg.setMessage("Tekan YA untuk melanjutkan transaksi");
    // Only the positive button starts the payment; dismissing the dialog sends nothing.
    dlg.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        PaymentTask task = new PaymentTask();
        task.execute();
      }
    });
    dlg.show();
  }

  @OnClick(R.id.btn_print_pdam) public void onClickButtonPrint() {
    // Passes the bill stored by the payment, so print works only after a successful payment.
    DialogPrintFragment ft =
        DialogPrintFragment.newPdamInstance("pdam", bill);
    ft.show(getFragmentManager(), "PrintDialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing argument gives "0", which matches none of the logo branches below, so the layout's
    // own image stays.
    productCode = getArguments().getString("group_ref", "0");
    sessionManager = new SessionStore(getActivity());
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCancelable(false);
    // The DAO comes from the application's shared DaoSession, so it reads the same database the
    // rest of the app writes.
    daoSession = ((App) getActivity().getApplication()).getDaoSession();
    productMenuDao = daoSession.getProductMenuDao();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_pdam_inquiry, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs here rather than in onCreate because the spinner only exists after ButterKnife binds
    // views in onCreateView.
    List<ServiceItem> productList = loadProducts();
    setupProductSpinner(productList);

    Bitmap logo;

    // The logo follows the productCode at view creation only; changing the spinner later leaves
    // the logo unchanged.
    if (productCode.equals("PMGS")) {
      logo = BitmapFactory.decodeResource(getResources(), R.drawable.pmgs);
      ivLogoPdam.setImageBitmap(logo);
    } else if (productCode.equals("PMGS")) {
      logo = BitmapFactory.decodeResource(getResources(), R.drawable.pmgs);
      ivLogoPdam.setImageBitmap(logo);
    } else if (productCode.equals("PDAMSUKABUMI")) {
      logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_pdam_kabsmi);
      ivLogoPdam.setImageBitmap(logo);
    } else if (productCode.equals("PDAMSUKABUMIKOTA")) {
      logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_pdam_sukabumi);
      ivLogoPdam.setImageBitmap(logo);
    } else if (productCode.equals("WABDG")) {
      ivLogoPdam.setImageResource(R.drawable.ic_logo_pdam_kota_bandung);
    }

  }


  /**
   * Sends the inquiry for customerId under productCode and, on success, fills the result card and
   * swaps the inquiry button for the pay button.
   */
  private class InquiryTask extends
          AsyncTask<Void, Void, InfoResponse> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }

    @Override
    protected InfoResponse doInBackground(Void... voids) {

      // Credentials come from SessionStore and are sent inside the encrypted payload, not as
      // separate call arguments.
      final String userId = sessionManager.getUsername();
      final String passwd = sessionManager.getPassword();
      RequestParams requestParams = new RequestParams(userId, passwd, "inquery");
      requestParams.setGroupRef(productCode);
      requestParams.setParam1(customerId);
      ResultWrapper content = new ResultWrapper();
      // The wrapper's toString output is the text that gets encrypted.
      content.setResult(requestParams);

      String payload = "";

      try {
        byte[] encryptedBytes = payloadEncryptor.encrypt(content.toString());
        String encoded = CryptoHelper.encode(encryptedBytes);
        payload = new String(encoded);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      Call<InfoResponse> call =
          ApiFactory.getPreprodApi().postSecureInfo(getString(R.string.app_api_key), payload,
              sessionManager.getImei());

      InfoResponse infoResponse = null;
      try {
        // execute() blocks, which is allowed here because doInBackground runs off the main thread.
        Response<InfoResponse> resp = call.execute();
        if (resp.isSuccessful() && resp.body() != null) {
          infoResponse = resp.body();

          if (infoResponse.getData() != null) {
            // Saved for PaymentTask, which sends it as param3 to tie the payment to this inquiry.
            paymentRef = infoResponse.getData().getSessionId();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        progressDialog.dismiss();
      }

      // Null when the request throws IOException, returns a non-success code or has an empty body;
      // onPostExecute shows "Error" for it.
      return infoResponse;
    }

    @Override protected void onPostExecute(InfoResponse response) {
      super.onPostExecute(response);
      progressDialog.dismiss();

      // Three outcomes: a null response or an error field other than "0" gives a generic toast;
      // status "00" renders the bill; any other status shows the server's remarks.
      if (response == null || !response.getError().equals("0")) {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
      } else if (response.getData().getStatus().equals("00")) {

        // This local bill hides the field of the same name, so an inquiry never sets the bill that
        // print and share use.
        BillInquiry bill = response.getData();
        cvLayoutResult.setVisibility(View.VISIBLE);
        btnInquiry.setVisibility(View.GONE);
        btnPayment.setVisibility(View.VISIBLE);
        // Locking the id field and the spinner keeps customerId and productCode unchanged until
        // the payment is sent.
        etIdPelanggan.setFocusable(false);
        spPdamList.setEnabled(false);
        tvDate.setText(": " + bill.getDate());
        tvNoResi.setText(": " + bill.getReceiptNumber());
        tvNamaPdam.setText(": " + bill.getCustomerName());
        tvNoPelanggan.setText(": " + bill.getCustomerNumber());
        tvNamaPelanggan.setText(": " + bill.getName());
        // An empty address hides both the value and its title row.
        if (bill.getAddress().length() == 0){
          tvAlamat.setVisibility(View.GONE);
          tvAlamatTitle.setVisibility(View.GONE);
        }else{
          tvAlamat.setText(": " + bill.getAddress());
        }
        // Usage that reads exactly "0 M3" hides the usage row; any other text is shown as is.
        if(bill.getUsage().equals("0 M3")){
          tvPemakaian.setVisibility(View.GONE);
          tvPemakaianTitle.setVisibility(View.GONE);
        }else{
          tvPemakaian.setText(": " + bill.getUsage());
        }

        double amt = 0;
        int totalTagihan = 0;
        // One table row is inflated per detail and appended; rows are never removed, so each
        // successful inquiry adds to the table.
        for (BillDetail d : bill.getDetails()) {
          TableLayout row = (TableLayout) LayoutInflater.from(getActivity())
              .inflate(R.layout.pdam_tagihan_row, null);
          TextView tvPeriod = (TextView) row.findViewById(R.id.attrib_tv_usage);
          tvPeriod.setText(d.getPeriod());

          TextView tvAmount = (TextView) row.findViewById(R.id.attrib_tv_usage_val);
          tvAmount.setText(d.getAmount());
          tableLayout.addView(row);

          // Amounts must be integer strings, otherwise Integer.valueOf throws. Example: "15000"
          // and "20000" sum to 35000.
          totalTagihan += Integer.valueOf(d.getAmount());
        }

        // %,.0f needs a floating-point argument, so the int sum is turned into a double; 35000
        // shows as ": Rp.35,000", with the separator taken from the default locale.
        amt = Double.parseDouble(String.valueOf(totalTagihan));
        tvTagihan.setText(": Rp." + String.format("%,.0f", amt));
        // A zero penalty hides the penalty row and its title.
        if(bill.getPenalty() == 0){
          tvDenda.setVisibility(View.GONE);
          tvDendaTitle.setVisibility(View.GONE);
        }else{
          amt = Double.parseDouble(String.valueOf(bill.getPenalty()));
          tvDenda.setText(": Rp." + String.format("%,.0f", amt));
        }
        amt = Double.parseDouble(String.valueOf(bill.getAdminFee()));
        tvAdmin.setText(": Rp." + String.format("%,.0f", amt));
        // The total shown is the server's total bill, not a local sum of details, penalty and
        // admin fee.
        amt = Double.parseDouble(String.valueOf(bill.getTotalBill()));
        tvTotalTagihan.setText(": Rp." + String.format("%,.0f", amt));
      } else {
        Toast.makeText(getActivity(), response.getData().getRemarks(), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Sends the payment for the inquired bill and, on success, stores it in bill, reveals the button
   * card and sends a confirmation SMS.
   */
  private class PaymentTask extends
          AsyncTask<Void, Void, InfoResponse> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }

    @Override
    protected InfoResponse doInBackground(Void... voids) {

      final String userId = sessionManager.getUsername();
      final String passwd = sessionManager.getPassword();
      // Same payload as the inquiry except the "payment" action and param3, which carries the
      // inquiry's session id.
      RequestParams p = new RequestParams(userId, passwd, "payment");
      p.setGroupRef(productCode);
      p.setParam1(customerId);
      p.setParam3(paymentRef);
      ResultWrapper content = new ResultWrapper();
      content.setResult(p);

      String payload = "";

      try {
        byte[] encryptedBytes = payloadEncryptor.encrypt(content.toString());
        String encoded = CryptoHelper.encode(encryptedBytes);
        payload = new String(encoded);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      Call<InfoResponse> call =
              ApiFactory.getPreprodApi().postSecureInfo(getString(R.string.app_api_key), payload,
                      sessionManager.getImei());

      InfoResponse infoResponse = null;
      try {
        Response<InfoResponse> resp = call.execute();
        if (resp.isSuccessful() && resp.body() != null) {
          infoResponse = resp.body();

          if (infoResponse.getData() != null) {
            // Replaces the inquiry's session id; a second payment would send this new value as
            // param3.
            paymentRef = infoResponse.getData().getSessionId();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        progressDialog.dismiss();
        Log.e(tag, "doInBackground: " + e.getMessage());
      }

      return infoResponse;
    }

    @Override protected void onPostExecute(InfoResponse response) {
      super.onPostExecute(response);
      progressDialog.dismiss();

      if (response == null || !response.getError().equals("0")) {
        Toast.makeText(getActivity(), "ERROR", Toast.LENGTH_SHORT).show();
      } else if (response.getData().getStatus().equals("00")) {

        // Storing the result in the field is what makes the share and print handlers work.
        bill = response.getData();
        Toast.makeText(getActivity(), bill.getRemarks(), Toast.LENGTH_SHORT).show();
        btnPayment.setVisibility(View.GONE);
        cvLayoutButton.setVisibility(View.VISIBLE);

        // Example: productCode "WABDG", receipt R1 and customer 123 give "<app name>:TRX WABDG
        // #R1, ID:123, BYR:<formatted total>. Terimakasih"; the total is truncated to int before
        // formatting.
        String smsText =
            getString(R.string.app_name) + ":TRX " + productCode + " #"
                + bill.getReceiptNumber() + ", ID:" + bill.getCustomerNumber() + ", BYR:"
                + CurrencyFormatter.format(bill.getTotalBill().intValue())
                + ". Terimakasih";
        // The message goes to the phone number held in the session store.
        SmsSender.sendSms(smsText, sessionManager.getHp());

        FileUtils.afterTransaction(sessionManager.getId());

      } else {
        Toast.makeText(getActivity(), response.getData().getRemarks(), Toast.LENGTH_SHORT)
                .show();
      }
    }
  }
}
