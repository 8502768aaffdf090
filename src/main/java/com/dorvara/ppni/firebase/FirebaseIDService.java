/*
 * Runs when the platform reports a refreshed instance ID: it fetches the current value from
 * FirebaseInstanceId, writes it to the debug log, and passes it through handleToken on to
 * sendTokenToServer.
 */
package com.dorvara.ppni.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private void sendTokenToServer(String token) {
    }

    private void handleToken(String token) {
        sendTokenToServer(token);
    }

    @Override
    public void onTokenRefresh() {
        //Get updated ID token
        String token = FirebaseInstanceId.getInstance().getToken();

        Log.d("FirebaseIDService", "Refreshed token: " + token);
        handleToken(token);
    }

}
