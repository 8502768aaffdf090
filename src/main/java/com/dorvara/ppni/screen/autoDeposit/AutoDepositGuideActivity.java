/*
 * Shows a bank transfer guide page in a WebView. The page's URL comes from the EXTRA_GUIDE_URI
 * intent extra, and the up button just finishes the activity.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class AutoDepositGuideActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;

    String bankId;
    String guideUri;

    public static String EXTRA_BANK_ID = "bank-id";
    public static String EXTRA_GUIDE_URI = "guide-uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_deposit_guide);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cara transfer antar bank");

        // When an extra is absent, getStringExtra leaves the matching field null.
        if(getIntent() != null)
        {
            Intent intent = getIntent();

            bankId = intent.getStringExtra(EXTRA_BANK_ID);
            guideUri = intent.getStringExtra(EXTRA_GUIDE_URI);
        }

        webView.loadUrl(guideUri);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Finishing returns to whatever launched this screen. AutoDepositActivity instead
                // restarts MainActivity.
                this.finish();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
