/*
 * Shows a hotel spa page: a swipeable cover gallery with a circle indicator, above tabs that hold
 * spa-info or spa-menu pages. initFragment reads the menu id and starts the spa and currency
 * requests. Only a successful spa response runs setData, which wires both pagers. The cover list
 * is copied into BannerCover objects saved through cn.jzvd.Shared, and into listUrl, which every
 * gallery page receives. A local broadcast from the full-screen gallery moves the cover pager to
 * the position held in SingletonHandigo. The receiver is registered only between onResume and
 * onPause.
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
import com.module.model.Cover;
import com.module.model.HotelCurrency;
import com.module.model.HotelSpa;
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

public class HotelSpaFragment extends LFragment implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private HotelSpa mDataHotelSpa;
    private ViewPager viewPagerImg;
    private String mKeyMenuId;
    /**
     * Set on the first successful response so that onStart rebuilds the banner data only once data
     * exists.
     */
    private boolean isApiComp;
    /**
     * Full cover urls, in the same order as the covers.
     */
    private List<String> listUrl;

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps without animation to the position the full-screen gallery left in the
            // singleton.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The shared position is reset to 0 on each resume, before the receiver is registered.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((refreshViewPager), new IntentFilter(Enum.BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_spa_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        mKeyMenuId = getActivity().getIntent().getExtras().getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue());
        callApiData(mKeyMenuId);
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());
        // The back button simply forwards to the activity's back handling.
        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    private void callApiData(final String mKeyMenuId) {
        callAPI(initAPI().getHotelSpa(Shared.getToken(getActivity()), Integer.parseInt(mKeyMenuId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelSpa>>() {
            @Override
            public void onResponse(Call<Resp<HotelSpa>> call, Resp<HotelSpa> response) {
                isApiComp = true;
                mProgressBar.setVisibility(View.GONE);
                mDataHotelSpa = response.getData();
                // Stored under the spa's own id from the response, not the menu id.
                Shared.commitHotelSpa(getActivity(), response.getData().getId(), response.getData());
                Shared.commitVat(getActivity(), response.getData().getVat_percent());
                setData();
            }

            @Override
            public void onFailure(int errorCode, String error, String errorBody) {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        callAPI(initAPI().getHotelCurrency(HandigoTools.getTokenApp(getActivity())), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> response) {
                Shared.commitHotelCurrency(getActivity(), response.getData());
            }

            @Override
            public void onFailure(int errorCode, String error, String errorBody) {

            }
        });
    }

    private void setData() {
        // Builds the banner data first, because gallery pages read listUrl when they are created.
        setDataBannerCover();
        Shared.commitMenuId(getActivity(), mKeyMenuId);

        viewPagerImg = (ViewPager) findViewById(R.id.hotel_viewPager_image);
        // Uses the child fragment manager so the pager's pages belong to this fragment.
        HotelInformationPagerAdapter hotelInformationPagerAdapter = new HotelInformationPagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(hotelInformationPagerAdapter);


        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.view_indicator);
        circleIndicator.setViewPager(viewPagerImg);

        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        ViewPager viewPager = (ViewPager) findViewById(R.id.hotel_viewpager);
        // A state-saving adapter for the content tabs. Each tab title and page comes from the
        // matching tab menu entry.
        FragmentStatePagerAdapter adapterViewPager = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mDataHotelSpa.getTabMenu().get(position).getName();
            }

            @Override
            public Fragment getItem(int i) {

                // Each tab picks its fragment by content type: spa info or spa menu. Any other
                // type gets an empty page.
                if (mDataHotelSpa.getTabMenu().get(i).getContentType().equals(Enum.SUP_CONTENT_TYPE.SPA_INFO.getValue())) {
                    return SpaInfoFragment.newInstance(Parcels.wrap(mDataHotelSpa.getTabMenu().get(i)));
                } else if (mDataHotelSpa.getTabMenu().get(i).getContentType().equals(Enum.SUP_CONTENT_TYPE.SPA_MENU.getValue())) {
                    return SpaMenuFragment.newInstance(Parcels.wrap(mDataHotelSpa.getTabMenu().get(i)));
                }

                // A tab whose content type is neither spa info nor spa menu gets a blank Fragment.
                return new Fragment();
            }

            @Override
            public int getCount() {
                // With no data yet, no tabs exist.
                if (mDataHotelSpa == null) {
                    return 0;
                } else if (mDataHotelSpa.getTabMenu().size() == 0) {
                    return 0;
                }

                return mDataHotelSpa.getTabMenu().size();
            }
        };

        viewPager.setAdapter(adapterViewPager);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        // The tab labels come from getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages the cover list into full-screen gallery fragments, one per cover.
     */
    private class HotelInformationPagerAdapter extends FragmentPagerAdapter {

        HotelInformationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // An IMAGE cover passes its full url, and any other media type passes its thumbnail
            // url. The position, the whole listUrl and the media type go along too.
            return ImageGalleryFullScreenFragment.newInstance(position, mDataHotelSpa.getCover().get(position).getMediaType().equals(Enum.BANNER_COVER.IMAGE.getValue()) ? mDataHotelSpa.getCover().get(position).getUrl() : mDataHotelSpa.getCover().get(position).getThumbnailUrl(), Parcels.wrap(listUrl), mDataHotelSpa.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            if (mDataHotelSpa.getCover() == null) {
                return 0;
            } else if (mDataHotelSpa.getCover().size() == 0) {
                return 0;
            }

            return mDataHotelSpa.getCover().size();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the banner data on later starts, after the first response has arrived.
        if (isApiComp) {
            setDataBannerCover();
        }
    }

 /**
  * A fresh list is made on each call, so repeated starts do not duplicate urls. With no covers,
  * listUrl stays empty and nothing is saved.
  */
 private void setDataBannerCover() {
     listUrl = new ArrayList<>();
     if (mDataHotelSpa.getCover() != null) {
         List<BannerCover> listBannerCover = new ArrayList<>();
         for (int i = 0; i < mDataHotelSpa.getCover().size(); i++) {
             BannerCover bannerCover = new BannerCover();
             bannerCover.setUrl(mDataHotelSpa.getCover().get(i).getUrl());
             bannerCover.setThumbnailUrl(mDataHotelSpa.getCover().get(i).getThumbnailUrl());
             bannerCover.setMediaType(mDataHotelSpa.getCover().get(i).getMediaType());
             listBannerCover.add(bannerCover);
         }
         cn.jzvd.Shared.commitListBanner(getActivity(), listBannerCover);

         // Collects full urls in cover order, so an index in listUrl matches a pager position.
         for (int n = 0; n < mDataHotelSpa.getCover().size(); n++) {
             listUrl.add(mDataHotelSpa.getCover().get(n).getUrl());
         }
     }
 }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_btn_back:
                getActivity().onBackPressed();
                break;
        }
    }
}
