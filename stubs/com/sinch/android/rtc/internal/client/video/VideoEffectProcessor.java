// Stand-in for com.sinch.android.rtc.internal.client.video.VideoEffectProcessor (Sinch SDK, not
// served): copies a texture frame into a frame in memory.
package com.sinch.android.rtc.internal.client.video;

import org.webrtc.VideoFrame;

public interface VideoEffectProcessor {

    VideoFrame convertTextureToBuffer(VideoFrame frame);
}
