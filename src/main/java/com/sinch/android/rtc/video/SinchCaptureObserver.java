/*
 * Sits between a WebRTC video capturer and WebRTC's own capture observer, optionally letting a
 * LocalVideoFrameListener see each frame first. Start and stop events pass straight through to the
 * observer given to setWebrtcObserver. That observer is called without a null check, so it must be
 * set before capture begins. When both a frame listener and a VideoEffectProcessor are set, each
 * frame becomes a memory buffer, is exposed as I420 planes and is handed to the listener. WebRTC
 * then receives the frame only after the listener reports it processed, on the thread that
 * captured it; otherwise frames pass through untouched.
 */
package com.sinch.android.rtc.video;

import android.graphics.ImageFormat;
import android.os.Handler;

import com.sinch.android.rtc.internal.client.video.VideoEffectProcessor;

import java.nio.ByteBuffer;

import org.webrtc.VideoCapturer;

public class SinchCaptureObserver implements VideoCapturer.CapturerObserver {
    private LocalVideoFrameListener localVideoFrameListener;
    private VideoCapturer.CapturerObserver webrtcCaptureObserver;
    VideoEffectProcessor videoEffectProcessor;

    /**
     * The handler and its thread are kept together so that a new Handler is made only when frames
     * arrive on a different thread. new Handler() binds to the calling thread's Looper.
     */
    Handler captureThreadHandler = null;
    Thread currentCaptureThread = null;

    // The webrtc capturer does not guarantee that all frames are delivered to the same thread
    private void updateCaptureThreadHandler() {
        if (captureThreadHandler == null || Thread.currentThread() != currentCaptureThread) {
            currentCaptureThread = Thread.currentThread();
            captureThreadHandler = new Handler();
        }
    }

    public void setLocalVideoFrameListener(LocalVideoFrameListener localVideoFrameListener) {
        this.localVideoFrameListener = localVideoFrameListener;
    }

    public void setVideoEffectProcessor(VideoEffectProcessor videoEffectProcessor) {
        this.videoEffectProcessor = videoEffectProcessor;
    }

    public void setWebrtcObserver(VideoCapturer.CapturerObserver webrtcCaptureObserver) {
        this.webrtcCaptureObserver = webrtcCaptureObserver;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        webrtcCaptureObserver.onCapturerStarted(success);
    }

    @Override
    public void onCapturerStopped() {
        webrtcCaptureObserver.onCapturerStopped();
    }

    @Override
    public void onFrameCaptured(org.webrtc.VideoFrame videoFrame) {
        if (localVideoFrameListener != null && videoEffectProcessor != null) {
            updateCaptureThreadHandler();

            org.webrtc.VideoFrame memBufferFrame;
            if (videoFrame.getBuffer() instanceof org.webrtc.VideoFrame.TextureBuffer) {
                memBufferFrame = videoEffectProcessor.convertTextureToBuffer(videoFrame);
            } else {
                // A memory buffer is retained here so that the release below leaves exactly one
                // reference, held by memBufferFrame. A texture frame is instead converted by the
                // processor, so the original is no longer needed.
                videoFrame.retain();
                memBufferFrame = videoFrame;
            }
            // Drops this method's hold on the incoming frame in both branches. memBufferFrame
            // keeps the data alive until the posted Runnable releases it.
            videoFrame.release();

            // toI420() hands back a buffer that this method owns. The duplicates share its memory,
            // so it is released only after the listener reports the frame as processed.
            final org.webrtc.VideoFrame.I420Buffer i420Buffer = memBufferFrame.getBuffer().toI420();
            // Duplicates give the listener its own positions over the Y, U and V planes without
            // copying them. Strides, size and rotation come from the I420 buffer and the frame, so
            // the listener can walk each row.
            VideoFrame.DefaultVideoFrame frame =
                    new VideoFrame.DefaultVideoFrame(
                            new ByteBuffer[]{
                                    i420Buffer.getDataY().duplicate(),
                                    i420Buffer.getDataU().duplicate(),
                                    i420Buffer.getDataV().duplicate()},
                            new int[]{
                                    i420Buffer.getStrideY(),
                                    i420Buffer.getStrideU(),
                                    i420Buffer.getStrideV()},
                            i420Buffer.getWidth(),
                            i420Buffer.getHeight(),
                            memBufferFrame.getRotation(),
                            ImageFormat.YUV_420_888);

            // These values are captured as finals so this frame returns on the handler current
            // now. A later frame on another thread may replace captureThreadHandler before the
            // listener answers, and this frame still goes back to the right thread.
            final Handler finalHandler = captureThreadHandler;
            final org.webrtc.VideoFrame finalMemBufferFrame = memBufferFrame;
            localVideoFrameListener.onFrame(
                    frame,
                    new ProcessedVideoFrameListener() {
                        @Override
                        public void onFrameProcessed() {
                            finalHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The frame is forwarded before either release, so
                                            // WebRTC receives it while this method's references
                                            // still keep the data alive.
                                            webrtcCaptureObserver.onFrameCaptured(finalMemBufferFrame);
                                            finalMemBufferFrame.release();
                                            i420Buffer.release();
                                        }
                                    });
                        }
                    });
        } else {
            webrtcCaptureObserver.onFrameCaptured(videoFrame);
        }
    }

    @Override
    @Deprecated
    public void onByteBufferFrameCaptured(byte[] bytes, int i, int i1, int i2, long l) {
        // The old raw-data entry points are rejected; only onFrameCaptured with a VideoFrame is
        // supported.
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Override
    @Deprecated
    public void onTextureFrameCaptured(
            int i, int i1, int i2, float[] floats, int i3, long l) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

}
