// Stand-in for com.sinch.android.rtc.calling.CallListener (Sinch SDK, not served).
package com.sinch.android.rtc.calling;

public interface CallListener {

    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);
}
