/*
 * Shows the privacy content page in a WebView when online; otherwise it hides the WebView and
 * reveals tv_connection_not_available. The hardware back key first walks back through the
 * WebView's own page history. It leaves the activity only once no earlier page remains. The action
 * bar's home item closes the screen directly, skipping that history.
 */
package com.dorvara.ppni.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.NetworkChecker;

public class TermConditions extends AppCompatActivity {

    @BindView(R.id.wv_term_conditions) WebView webView;
    @BindView(R.id.tv_connection_not_available) TextView tvConnectionNotAvailable;
    
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_conditions);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Kebijakan Privasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Connectivity is tested only at creation, so coming back online does not load the page
        // until the screen is reopened.
        if (NetworkChecker.isConnected()) {
            webView.loadUrl("https://portal.example/sa_webreport/api/ContentMobile/" + "getPrivacy" + "?api_secret_key=" + getString(R.string.api_secret_key));
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
        } else {
            webView.setVisibility(View.GONE);
            tvConnectionNotAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the WebView has an earlier page. Otherwise the event goes
        // to the default Activity handling, which leaves this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
