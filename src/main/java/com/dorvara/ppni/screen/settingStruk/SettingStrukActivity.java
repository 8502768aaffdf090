/*
 * Lets the user edit the receipt header values (title, counter name, phone, email), shows the
 * values stored in SessionStore, and saves changes by sending an encrypted user_update request to
 * the server in a background task. Submitting copies the four inputs into fields. The AsyncTask
 * builds the request from those fields. Only when the server answers with error code "0" are the
 * same values written back to the session and the screen closed.
 */
package com.dorvara.ppni.screen.settingStruk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.receipt.BaseResponse;
import com.dorvara.ppni.data.response.receiptdetail.RequestEnvelope;
import com.dorvara.ppni.data.response.receiptdetail.UserUpdateRequest;
import com.dorvara.ppni.data.session.SessionStore;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

public class SettingStrukActivity extends AppCompatActivity {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_loket)
    EditText etLoket;
    @BindView(R.id.et_phone)
    EditText etTelp;
    @BindView(R.id.et_email)
    EditText etEmail;

    SessionStore session;
    ProgressDialog progressDialog;

    /**
     * Snapshot of the inputs taken at submit time. doInBackground builds the request from it and
     * onPostExecute stores it, so both steps see the same values even if the inputs are edited
     * while the request runs.
     */
    String title,counterName, phone, email;

    CryptoHelper cipher = new CryptoHelper();

    /**
     * Fills the inputs from the session. It needs the views bound first, which is why onCreate
     * calls it only after ButterKnife.bind.
     */
    public void loadSettings() {
        etTitle.setText(session.getStrukTitle());
        etLoket.setText(session.getStrukLoket());
        etTelp.setText(session.getStrukTelp());
        etEmail.setText(session.getEmail());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_struk);
        // Must run before any use of the EditText fields, which stay null until bound.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Atur Struk");
        session = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        loadSettings();
    }

    @OnClick(R.id.btn_submit)
    public void onClickButton() {
        title = etTitle.getText().toString();
        counterName = etLoket.getText().toString();
        phone = etTelp.getText().toString();
        email = etEmail.getText().toString();
        // A new task is created for each click because an AsyncTask instance can be executed only
        // once.
        new UpdateStrukTask().execute();
    }

    private class UpdateStrukTask extends AsyncTask<Void, Void, BaseResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected BaseResponse doInBackground(Void... voids) {
            // Stays null on a network error, an unsuccessful HTTP status or an empty body, and
            // onPostExecute treats null as a connection failure.
            BaseResponse result = null;

            // The credentials come from the session, not from this screen.
            final String username = session.getUsername();
            final String password = session.getPassword();

            UserUpdateRequest request = new UserUpdateRequest(
                    "user_update",
                    username,
                    password);

            request.setStrukTitle(title);
            request.setStrukLoket(counterName);
            request.setStrukTelp(phone);
            // The fax is not editable on this screen, so this fixed value is sent with every
            // update.
            request.setStrukFax("0123456789");
            request.setStrukEmail(email);

            RequestEnvelope envelope = new RequestEnvelope();
            envelope.setResult(request);
            // the request body is sent encrypted; an empty body is sent if encryption fails
            String message = "";
            try {
                message = new String(CryptoHelper.encode(cipher.encrypt(envelope.toString())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Sends the API key string, the encrypted envelope and the device IMEI from the
            // session. The execute call below blocks, which is why this runs in doInBackground.
            Call<BaseResponse> call = ApiFactory.getPreprodApi()
                    .postSecureBase(getString(R.string.app_api_key), message, session.getImei());

            try {
                Response<BaseResponse> response = call.execute();

                if (response.isSuccessful() && response.body() != null) {
                    result = response.body();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(BaseResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The server signals success with error "0", and only then are the new values
            // persisted. A rejected update therefore leaves the stored settings unchanged.
            if (result != null && result.getError().equals("0")) {
                session.setStrukTelp(phone);
                session.setStrukLoket(counterName);
                session.setStrukTitle(title);
                session.setEmail(email);
                Toast.makeText(SettingStrukActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else if (result != null) {
                Toast.makeText(SettingStrukActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SettingStrukActivity.this, "Gagal menyimpan pengaturan struk, periksa koneksi", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
