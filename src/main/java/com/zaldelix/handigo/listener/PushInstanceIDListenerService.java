/*
 * Saves each refreshed Firebase instance ID token through Shared, then sends an in-app broadcast
 * with the token-refresh action so registered receivers can react.
 */
package com.zaldelix.handigo.listener;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldelix.handigo.utils.Enum.NOTIFICATION_TYPE;
import com.zaldelix.handigo.utils.Shared;

public class PushInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Android creates services through a public no-argument constructor.
     */
    public PushInstanceIDListenerService() {
    }

    @Override
    public void onTokenRefresh() {
        // getToken can return null while no token exists yet.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();

        // change device token
        Shared.commitFirebaseToken(this, deviceToken);

        // Notify listeners that the token was refreshed.
        Intent registrationComplete = new Intent(NOTIFICATION_TYPE.BROADCAST_TYPE_TOKEN_REFRESH.getValue());
        // LocalBroadcastManager delivers only to receivers inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
