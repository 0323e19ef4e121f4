// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, served only in an AndroidX
// version that does not fit): keeps the markers and the camera of a map that is not drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        /** true when the click was handled; false lets the map centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(null, 0);
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        // The real GoogleMap gives no list of its markers; this one exists for tests.
        return Collections.unmodifiableList(mMarkers);
    }

    /** A tap on the marker, as the map renderer would report it. */
    public boolean performMarkerClick(Marker marker) {
        boolean handled = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
        // Only the camera moves, keeping its zoom; the real map would also open the marker's info
        // window.
        if (!handled) mCameraPosition = new CameraPosition(marker.getPosition(), mCameraPosition.zoom);
        return handled;
    }
}
