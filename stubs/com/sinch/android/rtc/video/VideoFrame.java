// Stand-in for com.sinch.android.rtc.video.VideoFrame (Sinch SDK, not served): a frame handed to a
// LocalVideoFrameListener.
package com.sinch.android.rtc.video;

import java.nio.ByteBuffer;

/**
 * Fields keep the constructor's values as given; the plane and stride arrays are stored, not
 * copied.
 */
public interface VideoFrame {

    class DefaultVideoFrame implements VideoFrame {

        public final ByteBuffer[] yuvPlanes;
        public final int[] yuvStrides;
        public final int width;
        public final int height;
        public final int rotation;
        /** An android.graphics.ImageFormat constant. */
        public final int format;

        public DefaultVideoFrame(ByteBuffer[] yuvPlanes, int[] yuvStrides, int width, int height, int rotation, int format) {
            this.yuvPlanes = yuvPlanes;
            this.yuvStrides = yuvStrides;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.format = format;
        }
    }
}
