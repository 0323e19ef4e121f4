// Stand-in for com.sinch.android.rtc.Sinch (Sinch SDK, not served): where a calling client is built.
package com.sinch.android.rtc;

public final class Sinch {

    private Sinch() {
    }

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }
}
