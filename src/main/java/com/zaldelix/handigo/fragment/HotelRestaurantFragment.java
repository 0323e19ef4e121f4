/*
 * Loads a hotel restaurant for the menu id in the host activity's intent and shows a cover
 * carousel plus tabs for restaurant info and restaurant menu. The flow follows the
 * hotel-information screen, with a few differences. The success handler also stores the VAT
 * percent and sets isApiComp. Cover handling lives in setDataBannerCover, which onStart runs again
 * once isApiComp is true, to recommit the banner list and rebuild listUrl. The carousel broadcast
 * is handled only between onResume and onPause, and each resume resets the shared position to 0.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.module.model.HotelRestaurant;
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

public class HotelRestaurantFragment extends LFragment implements View.OnClickListener {

    private ViewPager viewPagerImg;
    private ProgressBar mProgressBar;
    private String mKeyMenuId;
    private HotelRestaurant mDataHotelRestaurant;
    private List<String> listUrl;
    /**
     * Becomes true on the first successful response and is never cleared. It tells onStart that
     * mDataHotelRestaurant is available.
     */
    private boolean isApiComp;

    public HotelRestaurantFragment() {
        // Required empty public constructor
    }

    /**
     * Moves the carousel without animation to the index stored in SingletonHandigo; it listens
     * only while registered in onResume.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen puts the shared position back at 0
        // before listening again.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(Enum.BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so broadcasts that arrive while this fragment is paused are not
        // handled.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the response has not arrived, so this is skipped. On later starts the
        // covers are recommitted from the cached response.
        if(isApiComp){
            setDataBannerCover();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_res_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        // The menu id comes from the activity's intent, and callApiData parses it with
        // Integer.parseInt.
        mKeyMenuId = getActivity().getIntent().getExtras().getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue());
        callApiData(mKeyMenuId);
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());
        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    private void callApiData(String keyMenuId) {
        callAPI(initAPI().getHotelRestaurant(Shared.getToken(getActivity()),
                Integer.parseInt(keyMenuId),
                Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelRestaurant>>() {
            @Override
            public void onResponse(Call<Resp<HotelRestaurant>> call, Resp<HotelRestaurant> response) {
                // Set before anything else, so a later onStart knows the data can be read.
                isApiComp = true;
                mProgressBar.setVisibility(View.GONE);
                mDataHotelRestaurant = response.getData();
                Shared.commitHotelRestaurant(getActivity(), response.getData().getId(), response.getData());
                // Besides caching the whole response under its id, the VAT percent is stored on
                // its own through Shared.
                Shared.commitVat(getActivity(), response.getData().getVat_percent());
                setData();
            }

            @Override
            public void onFailure(int code, String status, String message) {
                // Progress is hidden and nothing else runs, so neither pager gets an adapter and
                // isApiComp stays false.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setDataBannerCover() {
        // A fresh list on every call means repeated calls from onStart replace the URLs rather
        // than append to them. For example, three covers still give a size of 3 after a second
        // call, not 6.
        listUrl = new ArrayList<>();
        if (mDataHotelRestaurant.getCover() != null) {
            List<BannerCover> list = new ArrayList<>();
            for (int i = 0; i < mDataHotelRestaurant.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataHotelRestaurant.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataHotelRestaurant.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataHotelRestaurant.getCover().get(i).getMediaType());
                list.add(bannerCover);
            }
            // The jzvd module's own Shared stores the copied URL, thumbnail and media type of each
            // cover.
            cn.jzvd.Shared.commitListBanner(getActivity(), list);
            // Same order as the covers, so URL i belongs to carousel page i.
            for (int i = 0; i < mDataHotelRestaurant.getCover().size(); i++) {
                listUrl.add(mDataHotelRestaurant.getCover().get(i).getUrl());
            }
        }
    }

    private void setData() {
        // Runs first so listUrl is filled before the carousel adapter hands it to its pages.
        setDataBannerCover();

        viewPagerImg = (ViewPager) findViewById(R.id.hotel_viewPager_image);
        // The inner adapter class keeps its hotel-information name but serves this restaurant's
        // covers.
        HotelInformationPagerAdapter adapter = new HotelInformationPagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        ViewPager viewPager = (ViewPager) findViewById(R.id.hotel_viewpager);
        // Each tab position gives a restaurant info or restaurant menu page, built with that tab
        // wrapped by Parceler.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new Fragment();
                // Content types other than the two known ones give an empty page.
                if (mDataHotelRestaurant.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.RES_INFO.getValue())) {
                    fragment = RestaurantInfoFragment.newInstance(Parcels.wrap(mDataHotelRestaurant.getTabMenu().get(position)));
                } else if (mDataHotelRestaurant.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.RES_MENU.getValue())) {
                    fragment = RestaurantMenuFragment.newInstance(Parcels.wrap(mDataHotelRestaurant.getTabMenu().get(position)));
                }
                return fragment;
            }

            @Override
            public int getCount() {
                if (mDataHotelRestaurant == null) {
                    return 0;
                } else if (mDataHotelRestaurant.getTabMenu() == null) {
                    return 0;
                }
                return mDataHotelRestaurant.getTabMenu().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager below turns these names into the tab labels.
                return mDataHotelRestaurant.getTabMenu().get(position).getName();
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
            // An IMAGE cover passes its full URL and any other media type passes its thumbnail,
            // along with the wrapped listUrl and the real media type.
            return ImageGalleryFullScreenFragment.newInstance(i,
                    mDataHotelRestaurant.getCover().get(i).getMediaType().equals(Enum.BANNER_COVER.IMAGE.getValue()) ? mDataHotelRestaurant.getCover().get(i).getUrl() : mDataHotelRestaurant.getCover().get(i).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataHotelRestaurant.getCover().get(i).getMediaType());
        }

        @Override
        public int getCount() {
            // Both null checks give an empty carousel instead of failing while the data or its
            // cover list is missing.
            if (mDataHotelRestaurant == null) {
                return 0;
            } else if (mDataHotelRestaurant.getCover() == null) {
                return 0;
            }
            return mDataHotelRestaurant.getCover().size();
        }
    }
}
