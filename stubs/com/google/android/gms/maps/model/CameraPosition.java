// Stand-in for com.google.android.gms.maps.model.CameraPosition (play-services-maps, served only in an
// AndroidX version that does not fit): where the camera of the stand-in GoogleMap points.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /** null until the camera is first moved. */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        // Keeps a null target, which the Maps CameraPosition refuses with an exception.
        this.target = target;
        this.zoom = zoom;
    }
}
