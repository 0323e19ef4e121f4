/*
 * Loads one notification by id from the API and shows it as a media pager above a tab pager of
 * info and contact pages. initFragment starts the request. On success, the response is kept in
 * mDataNoti and passed to setDataDetail, which builds both pagers, hands the covers to
 * commitListBanner and collects their URLs in listUrl. The image pager shares a position through
 * SingletonHandigo. onResume resets that position to 0, and between onResume and onPause a gallery
 * broadcast makes the pager jump to it. A second broadcast, registered from onCreate to onDestroy,
 * finishes the host activity.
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
import com.module.model.NotificationDetail;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.SUP_CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

import static cn.jzvd.Shared.commitListBanner;

public class NotificationDetailFragment extends LFragment implements View.OnClickListener {

    private ProgressBar progressBar;
    /**
     * Assigned only in setDataDetail, after the API responds; refreshViewPager dereferences it.
     */
    private ViewPager viewPagerImg;
    /**
     * Response data; InformationPagerAdapter reads the covers from here, so it must be set before
     * that adapter is attached.
     */
    private NotificationDetail mDataNoti;

    /**
     * Cover URLs in cover order, so index i matches cover i in the image pager; rebuilt on each
     * call to setDataDetail.
     */
    private List<String> listUrl;

    @Override
    public void onResume() {
        super.onResume();
        // Reset to 0 each time the fragment resumes, before the receiver is registered.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        // Register refreshViewPager to follow the full screen gallery position.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so gallery broadcasts are ignored while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing false skips the page animation. Example: if the stored position is 2, the
            // image pager jumps straight to the third page.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(),false);
        }
    };

    private BroadcastReceiver finishFragment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ends the whole host activity, not just this fragment.
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and removed in onDestroy, so the finish broadcast still works
        // while the fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(finishFragment,
                new IntentFilter(BROADCAST_RECEIVER.FINISH_NOTIFICATION_DETAIL_FRAGMENT.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.btn_navigo), Shared.getColorSecondary(getContext()), getContext());

        progressBar = (ProgressBar) findViewById(R.id.progress_data);
        progressBar.setVisibility(View.VISIBLE);
        // The notification id comes from the host activity's intent extras; Bundle.getInt returns
        // 0 when the key is absent.
        int notiId = getActivity().getIntent().getExtras().getInt(BUNDLE_KEY.KEY_PASS_DATA.getValue());
        callAPI(initAPI().getNotificationsDetail(Shared.getToken(getActivity()), notiId, Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<NotificationDetail>>() {
            @Override
            public void onResponse(Call<Resp<NotificationDetail>> call, Resp<NotificationDetail> body) {
                progressBar.setVisibility(View.GONE);
                findViewById(R.id.frame_data).setVisibility(View.VISIBLE);
                // Stored before setDataDetail runs, because the image adapter built there reads
                // mDataNoti for its count and pages.
                mDataNoti = body.getData();
                setDataDetail(body.getData());
            }

            @Override
            public void onFailure(int code, String message, String responseString) {
                // On failure, only the spinner is hidden; frame_data is not made visible and no
                // pager is built.
                progressBar.setVisibility(View.GONE);

            }
        });
        findViewById(R.id.btn_go_list).setOnClickListener(this);
        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    private void setDataDetail(final NotificationDetail data) {

        listUrl = new ArrayList<>();

        // With no covers, no banners are committed, listUrl stays empty and the image pager gets a
        // count of 0.
        if (data.getCover() != null) {
            List<BannerCover> listBanner = new ArrayList<>();
            for (int i = 0; i < data.getCover().size(); i++) {
                // Each BannerCover copies the URL, thumbnail URL and media type of the matching
                // cover, keeping the cover order.
                BannerCover banner2 = new BannerCover();
                banner2.setUrl(data.getCover().get(i).getUrl());
                banner2.setThumbnailUrl(data.getCover().get(i).getThumbnailUrl());
                banner2.setMediaType(data.getCover().get(i).getMediaType());
                listBanner.add(banner2);
            }
            commitListBanner(getActivity(), listBanner);


            // Example: three covers give three banners, a listUrl of size 3 and three image pages.
            for (int i = 0; i < data.getCover().size(); i++) {
                listUrl.add(data.getCover().get(i).getUrl());
            }
        }

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image);
        InformationPagerAdapter adapter = new InformationPagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A state adapter: pages that leave the screen may be destroyed and later rebuilt through
        // getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A tab whose content type is neither NOTI_INFO nor NOTI_CONTACT gets an empty
                // page.
                if (data.getTabMenu().get(position).getContentType().equals(SUP_CONTENT_TYPE.NOTI_INFO.getValue())) {
                    // Info pages also receive the whole detail, so they can find the contact tab's
                    // coordinates.
                    return NotiInfoFragment.newInstance(Parcels.wrap(data.getTabMenu().get(position)), Parcels.wrap(data));
                } else if (data.getTabMenu().get(position).getContentType().equals(SUP_CONTENT_TYPE.NOTI_CONTACT.getValue())) {
                    return NotiContactFragment.newInstance(Parcels.wrap(data.getTabMenu().get(position)));
                }
                return new Fragment();
            }

            @Override
            public int getCount() {
                // Returns 0 tabs when the data or its tab list is null; getItem and getPageTitle
                // are only asked for positions below this count.
                if (data == null) {
                    return 0;
                } else if (data.getTabMenu() == null) {
                    return 0;
                } else {
                    return data.getTabMenu().size();
                }

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return data.getTabMenu().get(position).getName();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        // Tab titles come from getPageTitle, so each tab shows its TabMenu name.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.view_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_list:
                // Both buttons behave like the system back press.
                getActivity().onBackPressed();
                break;
            case R.id.view_btn_back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(finishFragment);
        super.onDestroy();
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {
    }

    /**
     * Image pager adapter; it reads covers from mDataNoti rather than from the data passed to
     * setDataDetail, which is the same object after a successful response.
     */
    private class InformationPagerAdapter extends FragmentPagerAdapter {

        InformationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cover whose media type is IMAGE passes its full URL, and any other type passes its
            // thumbnail URL. The gallery fragment also gets the position, the whole listUrl and
            // the media type. Example: position 1 with a non-image cover passes cover 1's
            // thumbnail URL.
            return ImageGalleryFullScreenFragment.newInstance(position, mDataNoti.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ? mDataNoti.getCover().get(position).getUrl() : mDataNoti.getCover().get(position).getThumbnailUrl(), Parcels.wrap(listUrl), mDataNoti.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // Returns 0 pages until mDataNoti is set, or when it has no covers.
            if (mDataNoti == null) {
                return 0;
            } else if (mDataNoti.getCover() == null) {
                return 0;
            } else {
                return mDataNoti.getCover().size();
            }
        }
    }
}
