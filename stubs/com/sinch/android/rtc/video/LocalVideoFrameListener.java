// Stand-in for com.sinch.android.rtc.video.LocalVideoFrameListener (Sinch SDK, not served): sees each
// local video frame and says when it is done with it.
package com.sinch.android.rtc.video;

public interface LocalVideoFrameListener {

    void onFrame(VideoFrame frame, ProcessedVideoFrameListener listener);
}
