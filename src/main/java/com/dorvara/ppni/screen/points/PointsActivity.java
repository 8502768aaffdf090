/*
 * Shows the user's points page inside a WebView: onCreate inflates the layout, binds webView,
 * opens the session store and loads a report address whose uid query parameter is the session id.
 */
package com.dorvara.ppni.screen.points;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;

public class PointsActivity extends AppCompatActivity {
  SessionStore session;

  @BindView(R.id.wv_points) WebView webView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_points);
    // Must follow setContentView, because the WebView is looked up in the inflated layout.
    ButterKnife.bind(this);
    session = new SessionStore(this);

    String url = "http://points-portal.example/sa_webreport/mobile/point?uid=" + session.getId();
    webView.loadUrl(url);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to a
    // browser.
    webView.setWebViewClient(new WebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
  }
}
