/*
 * Shows nearby deals as pins on a map that follows the user's location. onCreate builds the
 * location request and the Play services client, onStart and onStop connect and disconnect it, and
 * onConnected starts location updates after asking for permission if needed. Each location update
 * calls the API with the position, and each response clears the map and redraws every pin. The map
 * and the first location may arrive in either order: onMapReady replays the stored location, and
 * onResponse drops results until the map exists. Tapping a pin shows a card and highlights that
 * pin, and tapping the card opens the detail activity for that deal.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.DealsMapBySpherical;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.DealsMapDetailActivity;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

import retrofit2.Call;

public class DealsMapFragment extends LFragment implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int PERMISSION_ACCESS_FINE_LOCATION = 22;
    /**
     * 1000 * 60 = 60000 ms, so updates are requested once a minute, and the fastest rate is the
     * same minute.
     */
    private static final long INTERVAL = 1000 * 60;
    private static final long FASTEST_INTERVAL = 1000 * 60;
    /**
     * Pin types compared with each deal's pinType; any other value keeps the default hotel icon.
     */
    private static String PIN_TYPE_HOTEL = "hotel";
    private static String PIN_TYPE_RESTAURANT = "restaurant";
    private static String PIN_TYPE_DEALS = "deals";
    private GoogleMap mGoogleMap;
    /**
     * The pin currently showing its active icon; it is null when no pin is selected or after the
     * map has been cleared.
     */
    private Marker mCurrentMarker;

    /**
     * Last known location, stored so that onMapReady can replay it if the location arrived before
     * the map.
     */
    Location mCurrentLocation;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;

    /**
     * Deal behind the last tapped pin, which the card's click handler passes to the detail
     * activity.
     */
    private DealsMapBySpherical.Content mDealContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request must exist before the client connects, because onConnected uses it through
        // startLocationUpdates.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals_map_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.iv_arrow), Shared.getColorPrimary(getContext()), getContext());
        initMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMarkerClickListener(this);
        if (mCurrentLocation != null) onLocationChanged(mCurrentLocation);
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Along with the one-minute interval, an update is delivered only after the device has
        // moved at least 100 meters.
        mLocationRequest.setSmallestDisplacement(100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which starts the updates; disconnecting in onStop stops
        // the client while the fragment is not visible.
        if (mGoogleApiClient != null) mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
    }

    /**
     * Places one marker for each contact tab that has both coordinates, so a deal with two such
     * tabs gets two pins. Each marker is tagged with its deal so onMarkerClick can read it back.
     * Only the first deal (i == 0) moves the camera, to zoom 12, and only if that deal has usable
     * contact coordinates.
     */
    private void addMarker(DealsMapBySpherical mDeals) {
        if (mDeals == null) return;
        if (mDeals.getContent() == null) return;
        if (mDeals.getContent().size() == 0) return;
        for (int i = 0; i < mDeals.getContent().size(); i++) {
            // Unknown pin types fall back to the hotel icon.
            int icon = R.drawable.hotel_pin;
            String pinType = mDeals.getContent().get(i).getPinType();
            if (pinType.equals(PIN_TYPE_HOTEL)) {
                icon = R.drawable.hotel_pin;
            } else if (pinType.equals(PIN_TYPE_RESTAURANT)) {
                icon = R.drawable.restaurant_pin;
            } else if (pinType.equals(PIN_TYPE_DEALS)) {
                icon = R.drawable.deal_pin;
            }
            for (int j = 0; j < mDeals.getContent().get(i).getTabMenu().size(); j++) {
                if (mDeals.getContent().get(i).getTabMenu().get(j).getContentType().equals("contact")) {
                    if (mDeals.getContent().get(i).getTabMenu().get(j).getContent().getLatitude() != null &&
                            mDeals.getContent().get(i).getTabMenu().get(j).getContent().getLongitude() != null) {
                        double lat = mDeals.getContent().get(i).getTabMenu().get(j).getContent().getLatitude();
                        double lon = mDeals.getContent().get(i).getTabMenu().get(j).getContent().getLongitude();
                        Marker mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat, lon))
                                .icon(BitmapDescriptorFactory.fromResource(icon)));
                        // onMarkerClick reads this tag back both for the deal card and for
                        // restoring the icon later.
                        mMarker.setTag(mDeals.getContent().get(i));
                        Log.d("pinMarker", "PinType" + i + ": " + pinType + " lat: " + lat + "  long: " + lon);
                        if (i == 0)
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 12));
                    }
                }
            }
        }
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_deals);
        mapFragment.getMapAsync(this);
    }

    /**
     * First restores the previously selected pin to its normal icon from its tag, then fills the
     * deal card from the tapped pin's deal and gives that pin its active icon. Returning false
     * keeps the map's default marker behavior as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mCurrentMarker != null) {
            int icon = R.drawable.hotel_pin;
            String pinType = ((DealsMapBySpherical.Content) mCurrentMarker.getTag()).getPinType();
            if (pinType.equals(PIN_TYPE_HOTEL)) {
                icon = R.drawable.hotel_pin;
            } else if (pinType.equals(PIN_TYPE_RESTAURANT)) {
                icon = R.drawable.restaurant_pin;
            } else if (pinType.equals(PIN_TYPE_DEALS)) {
                icon = R.drawable.deal_pin;
            }
            mCurrentMarker.setIcon(BitmapDescriptorFactory.fromResource(icon));
        }
        (findViewById(R.id.deal_card)).setVisibility(View.VISIBLE);

        TextView mName = (TextView) findViewById(R.id.tv_deals_name);
        TextView mDealsDetail = (TextView) findViewById(R.id.tv_deals_detail);
        ImageView mDealsImg = (ImageView) findViewById(R.id.iv_deals);
        // The card's listener is set again on each tap; setting it again only replaces the same
        // handler.
        findViewById(R.id.deal_card).setOnClickListener(this);

        mDealContent = (DealsMapBySpherical.Content) marker.getTag();
        mName.setText(mDealContent.getName());
        mDealsDetail.setText(mDealContent.getShortDescription());
        GlideConfiguration.setGlideImage(getActivity(), mDealContent.getImg(), mDealsImg);

        int icon = R.drawable.hotel_active_pin;
        String pinType = mDealContent.getPinType();
        if (pinType.equals(PIN_TYPE_HOTEL)) {
            icon = R.drawable.hotel_active_pin;
        } else if (pinType.equals(PIN_TYPE_RESTAURANT)) {
            icon = R.drawable.restaurant_active_pin;
        } else if (pinType.equals(PIN_TYPE_DEALS)) {
            icon = R.drawable.deal_active_pin;
        }
        marker.setIcon(BitmapDescriptorFactory.fromResource(icon));
        // Stored so the next tap can switch this pin back to its normal icon.
        mCurrentMarker = marker;
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal_card:
                Intent intent = new Intent(getActivity(), DealsMapDetailActivity.class);
                // Wrapped under the DEALS_MAP key that DealsMapDetailFragment and the contact tab
                // read back.
                intent.putExtra(Enum.PREFS_KEY.DEALS_MAP.getValue(), Parcels.wrap(mDealContent));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION:
                // Only the first result is checked, and it matches FINE location because that
                // permission comes first in the request array. On a grant, startLocationUpdates
                // checks permission again before it subscribes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else {
                    // After a denial, no updates are requested until the client reconnects and the
                    // request is made again.
                    Toast.makeText(getActivity(), R.string.label_grant_permission, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The location is stored before the API call so that onMapReady can replay it later; every
        // update, including a replayed one, triggers a new request.
        mCurrentLocation = location;
        // -200 is sent when no hotel is selected
        callAPI(initAPI().getDealsMapBySpherical(Shared.getToken(getActivity()),
                Shared.getHotelID(getActivity()) == null || Shared.getHotelID(getActivity()).equals("") ? -200 : Integer.parseInt(Shared.getHotelID(getActivity())),
                mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 2000,Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<DealsMapBySpherical>>() {
            @Override
            public void onResponse(Call<Resp<DealsMapBySpherical>> call, Resp<DealsMapBySpherical> response) {
                // A response that arrives before the map is ready is dropped, and pins appear
                // after the next location update or the replay in onMapReady.
                if (mGoogleMap == null) return;
                // Clearing the map also removes the selected pin, so mCurrentMarker is reset.
                mGoogleMap.clear();
                mCurrentMarker = null;
                addMarker(response.getData());
            }

            @Override
            public void onFailure(int statusCode, String message, String displayMessage) {

            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // Either fine or coarse permission is enough to go on; if neither is granted, both are
        // requested, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_ACCESS_FINE_LOCATION);
            return;
        }
        // This fragment is passed as the listener, so each update arrives in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The connection error text is shown as a short toast.
        Toast.makeText(getActivity(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void eventBus(Bundle state) {

    }
}
