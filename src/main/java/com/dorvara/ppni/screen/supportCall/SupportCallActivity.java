/*
 * Shows a web chat page in a WebView with JavaScript turned on, and connects the page's file
 * inputs to the system file picker. onCreate loads the page and installs a WebChromeClient. Its
 * onShowFileChooser keeps the page's pending callback in filePathCallback and starts the picker
 * with request code 100. onActivityResult later passes the picked Uris back through that callback
 * and clears it, so only one callback is pending at a time. onKeyDown turns the back key into
 * page-history navigation while the WebView has history.
 */
package com.dorvara.ppni.screen.supportCall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

public class SupportCallActivity extends AppCompatActivity {

    @BindView(R.id.wv_support_call) WebView webView;

    /**
     * Holds the page's chooser callback from onShowFileChooser until onActivityResult answers it;
     * null means no chooser request is waiting.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 21 and up, parseResult turns the result code and intent into a Uri array, or null
        // when the picker was cancelled. Below 21, the single-Uri branch is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == 100 && filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared after delivery so a later result with code 100 cannot reach a callback
                // that has already been answered.
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (uploadMessage != null) {
                    // A cancelled picker or a missing intent gives null, which tells the page that
                    // no file was chosen.
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else {
                // On older API levels, any request code other than 1 ends here.
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_call);
        ButterKnife.bind(this);
        webView.loadUrl("https://tawk.to/chat/SUPPORT_CALL_PROPERTY_ID/default/?$_tawk_popout=true");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (SupportCallActivity.this.filePathCallback != null) {
                    // The older callback is answered with null so its request ends before the new
                    // callback takes its place.
                    SupportCallActivity.this.filePathCallback.onReceiveValue(null);
                    SupportCallActivity.this.filePathCallback = null;
                }

                SupportCallActivity.this.filePathCallback = filePathCallback;
                Intent takePictureIntent = fileChooserParams.createIntent();

                try {
                    // Code 100 is the value onActivityResult matches to route the result back to
                    // filePathCallback.
                    startActivityForResult(takePictureIntent, 100);
                } catch (ActivityNotFoundException e) {
                    SupportCallActivity.this.filePathCallback = null;
                    Toast.makeText(SupportCallActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    // The field is cleared first, and returning false tells the WebView that this
                    // callback will not be invoked.
                    return false;
                }
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history; only when there is no history does the default
        // key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
