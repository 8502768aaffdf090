/*
 * Makes one asynchronous sendSms call with the app's API key, the fixed type "sms", the phone
 * number and the text, and only logs the outcome. The caller gets nothing back. An HTTP error
 * reply is logged by its code just like a success, and a network failure is logged with its
 * message.
 */
package com.dorvara.ppni.data.api.notification;

import android.util.Log;

import com.dorvara.billing.data.model.StatusResponse;
import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends the transaction summary SMS through the app's API (SMS/sendMessage). */
public class SmsSender {

    private static final String TAG = "SmsSender";
    /**
     * Passed as the message-type argument of every sendSms call.
     */
    private static final String TYPE = "sms";

    public static void sendSms(String text, String phone) {
        ApiFactory.getSaWebReportApi()
                .sendSms(App.getInstance().getString(R.string.app_api_key), TYPE, phone, text)
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        Log.i(TAG, "sendSms: HTTP " + response.code());
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        Log.e(TAG, "sendSms: " + t.getMessage());
                    }
                });
    }
}
