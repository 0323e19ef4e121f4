/*
 * Shows the contact tab of a deal detail page: opening hours, phone, email and address from the
 * tab-menu entry handed in through the arguments, plus a map pinned at that entry's coordinates.
 * newInstance stores the wrapped entry, onCreate unwraps it into mDealsContact, and initFragment
 * fills the views from it. initFragment also caches the coordinates and address that the
 * navigation button passes on later. The map marker's title comes from the parent deal stored in
 * the hosting activity's intent, not from this tab's own data. Taps on the phone, the email and
 * the navigation button all go through onClick.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.module.model.DealsMapBySpherical;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.CustomMap;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class DealsMapDetailContactFragment extends HandigoPermissionFragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes the entry, and onCreate, which reads it
     * back.
     */
    private static String KEY_DATA = "KEY_DATA";
    /**
     * Latitude, longitude and address are cached by initFragment and only read when the navigation
     * button is tapped.
     */
    private double mLatitude;
    private double mLongitude;
    private String mLocationName;
    /**
     * The contact tab entry; initFragment and onMapReady both read it, so onCreate must have
     * unwrapped it before either runs.
     */
    private DealsMapBySpherical.Content.TabMenu mDealsContact;

    /**
     * The Parcelable must be a Parcels.wrap of a TabMenu, because onCreate unwraps it as that
     * type.
     */
    public static DealsMapDetailContactFragment newInstance(Parcelable data) {
        DealsMapDetailContactFragment f = new DealsMapDetailContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initFragment() {
        // The map loads asynchronously, and the marker is placed later in onMapReady.
        initMap();

        ((TextView) findViewById(R.id.tv_time)).setText(mDealsContact.getContent().getOpenHours());

        // onClick reads the phone number back from this view's text, so the number dialed is
        // exactly what is displayed.
        TextView mTel = (TextView) findViewById(R.id.tv_tel);
        mTel.setText(mDealsContact.getContent().getPhone());
        mTel.setOnClickListener(this);

        TextView mEmail = (TextView) findViewById(R.id.tv_email);
        mEmail.setText(mDealsContact.getContent().getEmail());
        mEmail.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_address)).setText(mDealsContact.getContent().getAddress());

        // The navigation button's visibility follows the entry's flag, while its click listener is
        // attached either way.
        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_navigo), mDealsContact.getDisplayButtonNavigo());
        findViewById(R.id.btn_navigo).setOnClickListener(this);
        // A missing coordinate becomes 0, so a null latitude gives mLatitude 0.0 for navigation,
        // whereas onMapReady just skips the marker.
        mLatitude = mDealsContact.getContent().getLatitude() != null ? mDealsContact.getContent().getLatitude() : 0;
        mLongitude = mDealsContact.getContent().getLongitude() != null ? mDealsContact.getContent().getLongitude() : 0;
        mLocationName = mDealsContact.getContent().getAddress() != null ? mDealsContact.getContent().getAddress() : "";

        HandigoTools.setColorToView(findViewById(R.id.btn_navigo), Shared.getColorSecondary(getContext()), getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email), Shared.getColorPrimary(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals_map_detail_contact_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only for instances created through newInstance, since the entry is read from the
        // arguments.
        mDealsContact = Parcels.unwrap(getArguments().getParcelable(KEY_DATA));
    }

    private void initMap() {
        // The map is a child fragment declared in this fragment's layout, found by its id in the
        // child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_deals_map_contact);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The parent deal is read from the activity intent under the DEALS_MAP key, the same key
        // DealsMapFragment writes when it opens the detail screen.
        DealsMapBySpherical.Content mSupDeals = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.PREFS_KEY.DEALS_MAP.getValue()));
        // The marker and the camera move, at zoom level 12, happen only when both coordinates are
        // present.
        if (mDealsContact.getContent().getLatitude() != null && mDealsContact.getContent().getLongitude() != null) {
            map.addMarker(new MarkerOptions().position(new LatLng(mDealsContact.getContent().getLatitude(), mDealsContact.getContent().getLongitude()))
                    .title(mSupDeals.getName()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDealsContact.getContent().getLatitude(), mDealsContact.getContent().getLongitude()), 12));
        }

        ((CustomMap) getChildFragmentManager().findFragmentById(R.id.map_deals_map_contact)).setListener(new CustomMap.OnTouchListener() {
            @Override
            public void onTouch() {
                // Keep the scroll view from taking over map gestures
                ((NestedScrollView) findViewById(R.id.main_scrollview)).
                        requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tel:
                // The phone text is trimmed before it is passed to the permission-checking helper
                // of HandigoPermissionFragment.
                checkPermissionTel(((TextView) findViewById(R.id.tv_tel)).getText().toString().trim());
                break;
            case R.id.tv_email:
                // Unlike the phone number, the email text is passed on without trimming.
                HandigoTools.sendEmail(getContext(), ((TextView) findViewById(R.id.tv_email)).getText().toString());
                break;
            case R.id.btn_navigo:
                // Any exception from launching navigation is caught and printed, so the tap does
                // nothing instead of crashing the screen.
                try {
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(),
                            mLocationName, mLatitude, mLongitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
