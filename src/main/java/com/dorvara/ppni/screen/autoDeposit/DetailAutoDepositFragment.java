/*
 * Shows the details of a virtual-account deposit (amount, admin fee, total, account number, holder
 * name and expiry) and keeps them current by polling the server once a minute until the deposit is
 * paid, cancelled or expired. onViewCreated picks the starting path. A Bill passed in arguments is
 * shown directly. Otherwise a bank whose code isn't "0" gets a virtual account through the
 * web-report API, while code "0" sends an encrypted auto_deposit request on a background task.
 * Either successful request starts the polling loop, whose checkVaStatus call feeds each unpaid
 * Bill back into showDetail, and showDetail cancels the deposit once the expiry plus 120 minutes
 * has passed. The progress dialog and session are created in onViewCreated, so the network methods
 * depend on it having run first.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorvara.billing.data.model.Bill;
import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.CurrencyFormatter;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.deposit.DepositMessageResponse;
import com.dorvara.ppni.data.response.deposit.DepositStatusResponse;
import com.dorvara.ppni.data.session.SessionStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must implement DetailInteractionListener, which onAttach checks. The bound
 * views are filled when onCreateView calls ButterKnife.bind.
 */
public class DetailAutoDepositFragment extends Fragment {
  /**
   * Encrypts the request body for both background tasks; the result then goes through
   * CryptoHelper.encode before sending.
   */
  CryptoHelper encryptor = new CryptoHelper();
  /**
   * Runs the polling runnable. It is created with the fragment, so it posts to the looper of the
   * creating thread. onStop and cancellation remove the current runnable from it.
   */
  final Handler handler = new Handler();
  @BindView(R.id.iv_logo_bank)
  ImageView ivLogoBank;
  /**
   * Set from the "bank" argument, then replaced by the Bill's bank each time showDetail runs. Its
   * code picks the request path, and its type picks the cancel path and the holder name.
   */
  private BankInfo bank;
  /**
   * Virtual-account number used by onClickCopy; it stays null until showDetail has run.
   */
  private String accountNumber;
  /**
   * Bill from the "param2" argument. When present, the screen shows it without requesting a new
   * account, and polling starts from onResume.
   */
  private Bill depositDetail;
  /**
   * Requested amount before fees, read from "param1"; it is 0 when the fragment was built from a
   * Bill.
   */
  private int baseAmount;
  private int adminFee;
  /**
   * Amount plus admin fee, written by showDetail from the Bill and by RequestDepositTask from
   * baseAmount and the bank's admin cost.
   */
  private int totalTransfer;
  SessionStore session;
  private DetailInteractionListener listener;
  @BindView(R.id.tv_rincian_amount_val)
  TextView tvAmountDeposit;
  @BindView(R.id.tv_rincian_admin_val)
  TextView tvAdmin;
  @BindView(R.id.tv_rincian_total_val)
  TextView tvTotalTransfer;
  @BindView(R.id.tv_va_norek)
  TextView tvNoRek;
  @BindView(R.id.tv_va_an)
  TextView tvAtasNama;
  @BindView(R.id.tv_expired_val)
  TextView tvExpired;
  @BindView(R.id.tv_time_limit)
  TextView tvLimit;
  ProgressDialog progressDialog;
  /**
   * Null until startCheckVa first runs; onResume treats a non-null value as the sign that polling
   * had begun.
   */
  Runnable checkVaRunnable;

  /**
   * Carries only the amount under "param1", so onCreate leaves bank and depositDetail null.
   */
  public static DetailAutoDepositFragment newInstance(int baseAmount) {
    DetailAutoDepositFragment fragment = new DetailAutoDepositFragment();
    Bundle args = new Bundle();
    args.putInt("param1", baseAmount);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Used for a new deposit: in onViewCreated, the bank's code decides which request creates the
   * virtual account.
   */
  public static DetailAutoDepositFragment newInstance(int baseAmount, BankInfo bank) {
    DetailAutoDepositFragment fragment = new DetailAutoDepositFragment();
    Bundle args = new Bundle();
    args.putInt("param1", baseAmount);
    args.putParcelable("bank", bank);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Used to reopen an existing deposit. baseAmount stays 0, and the Bill is shown as is and then
   * refreshed by polling.
   */
  public static DetailAutoDepositFragment newInstance(Bill deposit) {
    DetailAutoDepositFragment fragment = new DetailAutoDepositFragment();
    Bundle args = new Bundle();
    args.putParcelable("param2", deposit);
    fragment.setArguments(args);
    return fragment;
  }

  public DetailAutoDepositFragment() {
    // Required empty public constructor
  }

  /**
   * Asks the web-report API to create a virtual account for the bank code and baseAmount. The
   * returned Bill is not read here, because the first poll from startCheckVa fetches and shows it.
   * HTTP success starts polling; HTTP errors and network failures only close the dialog and log.
   */
  public void loadDepositDetail() {
    progressDialog.show();
    ApiFactory.getSaWebReportApi()
        .requestVirtualAccount(getString(R.string.app_api_key_2),
            getString(R.string.api_secret_key),
            session.getId(),
            session.getUsername(),
            bank.getBankCode(),
            baseAmount)
        .enqueue(new Callback<ApiResponse<Bill>>() {
          @Override
          public void onResponse(Call<ApiResponse<Bill>> call, Response<ApiResponse<Bill>> response) {
            if (response.isSuccessful()) {
              startCheckVa();
            }
            progressDialog.dismiss();
            Log.i("DetailAuto", "onResponse: " + response.code());
          }

          @Override
          public void onFailure(Call<ApiResponse<Bill>> call, Throwable t) {
            Log.e("DetailAuto", "onFailure: " + t.getMessage());
            progressDialog.dismiss();
          }
        });
  }

  /**
   * Builds a new runnable that checks the status and re-posts itself after 60000 ms. Started at
   * t=0, checks run at 0 s, 60 s, 120 s and so on until its callbacks are removed.
   */
  public void startCheckVa() {
    checkVaRunnable = new Runnable() {
      @Override
      public void run() {
        Log.d("Handlers", "checkVa");
        checkVaStatus();

        // The check is asynchronous, so the next run is scheduled one minute after the request is
        // sent, not after its response arrives.
        handler.postDelayed(this, 60000);
      }
    };

    // a screen that is not in front starts polling from onResume
    if (isResumed()) {
      handler.post(checkVaRunnable);
    }
  }

  /**
   * Fills every detail view from the Bill and records its bank and account number for the copy,
   * guide and cancel actions. If the expiry plus 120 minutes has already passed, it then cancels
   * the deposit and stops polling.
   */
  public void showDetail(Bill depositDetail) {
    bank = depositDetail.getBank();
    accountNumber = depositDetail.getNoVa();
    Picasso.with(getActivity())
        .load(depositDetail.getBank().getLogo())
        .into(ivLogoBank);
    // Amount and admin fee are parsed with Integer.valueOf, so they must be plain digit strings.
    // For example, amount "50000" and fee "4000" give a total of 54000, while a value with
    // separators throws NumberFormatException.
    adminFee = Integer.valueOf(depositDetail.getAdminFee());
    totalTransfer = Integer.valueOf(depositDetail.getAmount()) + adminFee;
    tvAmountDeposit.setText("Rp." + CurrencyFormatter.format(Integer.valueOf(depositDetail.getAmount())));
    tvAdmin.setText("Rp." + CurrencyFormatter.format(adminFee));
    tvTotalTransfer.setText("Rp." + CurrencyFormatter.format(totalTransfer));
    tvNoRek.setText(depositDetail.getNoVa());
    // Bank type "0" shows the session username as the holder, and any other type shows the session
    // name; onCancelDeposit splits on the same type value.
    if (depositDetail.getBank().getType().equals("0")) {
      tvAtasNama.setText("an. " + session.getUsername());
    } else {
      tvAtasNama.setText("an. " + session.getName());
    }
    tvExpired.setText(depositDetail.getExpired());
    tvLimit.setText("Pembayaran akan otomatis dibatalkan apabila anda tidak melakukan transfer dalam waktu " + depositDetail.getTimeLimit());
    // the server writes the month in English, whatever the device's language
    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
    Date currentDateVa = null;
    try {
      // If the expiry can't be parsed, the method returns here with the views already filled but
      // without the expiry check.
      currentDateVa = df.parse(depositDetail.getExpired());
    } catch (ParseException e) {
      e.printStackTrace();
      return;
    }
    // Adds 120 minutes (7,200,000 ms) to the parsed expiry; the deposit is cancelled only once the
    // current time is after that point.
    Date afterAdding10Mins = new Date(currentDateVa.getTime() + (TimeUnit.MINUTES.toMillis(120)));


    Date now = new Date();
    if (now.after(afterAdding10Mins)) {
      // CancelDepositTask finishes the activity only when the server answers with error "0", but
      // removing the runnable here stops further polls whatever that answer is.
      new CancelDepositTask().execute();
      handler.removeCallbacks(checkVaRunnable);
    }
  }

  /**
   * Fetches the session's current deposit. An unpaid Bill is redrawn through showDetail, a paid
   * one finishes the activity, and a non-zero error is shown as a toast.
   */
  public void checkVaStatus() {
    progressDialog.show();
    ApiFactory.getSaWebReportApi()
        .checkVirtualAccount(
            getString(R.string.app_api_key_2),
            getString(R.string.api_secret_key),
            session.getUsername(),
            session.getPassword(),
            session.getId())
        .enqueue(new Callback<ApiResponse<Bill>>() {
          @Override
          public void onResponse(Call<ApiResponse<Bill>> call, Response<ApiResponse<Bill>> response) {
            // Returns early once the fragment has left its activity, because the toast, finish and
            // showDetail all need it; in that case the dialog is not dismissed here.
            if (getActivity() == null) return;
            if (response.isSuccessful()) {
              ApiResponse<Bill> result = response.body();
              // The error is compared through its string form, so only an error that prints as "0"
              // counts as success.
              if (result.getError().toString().equals("0")) {
                if (!result.getData().isPaid()) {
                  showDetail(response.body().getData());
                } else {
                  getActivity().finish();
                }
              } else {
                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
              }
            }
            progressDialog.dismiss();
          }

          @Override
          public void onFailure(Call<ApiResponse<Bill>> call, Throwable t) {
            progressDialog.dismiss();
            Log.e("DetailAuto", "onFailure: " + t.getMessage());
          }
        });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Checking the cast here makes a host that lacks DetailInteractionListener fail at attach time
    // rather than later.
    if (context instanceof DetailInteractionListener) {
      listener = (DetailInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnBankFormFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each key is read whether or not it was set: a missing amount becomes 0 and a missing bank or
    // Bill becomes null, which the newInstance overloads rely on.
    if (getArguments() != null) {
      baseAmount = getArguments().getInt("param1");
      bank = getArguments().getParcelable("bank");
      depositDetail = getArguments().getParcelable("param2");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_detail_auto_deposit, container, false);
    // Fills the bound view fields and click handlers; showDetail and the click methods need this
    // to have run.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a screen that already had a Bill or had begun polling restarts polling here, so a
    // screen still waiting for its first request does not poll early. Each call builds a fresh
    // runnable, and onStop removes only the one held at that time.
    if (depositDetail != null || checkVaRunnable != null) {
      startCheckVa();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops the pending check while the screen is hidden; onResume schedules a new one.
    handler.removeCallbacks(checkVaRunnable);
  }

  /**
   * Sends the encrypted auto_deposit request for bank code "0" off the main thread. On success it
   * starts polling; any failure finishes the activity.
   */
  private class RequestDepositTask extends AsyncTask<Void, Void, DepositStatusResponse> {


    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.show();
    }


    @Override
    protected DepositStatusResponse doInBackground(Void... params) {

      String username = session.getUsername();
      String password = session.getPassword();
      RequestParams autoDepositRequest = new RequestParams(username,
          password, "auto_deposit");
      // Total is baseAmount plus the bank's admin cost, sent as param1; for example, 100000 + 2500
      // = 102500.
      totalTransfer = baseAmount + Integer.valueOf(bank.getAdminCost());
      autoDepositRequest.setParam1(String.valueOf(totalTransfer));
      ResultWrapper resultWrapper = new ResultWrapper();
      resultWrapper.setResult(autoDepositRequest);
      String dataRequest = "";

      try {
        // The wrapped request's string form is encrypted, encoded and turned into a String. If
        // this throws, the exception is only printed and the request still goes out.
        dataRequest = new String(CryptoHelper.encode(encryptor.encrypt(resultWrapper.toString())));
      } catch (Exception e) {
        e.printStackTrace();
      }

      Call<DepositStatusResponse> call = ApiFactory.getPreprodApi()
          .postSecureDepositStatus(getString(R.string.app_api_key), dataRequest, session.getImei());
      Response<DepositStatusResponse> response;
      try {
        // A synchronous execute is allowed because doInBackground runs on a worker thread. HTTP
        // errors, an empty body and IOException all end in null.
        response = call.execute();

        if (response.isSuccessful()) {
          if (response.body() != null) {
            return response.body();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(DepositStatusResponse response) {
      super.onPostExecute(response);
      // Skips all UI work when the fragment is no longer attached.
      if (getActivity() == null) return;
      progressDialog.dismiss();
      if (response != null) {
        // Error "0" means the account was created, so polling begins; any other error, or a null
        // result, closes the screen.
        if (response.getError().equals("0")) {
          Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
          startCheckVa();
        } else {
          Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
          getActivity().finish();
        }
      } else {
        getActivity().finish();
      }

    }

  }

  /**
   * Acts only once showDetail has stored a non-empty account number. It shows the number in a
   * toast and puts it on the clipboard as plain text labelled "noRek".
   */
  @OnClick(R.id.tv_copy)
  public void onClickCopy() {
    if (accountNumber != null && !accountNumber.isEmpty()) {
      Toast.makeText(getActivity(), accountNumber, Toast.LENGTH_SHORT).show();
      ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("noRek", accountNumber);
      clipboard.setPrimaryClip(clip);
    }
  }

  /**
   * Cancels a bank-type "0" deposit using the same encrypted request format as RequestDepositTask,
   * with action auto_deposit_cancel and no amount.
   */
  private class CancelDepositTask extends AsyncTask<Void, Void, DepositMessageResponse> {


    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.show();
    }


    @Override
    protected DepositMessageResponse doInBackground(Void... params) {

      String username = session.getUsername();
      String password = session.getPassword();
      RequestParams autoDepositRequest = new RequestParams(username,
          password, "auto_deposit_cancel");
      ResultWrapper resultWrapper = new ResultWrapper();
      resultWrapper.setResult(autoDepositRequest);
      String dataRequest = "";

      try {
        dataRequest = new String(CryptoHelper.encode(encryptor.encrypt(resultWrapper.toString())));
      } catch (Exception e) {
        e.printStackTrace();
      }

      Call<DepositMessageResponse> call = ApiFactory.getPreprodApi()
          .postSecureDepositMessage(getString(R.string.app_api_key), dataRequest, session.getImei());
      Response<DepositMessageResponse> response;
      try {
        response = call.execute();

        if (response.isSuccessful()) {
          if (response.body() != null) {
            return response.body();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(DepositMessageResponse response) {
      super.onPostExecute(response);
      if (getActivity() == null) return;
      progressDialog.dismiss();
      // Only error "0" stops polling and closes the screen. A failure or any other error leaves
      // the screen open and polling on, with the dialog dismissed.
      if (response != null && response.getError().equals("0")) {
        handler.removeCallbacks(checkVaRunnable);
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        getActivity().finish();
      }
    }

  }

  /**
   * Picks the cancel route from the bank type: "0" uses the encrypted task, and any other value
   * uses the web-report API. bank must be non-null here.
   */
  @OnClick(R.id.tv_cancel_deposit)
  public void onCancelDeposit() {
    if (bank.getType().equals("0")) {
      new CancelDepositTask().execute();
    } else {
      requestCancelDeposit();
    }
  }

  /**
   * Cancels the session's virtual account through the web-report API. Any successful HTTP response
   * shows the server message and finishes the activity, whether or not it reports an error; HTTP
   * errors and failures only close the dialog.
   */
  private void requestCancelDeposit() {
    progressDialog.show();
    ApiFactory.getSaWebReportApi()
        .cancelVirtualAccount(getString(R.string.app_api_key_2),
            getString(R.string.api_secret_key),
            session.getId())
        .enqueue(new Callback<ApiResponse<Bill>>() {
          @Override
          public void onResponse(Call<ApiResponse<Bill>> call, Response<ApiResponse<Bill>> response) {
            if (getActivity() == null) return;
            if (response.isSuccessful()) {
              ApiResponse<Bill> result = response.body();
              if (result.getError() == 0) {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().finish();
              } else {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().finish();
              }
            }
            progressDialog.dismiss();
          }

          @Override
          public void onFailure(Call<ApiResponse<Bill>> call, Throwable t) {
            progressDialog.dismiss();
          }
        });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The user cannot dismiss the dialog, so each request path must dismiss it itself.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getString(R.string.progess_dialog_title));
    progressDialog.setCanceledOnTouchOutside(false);
    // The session must exist before the requests below, since the network calls read their
    // credentials from it.
    session = new SessionStore(getActivity());
    if (depositDetail != null) {
      showDetail(depositDetail);
    } else {
      // A Bill passed in takes priority. Otherwise a bank code other than "0" goes to the
      // web-report API, and code "0" goes to the encrypted request.
      if (!bank.getBankCode().equals("0")) {
        loadDepositDetail();
      } else {
        new RequestDepositTask().execute();
      }
    }
  }

  /**
   * Opens AutoDepositGuideActivity with the current bank's id and guide link. The bank is the one
   * from the arguments or, after showDetail, the Bill's bank.
   */
  @OnClick(R.id.tv_va_guide)
  public void onClickGuideVA() {
    Intent intent = new Intent(getActivity(), AutoDepositGuideActivity.class);
    intent.putExtra(AutoDepositGuideActivity.EXTRA_BANK_ID, bank.getBankId());
    intent.putExtra(AutoDepositGuideActivity.EXTRA_GUIDE_URI, bank.getLinkGuide());
    startActivity(intent);
  }

  /**
   * Has no methods; a host implements it only to pass the check in onAttach.
   */
  public interface DetailInteractionListener {

  }
}
