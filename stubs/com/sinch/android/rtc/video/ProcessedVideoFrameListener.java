// Stand-in for com.sinch.android.rtc.video.ProcessedVideoFrameListener (Sinch SDK, not served).
package com.sinch.android.rtc.video;

public interface ProcessedVideoFrameListener {

    void onFrameProcessed();
}
