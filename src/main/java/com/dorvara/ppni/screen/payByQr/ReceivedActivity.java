/*
 * Shows a QR code for the signed-in user so others can scan and pay them. onCreate builds the
 * session and then asks the server to generate a code for the session user id. A successful reply
 * gives a filename, which Picasso loads into the image view, and an encrypted id, which is shown
 * as text.
 */
package com.dorvara.ppni.screen.payByQr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.FileResult;
import com.dorvara.ppni.data.session.SessionStore;

import com.squareup.picasso.Picasso;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ReceivedActivity extends AppCompatActivity {
    @BindView(R.id.iv_qrcode) ImageView ivQrcode;
    @BindView(R.id.tv_barcode) TextView tvQrcode;
    /**
     * Created in onCreate before requestQrCode, which reads the user id from it.
     */
    SessionStore session;

    /**
     * Asynchronous: the image and id text are filled only in the success callback.
     */
    private void requestQrCode() {
        Call<ApiResponse<FileResult>> request = ApiFactory.getSaWebReportApi()
                .generateReceiveQr(getString(R.string.app_api_key_2), getString(R.string.api_secret_key), session.getId());

        request.enqueue(new Callback<ApiResponse<FileResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<FileResult>> call, Response<ApiResponse<FileResult>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<FileResult> apiResponse = response.body();
                    // The returned filename is passed straight to Picasso, so it must be something
                    // Picasso can load, such as a URL.
                    showQrImage(apiResponse.getData().getFilename());
                    tvQrcode.setText("ID: " + apiResponse.getData().getEncrypted());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FileResult>> call, Throwable t) {
                Toast.makeText(ReceivedActivity.this, "Gagal memuat kode QR", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void showQrImage(String filename) {
        // Picasso fetches the image in the background and sets it into ivQrcode when it arrives.
        Picasso.with(this)
                .load(filename)
                .into(ivQrcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Terima Transaksi");

        // Must come before requestQrCode, which calls session.getId().
        session = new SessionStore(this);
        requestQrCode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
