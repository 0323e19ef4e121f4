// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served
// in a version that fits): a plain Service; a message reaches it through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
