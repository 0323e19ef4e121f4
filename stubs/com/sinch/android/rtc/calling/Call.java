// Stand-in for com.sinch.android.rtc.calling.Call (Sinch SDK, not served). There is no other side:
// a call rings (PROGRESSING) until answer() or hangup() on this device, or ends with NO_ANSWER after
// RING_TIMEOUT_MS. No audio is carried.
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * PROGRESSING and the ring timeout are posted to the main looper, so listeners added after
 * construction hear the progress, and an answer() or hangup() before that post runs skips
 * PROGRESSING; answer() and hangup() notify on the calling thread.
 */
public class Call {

    public static final long RING_TIMEOUT_MS = 45000;

    private final String mCallId = UUID.randomUUID().toString();
    private final String mRemoteUserId;
    private final List<CallListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CallState mState = CallState.INITIATING;
    private CallEndCause mEndCause = CallEndCause.NONE;

    private final Runnable mRingTimeout = new Runnable() {
        @Override
        public void run() {
            end(CallEndCause.NO_ANSWER);
        }
    };

    Call(String remoteUserId) {
        mRemoteUserId = remoteUserId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != CallState.INITIATING) return;
                mState = CallState.PROGRESSING;
                for (CallListener listener : new ArrayList<>(mListeners)) listener.onCallProgressing(Call.this);
            }
        });
        mHandler.postDelayed(mRingTimeout, RING_TIMEOUT_MS);
    }

    public String getCallId() {
        return mCallId;
    }

    public String getRemoteUserId() {
        return mRemoteUserId;
    }

    public CallState getState() {
        return mState;
    }

    public CallDetails getDetails() {
        return new CallDetails(mEndCause);
    }

    public void addCallListener(CallListener listener) {
        mListeners.add(listener);
    }

    public void answer() {
        if (mState != CallState.INITIATING && mState != CallState.PROGRESSING) return;
        mHandler.removeCallbacks(mRingTimeout);
        mState = CallState.ESTABLISHED;
        for (CallListener listener : new ArrayList<>(mListeners)) listener.onCallEstablished(this);
    }

    public void hangup() {
        end(mState == CallState.ESTABLISHED ? CallEndCause.HUNG_UP : CallEndCause.CANCELED);
    }

    private void end(CallEndCause cause) {
        if (mState == CallState.ENDED) return;
        mHandler.removeCallbacks(mRingTimeout);
        mState = CallState.ENDED;
        mEndCause = cause;
        for (CallListener listener : new ArrayList<>(mListeners)) listener.onCallEnded(this);
    }
}
