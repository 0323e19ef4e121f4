// Stand-in for org.webrtc.VideoFrame (WebRTC, not served): a captured frame, its pixel buffer and
// rotation. retain/release count the users of the buffer.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {

    public interface Buffer {

        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void retain();

        void release();
    }

    /** Pixels as three planes: Y, U and V. */
    public interface I420Buffer extends Buffer {

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    /** Pixels held in a GPU texture. */
    public interface TextureBuffer extends Buffer {
    }

    private final Buffer buffer;
    private final int rotation;

    /**
     * Takes any rotation or a null buffer; WebRTC's throws unless rotation is a multiple of 90.
     */
    public VideoFrame(Buffer buffer, int rotation) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
