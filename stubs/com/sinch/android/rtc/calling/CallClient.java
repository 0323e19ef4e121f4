// Stand-in for com.sinch.android.rtc.calling.CallClient (Sinch SDK, not served): places calls and
// hands out incoming ones.
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallClient {

    private final List<CallClientListener> mListeners = new ArrayList<>();
    private final Map<String, Call> mCalls = new HashMap<>();

    /** Made by SinchClient. */
    public CallClient() {
    }

    public void addCallClientListener(CallClientListener listener) {
        mListeners.add(listener);
    }

    /** The headers would go to the callee; in the stand-in there is none to receive them. */
    public Call callUser(String userId, Map<String, String> headers) {
        Call call = new Call(userId);
        mCalls.put(call.getCallId(), call);
        return call;
    }

    /** null for an unknown id. */
    public Call getCall(String callId) {
        return mCalls.get(callId);
    }

    /** Used by SinchClient for a call push: the listeners hear of the call on the main looper. */
    public CallNotificationResult receiveCall(String remoteUserId, Map<String, String> headers) {
        final Call call = new Call(remoteUserId);
        mCalls.put(call.getCallId(), call);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CallClientListener listener : new ArrayList<>(mListeners)) listener.onIncomingCall(CallClient.this, call);
            }
        });
        return new CallNotificationResult(headers);
    }
}
