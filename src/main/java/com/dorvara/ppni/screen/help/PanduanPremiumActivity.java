/*
 * Shows the premium help page in a WebView taken from its layout by the generated binding.
 * JavaScript is enabled and links stay inside the view.
 */
package com.dorvara.ppni.screen.help;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class PanduanPremiumActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panduan_premium);

        // Binding must run after setContentView so the WebView exists to be found, and before
        // webView is used below.
        ButterKnife.bind(this);

        webView.loadUrl("https://help-portal.example/web/Help/premium");
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        ButterKnife.bind(this);
    }
}
