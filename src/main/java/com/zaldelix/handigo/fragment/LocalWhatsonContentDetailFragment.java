/*
 * Shows one local event or place passed in through the activity's intent: a swipeable cover
 * gallery with indicator, the text details, a map pin and buttons for phone, website and
 * navigation. onCreate unwraps the content and builds the cover and URL lists that the pager
 * adapter and initFragment read later, so it must run before either. A local broadcast from the
 * full-screen gallery keeps the pager on the page last viewed, using a position held in
 * SingletonHandigo. The map loads asynchronously, and onMapReady adds the pin and stops the scroll
 * view from taking touches meant for the map.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.jzvd.BannerCover;
import cn.jzvd.Shared;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.module.model.LocalWhatsonContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.CustomMap;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class LocalWhatsonContentDetailFragment extends HandigoPermissionFragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Unwrapped from the host activity's intent in onCreate; every view and the pager adapter read
     * from it.
     */
    private LocalWhatsonContent.Content mContent;

    /**
     * Cached for the navigation button; set to 0 when the content has no coordinate.
     */
    private double mLatitude, mLongitude;
    private String mLocationName;

    /**
     * URL of every cover in order, whatever its media type; each gallery page gets the whole list.
     */
    private List<String> listUrl;

    private ViewPager viewPagerImg;

    /**
     * Listens for the full-screen gallery broadcast and jumps, without animation, to the page
     * index stored in the singleton, so the pager matches where the user stopped in full screen.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate so the receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared page index before the receiver is registered, so a new detail screen
        // starts on the first cover.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));

        // Reads the same key LocalWhatsonContentFragment uses to wrap the tapped item when it
        // launches the detail activity.
        mContent = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_DATA_LOCAL_WHATSON_CONTENT.getValue()));

        listUrl = new ArrayList<>();

        // With no covers both lists stay empty and getCount returns 0, so the pager shows nothing.
        if (mContent.getCover() != null) {

            List<BannerCover> coverList = new ArrayList<>();

            // Copies each cover's URL, thumbnail and media type into a BannerCover, keeping the
            // cover order.
            for (int lengthList = 0; lengthList < mContent.getCover().size(); lengthList++) {

                BannerCover bannerCover = new BannerCover();

                bannerCover.setUrl(mContent.getCover().get(lengthList).getUrl());
                bannerCover.setThumbnailUrl(mContent.getCover().get(lengthList).getThumbnailUrl());
                bannerCover.setMediaType(mContent.getCover().get(lengthList).getMediaType());

                coverList.add(bannerCover);
            }

            Shared.commitListBanner(getActivity(),coverList);

            for (int i = 0; i < mContent.getCover().size(); i++){

                listUrl.add(mContent.getCover().get(i).getUrl());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.local_whatson_content_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        HandigoTools.setColorToView(findViewById(R.id.collapsingToolbarLayout),com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()),getContext());
        (findViewById(R.id.view_btn_back)).setOnClickListener(this);

        viewPagerImg = (ViewPager) findViewById(R.id.local_whatson_viewPager_image);
        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.view_indicator);
        // Child fragment manager, because the pages are nested inside this fragment.
        LocalWhatsonContentPagerAdapter adapterPager = new LocalWhatsonContentPagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(adapterPager);
        circleIndicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);


        ((TextView) findViewById(R.id.tv_content_name)).setText(HandigoTools.checkDataNull(mContent.getContentInfo().getTitle()));
        ((TextView) findViewById(R.id.tv_location)).setText(HandigoTools.checkDataNull(mContent.getContentInfo().getAddress()));
        ((TextView) findViewById(R.id.tv_date)).setText(HandigoTools.checkDataNull(mContent.getContentInfo().getDate()));
        ((TextView) findViewById(R.id.tv_open_hours)).setText(HandigoTools.checkDataNull(mContent.getContentInfo().getOpenHours()));
        ((TextView) findViewById(R.id.tv_content_sub_name)).setText(HandigoTools.checkDataNull(getString(R.string.label_about) +" "+ mContent.getContentInfo().getTitle()));

        final TextView tvContentDetail = (TextView) findViewById(R.id.tv_content_detail);
        HandigoTools.setTextSupportLink(getActivity(),tvContentDetail,HandigoTools.checkDataNull(mContent.getContentInfo().getDescription()));

        TextView tvTel = (TextView) findViewById(R.id.tv_tel);
        tvTel.setText(HandigoTools.checkDataNull(mContent.getContentInfo().getPhone()));
        tvTel.setOnClickListener(this);

        TextView tvWebsite = (TextView) findViewById(R.id.tv_website);
        tvWebsite.setText(HandigoTools.checkDataNull(mContent.getContentInfo().getWebsite()));
        tvWebsite.setOnClickListener(this);

        Button btnNavigo = (Button) findViewById(R.id.btn_navigo);
        // Shows or hides the navigation button according to the content's own flag.
        HandigoTools.checkButtonVisible(btnNavigo, mContent.getDisplayButtonNavigo());

        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel),com.zaldelix.handigo.utils.Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_website),com.zaldelix.handigo.utils.Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToView(findViewById(R.id.btn_navigo),com.zaldelix.handigo.utils.Shared.getColorSecondary(getActivity()),getActivity());

        // map
        initMap();
        findViewById(R.id.btn_navigo).setOnClickListener(this);

        // Missing coordinates become 0 here, while onMapReady checks the raw values again and adds
        // no pin in that case.
        mLatitude = mContent.getContentInfo().getLatitude() != null ? mContent.getContentInfo().getLatitude() : 0;
        mLongitude = mContent.getContentInfo().getLongitude() != null ? mContent.getContentInfo().getLongitude() : 0;
        mLocationName = mContent.getContentInfo().getAddress()!= null ? mContent.getContentInfo().getAddress(): "";


        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        // Single-element arrays act as mutable holders the anonymous listener can change across
        // callbacks.
        final boolean isShow[] = {false};
        final int[] scrollRange = {-1};
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Total scroll range is read once, on the first offset callback, and cached.
                if (scrollRange[0] == -1) scrollRange[0] = appBarLayout.getTotalScrollRange();
                // Fully collapsed when range plus offset is zero: with a range of 300, an offset
                // of -300 shows the title, while -100 leaves 200 and clears it if it was showing.
                if (scrollRange[0] + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(mContent.getContentInfo().getTitle());
                    isShow[0] = true;
                } else if (isShow[0]) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow[0] = false;
                }
            }
        });


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Pin and camera need both coordinates; if either is missing the map keeps its default
        // view.
        if (mContent.getContentInfo().getLatitude() != null && mContent.getContentInfo().getLongitude() != null) {

            googleMap.addMarker(new MarkerOptions().position(new LatLng(mContent.getContentInfo().getLatitude(), mContent.getContentInfo().getLongitude())).title(mContent.getContentInfo().getTitle()));

            // Zoom level 12 frames the pin with the surrounding area.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mContent.getContentInfo().getLatitude(), mContent.getContentInfo().getLongitude()), 12f));
        }


        ((CustomMap) getChildFragmentManager()
                .findFragmentById(R.id.map_content)).setListener(new CustomMap.OnTouchListener() {
            @Override
            public void onTouch() {
                ((NestedScrollView) findViewById(R.id.main_scrollview)).requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_content);
        // onMapReady runs later, once the map is available.
        mapFragment.getMapAsync(this);
    }


    /**
     * One gallery page per cover, built from the same cover list onCreate copied.
     */
    private class LocalWhatsonContentPagerAdapter extends FragmentPagerAdapter {

        LocalWhatsonContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Image covers pass their full URL; any other media type passes its thumbnail, along
            // with the media type so the page can tell them apart.
            return ImageGalleryFullScreenFragment.newInstance(position
                    , mContent.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ?
                            mContent.getCover().get(position).getUrl() :
                            mContent.getCover().get(position).getThumbnailUrl()
                    ,Parcels.wrap(listUrl)
                    ,mContent.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // Null content or a null cover list means zero pages rather than an exception.
            if (mContent == null) {
                return 0;
            } else {
                if (mContent.getCover() == null) {
                    return 0;
                } else {
                    return mContent.getCover().size();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_navigo:
                try {
                    // Uses the cached name and coordinates, which are an empty string and 0 when
                    // missing; a NullPointerException is logged and the click does nothing more.
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(), mLocationName, mLatitude, mLongitude);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_tel:
                // Number is taken from the displayed text and trimmed before the permission check.
                checkPermissionTel(((TextView) findViewById(R.id.tv_tel)).getText().toString().trim());
                break;
            case R.id.tv_website:
                HandigoTools.openWebsite(getContext(),((TextView) findViewById(R.id.tv_website)).getText().toString());
                break;
            case R.id.view_btn_back:
                // Finishes the host activity with a slide animation that mirrors the one used to
                // open it.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
        }

    }

    @Override
    protected void eventBus(Bundle bundle) {

    }
}
