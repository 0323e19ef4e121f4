// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, served only in an
// AndroidX version that does not fit): a camera target and zoom for GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
