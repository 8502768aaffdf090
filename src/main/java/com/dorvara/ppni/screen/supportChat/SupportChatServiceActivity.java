/*
 * Shows the same kind of web chat page as the call screen, but only when NetworkChecker reports a
 * connection. Otherwise it shows a notice text and hides the WebView. loadChatWidget loads the
 * page, keeps link navigation inside the WebView and installs the chooser bridge. The chooser
 * callback passes from onShowFileChooser to onActivityResult through filePathCallback, with
 * request code 100. Back first walks the page history. When the default key handling runs, it
 * reaches onBackPressed, which asks for confirmation before finishing.
 */
package com.dorvara.ppni.screen.supportChat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.util.NetworkChecker;

public class SupportChatServiceActivity extends AppCompatActivity {

    @BindView(R.id.wv_support_call)
    WebView webView;

    @BindView(R.id.tv_connection_not_available)
    TextView tvConnectionNotAvailable;

    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;

    /**
     * Called only from the online branch of onCreate, so when offline no page, client or
     * JavaScript setting is applied.
     */
    private void loadChatWidget() {
        webView.loadUrl("https://tawk.to/chat/SUPPORT_CHAT_PROPERTY_ID/default/?$_tawk_popout=true");
        // A plain WebViewClient makes links open in this WebView rather than being handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (SupportChatServiceActivity.this.filePathCallback != null) {
                    // A still-pending callback is answered with null before it is replaced, so the
                    // page's earlier request is ended.
                    SupportChatServiceActivity.this.filePathCallback.onReceiveValue(null);
                    SupportChatServiceActivity.this.filePathCallback = null;
                }

                SupportChatServiceActivity.this.filePathCallback = filePathCallback;
                Intent takePictureIntent = fileChooserParams.createIntent();

                try {
                    // Request code 100 must match the check in onActivityResult, or the picked
                    // files never reach the page.
                    startActivityForResult(takePictureIntent, 100);
                } catch (ActivityNotFoundException e) {
                    SupportChatServiceActivity.this.filePathCallback = null;
                    Toast.makeText(SupportChatServiceActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    // The callback field is reset, and false signals that the WebView should not
                    // wait for an answer.
                    return false;
                }
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // API 21+ results go through parseResult and the Uri-array callback. Older levels use the
        // single-Uri path, where any code other than 1 shows the failure toast.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == 100 && filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Nulled after use so each chooser request is answered only once.
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (uploadMessage != null) {
                    Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else {
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Keluar Support Chat? ");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_call);
        ButterKnife.bind(this);

        // Connectivity is checked once at creation, so coming back online later does not load the
        // page without recreating the activity.
        if(NetworkChecker.isConnected()){
            loadChatWidget();
        }else {
            tvConnectionNotAvailable.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history. Otherwise the default handling
        // leads to the confirmation dialog in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
