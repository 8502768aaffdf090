/*
 * Launch screen that picks the next screen. If the session's first-start flag is set, it fetches
 * splash slides asynchronously and opens SplashFirstInstall with them on a successful response. On
 * an HTTP error or a network failure it opens MainActivity instead. Otherwise it waits one second
 * and opens MainActivity. Every path finishes this activity, so Back does not return to it.
 */
package com.dorvara.ppni.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dorvara.billing.data.model.SplashSlide;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.catalog.SplashResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.splashFirstInstall.SplashFirstInstall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class Splash2Activity extends AppCompatActivity {

    SessionStore session;


    private String logTag= "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        session = new SessionStore(this);
        // SplashFirstInstall clears this flag when its Done button is pressed, so later launches
        // take the delayed branch.
        if(session.getFirstStart()){
            Call<SplashResponse> call ;
            call = ApiFactory.getSaWebReportApi().getSplash(
                    getString(R.string.app_api_key_2),
                    getString(R.string.api_secret_key));
            // enqueue runs the call off the main thread and delivers the callbacks back on it,
            // which is why starting activities inside them is allowed.
            call.enqueue(new Callback<SplashResponse>() {
                @Override
                public void onResponse(Call<SplashResponse> call, Response<SplashResponse> response) {
                    if (response.isSuccessful()) {

                        ArrayList<SplashSlide> list = response.body().getData();
                        Intent intent = new Intent(Splash2Activity.this,SplashFirstInstall.class);
                        // Passed as parcelables under "list_splash", the key SplashFirstInstall
                        // reads them from.
                        intent.putParcelableArrayListExtra("list_splash",list);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();


                    } else {
                        openMain();
                    }
                }

                @Override
                public void onFailure(Call<SplashResponse> call, Throwable t) {
                    Log.e(logTag, "onFailure: " + t.getMessage());
                    openMain();
                }
            });
        }else {
            Handler handler = new Handler();
            // openMain runs 1000 ms after onCreate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMain();
                }
            }, 1000);

        }

    }

    /**
     * Shared by the error, failure and delayed paths. finish keeps the splash out of the back
     * stack.
     */
    private void openMain() {
        startActivity(new Intent(Splash2Activity.this, MainActivity.class));
        finish();
    }
}
