/*
 * Wraps the map view created by SupportMapFragment in a FrameLayout that sees each touch before
 * the map does, and calls a listener on press and move events.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports when the user touches the map, so a scrolling parent can stop
 * taking the drag gestures meant for the map.
 */
public class CustomMap extends SupportMapFragment {

    private OnTouchListener mListener;

    public interface OnTouchListener {
        void onTouch();
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mapView);
        // Returning the wrapper makes it the fragment's root view, with the map as its only child.
        return wrapper;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Only ACTION_DOWN and ACTION_MOVE notify; up and cancel do not, and the null check
            // allows touches before setListener is called.
            if (mListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                mListener.onTouch();
            }
            // Every path reaches super, so the map still gets each event and can pan and zoom.
            return super.dispatchTouchEvent(event);
        }
    }
}
