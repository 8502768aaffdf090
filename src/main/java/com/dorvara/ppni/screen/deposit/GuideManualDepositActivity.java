/*
 * Opens the manual deposit guide page in a WebView that keeps link navigation inside the view and
 * runs the page's scripts.
 */
package com.dorvara.ppni.screen.deposit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

/**
 * Shows the manual (ticket) deposit guide page in a WebView.
 */
public class GuideManualDepositActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        webView.loadUrl("https://deposit-portal.example/sa_webreport/mobile/ContentMobile/ticket");
        // With a WebViewClient set, links followed from the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
