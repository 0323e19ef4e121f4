// Stand-in for com.sinch.android.rtc.SinchError (Sinch SDK, not served): why a client did not start.
package com.sinch.android.rtc;

public class SinchError {

    private final String mMessage;

    SinchError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
