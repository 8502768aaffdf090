/*
 * Loads a web page in a WebView straight away and, in parallel, fetches the user's deposit balance
 * for the page's JavaScript bridge. Unlike PremiumMemberActivity, the URL carries no balance and
 * the load does not wait for the request. fetchBalance only updates the balance field, which
 * checkBalance reads when the page asks whether an amount is covered. The bridge methods open
 * other screens or a deposit dialog. There is no connectivity check here, and load errors produce
 * no toast.
 */
package com.dorvara.ppni.screen.PremiumMember;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.DepositInfo;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.list.BalanceResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.deposit.DepositActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.payByQr.BarcodeScannerActivity;
import com.dorvara.ppni.screen.points.PointsActivity;
import com.dorvara.ppni.util.CryptoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.regex.Pattern;

public class PremiumTypeActivity extends AppCompatActivity {
    @BindView(R.id.wv_premium_member)
    WebView webView;

    ProgressDialog progressDialog;
    SessionStore session;
    CryptoHelper encryptor = new CryptoHelper();
    /**
     * Stays 0 until deposit_summary answers successfully. Until then, a checkBalance call from the
     * page compares against 0, so any value of 0 or more returns false and shows the deposit
     * dialog.
     */
    int balance = 0;
    /**
     * Sends the same encrypted deposit_summary request as PremiumMemberActivity, with the progress
     * dialog shown until either callback runs. Here the callbacks only store the balance and
     * dismiss the dialog; they never load the page.
     */
    public void fetchBalance() {
        String username = session.getUsername();
        String password = session.getPassword();
        final String command = "deposit_summary";
        RequestParams requestParams = new RequestParams(username, password, command);
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));

        ResultWrapper resultWrapper = new ResultWrapper();
        resultWrapper.setResult(requestParams);
        // If encryption throws, this stays empty and the request is still sent.
        String requestParamEncrypted = "";
        try {
            byte []  encryptedResultWrapper = encryptor.encrypt(resultWrapper.toString());
            requestParamEncrypted = new String(encryptor.encode(encryptedResultWrapper));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<BalanceResponse> responseCall = ApiFactory.getPreprodApi().postSecurePaymentBalance(
                getString(R.string.app_api_key), requestParamEncrypted, session.getImei());

        responseCall.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {

                // A non-successful status leaves balance at its previous value.
                if (response.isSuccessful()) {
                    BalanceResponse deposit = response.body();
                    List<DepositInfo> infos = deposit.getData();
                    String unformattedBalance = infos.get(0).getSisaDeposit();
                    // keep only the integer part of the balance
                    String[] splitBalance = unformattedBalance.split(Pattern.quote("."));
                    // As in PremiumMemberActivity, "75000.50" becomes 75000; Pattern.quote keeps
                    // the dot literal in the regular expression.
                    String formattedBalanceStr = splitBalance[0];
                    int formattedBalance = Integer.parseInt(formattedBalanceStr);
                    balance = formattedBalance;
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                Log.e("Premium", "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    // exposed to the page's JavaScript as "Android"
    public class PremiumTypeJsBridge {
        Context context;
        public PremiumTypeJsBridge(Context context) {
            this.context = context;
        }

        /**
         * moveHome clears activities above an existing MainActivity and finishes this screen; the
         * other bridge methods open their screens on top of this one.
         */
        @JavascriptInterface
        public void moveHome() {
            Intent intentHome = new Intent(PremiumTypeActivity.this, MainActivity.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentHome);
            finish();
        }

        @JavascriptInterface
        public void moveToQR() {
            Intent intentQr = new Intent(PremiumTypeActivity.this, BarcodeScannerActivity.class);
            startActivity(intentQr);
        }

        @JavascriptInterface
        public void moveToPoint() {
            Intent intentPoint = new Intent(PremiumTypeActivity.this, PointsActivity.class);
            startActivity(intentPoint);
        }

        @JavascriptInterface
        public void moveTopUp() {
            Intent intentDeposit = new Intent(PremiumTypeActivity.this, DepositActivity.class);
            intentDeposit.putExtra("deposit-premium", true);
            startActivity(intentDeposit);
        }

        @JavascriptInterface
        public void redirectToImage() {
            Intent intent = new Intent(PremiumTypeActivity.this, TakePhotoActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public boolean checkBalance(int value) {
            boolean balanceStatus = balance > value;
            if (!balanceStatus) {
                // the page calls this on the WebView's own thread; the dialog is shown on the main one
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDepositDialog();
                    }
                });
            }
            return balanceStatus;
        }
    }

    public void showDepositDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumTypeActivity.this);
        builder.setTitle("Deposit");
        builder.setMessage("Saldo anda kurang, silahkan lakukan deposit");
        builder.setPositiveButton("Deposit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intentDeposit = new Intent(PremiumTypeActivity.this, DepositActivity.class);
                intentDeposit.putExtra("deposit-premium", true);
                startActivity(intentDeposit);
            }
        });
        builder.show();
    }

    /**
     * Back only opens this confirmation. Unlike the other two screens here, Ya opens MainActivity
     * with the deposit-premium extra and without FLAG_ACTIVITY_CLEAR_TOP, then finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PremiumTypeActivity.this);
        builder.setTitle("Anda yakin untuk keluar? ");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intentKeluar = new Intent(PremiumTypeActivity.this, MainActivity.class);
                intentKeluar.putExtra("deposit-premium", true);
                startActivity(intentKeluar);
                finish();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    /**
     * ButterKnife.bind, session and progressDialog are set before fetchBalance uses them. The page
     * is requested right after the balance call is only queued, so its script cannot count on
     * balance being filled when it first runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_type);

        ButterKnife.bind(this);
        session = new SessionStore(this);
        progressDialog = new ProgressDialog(this);

        // baseUrl and api_secret_key are locals here because no callback reads them.
        String baseUrl = "https://portal.example/sa_webreport/mobile/referral/term";
        String api_secret_key = ""+getString(R.string.api_secret_key);

        fetchBalance();
        webView.loadUrl(baseUrl+"?username="+session.getUsername()+"&uid="+session.getId()+"&api_secret_key="+api_secret_key);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PremiumTypeJsBridge(this), "Android");
    }
}
