/*
 * Reports whether the device has an active network, returning false when the connectivity service
 * or the active network is unavailable.
 */
package com.zaldelix.handigo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings({"MissingPermission"})
public final class Network {

    private Network() {
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, so true does not yet
            // guarantee that traffic can flow.
            isNetworkConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
        }
        return isNetworkConnected;
    }

}
