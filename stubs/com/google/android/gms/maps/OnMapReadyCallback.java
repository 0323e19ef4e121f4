// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, served only in an
// AndroidX version that does not fit).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
