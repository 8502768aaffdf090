/*
 * Asks the system ConnectivityManager, reached through the App instance, for the active network; a
 * missing manager or network counts as not connected.
 */
package com.dorvara.ppni.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvara.ppni.App;

public class NetworkChecker {

    public static boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
