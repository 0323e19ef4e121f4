/*
 * Shows the contact tab of a deal: opening hours, phone, email and address, a map marker at the
 * deal's coordinates, and a navigation button. The tab data arrives Parceler-wrapped in the
 * arguments and is unwrapped into mDealsContact in onCreate, which the lifecycle runs before the
 * view exists and so before initFragment reads it. initFragment fills the texts, stores the
 * coordinates and address for navigation, and asks the child map fragment for its map. onMapReady
 * runs later through that callback to place the marker. One onClick serves the phone, email and
 * navigation views.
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
import com.module.model.DealsListContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.CustomMap;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class DealsListContentDetailContactFragment extends HandigoPermissionFragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static String KEY_DATA = "KEY_DATA";

    private DealsListContent.Content.TabMenu mDealsContact;
    private String mLocationName;
    private double mLatitude;
    private double mLongitude;

    /**
     * The parcelable should be a Parceler wrap of a TabMenu, because onCreate unwraps it into that
     * type.
     */
    public static DealsListContentDetailContactFragment newInstance(Parcelable data) {
        DealsListContentDetailContactFragment fragment = new DealsListContentDetailContactFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance, so the fragment must be created through it.
        mDealsContact = Parcels.unwrap(getArguments().getParcelable(KEY_DATA));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.deals_list_content_detail_contact_fragment, viewGroup, false);
    }

    @Override
    protected void initFragment() {
        // The map is requested first, but the marker is placed only when onMapReady fires
        // asynchronously.
        initMap();

        ((TextView) findViewById(R.id.tv_time)).setText(mDealsContact.getContent().getOpenHours());

        TextView telView = ((TextView) findViewById(R.id.tv_tel));
        telView.setText(mDealsContact.getContent().getPhone());
        telView.setOnClickListener(this);

        TextView emailView = ((TextView) findViewById(R.id.tv_email));
        emailView.setText(mDealsContact.getContent().getEmail());
        emailView.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_address)).setText(mDealsContact.getContent().getAddress());

        // The button's visibility follows the tab's display flag, but its click listener is
        // attached either way.
        HandigoTools.checkButtonVisible(((Button) findViewById(R.id.btn_navigo)), mDealsContact.getDisplayButtonNavigo());

        findViewById(R.id.btn_navigo).setOnClickListener(this);
        // Missing coordinates fall back to 0 and a missing address to an empty string. For
        // example, a null latitude makes navigation receive 0.0 for latitude.
        mLatitude = mDealsContact.getContent().getLatitude() != null ? mDealsContact.getContent().getLatitude() : 0;
        mLongitude = mDealsContact.getContent().getLongitude() != null ? mDealsContact.getContent().getLongitude() : 0;
        mLocationName = mDealsContact.getContent().getAddress() != null ? mDealsContact.getContent().getAddress() : "";

        HandigoTools.setColorToView(findViewById(R.id.btn_navigo), Shared.getColorSecondary(getContext()), getContext());

        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email), Shared.getColorPrimary(getContext()));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The marker title is the deal's own name, taken from the whole deal in the hosting
        // activity's intent extra rather than from this tab.
        DealsListContent.Content content = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.PREFS_KEY.DEALS_LIST.getValue()));

        // The marker and camera move need both coordinates. If either is null, the map keeps its
        // default view.
        if (mDealsContact.getContent().getLatitude() != null && mDealsContact.getContent().getLongitude() != null) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mDealsContact.getContent().getLatitude(), mDealsContact.getContent().getLongitude()))
                    .title(content.getName()));

            // Centres on the marker at zoom level 12.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDealsContact.getContent().getLatitude(), mDealsContact.getContent().getLongitude()), 12));
        }

        ((CustomMap)getChildFragmentManager().findFragmentById(R.id.map_deals_contact)).setListener(new CustomMap.OnTouchListener() {
            @Override
            public void onTouch() {
                // Keep the scroll view from taking over touches meant for the map
                ((NestedScrollView) findViewById(R.id.main_scrollview)).requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    /**
     * Casts the fragment at map_deals_contact to SupportMapFragment. onMapReady casts the same
     * fragment to CustomMap, so the layout's fragment must satisfy both casts.
     */
    private void initMap() {
        SupportMapFragment dealsContactMapFragment =
                (SupportMapFragment)getChildFragmentManager()
                        .findFragmentById(R.id.map_deals_contact);

        dealsContactMapFragment.getMapAsync(this);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.btn_navigo:
                // Any exception from launching navigation is printed and swallowed, so a failed
                // launch leaves the screen as it was.
                try {
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(), mLocationName, mLatitude, mLongitude);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.tv_email:

                // Sends to the text currently shown, which is the email set in initFragment.
                HandigoTools.sendEmail(getContext(), ((TextView)findViewById(R.id.tv_email)).getText().toString());
                break;
            case R.id.tv_tel:
                // The trimmed phone text goes to the inherited permission check rather than being
                // dialled directly.
                checkPermissionTel(((TextView)findViewById(R.id.tv_tel)).getText().toString().trim());
                break;
            default:
        }
    }
}
