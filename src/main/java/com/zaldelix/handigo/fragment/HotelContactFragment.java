/*
 * Shows a hotel's phone, email, address and website from a parcelled tab-menu item, together with
 * a map marker at the hotel's coordinates and two buttons whose visibility comes from flags on
 * that item. newInstance stores the parcel in the arguments, and onCreate unwraps it into
 * mDataHotelContact, which initFragment and onMapReady then read. initFragment requests the map
 * asynchronously, fills and tints the views, and caches the coordinates and location name for the
 * navigation button. onMapReady places the marker and stops the enclosing scroll view from taking
 * touches that land on the map. onClick routes every click by view id.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.module.model.HotelInformationV2;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.CustomMap;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class HotelContactFragment extends HandigoPermissionFragment implements OnMapReadyCallback,View.OnClickListener {

    /**
     * initFragment and onMapReady dereference this without a null check, so it must already be
     * unwrapped before they run.
     */
    private HotelInformationV2.TabMenu mDataHotelContact;
    /**
     * Cached for the navigation button; a null coordinate in the content is stored as 0.0.
     */
    private double mLatitude,mLongitude;
    private String mLocationName;
    public static HotelContactFragment newInstance(Parcelable data) {

        HotelContactFragment fragment = new HotelContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance not built through newInstance, and the parcel
        // must be an org.parceler wrapper for Parcels.unwrap to accept it.
        mDataHotelContact = Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_contact_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    protected void initFragment() {

        // The map arrives later through onMapReady, which reads only mDataHotelContact, so it does
        // not depend on the fields set further down.
        initMap();
        TextView tvTel = (TextView) findViewById(R.id.tv_tel);
        // A null or empty phone number is shown as "-" (see checkDataNull).
        tvTel.setText(checkDataNull(mDataHotelContact.getContent().getPhone()));
        tvTel.setOnClickListener(this);

        TextView tvEmail = (TextView) findViewById(R.id.tv_email);
        tvEmail.setText(checkDataNull(mDataHotelContact.getContent().getEmail()));
        tvEmail.setOnClickListener(this);

        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddress.setText(checkDataNull(mDataHotelContact.getContent().getAddress()));

        TextView tvWebsite = (TextView) findViewById(R.id.tv_website);
        tvWebsite.setText(checkDataNull(mDataHotelContact.getContent().getWebsite()));
        tvWebsite.setOnClickListener(this);

        //set button navigo visible!!
        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_navigo),mDataHotelContact.getDisplayButtonNavigo());
        findViewById(R.id.btn_navigo).setOnClickListener(this);
        HandigoTools.setColorToView(findViewById(R.id.btn_navigo), Shared.getColorSecondary(getContext()), getContext());

        //set button free call visible!!
        findViewById(R.id.btn_free_call).setOnClickListener(this);
        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_free_call),mDataHotelContact.getDisplayButtonFreecall());
        HandigoTools.setColorToView(findViewById(R.id.btn_free_call), Shared.getColorPrimary(getContext()), getContext());

        // The getters return boxed values that are compared to null; unboxing a null into the
        // double fields would throw, so 0.0 is used in that case.
        mLatitude = mDataHotelContact.getContent().getLatitude() != null ? mDataHotelContact.getContent().getLatitude() : 0.0;
        mLongitude = mDataHotelContact.getContent().getLongitude() != null ? mDataHotelContact.getContent().getLongitude() : 0.0;
        mLocationName = mDataHotelContact.getContent().getLocationName() != null ? mDataHotelContact.getContent().getLocationName() : "";


        // Only the three clickable text views get the primary colour; the address view is neither
        // clickable nor tinted.
        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_website),Shared.getColorPrimary(getContext()));


    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_hotel);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The marker title comes from the first tab menu of the hotel information stored for this
        // menu id; get(0) throws if that list is empty.
        String menuId = getActivity().getIntent().getExtras().getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue());
        HotelInformationV2 mData = Shared.getHotelInformation(getActivity(), menuId);

        // Without both coordinates, no marker is added and the camera stays at the map's default
        // position; otherwise the camera centres on the hotel at zoom level 12.
        if (mDataHotelContact.getContent().getLatitude()!= null && mDataHotelContact.getContent().getLongitude()!=null){
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(mDataHotelContact.getContent().getLatitude(),mDataHotelContact.getContent().getLongitude()))
                    .title(mData.getTabMenu().get(0).getContent().getTitle()));

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mDataHotelContact.getContent().getLatitude(),mDataHotelContact.getContent().getLongitude()), 12));
        }



        CustomMap map2 = ((CustomMap) getChildFragmentManager().findFragmentById(R.id.map_hotel));
        // Each touch on the map asks the scroll view not to intercept the gesture, so drags pan
        // the map instead of scrolling the page.
        map2.setListener(new CustomMap.OnTouchListener() {
            @Override
            public void onTouch() {
                NestedScrollView mScrollView = (NestedScrollView) findViewById(R.id.main_scrollview);
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_navigo:
                try {
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(), mLocationName, mLatitude, mLongitude);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_free_call:
                onFreeCall(Enum.CONTENT_TYPE.KEY_INFO.getValue(), Shared.getMenuId(getActivity()));
                break;
            case R.id.tv_tel:
                // Tel, email and website clicks act on the displayed text, so when data is missing
                // the "-" placeholder is what gets passed on.
                checkPermissionTel(((TextView)findViewById(R.id.tv_tel)).getText().toString().trim());
                break;
            case R.id.tv_email:
                HandigoTools.sendEmail(getContext(), ((TextView)findViewById(R.id.tv_email)).getText().toString());
                break;
            case R.id.tv_website:
                HandigoTools.openWebsite(getContext(),((TextView)findViewById(R.id.tv_website)).getText().toString());
                break;

        }
    }

    /**
     * Returns data unchanged unless it is null or exactly empty, in which case it returns "-"; for
     * example "" gives "-", but " " is returned as-is because nothing is trimmed.
     */
    public String checkDataNull(String data){
        String strReturn = "-";
        try{
            if(data != null && !data.equals("")){
                strReturn = data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return strReturn;
    }

}
