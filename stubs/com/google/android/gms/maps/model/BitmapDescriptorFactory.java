// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps, served
// only in an AndroidX version that does not fit).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Unlike the real factory, works before the maps library is initialized.
        return new BitmapDescriptor(resourceId);
    }
}
