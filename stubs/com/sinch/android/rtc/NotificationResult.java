// Stand-in for com.sinch.android.rtc.NotificationResult (Sinch SDK, not served): what a relayed push
// payload turned out to be.
package com.sinch.android.rtc;

import com.sinch.android.rtc.calling.CallNotificationResult;

public class NotificationResult {

    private final boolean mValid;
    private final CallNotificationResult mCallResult;

    NotificationResult(boolean valid, CallNotificationResult callResult) {
        mValid = valid;
        mCallResult = callResult;
    }

    public boolean isValid() {
        return mValid;
    }

    public boolean isCall() {
        return mCallResult != null;
    }

    /** null unless isCall(). */
    public CallNotificationResult getCallResult() {
        return mCallResult;
    }
}
