/*
 * Loads one hotel's information for the menu id held in the host activity's intent and shows it as
 * two pagers: a cover-media carousel with a circle indicator, and a tab pager built from the tab
 * menu. initFragment shows progress and calls the API. A successful response is cached through
 * Shared, its covers are committed to the jzvd module's own store, and setData builds both
 * adapters. Both adapters read mDataHotelInformation when asked, and their counts fall back to 0
 * while it or its lists are null. A local broadcast, registered in onCreate and removed in
 * onDestroy, moves the carousel to the position kept in SingletonHandigo, which onCreate resets to
 * 0.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.jzvd.BannerCover;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.HotelInformationV2;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

public class HotelInformationFragment extends LFragment implements View.OnClickListener {

    /**
     * Assigned only in setData after a successful response; the broadcast receiver moves this
     * pager.
     */
    private ViewPager viewPagerImg;
    private ProgressBar mProgressBar;
    private HotelInformationV2 mDataHotelInformation;
    private String mKeyMenuId;
    /**
     * Cover URLs in cover order. Every gallery page gets the whole wrapped list together with its
     * own index.
     */
    private List<String> listUrl;

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as this
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
        super.onDestroy();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared carousel position is reset before the receiver starts listening, so the first
        // broadcast reads 0 unless something else has updated it.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(Enum.BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_information_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());
        // The menu id comes from the activity's intent extras, not from fragment arguments.
        // callApiData parses it with Integer.parseInt, so non-numeric text throws
        // NumberFormatException.
        mKeyMenuId = getActivity().getIntent().getExtras().getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue());
        callApiData(mKeyMenuId);
        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    private void callApiData(String keyMenuId) {
        callAPI(initAPI().getHotelInfoV2(Shared.getToken(getActivity()),
                Integer.parseInt(keyMenuId),
                Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelInformationV2>>() {
            @Override
            public void onResponse(Call<Resp<HotelInformationV2>> call, Resp<HotelInformationV2> response) {
                // Progress is hidden on both outcomes. On failure nothing else runs, so neither
                // pager gets an adapter.
                mProgressBar.setVisibility(View.GONE);
                mDataHotelInformation = response.getData();
                // The response is cached under its own id before any view is built.
                Shared.commitHotelInformation(getActivity(), response.getData().getId(), response.getData());
                setData();
            }

            @Override
            public void onFailure(int code, String status, String message) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setData() {
        listUrl = new ArrayList<>();
        // With no cover list, listUrl stays empty, no banner list is committed and the carousel
        // count is 0.
        if (mDataHotelInformation.getCover() != null) {
            List<BannerCover> list = new ArrayList<>();
            for (int i = 0; i < mDataHotelInformation.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataHotelInformation.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataHotelInformation.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataHotelInformation.getCover().get(i).getMediaType());
                list.add(bannerCover);
            }
            // Each cover's URL, thumbnail and media type are copied into BannerCover objects and
            // stored through the jzvd module's Shared, which is separate from the app's Shared.
            cn.jzvd.Shared.commitListBanner(getActivity(), list);
            // A second pass in the same order keeps index i of listUrl matched to carousel page i.
            // For example, three covers give three URLs at indexes 0 to 2.
            for (int i = 0; i < mDataHotelInformation.getCover().size(); i++) {
                listUrl.add(mDataHotelInformation.getCover().get(i).getUrl());
            }
        }

        viewPagerImg = (ViewPager) findViewById(R.id.hotel_viewPager_image);
        // The child fragment manager is used because the pages are nested inside this fragment.
        HotelInformationPagerAdapter adapter = new HotelInformationPagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        ViewPager viewPager = (ViewPager) findViewById(R.id.hotel_viewpager);
        // Pages are rebuilt from the tab menu whenever the adapter asks getItem for a position,
        // and each page receives its own tab wrapped with Parceler.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new Fragment();
                // A tab whose content type matches neither known value gets an empty page.
                if (mDataHotelInformation.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.HOTEL_INFO.getValue())) {
                    fragment = HotelInfoFragment.newInstance(Parcels.wrap(mDataHotelInformation.getTabMenu().get(position)));
                } else if (mDataHotelInformation.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.HOTEL_CONTACT.getValue())) {
                    fragment = HotelContactFragment.newInstance(Parcels.wrap(mDataHotelInformation.getTabMenu().get(position)));
                }
                return fragment;
            }

            @Override
            public int getCount() {
                if (mDataHotelInformation == null) {
                    return 0;
                } else if (mDataHotelInformation.getTabMenu() == null) {
                    return 0;
                }
                return mDataHotelInformation.getTabMenu().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager below uses these titles as the tab labels.
                return mDataHotelInformation.getTabMenu().get(position).getName();
            }
        });
        ((TabLayout) findViewById(R.id.view_tab_layout)).setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    private class HotelInformationPagerAdapter extends FragmentPagerAdapter {

        HotelInformationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // An IMAGE item shows its full URL and any other media type shows its thumbnail. For
            // example, a cover whose type differs from the IMAGE value passes getThumbnailUrl
            // while still passing its real type.
            return ImageGalleryFullScreenFragment.newInstance(i,
                    mDataHotelInformation.getCover().get(i).getMediaType().equals(Enum.BANNER_COVER.IMAGE.getValue()) ? mDataHotelInformation.getCover().get(i).getUrl() : mDataHotelInformation.getCover().get(i).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataHotelInformation.getCover().get(i).getMediaType());
        }

        @Override
        public int getCount() {
            if (mDataHotelInformation == null) {
                return 0;
            } else if (mDataHotelInformation.getCover() == null) {
                return 0;
            }
            return mDataHotelInformation.getCover().size();
        }
    }

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps with no animation (false) to the index stored in SingletonHandigo.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

}
