/*
 * Runs a ZBar camera scanner and treats each decoded code as an agent account to look up through
 * the web report API. On a decode it plays the default notification sound, then queries the agent
 * profile for the scanned text. A found profile, with the scanned text as its account id, is
 * passed to InputAmountActivity. An error code, empty data or a network failure resumes the camera
 * preview so the user can scan again. The camera starts in onResume and stops in onPause, and
 * flashState is kept in the saved-instance bundle so it is applied again after recreation.
 */
package com.dorvara.ppni.screen.payByQr;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageButton;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.AgentProfile;
import com.dorvara.ppni.data.response.ApiResponse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class BarcodeScannerActivity extends AppCompatActivity implements
        ZBarScannerView.ResultHandler {
    /**
     * Created in onCreate; the lifecycle methods and resumeScanner all use it, and each relies on
     * onCreate having run first.
     */
    private ZBarScannerView scanner;
    /**
     * Restored from the bundle in onCreate and applied to the scanner on every onResume.
     */
    private boolean flashState;
    /**
     * Passed unchanged to startCamera on every resume.
     */
    private int cameraId = -1;

    @BindView(R.id.btn_flash) ImageButton ibFlash;
    /**
     * Holds the flash state that the next button press applies, not the current one. It starts
     * true and is set from flashState on recreation.
     */
    boolean flashOn = true;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_full_scanner);
        // A non-null bundle means the activity is being recreated, so the earlier flash setting is
        // read back, defaulting to off.
        if(state != null) {
            flashState = state.getBoolean("FLASH_STATE", false);
            flashOn = !flashState;
        } else {
            flashState = false;
            cameraId = -1;
        }

        // Must follow setContentView so btn_flash exists when the binding looks it up.
        ButterKnife.bind(this);

        // The scanner view is built in code and added to the layout's content_frame container.
        final ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scanner = new ZBarScannerView(this);
        contentFrame.addView(scanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so the first decode already reaches
        // handleResult.
        scanner.setResultHandler(this);
        scanner.startCamera(cameraId);
        // Applies flashState each time the camera is restarted.
        scanner.setFlash(flashState);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Written under the same key that onCreate reads back.
        state.putBoolean("FLASH_STATE", flashState);
        state.putInt("CAMERA_ID", cameraId);
    }

    @Override
    public void handleResult(Result rawResult) {
        // Any exception in this block, including one from the ringtone, is caught, and no lookup
        // starts in that case.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            android.media.Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();

            // The raw decoded text is both the lookup key and, later, the profile's account id.
            String receiver = rawResult.getContents();
            lookupReceiver(receiver);
        } catch (Exception e) {
            resumeScanner();
        }
    }

    /**
     * After a decode the scanner delivers nothing more until the preview is resumed with a
     * handler; passing this routes the next decode back to handleResult.
     */
    private void resumeScanner() {
        scanner.resumeCameraPreview(this);
    }

    /**
     * Asynchronous: enqueue returns at once, and the profile is handled in the callback on the
     * main thread.
     */
    private void lookupReceiver(final String receiver) {
        Call<ApiResponse<AgentProfile>> lookupAgent = ApiFactory.getSaWebReportApi()
                .getReceiverDetail(getString(R.string.app_api_key_2), receiver);
        lookupAgent.enqueue(new Callback<ApiResponse<AgentProfile>>() {
            @Override
            public void onResponse(Call<ApiResponse<AgentProfile>> call, Response<ApiResponse<AgentProfile>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<AgentProfile> apiResponse = response.body();
                    // Error 0 is the only value that can lead to InputAmountActivity; any other
                    // value rescans.
                    if (apiResponse.getError() == 0) {
                        if (apiResponse.getData() != null) {
                            AgentProfile detail = apiResponse.getData();
                            // Stores the scanned text on the profile so ConfirmTransactionActivity
                            // can send it as the payment target.
                            detail.setAccountId(receiver);

                            Intent intent = new Intent(BarcodeScannerActivity.this, InputAmountActivity.class);
                            // The profile travels as a Parcelable under the key
                            // InputAmountActivity reads in its onCreate.
                            intent.putExtra(InputAmountActivity.extraDetailReceiver, detail);

                            startActivity(intent);
                        } else {
                            resumeScanner();
                        }
                    } else {
                        resumeScanner();
                    }
                } else {
                    resumeScanner();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<AgentProfile>> call, Throwable t) {
                t.printStackTrace();
                resumeScanner();
            }
        });
    }

    /**
     * Sets the scanner flash from flashOn, then flips flashOn. For example, the first press with
     * flashOn true turns the flash on, shows the on icon and leaves flashOn false.
     */
    private void applyFlashToggle() {
        if (flashOn) {
            scanner.setFlash(true);
            flashState = true;

            // The icon only changes on Lollipop and later, because getDrawable(int) on a context
            // needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ibFlash.setBackground(getDrawable(R.drawable.ic_flash_on_white_24dp));
            }

            flashOn = false;
        } else {
            scanner.setFlash(false);
            flashState = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ibFlash.setBackground(getDrawable(R.drawable.ic_flash_off_white_24dp));
            }

            flashOn = true;
        }
    }

    /**
     * Reached through the debounced listener that BarcodeScannerActivity_ViewBinding attaches to
     * btn_flash.
     */
    @OnClick(R.id.btn_flash)
    public void toggleFlash() {
        applyFlashToggle();
    }
}
