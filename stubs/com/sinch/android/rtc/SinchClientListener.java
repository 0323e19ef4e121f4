// Stand-in for com.sinch.android.rtc.SinchClientListener (Sinch SDK, not served).
package com.sinch.android.rtc;

public interface SinchClientListener {

    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);
}
