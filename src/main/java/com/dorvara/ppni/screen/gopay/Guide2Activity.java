/*
 * Shows a help page in a WebView when NetworkChecker reports a connection, and otherwise hides the
 * WebView and shows a no-connection message in its place. Script on the loaded page can call back
 * into the app through the object registered as "Android". Each of that object's two methods opens
 * a native guide screen. Views are bound once in onCreate, before either branch touches them.
 */
package com.dorvara.ppni.screen.gopay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.NetworkChecker;
import com.dorvara.ppni.screen.help.GuideActivity;
import com.dorvara.ppni.screen.help.PanduanPremiumActivity;

public class Guide2Activity extends AppCompatActivity {


    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_connection_not_available)
    TextView tvConnectionNotAvailable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide2);
        // Binding must run before the branch below, because webView and tvConnectionNotAvailable
        // stay null until it fills them.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Panduan");


        if (NetworkChecker.isConnected()) {
            webView.loadUrl("http://guide-host.example/web/Help");
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // Page script reaches only the @JavascriptInterface methods of this object, as
            // window.Android.showGuide() and window.Android.showGuidePremium().
            webView.addJavascriptInterface(new GuideJsInterface(this), "Android");
        } else {
            webView.setVisibility(View.GONE);
            tvConnectionNotAvailable.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so after finish() the item also goes to the superclass handler,
            // and its result is returned.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Exposed to the page's JavaScript under the name "Android"
    public class GuideJsInterface {

        Context activity;

        public GuideJsInterface(Context activity) {
            this.activity = activity;

        }

        @JavascriptInterface
        public void showGuide() {
            // Uses the outer Guide2Activity as context and launcher, so the stored activity field
            // plays no part in opening the screen.
            Intent i = new Intent(Guide2Activity.this, GuideActivity.class);
            startActivity(i);
        }

        @JavascriptInterface
        public void showGuidePremium() {
            Intent i = new Intent(Guide2Activity.this, PanduanPremiumActivity.class);
            startActivity(i);
        }
    }
}
