// Stand-in for com.sinch.android.rtc.SinchClientBuilder (Sinch SDK, not served).
package com.sinch.android.rtc;

/**
 * Keeps only the user id, unchecked.
 */
public class SinchClientBuilder {

    private String mUserId;

    SinchClientBuilder() {
    }

    public SinchClientBuilder userId(String userId) {
        mUserId = userId;
        return this;
    }

    public SinchClient build() {
        return new SinchClient(mUserId);
    }
}
