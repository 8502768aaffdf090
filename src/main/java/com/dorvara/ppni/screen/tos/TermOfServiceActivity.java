/*
 * Displays the terms of service as a web page inside the activity, with the title set through the
 * support action bar. The back key steps back through the page history before it leaves the
 * activity.
 */
package com.dorvara.ppni.screen.tos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class TermOfServiceActivity extends AppCompatActivity {

  @BindView(R.id.wv_termOfService)
  WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_term_of_service);
    ButterKnife.bind(this);
    getSupportActionBar().setTitle("Syarat dan Ketentuan");

    // The address is a fixed base plus a value read from string resources.
    String webUrl = "https://portal.example/sa_webreport/api/ContentMobile/getTerm?api_secret_key="+getString(R.string.api_secret_key);
    webView.loadUrl(webUrl);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed only while page history exists. Otherwise the default handling runs.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
