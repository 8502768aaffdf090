/*
 * Shows a web-based member registration page in a WebView and connects it to native features. The
 * page is loaded with the signed-in user's id and email as query parameters. Its file inputs open
 * the system picker, whose result comes back through onActivityResult to the callback the WebView
 * handed over. Its JavaScript can call downloadFile through the "Android" bridge, which fetches
 * the file over the API and saves it locally. The Back key walks the page history before leaving
 * the screen.
 */
package com.dorvara.ppni.screen.registerLira;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import okhttp3.ResponseBody;

public class DetailMemberActivity extends AppCompatActivity {

    /**
     * Single-Uri callback for platforms older than Lollipop; it is answered and cleared when
     * request code 1 returns.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from the page's file input on Lollipop and newer. It is set when the picker
     * is launched with request code 100, and cleared once it has been answered or the launch has
     * failed.
     */
    public ValueCallback<Uri[]> filePathCallback;
    @BindView(R.id.wv_register)
    WebView webView;
    SessionStore userSession;
    ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri[] results = null;

        // The platform version picks the callback style. On Lollipop and newer, a result for
        // request code 100 goes to filePathCallback; a result with any other code is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (null == filePathCallback)
                    return;

                // parseResult turns the picker's result code and intent into the Uri array the
                // page expects. The callback is then nulled so it is answered only once.
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (null == uploadMessage)
                    return;

                // The result is null when the picker returned no intent or was not RESULT_OK, so a
                // cancelled pick reaches the page as "no file".
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;

            }
            else {
                // On older platforms, every request code other than 1 ends up here and shows this
                // toast.
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }

        return;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_lira);
        userSession = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        // Must run before webView is touched below, because the generated binding is what assigns
        // the webView field.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Detail Member");

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://member-portal.example/webreport_superadmin/register" + "?uid=" +userSession.getId()+ "&email="+userSession.getEmail());
        webView.setWebChromeClient(new WebChromeClient() {

            // Andorid 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is answered with null
                // (cancelled) before it is replaced, so the page's earlier file input is not left
                // hanging.
                if (DetailMemberActivity.this.filePathCallback != null) {
                    DetailMemberActivity.this.filePathCallback.onReceiveValue(null);
                    DetailMemberActivity.this.filePathCallback = null;
                }

                DetailMemberActivity.this.filePathCallback = filePathCallback;
                boolean isSuccess = true;

                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 100 must match the check in onActivityResult, or the chosen
                    // files never reach the page.
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // The callback is dropped because no picker will answer it, and returning
                    // false tells the WebView that no chooser was shown.
                    DetailMemberActivity.this.filePathCallback = null;
                    isSuccess = false;
                    Toast toast = Toast.makeText(DetailMemberActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG);
                    toast.show();
                }

                return isSuccess;
            }
        });


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The page reaches this object as window.Android, and only methods annotated with
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
    }


    /** Bridge exposed to the web page under the name "Android" */
    private class WebAppInterface {
        Context context;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            context = c;
        }

        /** Download the member card requested by the web page */
        @JavascriptInterface
        public void downloadFile(String fileName) {
            // the page calls this on the WebView's own thread; the dialog is shown on the main one
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
            // The page supplies the file name, which is passed as is to fetchUrl. The request is
            // enqueued, so the bridge call returns at once and the result arrives in the callbacks
            // below.
            ApiFactory.getSaWebReportApi().fetchUrl(fileName).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is dismissed before the outcome is checked, so it closes for HTTP
                    // errors as well as successes.
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(DetailMemberActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body is written under a name derived from the session's username, and
                    // the saved file's name is shown in the toast.
                    File file = FileUtils.saveToFile(response.body(), userSession.getUsername());
                    Toast.makeText(DetailMemberActivity.this, "MemberCard" + getString(R.string.app_name) + file.getName(), Toast.LENGTH_SHORT).show();


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(DetailMemberActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to
        // the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

}
