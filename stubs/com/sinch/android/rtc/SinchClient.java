// Stand-in for com.sinch.android.rtc.SinchClient (Sinch SDK, not served). The calling service can't
// be reached: the client starts at once for any non-empty user id, and calls reach nobody (see Call).
package com.sinch.android.rtc;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.CallClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SinchClient {

    private final String mUserId;
    private final CallClient mCallClient = new CallClient();
    private final List<SinchClientListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    SinchClient(String userId) {
        mUserId = userId;
    }

    public void addSinchClientListener(SinchClientListener listener) {
        mListeners.add(listener);
    }

    /** The listeners hear the outcome on the main looper. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mUserId == null || mUserId.isEmpty()) {
                    for (SinchClientListener listener : new ArrayList<>(mListeners)) {
                        listener.onClientFailed(SinchClient.this, new SinchError("No user id"));
                    }
                    return;
                }
                mStarted = true;
                for (SinchClientListener listener : new ArrayList<>(mListeners)) listener.onClientStarted(SinchClient.this);
            }
        });
    }

    public boolean isStarted() {
        return mStarted;
    }

    public String getLocalUserId() {
        return mUserId;
    }

    public CallClient getCallClient() {
        return mCallClient;
    }

    public void terminate() {
        mStarted = false;
    }

    /**
     * Reads a push payload (see SinchHelpers): one with "public_headers" announces an incoming call
     * from "user_id", which the CallClient listeners then hear of.
     */
    public NotificationResult relayRemotePushNotificationPayload(Map<String, String> payload) {
        try {
            JSONObject push = new JSONObject(payload.get(SinchHelpers.PAYLOAD_KEY));
            if (!push.has("public_headers")) return new NotificationResult(true, null);
            JSONObject json = new JSONObject(push.getString("public_headers"));
            Map<String, String> headers = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, json.getString(key));
            }
            return new NotificationResult(true, mCallClient.receiveCall(push.optString("user_id"), headers));
        } catch (Exception e) {
            return new NotificationResult(false, null);
        }
    }
}
