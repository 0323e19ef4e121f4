// Stand-in for org.webrtc.VideoCapturer (WebRTC, not served): only the observer that a capturer
// hands its frames to.
package org.webrtc;

public interface VideoCapturer {

    interface CapturerObserver {

        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        void onFrameCaptured(VideoFrame frame);

        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp);
    }
}
