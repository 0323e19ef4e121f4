package com.zaldelix.handigo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the system connectivity change and tells the listener set through
 * MainApplication.setConnectivityListener whether the device is now connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * One listener for the whole app; null when no screen listens.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the change is dropped and not kept for later.
        if (connectivityReceiverListener != null) {
            // This passes the connection state at the moment of receipt, not what kind of change
            // happened.
            connectivityReceiverListener.onNetworkConnectionChanged(Network.isNetworkConnected(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
