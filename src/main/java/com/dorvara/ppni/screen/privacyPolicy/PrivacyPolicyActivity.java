/*
 * Shows the privacy policy page in a WebView inside this activity. The back key first steps back
 * through the WebView's own page history, and closes the activity only when there is no earlier
 * page.
 */
package com.dorvara.ppni.screen.privacyPolicy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.wv_privacy_policy)
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Kebijakan Privasi");
        // The address goes through ApiFactory.withOrigin before loading, so the final URL comes
        // from that helper rather than straight from this literal.
        webView.loadUrl(ApiFactory.withOrigin("http://192.168.1.29/allpayment/privacyPolicy.html"));
        // With a plain WebViewClient set, links that are followed open inside this WebView instead
        // of being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only while the WebView has history; otherwise the default handling
        // runs and finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
