/*
 * Shows the password-reset web page in a WebView when the device is online. When it is offline,
 * the WebView is hidden and the tv_connection_not_available text is shown instead. Views come from
 * the ButterKnife binding made in onCreate, and the action bar's home item closes the screen.
 */
package com.dorvara.ppni.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.NetworkChecker;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.wv_reset_password) WebView webView;
    @BindView(R.id.tv_connection_not_available) TextView tvConnectionNotAvailable;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The binding must follow setContentView, because it looks up both views in the inflated
        // layout; until then both fields are null.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reset Password");
        getSupportActionBar().setHomeButtonEnabled(true);

        // Connectivity is checked only once, here; coming online later does not load the page, so
        // the screen has to be reopened.
        if (NetworkChecker.isConnected()) {
            webView.loadUrl("https://portal.example/sa_webreport/mobile/ForgotPassword" + "?api_secret_key=" + getString(R.string.api_secret_key));
            // A plain WebViewClient keeps links opened by the page inside this WebView instead of
            // handing them to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
        } else {
            webView.setVisibility(View.GONE);
            tvConnectionNotAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
