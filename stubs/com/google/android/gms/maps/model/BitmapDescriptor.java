// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, served only in
// an AndroidX version that does not fit): a marker icon, named by its drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
