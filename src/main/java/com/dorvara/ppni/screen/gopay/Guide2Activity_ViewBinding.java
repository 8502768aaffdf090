package com.dorvara.ppni.screen.gopay;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.dorvara.ppni.R;

public class Guide2Activity_ViewBinding implements Unbinder {
  private Guide2Activity target;

  public Guide2Activity_ViewBinding(Guide2Activity target, View source) {
    this.target = target;

    target.webView = b_2.a(source, R.id.webview, "field 'webView'", WebView.class);
    target.tvConnectionNotAvailable = b_2.a(source, R.id.tv_connection_not_available, "field 'tvConnectionNotAvailable'", TextView.class);
  }
}
