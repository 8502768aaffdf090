/*
 * Lets the user enter a mobile number, choose a product category, load the matching prepaid
 * products and buy one. inquire validates the number, maps its four-digit prefix to an operator
 * code stored in param, and starts PriceTask. PriceTask posts an encrypted price request, then
 * filters and sorts the reply into the list. Tapping a product opens a confirmation dialog whose
 * Ya button runs PaymentTask, which posts an encrypted payment using the phoneNumber and param
 * left by the last inquiry. On success it sends an SMS, stores the number in history and pushes a
 * detail fragment; a number picked from history reruns inquire.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.dorvara.billing.data.model.ProductInfo;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.pulsa.TransactionDetailResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionListResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionRecord;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.dialog.DialogHistory.HistoryIdActivity;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.util.FileUtils;
import com.dorvara.ppni.util.LoadingHelper;

import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PulsaPraInquiryFragment extends Fragment {
  private static final String ARG_PARAM1 = "param1";
  @BindView(R.id.et_hp_no)
  EditText etNoHp;
  @BindView(R.id.rv_list_pulsa)
  RecyclerView rvListPulsa;
  @BindView(R.id.sp_list_kategori)
  Spinner spListKategoriPulsa;
  @BindView(R.id.lv_list_kategori_pulsa)
  ListView lvListKategoriPulsa;

  /**
   * Starts as the newInstance argument, but inquire overwrites it with the detected operator code,
   * and both tasks send it as the group reference.
   */
  private String param;

  private ProgressDialog progressDialog;
  /**
   * Set only by inquire; PaymentTask reads it later, so editing the field without rerunning the
   * inquiry does not change the number being paid for.
   */
  private String phoneNumber;
  private DaoSession dbComponent;
  private HistoryIdDao historyDao;

  String logTag = "pulsaInquiry";
  CryptoHelper encryptor = new CryptoHelper();
  PulsaListAdapter adapter;
  private SessionStore session;
  /**
   * Backing list handed to the adapter; PriceTask clears and refills it on each non-empty load.
   */
  ArrayList<ProductInfo> pulsaList = new ArrayList<>();
  /**
   * Spinner labels in display order; inquire maps the selected label to a category key by its
   * lowercase text.
   */
  ArrayList<String> categories = new ArrayList<>();

  public PulsaPraInquiryFragment() {}

  /**
   * Puts the argument in the bundle so onCreate can read it back into param, also after the
   * framework recreates the fragment.
   */
  public static PulsaPraInquiryFragment newInstance(String param1) {
    PulsaPraInquiryFragment fragment = new PulsaPraInquiryFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.btn_pulsa_inquiry) public void onClickButtonInquery() {
    inquire();
  }

  @OnClick(R.id.btn_history) public void onClickHistory() {
    Intent historyIntent = new Intent(getActivity(), HistoryIdActivity.class);
    historyIntent.putExtra(HistoryIdActivity.EXTRA_GROUP_REF, "hp");
    // The same constant serves as request code and as expected result code, and onActivityResult
    // checks both.
    startActivityForResult(historyIntent, HistoryIdActivity.RESULT_SELECTED);
  }

  private void showConfirmation(final ProductInfo product) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Konfirmasi Transaksi");
    builder.setMessage("Tekan YA untuk melanjutkan transaksi");
    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Price travels as a string and is parsed back with Integer.valueOf in onPostExecute to
        // format the SMS amount.
        new PaymentTask(product.getCode(), String.valueOf(product.getPrice()),
            product.getDescription()).execute();
      }
    });
    builder.show();
  }

  /**
   * Runs one payment request off the main thread; it holds the chosen product's code, price and
   * description, while the number and operator come from the fragment's fields.
   */
  private class PaymentTask extends AsyncTask<Void, Void, TransactionDetailResponse> {
    String productCode;
    String price;
    String productName;

    public PaymentTask(String productCode, String price, String productName) {
      this.productCode = productCode;
      this.price = price;
      this.productName = productName;
    }

    @Override protected TransactionDetailResponse doInBackground(Void... params) {

      TransactionDetailResponse PaymentResponse = null;

      // The action name selects the payment operation; the session credentials travel inside the
      // encrypted payload.
      RequestParams requestParams =
          new RequestParams(session.getUsername(), session.getPassword(), "payment_giga");
      requestParams.setGroupRef(param);
      requestParams.setParam1(phoneNumber);
      requestParams.setParam2(productCode);

      ResultWrapper wrapper = new ResultWrapper();
      wrapper.setResult(requestParams);
      String qString = "";
      try {
        // Serialises the wrapper, encrypts it, then encodes it to text; if any step throws,
        // qString stays empty and the request is still sent.
        qString = new String(CryptoHelper.encode(encryptor.encrypt(wrapper.toString())));
      } catch (Exception e) {
        e.printStackTrace();
      }

      Call<TransactionDetailResponse> checkBalance = ApiFactory.getPreprodApi()
          .postSecureTransactionDetail(getString(R.string.app_api_key), qString, session.getImei());

      try {
        // A blocking call works here because doInBackground runs on a worker thread; a non-2xx
        // reply, an empty body or an IOException leaves the result null.
        retrofit2.Response<TransactionDetailResponse> response = checkBalance.execute();
        if (response.isSuccessful() && response.body() != null) {
          PaymentResponse = response.body();
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(logTag, "doInBackground: " + e.getMessage());
      }

      return PaymentResponse;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.progess_dialog_title));
      progressDialog.show();
    }

    @Override protected void onPostExecute(TransactionDetailResponse result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
      // Error code "0" means the server handled the request; status "00" inside data marks a
      // completed purchase, and any other status only shows the server's description.
      if (result != null && result.getError().equals("0")) {
        TransactionRecord data = result.getData();
        if (data.getStatus().equals("00")) {
          Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_SHORT).show();

          // Example: code ABC10, reference R1, number 08123456789 and price 10000 give the app
          // name, then ":TRX ABC10#R1, ID:08123456789, BYR:", the formatted 10000 and ".
          // Terimakasih".
          String smsFormat = getString(R.string.app_name)
              + ":TRX "
              + productCode
              + "#"
              + data.getReference1()
              + ", ID:"
              + phoneNumber
              + ", BYR:"
              + CurrencyFormatter.format(Integer.valueOf(price))
              + ". Terimakasih";
          SmsSender.sendSms(smsFormat, session.getHp());
          FileUtils.afterTransaction(session.getId());
          // Saved under the "hp" group, the same group onClickHistory asks HistoryIdActivity to
          // list.
          FileUtils.saveHistoryId(historyDao, "hp", phoneNumber);
          DetailPulsaFragment fragment =
              DetailPulsaFragment.newInstance(price, productName, data, phoneNumber);
          // Added over this fragment with a back-stack entry, so Back returns to the product list.
          getFragmentManager().beginTransaction()
              .add(R.id.fragment_container, fragment)
              .addToBackStack("pulsa_pra")
              .commit();
        } else {
          Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Reads and validates the number. A number shorter than 11 characters stops here without a
   * message, and only an empty field gets an error.
   */
  private void inquire() {
    phoneNumber = etNoHp.getText().toString();
    LoadingHelper.show(getContext());
    if (isValidPhone(phoneNumber)) {
      // The four-character prefix is safe to take here, since validation guarantees at least 11
      // characters.
      param = detectOperator(phoneNumber);
      // "0G" marks a prefix that matched no operator.
      if (!param.equals("0G")) {

        rvListPulsa.setVisibility(View.GONE);

        String category;

        // Example: "Paket Data" lowercases to "paket data" and maps to key "data"; the other
        // labels map to their own lowercase text, and the empty default key makes filterProducts
        // keep every product.
        switch (categories.get(spListKategoriPulsa.getSelectedItemPosition()).toLowerCase()) {
          case "reguler":
            category = "reguler";
            break;
          case "transfer":
            category = "transfer";
            break;
          case "paket data":
            category = "data";
            break;
          case "sms":
            category = "sms";
            break;
          default:
            category = "";
            break;
        }
        progressDialog.show();
        new PriceTask(category).execute();
      } else {
        Toast.makeText(getActivity(), "Invalid NO HP", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Keeps products whose lowercase description contains the key. For "data" it also keeps
   * descriptions with "gb" or "mb", e.g. "Kuota 5 GB". For "reguler" it also keeps descriptions
   * containing none of data, transfer, sms, gb or mb, e.g. "Pulsa 10000". Transfer and sms need
   * the word itself, and an empty key matches every description.
   */
  public ArrayList<ProductInfo> filterProducts(String categoryFilter,
      ArrayList<ProductInfo> products) {
    ArrayList<ProductInfo> filtered = new ArrayList<>();

    for (ProductInfo product : products) {
      String description = product.getDescription().toLowerCase();

      if (description.contains(categoryFilter)) {
        filtered.add(product);
      } else if (categoryFilter.equals("data")) {
        if (description.contains("data") || description.contains("gb") || description.contains("mb")) {
          filtered.add(product);
        }
      } else if (categoryFilter.equals("reguler")) {
        if (!description.contains("data") &&
                !description.contains("transfer") &&
                !description.contains("sms") &&
                !description.contains("gb") &&
                !description.contains("mb")) {
          filtered.add(product);
        }
      }
    }

    return filtered;
  }

  /**
   * Orders products by description with String.compareTo, which is case-sensitive.
   */
  private class NameComparator implements Comparator<ProductInfo> {
    public int compareName(ProductInfo p1, ProductInfo p2) {
      return p1.getDescription().compareTo(p2.getDescription());
    }

    @Override public int compare(ProductInfo p1, ProductInfo p2) {
      return compareName(p1, p2);
    }
  }

  /**
   * Orders products by ascending price, returning the difference of the two prices.
   */
  private class PriceComparator implements Comparator<ProductInfo> {
    public int comparePrice(ProductInfo p1, ProductInfo p2) {
      return p1.getPrice() - p2.getPrice();
    }

    @Override public int compare(ProductInfo p1, ProductInfo p2) {
      return comparePrice(p1, p2);
    }
  }

  /**
   * Labels must match the switch cases in inquire once lowercased; onCreate calls this once per
   * fragment instance.
   */
  public void loadCategories() {
    categories.add("Reguler");
    categories.add("Transfer");
    categories.add("Paket Data");
    categories.add("SMS");
  }

  /**
   * Returns false for fewer than 11 characters; the required-field error is shown only when the
   * number is empty.
   */
  public boolean isValidPhone(String phoneNumber) {
    boolean isValid = true;
    if (phoneNumber.length() < 11) {
      isValid = false;
    }

    if (TextUtils.isEmpty(phoneNumber)) {
      etNoHp.setError(getString(R.string.field_is_required));
      isValid = false;
    }

    return isValid;
  }

  // Operator code from the number's prefix, always suffixed with "G"; "0G" for an unknown prefix
  public String detectOperator(String phoneNumber) {

    // substring needs at least four characters; inquire only calls this after validation has
    // confirmed at least 11.
    String header = phoneNumber.substring(0, 4);
    String operatorName = "";
    if (header.equals("0811")
        || header.equals("0812")
        || header.equals("0813")
        || header.equals("0821")
        || header.equals("0822")
        || header.equals("0823")
        || header.equals("0853")
        || header.equals("0852")
        || header.equals("0851")) {
      operatorName = "TELKOMSEL";
    } else if (header.equals("0855")
        || header.equals("0856")
        || header.equals("0857")
        || header.equals("0858")
        || header.equals("0814")
        || header.equals("0815")
        || header.equals("0816")) {
      operatorName = "ISAT";
    } else if (header.equals("0817")
        || header.equals("0818")
        || header.equals("0819")
        || header.equals("0859")
        || header.equals("0877")
        || header.equals("0878")) {
      operatorName = "XL";
    } else if (header.equals("0894")
        || header.equals("0895")
        || header.equals("0896")
        || header.equals("0897")
        || header.equals("0898")
        || header.equals("0899")) {
      operatorName = "KARTU3";
    } else if (header.equals("0838") || header.equals("0831") || header.equals("0832") || header.equals("0833")) {
      operatorName = "AXIS";
    } else if (header.equals("0881")
        || header.equals("0882")
        || header.equals("0883")
        || header.equals("0884")
        || header.equals("0885")
        || header.equals("0886")
        || header.equals("0887")
        || header.equals("0888")
        || header.equals("0889")) {
      operatorName = "SMART";
    } else {
      operatorName = "0";
    }

    // Example: 08123456789 has prefix 0812, so operatorName is "TELKOMSEL" and the result is
    // "TELKOMSELG".
    return operatorName + "G";
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The returned intent is read only after both codes match.
    if (resultCode == HistoryIdActivity.RESULT_SELECTED && requestCode == HistoryIdActivity.RESULT_SELECTED) {
      String result = data.getStringExtra(HistoryIdActivity.EXTRA_HISTORY_ID);
      etNoHp.setText(result);
      // Loads products for the picked number using the category currently selected.
      inquire();
    }
  }

  /**
   * Sets up state that needs no views: the argument, database access for the history, the session
   * credentials, and the spinner labels, which must exist before onViewCreated builds the spinner
   * adapter.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      param = getArguments().getString(ARG_PARAM1);
    }
    dbComponent = ((App) getActivity().getApplication()).getDaoSession();
    historyDao = dbComponent.getHistoryIdDao();
    session = new SessionStore(getActivity());

    loadCategories();
  }

  @Override public View onCreateView(
      LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_pulsa_inquiry, container, false);
    // Binds the annotated fields and click handlers to the inflated views before any of them are
    // used.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Not cancelable, so it stays up until a task's onPostExecute dismisses it.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getString(R.string.progess_dialog_title));
    progressDialog.setCancelable(false);

    rvListPulsa.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new PulsaListAdapter();
    rvListPulsa.setAdapter(adapter);
    // Buying a product always goes through the confirmation dialog first.
    adapter.setListener(new PulsaListAdapter.OnBuyListener() {
      @Override public void onPulsaBuy(ProductInfo product) {
        showConfirmation(product);
      }
    });

    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categories);
    spListKategoriPulsa.setAdapter(spinnerArrayAdapter);
    spListKategoriPulsa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A category change reloads only when the field holds more than 12 characters; shorter
        // valid numbers need the inquiry button.
        if (etNoHp.getText().toString().length() > 12) {
          inquire();
        }
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  /**
   * Loads the operator's price list in the background and shows the products matching the chosen
   * category.
   */
  private class PriceTask extends AsyncTask<Void, Void, ArrayList<ProductInfo>> {
    String category;

    public PriceTask(String category) {
      this.category = category;
    }

    @Override protected ArrayList<ProductInfo> doInBackground(Void... params) {

      TransactionListResponse priceResponse = null;
      ArrayList<ProductInfo> products = new ArrayList<>();

      // Sends only the price-check action and the operator code as group reference; no phone
      // number or product goes with it.
      RequestParams requestParams =
          new RequestParams(session.getUsername(), session.getPassword(), "check_harga_giga");
      requestParams.setGroupRef(param);
      ResultWrapper wrapper = new ResultWrapper();
      wrapper.setResult(requestParams);
      String qString = "";
      try {
        qString = new String(CryptoHelper.encode(encryptor.encrypt(wrapper.toString())));
      } catch (Exception e) {
        e.printStackTrace();
      }

      Call<TransactionListResponse> checkBalance = ApiFactory.getPreprodApi()
          .postSecureTransactionList(getString(R.string.app_api_key), qString, session.getImei());

      try {
        // Products are added only when the HTTP call succeeds and the server error code is "0";
        // otherwise the list stays empty.
        retrofit2.Response<TransactionListResponse> response = checkBalance.execute();
        if (response.isSuccessful() && response.body() != null) {
          priceResponse = response.body();
          if (priceResponse.getError().equals("0")) {
            products.addAll(priceResponse.getData());
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        Log.e(logTag, "doInBackground: " + e.getMessage());
      }

      return products;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected void onPostExecute(ArrayList<ProductInfo> result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
      // An empty result, whether from a network failure, a server error or no products, shows the
      // connection error; a non-empty result that the filter empties still replaces the list.
      if (result != null && result.size() > 0) {
        pulsaList.clear();
        pulsaList.addAll(filterProducts(category, result));
        // Collections.sort is stable, so sorting by name and then by price gives price order with
        // ties kept in name order: 5000 "B", 5000 "A" and 2000 "C" end as C, A, B.
        Collections.sort(pulsaList, new NameComparator());
        Collections.sort(pulsaList, new PriceComparator());
        adapter.setItems(pulsaList);
        // Hides the category list and shows the product list in its place.
        lvListKategoriPulsa.setVisibility(View.GONE);
        rvListPulsa.setVisibility(View.VISIBLE);
      } else {
        Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }
}
