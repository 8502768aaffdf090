/*
 * Collects the current and new password from two text fields and hashes both with
 * PasswordHasher.md5. It starts a background request only when the old hash equals the password
 * held in SessionStore. ChangePasswordTask builds RequestParams from the session credentials with
 * the new hash as param1, then wraps and encrypts them with CryptoHelper. It posts the hex result
 * through the Retrofit API together with the app key and the session IMEI. A reply whose error
 * field is "0" stores the new hash in the session and opens MainActivity; any other reply shows a
 * toast. onCreate must run before any click, because it binds the fields and creates the session
 * and dialog that every later step uses.
 */
package com.dorvara.ppni.screen.changePassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.ErrorResponse;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.PasswordHasher;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

public class ChangePasswordActivity extends AppCompatActivity {
    final String TAG = "ChangePasswordActivity";
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;

    /**
     * Hashes from the most recent submit; the task receives its own copies through its
     * constructor, so a later submit does not change a request already running.
     */
    String oldPasswordHash;
    String newPasswordHash;

    ProgressDialog progressDialog;
    SessionStore session;
    /**
     * Created in the constructor, before onCreate, and used by submitInBackground on the worker
     * thread.
     */
    CryptoHelper encryptor;

    public ChangePasswordActivity() {
        this.encryptor = new CryptoHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView so that ChangePasswordActivity_ViewBinding can find both
        // EditTexts and the submit button in the inflated layout.
        ButterKnife.bind(this);

        session = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        // Cancelable means the user can close the dialog with back, but the task keeps running and
        // handleResult still dismisses the dialog and acts on the reply.
        progressDialog.setCancelable(true);
    }

    /**
     * Returns true only when both fields hold at least one character; text made only of spaces
     * counts as filled, because TextUtils.isEmpty checks just for null or zero length. The initial
     * true is overwritten at once by the old-password check.
     */
    private boolean isFormFilled() {
        boolean filled = true;

        filled = !TextUtils.isEmpty(this.etPasswordOld.getText().toString());
        filled = filled && !TextUtils.isEmpty(this.etPasswordNew.getText().toString());

        return filled;
    }

    @OnClick(R.id.btn_submit)
    public void onClickButtonSubmit() {
        if (!isFormFilled()) {
            Toast.makeText(this, "Silahkan isi semua field", Toast.LENGTH_SHORT).show();
        } else {
            // Both hashes are computed before the comparison: the old one is checked against the
            // session and the new one is handed to the task.
            this.oldPasswordHash = PasswordHasher.md5(
                    this.etPasswordOld.getText().toString()
            );
            this.newPasswordHash = PasswordHasher.md5(
                    this.etPasswordNew.getText().toString()
            );

            // The session must hold the password in the same hashed form, since it is compared
            // directly with the md5 of the typed old password; on a mismatch nothing is sent.
            if (this.session.getPassword().equals(this.oldPasswordHash)) {
                new ChangePasswordActivity.ChangePasswordTask(
                        this.oldPasswordHash,
                        this.newPasswordHash
                ).execute();
            } else {
                Toast.makeText(this,"Password not equal",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The result type is ErrorResponse; null stands for no usable reply (an I/O failure, a
     * non-success status or an empty body), and handleResult reports that case as a failure.
     */
    private class ChangePasswordTask extends AsyncTask<Void, Void, ErrorResponse> {
        String oldPassword, newPassword;

        public ChangePasswordTask(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the dialog is visible for the
            // whole request.
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected ErrorResponse doInBackground(Void... voids) {
            return submitInBackground(voids);
        }

        @Override
        protected void onPostExecute(ErrorResponse errorResponse) {
            handleResult(errorResponse);
        }

        /**
         * Runs on the worker thread. It authenticates with the session username and the session
         * password, which still holds the old hash at this point, and sends action
         * "change_password" with the new hash as param1.
         */
        protected ErrorResponse submitInBackground(Void... voids) {
            ErrorResponse errorResponse = null;
            String username = session.getUsername();
            String password = session.getPassword();

            String action = "change_password";

            RequestParams requestParams = new RequestParams(username, password, action);
            requestParams.setParam1(this.newPassword);

            ResultWrapper wrapper = new ResultWrapper();
            wrapper.setResult(requestParams);

            // If encryption throws, the trace is printed, encryptedString keeps its initial value,
            // and the request below is still sent.
            String encryptedString = "";
            try {
                // The plaintext is wrapper.toString(); the encrypted bytes are turned into hex by
                // CryptoHelper.bytesToHex before being sent as a string.
                encryptedString = new String(CryptoHelper.bytesToHex(encryptor.encrypt(wrapper.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<ErrorResponse> httpCall = ApiFactory.getPreprodApi().postSecureRecord(
                    getString(R.string.app_api_key), encryptedString,
                    session.getImei()
            );

            try {
                // execute() blocks until the reply arrives, which is why this runs off the UI
                // thread; an IOException is logged and leaves errorResponse null.
                Response<ErrorResponse> response = httpCall.execute();

                if (response.isSuccessful() && response.body() != null) {
                    errorResponse = response.body();
                    // The session is switched to the new hash here, still on the worker thread, so
                    // later requests authenticate with it. Writing the comparison as "0".equals
                    // also covers a null error field.
                    if ("0".equals(errorResponse.getError())) {
                        session.setPassword(this.newPassword);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "doInBackground: " + e.getMessage());
            }

            return errorResponse;
        }

        protected void handleResult(ErrorResponse errorResponse) {
            // onPostExecute delegates here, so the superclass call is made from this method
            // instead.
            super.onPostExecute(errorResponse);

            progressDialog.dismiss();
            if (errorResponse == null) {
                Toast.makeText(ChangePasswordActivity.this, "Failed to change password", Toast.LENGTH_SHORT).show();
                return;
            }
            // Error "0" means success, the same test submitInBackground used before it stored the
            // new hash.
            if (errorResponse.getError().equals("0")) {
                Toast.makeText(ChangePasswordActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ChangePasswordActivity.this, MainActivity.class);
                // With CLEAR_TOP, any activities above an existing MainActivity in the task are
                // removed; finish() then closes this screen whether or not one existed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else
                Toast.makeText(ChangePasswordActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
