/*
 * Shows either the home fragment or the login form at start, depending on whether the session
 * holds a username, and switches between the two by toggling the login layout and the fragment
 * container. A login hashes the password, sends an encrypted "login" request, parses the raw reply
 * as LoginResponse, saves the session on success and then replaces the local product menu table
 * before showing home. The options menu exists only while logged in and mostly opens other
 * screens; logout goes through onSessionInvalid, which clears the session and returns to the login
 * form.
 */
package com.dorvara.ppni.screen.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.login.LoginResponse;
import com.dorvara.ppni.data.response.product.ProductResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.ResetPasswordActivity;
import com.dorvara.ppni.screen.changePassword.ChangePasswordActivity;
import com.dorvara.ppni.screen.configPrinter.ConfigPrintActivity;
import com.dorvara.ppni.screen.creditcard.CreditCardActivity;
import com.dorvara.ppni.screen.gopay.Guide2Activity;
import com.dorvara.ppni.screen.privacyPolicy.PrivacyPolicyActivity;
import com.dorvara.ppni.screen.registerLira.DetailMemberActivity;
import com.dorvara.ppni.screen.settingStruk.SettingStrukActivity;
import com.dorvara.ppni.screen.supportCall.SupportCallActivity;
import com.dorvara.ppni.screen.supportChat.SupportChatServiceActivity;
import com.dorvara.ppni.screen.tos.TermOfServiceActivity;
import com.dorvara.ppni.screen.transaction.TransaksiActivity;
import com.dorvara.ppni.screen.update.UpdateMemberActivity;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.PasswordHasher;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: hosts HomeFragment once a login is stored in the session, and shows the login form
 * otherwise. A successful login stores the session and refills the product menu table.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Holds the login state; isLoggedIn reads only the username stored here.
     */
    SessionStore session;
    CryptoHelper encryptor = new CryptoHelper();
    ProgressDialog progressDialog;

    /**
     * The login form and the fragment container share the screen; showHome and showLogin each make
     * one visible and hide the other.
     */
    View layoutLogin;
    View fragmentContainer;
    EditText etUsername;
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        session = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        layoutLogin = findViewById(R.id.layout_login);
        fragmentContainer = findViewById(R.id.fragment_container);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLogin();
            }
        });
        findViewById(R.id.tv_reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ResetPasswordActivity.class));
            }
        });

        // Recreation runs this check again; showHome then skips adding HomeFragment when the
        // fragment manager has already restored one in the container.
        if (isLoggedIn()) {
            showHome();
        } else {
            showLogin();
        }
    }

    private boolean isLoggedIn() {
        // Any non-empty stored username counts as logged in; the stored password is not checked
        // here.
        return !TextUtils.isEmpty(session.getUsername());
    }

    private void showHome() {
        layoutLogin.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // Prevents a second HomeFragment from being stacked in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeFragment())
                    .commitAllowingStateLoss();
        }
        // Rebuilds the options menu, which onCreateOptionsMenu shows only while logged in.
        invalidateOptionsMenu();
    }

    private void showLogin() {
        // Removing the home fragment on logout drops its state, so the next login gets a fresh one
        // from showHome.
        Fragment home = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (home != null) {
            getSupportFragmentManager().beginTransaction().remove(home).commitAllowingStateLoss();
        }
        fragmentContainer.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Called when the server no longer accepts the stored login: the session is dropped and the
     * login form comes back.
     */
    public void onSessionInvalid() {
        // Clearing first makes isLoggedIn false before showLogin rebuilds the options menu.
        session.clear();
        showLogin();
    }

    /**
     * Both fields are checked before returning, so each empty one gets its own error message, not
     * just the first.
     */
    private boolean isFormValid() {
        boolean valid = true;
        if (etUsername.getText().toString().isEmpty()) {
            etUsername.setError(getString(R.string.field_is_required));
            valid = false;
        }
        if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError(getString(R.string.field_is_required));
            valid = false;
        }
        return valid;
    }

    void onClickLogin() {
        if (!isFormValid()) {
            return;
        }
        final String username = etUsername.getText().toString();
        // The password is hashed before it is sent, and this hash, not the typed text, is what
        // saveLogin stores.
        final String password = PasswordHasher.md5(etPassword.getText().toString());

        RequestParams params = new RequestParams(username, password, "login");
        ResultWrapper wrapper = new ResultWrapper();
        wrapper.setResult(params);

        String content;
        try {
            // If encryption or encoding throws, the request still goes out with empty content.
            content = CryptoHelper.encode(encryptor.encrypt(wrapper.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        progressDialog.show();
        ApiFactory.getPreprodApi().postSecureRaw(getString(R.string.app_api_key), content, session.getImei())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LoginResponse login = null;
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // The body is read as a string and parsed with Gson here; a parse
                                // error leaves login null and is reported like a connection error.
                                login = new Gson().fromJson(response.body().string(), LoginResponse.class);
                            } catch (Exception e) {
                                Log.e(TAG, "onResponse: " + e.getMessage());
                            }
                        }
                        if (login == null) {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        } else if ("0".equals(login.getError())) {
                            session.saveLogin(username, password, login.getCustomer(), login.getAccount());
                            loadProductMenu();
                        } else {
                            progressDialog.dismiss();
                            // Any other error value shows the server's own message.
                            Toast.makeText(MainActivity.this, login.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(MainActivity.this, getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaces the product menu table with the server's product list, then shows the home screen
     * (also when the list could not be fetched).
     */
    private void loadProductMenu() {
        ApiFactory.getSaWebReportApi().getProducts(getString(R.string.app_api_key_2))
                .enqueue(new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                        if (response.isSuccessful() && response.body() != null
                                && "0".equals(response.body().getError()) && response.body().getData() != null) {
                            ProductMenuDao productMenuDao = ((App) getApplication()).getDaoSession().getProductMenuDao();
                            // deleteAll before insertInTx leaves the table holding only the new
                            // list; when the fetch fails, the old rows stay.
                            productMenuDao.deleteAll();
                            productMenuDao.insertInTx(response.body().getData());
                        }
                        progressDialog.dismiss();
                        // Home is shown even if the product list could not be fetched, since the
                        // login itself has already succeeded.
                        showHome();
                    }

                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        progressDialog.dismiss();
                        showHome();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu while logged out; the invalidateOptionsMenu calls in
        // showHome and showLogin make this run again after each switch.
        if (!isLoggedIn()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Most items only pick a target class and share the start call below; update member and
        // logout return early because one needs extras and the other opens no screen.
        Class<?> target = null;
        switch (item.getItemId()) {
            case R.id.action_transaction:
                target = TransaksiActivity.class;
                break;
            case R.id.action_credit_card:
                target = CreditCardActivity.class;
                break;
            case R.id.action_change_password:
                target = ChangePasswordActivity.class;
                break;
            case R.id.action_setting_struk:
                target = SettingStrukActivity.class;
                break;
            case R.id.action_config_print:
                target = ConfigPrintActivity.class;
                break;
            case R.id.action_update_member:
                Intent updateIntent = new Intent(this, UpdateMemberActivity.class);
                // UpdateMemberActivity receives the stored profile plus the username and the
                // hashed password from the session as extras.
                updateIntent.putExtra("Dataa", session.getAccountProfile());
                updateIntent.putExtra("username", session.getUsername());
                updateIntent.putExtra("password", session.getPassword());
                startActivity(updateIntent);
                return true;
            case R.id.action_detail_member:
                target = DetailMemberActivity.class;
                break;
            case R.id.action_tos:
                target = TermOfServiceActivity.class;
                break;
            case R.id.action_privacy_policy:
                target = PrivacyPolicyActivity.class;
                break;
            case R.id.action_support_chat:
                target = SupportChatServiceActivity.class;
                break;
            case R.id.action_support_call:
                target = SupportCallActivity.class;
                break;
            case R.id.action_guide:
                target = Guide2Activity.class;
                break;
            case R.id.action_logout:
                onSessionInvalid();
                return true;
        }
        if (target != null) {
            startActivity(new Intent(this, target));
            return true;
        }
        // Ids not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
