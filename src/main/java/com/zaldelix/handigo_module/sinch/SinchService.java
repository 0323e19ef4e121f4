package com.zaldelix.handigo_module.sinch;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.sinch.android.rtc.NotificationResult;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;

import java.util.Map;

/**
 * Free-call module: holds the calling-service client of the logged-in user (the ref code) for the
 * call screens and the push relay. The user id is kept in preferences, so a restarted service logs
 * the same user in again. An incoming call opens IncomingCallScreenActivity.
 */
public class SinchService extends Service {

    /**
     * The call screens in this package read the call id under this key, so it must match in both
     * places.
     */
    static final String EXTRA_CALL_ID = "call_id";
    private static final String PREFS_NAME = "sinch_service";
    private static final String PREFS_USER_ID = "user_id";

    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;
    private StartListener mStartListener;

    public interface StartListener {
        void onStarted();

        void onStartFailed(SinchError error);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service restarted by the system gets no startClient call; the stored user id is what
        // logs the same user in again.
        String userId = getPrefs().getString(PREFS_USER_ID, null);
        if (userId != null) start(userId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        // Only the client is released here, and the stored user id stays, so the next onCreate
        // logs the same user in again.
        if (mSinchClient != null) mSinchClient.terminate();
        super.onDestroy();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    /**
     * Stores the id, then builds and starts a new client. mSinchClient is set before the
     * listeners, so their checks see this client as current. The listeners are added before
     * start(), so no started, failed or incoming-call event comes before them.
     */
    private void start(String userId) {
        getPrefs().edit().putString(PREFS_USER_ID, userId).apply();
        final SinchClient client = Sinch.getSinchClientBuilder().userId(userId).build();
        mSinchClient = client;
        client.addSinchClientListener(new SinchClientListener() {
            @Override
            public void onClientStarted(SinchClient sinchClient) {
                // A client replaced in the meantime reports nothing.
                if (mSinchClient != client) return;
                if (mStartListener != null) mStartListener.onStarted();
            }

            @Override
            public void onClientFailed(SinchClient sinchClient, SinchError error) {
                // A replaced client failing late must not stop the client that now holds the
                // service.
                if (mSinchClient != client) return;
                // stop() also forgets the stored user, so a restart does not retry a login that
                // failed.
                stop();
                if (mStartListener != null) mStartListener.onStartFailed(error);
            }
        });
        client.getCallClient().addCallClientListener(new CallClientListener() {
            @Override
            public void onIncomingCall(CallClient callClient, Call call) {
                // Calls reaching a replaced client open no screen.
                if (mSinchClient != client) return;
                Intent intent = new Intent(SinchService.this, IncomingCallScreenActivity.class);
                intent.putExtra(EXTRA_CALL_ID, call.getCallId());
                // Android requires a new task when an activity is started from a Service context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        client.start();
    }

    /**
     * Can be called with no client. Removing the stored id means the next onCreate starts nobody.
     */
    private void stop() {
        if (mSinchClient != null) mSinchClient.terminate();
        mSinchClient = null;
        getPrefs().edit().remove(PREFS_USER_ID).apply();
    }

    /**
     * Returned by onBind; bound screens use it to log in, place calls and look calls up.
     */
    public class SinchServiceInterface extends Binder {

        public boolean isStarted() {
            // False while the client is still starting, and after stop.
            return mSinchClient != null && mSinchClient.isStarted();
        }

        /** null when nobody is logged in. */
        public String getUserName() {
            return mSinchClient == null ? null : mSinchClient.getLocalUserId();
        }

        /** Logs userName in, in place of any user logged in before. */
        public void startClient(String userName) {
            // Stopping first terminates the old client and makes it no longer current, so its late
            // callbacks are ignored.
            stop();
            start(userName);
        }

        public void stopClient() {
            stop();
        }

        public void setStartListener(StartListener listener) {
            // Only one listener is held; a new one replaces it, and null clears it. Events go to
            // whichever listener is set when they arrive.
            mStartListener = listener;
        }

        /** Needs a logged-in user (getUserName() not null). */
        public Call callUser(String userId, Map<String, String> headers) {
            return mSinchClient.getCallClient().callUser(userId, headers);
        }

        /** null when the call is unknown or nobody is logged in. */
        public Call getCall(String callId) {
            return mSinchClient == null ? null : mSinchClient.getCallClient().getCall(callId);
        }

        /** Logs the stored user in first if needed; an incoming call then opens its screen. */
        public NotificationResult relayRemotePushNotificationPayload(Map<String, String> payload) {
            // With no client, the stored user is logged in first so the payload has a client to go
            // to.
            if (mSinchClient == null) start(getPrefs().getString(PREFS_USER_ID, ""));
            return mSinchClient.relayRemotePushNotificationPayload(payload);
        }
    }
}
