// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid, not served in a
// version that fits): a plain Service whose onTokenRefresh subclasses override.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Firebase calls this when the token changes; this class never does.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
