/*
 * Builds a deal's detail screen: a swipeable cover-image gallery with a dot indicator, plus a tab
 * strip whose pages are info or contact fragments made from the deal's tab menu. The deal is read
 * from the activity intent extra under the deals-list key and unwrapped into mContent in
 * initFragment. Both pager adapters read mContent lazily, so it is set before either adapter is
 * attached. The back button finishes the activity with a slide animation.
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
import com.module.model.DealsListContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class DealsListContentDetailFragment extends LFragment implements View.OnClickListener {

    /**
     * While this is null, both adapters report zero pages.
     */
    private DealsListContent.Content mContent;

    public DealsListContentDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.deals_list_content_detail_fragment, viewGroup, false);
    }

    @Override
    protected void initFragment() {

        findViewById(R.id.view_btn_back).setOnClickListener(this);

        mContent = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.PREFS_KEY.DEALS_LIST.getValue()));

        ViewPager dealsImgViewPager = (ViewPager) findViewById(R.id.deals_list_img_viewPager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);

        // The gallery gets its adapter before the indicator is bound to the same pager.
        dealsImgViewPager.setAdapter(new DealsListContentPagerAdapter(getChildFragmentManager()));
        indicator.setViewPager(dealsImgViewPager);

        // Tab pages use a state adapter, which can drop page fragments and keep only their saved
        // state.
        ViewPager dealsViewPager = (ViewPager) findViewById(R.id.deals_list_detail_viewpager);
        // Each tab page is built from its content type; a type that is neither info nor contact
        // gets an empty page from getItem.
        dealsViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                if (mContent == null)
                    return 0;

                if (mContent.getTabMenu() == null)
                    return 0;

                return mContent.getTabMenu().size();
            }

            @Override
            public Fragment getItem(int position) {
                // The content-type string chooses the page class. For example, a tab typed
                // DEALS_CONTACT yields a contact fragment carrying that tab wrapped with Parceler.
                if (mContent.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.DEALS_INFO.getValue())) {
                    return DealsListContentDetailInfoFragment.newInstance(Parcels.wrap(mContent.getTabMenu().get(position)));
                } else if (mContent.getTabMenu().get(position).getContentType().equals(Enum.SUP_CONTENT_TYPE.DEALS_CONTACT.getValue())) {
                    return DealsListContentDetailContactFragment.newInstance(Parcels.wrap(mContent.getTabMenu().get(position)));
                }
                return new Fragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles come from each tab entry's name and are shown through
                // setupWithViewPager below.
                return mContent.getTabMenu().get(position).getName();
            }
        });

        HandigoTools.setColorToView(findViewById(R.id.tab_layout_deals_list), Shared.getColorPrimary(getContext()), getContext());

        ((TabLayout)findViewById(R.id.tab_layout_deals_list)).setupWithViewPager(dealsViewPager);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.view_btn_back:
                // overridePendingTransition is called right after finish so the closing transition
                // uses these animations.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1,R.anim.fade_right_to_left_2);
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps every cover page fragment in memory once created. Each position
     * maps to one entry of the deal's cover list.
     */
    private class DealsListContentPagerAdapter extends FragmentPagerAdapter {

        DealsListContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageGalleryFragment.newInstance(mContent.getCover().get(position));
        }

        @Override
        public int getCount() {
            if (mContent == null)
                return 0;

            if (mContent.getCover() == null)
                return 0;

            return mContent.getCover().size();
        }
    }
}
