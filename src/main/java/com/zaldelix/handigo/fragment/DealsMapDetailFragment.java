/*
 * Builds the deal detail page: a cover-image pager with a circle indicator, and a tabbed pager
 * whose pages come from the deal's tab menu. initFragment reads the deal from the hosting
 * activity's intent into mContent, and both adapters read it lazily whenever the pagers ask for
 * counts, pages or titles. The TabLayout takes its tab titles from the detail pager's
 * getPageTitle. Each tab entry is wrapped and handed to an info or contact child fragment, which
 * unwraps it itself. The back button finishes the activity with a slide animation.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.fragment.LFragment;
import com.module.model.DealsMapBySpherical;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class DealsMapDetailFragment extends LFragment implements View.OnClickListener {
    /**
     * A null value here gives both pagers zero pages instead of failing.
     */
    private DealsMapBySpherical.Content mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals_map_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        findViewById(R.id.view_btn_back).setOnClickListener(this);
        // Read under the same key that DealsMapFragment uses when it starts the detail activity.
        mContent = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.PREFS_KEY.DEALS_MAP.getValue()));

        ViewPager mViewPager = (ViewPager) findViewById(R.id.deals_map_img_viewPager);
        CircleIndicator mIndicator = (CircleIndicator) findViewById(R.id.view_indicator);
        // Both pagers keep their pages in this fragment's child fragment manager.
        mViewPager.setAdapter(new DealsMapDetailFragment.DealsMapPagerAdapter(getChildFragmentManager()));
        // The indicator shows one dot per cover image that the adapter reports.
        mIndicator.setViewPager(mViewPager);

        ViewPager mDealsMapDetail = (ViewPager) findViewById(R.id.deals_map_detail_viewpager);
        // FragmentStatePagerAdapter may destroy pages that are off screen and rebuild them through
        // getItem, so getItem must be able to recreate any position from mContent.
        mDealsMapDetail.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // One page per tab entry, for example a tab menu with 3 entries gives 3 tabs, and
                // a null content or a null menu gives none.
                if (mContent == null) return 0;
                if (mContent.getTabMenu() == null) return 0;
                return mContent.getTabMenu().size();
            }

            @Override
            public Fragment getItem(int position) {
                // Only info and contact content types get a content page; any other type gets an
                // empty page from getItem.
                if (mContent.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.DEALS_INFO.getValue())) {
                    // The entry is wrapped with Parcels, and the child unwraps it again in its own
                    // onCreate.
                    return DealsMapDetailInfoFragment.newInstance(Parcels.wrap(mContent.getTabMenu().get(position)));
                } else if (mContent.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.DEALS_CONTACT.getValue())) {
                    return DealsMapDetailContactFragment.newInstance(Parcels.wrap(mContent.getTabMenu().get(position)));
                } else {
                    return new Fragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The entry's name becomes the tab label once setupWithViewPager links the
                // TabLayout to this pager.
                return mContent.getTabMenu().get(position).getName();
            }
        });

        // The tab bar is tinted with the primary color from Shared before it is linked to the
        // pager, and linking builds one tab per page.
        HandigoTools.setColorToView(findViewById(R.id.tab_layout_deals_map),Shared.getColorPrimary(getContext()),getContext());
        ((TabLayout) findViewById(R.id.tab_layout_deals_map)).setupWithViewPager(mDealsMapDetail);
    }

    @Override
    protected void eventBus(Bundle state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_btn_back:
                // The transition override is called right after finish so the closing animation
                // applies to this exit.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
        }
    }

    /**
     * Cover-image adapter; as a FragmentPagerAdapter, it keeps the pages it has created attached
     * in the child fragment manager.
     */
    private class DealsMapPagerAdapter extends FragmentPagerAdapter {
        DealsMapPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // One ImageGalleryFragment is created for each cover entry, in list order.
            return ImageGalleryFragment.newInstance(mContent.getCover().get(position));
        }

        @Override
        public int getCount() {
            // A null content or a null cover list shows no images, and the indicator shows no
            // dots.
            if (mContent == null) return 0;
            if (mContent.getCover() == null) return 0;
            return mContent.getCover().size();
        }
    }
}
