/*
 * Shows the contact tab of a notification: phone, email, address, opening hours and website, a map
 * marker, and optional navigation and free-call buttons. newInstance stores one wrapped
 * NotificationDetail.TabMenu in the arguments, and onCreate unwraps it into mDataHotelContact.
 * initFragment fills the views from that tab's content and caches the coordinates and address that
 * the navigation button later uses. initMap asks the map fragment for its map, and onMapReady
 * places the marker and stops the outer NestedScrollView from taking touches meant for the map.
 * Clicks on the text views and buttons all reach onClick, which dispatches by view id.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.module.model.NotificationDetail;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.CustomMap;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.CONTENT_TYPE;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class NotiContactFragment extends HandigoPermissionFragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Tab data unwrapped in onCreate; every later method reads it and its content without a null
     * check.
     */
    private NotificationDetail.TabMenu mDataHotelContact;

    /**
     * Navigation target cached by initFragment; each falls back to 0.0 when the content gives no
     * value, so a missing coordinate still sends 0.0 to navigation.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Address passed to the navigation app as the place name; an empty string when the content has
     * no address.
     */
    private String mLocationName;

    /**
     * The Parcelable should be a Parceler wrapper of a NotificationDetail.TabMenu, because
     * onCreate unwraps it with Parcels.unwrap.
     */
    public static NotiContactFragment newInstance(Parcelable data) {
        NotiContactFragment fragment = new NotiContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue(), data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataHotelContact = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_contact_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Requested first so the map can load while the other views are filled; onMapReady needs
        // only mDataHotelContact, which onCreate has already set.
        initMap();
        HandigoTools.setColorToView(findViewById(R.id.btn_free_call),Shared.getColorPrimary(getContext()),getContext());
        HandigoTools.setColorToView(findViewById(R.id.btn_navigo),Shared.getColorSecondary(getContext()),getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_website), Shared.getColorPrimary(getContext()));
        TextView textViewTel = (TextView) findViewById(R.id.tv_tel);
        textViewTel.setText(HandigoTools.checkDataNull(mDataHotelContact.getContent().getPhone()));
        // On a click, the number is read back from this view's text, not from the data.
        textViewTel.setOnClickListener(this);

        TextView textViewEmail = (TextView) findViewById(R.id.tv_email);
        textViewEmail.setText(HandigoTools.checkDataNull(mDataHotelContact.getContent().getEmail()));
        textViewEmail.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_address)).setText(HandigoTools.checkDataNull(mDataHotelContact.getContent().getAddress()));

        // The hours frame is forced visible even when there are no opening hours.
        findViewById(R.id.frame_hours).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_open_hours)).setText(HandigoTools.checkDataNull(mDataHotelContact.getContent().getOpenHours()));

        TextView textViewWebsite = (TextView) findViewById(R.id.tv_website);
        textViewWebsite.setOnClickListener(this);
        // A null or empty website hides the whole frame; the click listener set above stays
        // attached, but its view is not shown.
        if (mDataHotelContact.getContent().getWebsite() == null || mDataHotelContact.getContent().getWebsite().equals("")) {
            findViewById(R.id.frame_website).setVisibility(View.GONE);
        } else {
            textViewWebsite.setText(HandigoTools.checkDataNull(mDataHotelContact.getContent().getWebsite()));
        }

        // A null flag leaves the button with its layout visibility and no click listener.
        // Otherwise the button is first made VISIBLE and then passed to checkButtonVisible with
        // the flag.
        if (mDataHotelContact.getDisplayButtonNavigo() != null) {
            findViewById(R.id.btn_navigo).setVisibility(View.VISIBLE);
            HandigoTools.checkButtonVisible(((Button) findViewById(R.id.btn_navigo)), mDataHotelContact.getDisplayButtonNavigo());
            findViewById(R.id.btn_navigo).setOnClickListener(this);
        }

        if (mDataHotelContact.getDisplayButtonFreecall() != null) {
            findViewById(R.id.btn_free_call).setVisibility(View.VISIBLE);
            HandigoTools.checkButtonVisible(((Button) findViewById(R.id.btn_free_call)), mDataHotelContact.getDisplayButtonFreecall());
            findViewById(R.id.btn_free_call).setOnClickListener(this);
        }

        // Replaces frame_tel's layout params with full width, wrapped height and a top margin of
        // app_padding_content; despite the variable name, the left, right and bottom margins are
        // 0.
        LinearLayout.LayoutParams frame_tel_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftRightMargin = (int) getResources().getDimension(R.dimen.app_padding_content);
        frame_tel_params.setMargins(0, leftRightMargin, 0, 0);
        findViewById(R.id.frame_tel).setLayoutParams(frame_tel_params);

        // Runs after the free-call flag block, so a guest login hides the button even when the
        // data asks to show it.
        if (Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue())) {
            findViewById(R.id.btn_free_call).setVisibility(View.GONE);
        }

        // Example: a null latitude and a longitude of 100.5 give mLatitude 0.0 and mLongitude
        // 100.5, and onClick would start navigation with that pair.
        mLatitude = mDataHotelContact.getContent().getLatitude() != null ? mDataHotelContact.getContent().getLatitude() : 0.00;
        mLongitude = mDataHotelContact.getContent().getLongitude() != null ? mDataHotelContact.getContent().getLongitude() : 0.00;
        mLocationName = mDataHotelContact.getContent().getAddress() != null ? mDataHotelContact.getContent().getAddress() : "";
    }

    private void initMap() {
        // The cast relies on R.id.map_hotel being a SupportMapFragment in the child fragment
        // manager; onMapReady later casts the same fragment to CustomMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_hotel);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The marker and camera need both coordinates; if either is null, the map gets no marker
        // and keeps its default camera, unlike the cached fields, which fall back to 0.0. Zoom 12
        // is applied with moveCamera, so the move is not animated.
        if (mDataHotelContact.getContent().getLatitude() != null && mDataHotelContact.getContent().getLongitude() != null) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(mDataHotelContact.getContent().getLatitude(), mDataHotelContact.getContent().getLongitude())).title(mDataHotelContact.getName()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDataHotelContact.getContent().getLatitude(), mDataHotelContact.getContent().getLongitude()), 12));
        }

        // Keep the scroll view from stealing touch events while the map is dragged
        CustomMap customMap = (CustomMap) getChildFragmentManager().findFragmentById(R.id.map_hotel);
        customMap.setListener(new CustomMap.OnTouchListener() {
            @Override
            public void onTouch() {
                ((NestedScrollView) findViewById(R.id.main_scrollview)).requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tel:
                // The number is trimmed before it goes to checkPermissionTel, so it is exactly the
                // text that initFragment displayed.
                checkPermissionTel(((TextView) findViewById(R.id.tv_tel)).getText().toString().trim());
                break;
            case R.id.tv_email:
                HandigoTools.sendEmail(getContext(), ((TextView) findViewById(R.id.tv_email)).getText().toString());
                break;
            case R.id.tv_website:
                HandigoTools.openWebsite(getContext(), ((TextView) findViewById(R.id.tv_website)).getText().toString());
                break;
            case R.id.btn_navigo:
                try {
                    // Uses the values cached in initFragment; a NullPointerException during the
                    // launch is only printed, so the click then has no visible effect.
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(), mLocationName, mLatitude, mLongitude);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_free_call:
                // The free call is raised with CONTENT_TYPE.KEY_INFO and the id "0", the same
                // arguments NotiInfoFragment uses.
                onFreeCall(CONTENT_TYPE.KEY_INFO.getValue(),"0");
                break;
        }
    }

    /**
     * Empty override: this fragment does nothing in the eventBus hook.
     */
    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
