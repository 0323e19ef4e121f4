/*
 * Loads one hotel restaurant menu item from the API and shows its cover gallery, label badges,
 * title and description. initFragment reads the item id from the hosting activity's extras and
 * starts the request behind a progress bar; a successful response is stored in mDataItem and
 * setData builds the whole view from it. setData also hands the covers to
 * cn.jzvd.Shared.commitListBanner and collects their URLs into listUrl, which every gallery page
 * receives. A local broadcast receiver, registered in onCreate and removed in onDestroy, jumps the
 * pager to the position held in SingletonHandigo, which onCreate resets to 0.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.BannerCover;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.Cover;
import com.module.model.HotelRestaurantMenuDetail;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.PRODUCT_LABEL;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

public class HotelRestaurantMenuDetailFragment extends LFragment implements View.OnClickListener{

    private HotelRestaurantMenuDetail mDataItem;
    private List<String> listUrl;
    private ProgressBar mProgressBar;
    private ViewPager viewPagerImg;

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate, so the receiver stays active for the
        // fragment's whole life, including while it is stopped.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared pager position starts at 0 for this screen; refreshViewPager reads it back
        // whenever the gallery broadcast arrives.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        IntentFilter i = new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue());
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, i);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_res_menu_detail_fragment,container,false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        // The id arrives as a String and callApiData converts it with Integer.parseInt, so a
        // missing or non-numeric extra throws before any request is made.
        callApiData(getActivity().getIntent().getExtras().getString(BUNDLE_KEY.KEY_DATA_HOTEL_RESTAURANT_DETAILS.getValue()));
        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    private void callApiData(String id) {
        callAPI(initAPI().getHotelRestaurantItemDetail(Shared.getToken(getActivity()),
                Integer.parseInt(id),
                Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelRestaurantMenuDetail>>() {
            @Override
            public void onResponse(Call<Resp<HotelRestaurantMenuDetail>> call, Resp<HotelRestaurantMenuDetail> response) {
                // The progress bar is hidden on both paths, but only success stores data and calls
                // setData; after a failure mDataItem stays null and the pager never gets an
                // adapter.
                mProgressBar.setVisibility(View.GONE);
                mDataItem = response.getData();
                setData();
            }

            @Override
            public void onFailure(int code, String error_code, String message) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds every data-driven view and runs once per successful response. listUrl is rebuilt from
     * scratch, so when the item has no covers it stays empty and the adapter reports 0 pages.
     */
    private void setData() {

        listUrl = new ArrayList<>();
        if (mDataItem.getCover() != null){
            List<BannerCover> list = new ArrayList<>();
            for (int i = 0; i < mDataItem.getCover().size(); i++) {
                BannerCover coverBanner = new BannerCover();
                coverBanner.setUrl(mDataItem.getCover().get(i).getUrl());
                coverBanner.setThumbnailUrl(mDataItem.getCover().get(i).getThumbnailUrl());
                coverBanner.setMediaType(mDataItem.getCover().get(i).getMediaType());
                list.add(coverBanner);
            }
            // Each Cover is copied field by field into a BannerCover with the same URL, thumbnail
            // URL and media type before the list is committed.
            cn.jzvd.Shared.commitListBanner(getActivity(),list);
            for (int i = 0; i < mDataItem.getCover().size(); i++) {
                listUrl.add(mDataItem.getCover().get(i).getUrl());
            }
        }

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        // viewPagerImg and its adapter are only set here, after the data has arrived; the
        // indicator and page transform are then attached to that same pager.
        HotelImagePagerAdapter HotelImagePagerAdapter = new HotelImagePagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(HotelImagePagerAdapter);
        ((CircleIndicator) findViewById(R.id.view_indicator)).setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        // Each label name is compared against the three known label values; names matching none
        // are ignored, and several matching labels each reveal their own badge.
        if (mDataItem.getListProductLabel() != null && mDataItem.getListProductLabel().size() > 0) {
            findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
            for (int i = 0; i < mDataItem.getListProductLabel().size(); i++) {
                if (mDataItem.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                    findViewById(R.id.iv_product_rec).setVisibility(View.VISIBLE);
                } else if (mDataItem.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_NEW.getValue())) {
                    findViewById(R.id.iv_product_new).setVisibility(View.VISIBLE);
                } else if (mDataItem.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                    findViewById(R.id.iv_product_best).setVisibility(View.VISIBLE);
                }
            }
         }

        ((TextView)findViewById(R.id.tv_name)).setText(mDataItem.getTitle());
        TextView detail = (TextView)findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(),detail,mDataItem.getDescription());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1,R.anim.fade_right_to_left_2);
                break;
        }
    }

    /**
     * Creates one gallery page per cover of mDataItem, at the same index.
     */
    private class HotelImagePagerAdapter extends FragmentPagerAdapter {

        HotelImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Image covers pass their full URL and every other media type passes its thumbnail
            // URL; every page also gets the same wrapped listUrl, its own position and its media
            // type.
            return ImageGalleryFullScreenFragment.newInstance(position,
                    mDataItem.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ?
                            mDataItem.getCover().get(position).getUrl() : mDataItem.getCover().get(position).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataItem.getCover().get(position).getMediaType()
            );
        }

        @Override
        public int getCount() {
            // Reports 0 pages until the response has arrived and also when the item has no cover
            // list, so getItem is never asked for a missing cover.
            if(mDataItem == null)
                return 0;
            else if (mDataItem.getCover() == null)
                return 0;
            return mDataItem.getCover().size();
        }
    }

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing false jumps straight to the stored page without a scroll animation.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(),false);
        }
    };

    @Override
    protected void eventBus(Bundle b) {

    }
    
}
