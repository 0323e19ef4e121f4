/*
 * Shows one tour taken from the activity's intent: a paged cover gallery with a circle indicator,
 * the tour's name and its description, plus a back button that closes the activity with a
 * slide-out animation. The tour is unwrapped before the adapter is attached because the adapter's
 * count and pages both read it.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.fragment.LFragment;
import com.module.model.ToursContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

/**
 * Tour detail screen: the tour's cover gallery with a page indicator, its name and its description.
 */
public class ToursContentDetailFragment extends LFragment implements View.OnClickListener {

    /**
     * Set in initFragment and read by the pager adapter for every page.
     */
    private ToursContent.Content mContent;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.tours_detail_fragment, viewGroup, false);
    }

    @Override
    protected void initFragment() {

        // The back button is the only view this fragment listens to.
        findViewById(R.id.view_btn_back).setOnClickListener(this);

        // The tour comes from the activity intent, put there by the tours list when a row was tapped.
        mContent = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.BUNDLE_KEY.KEY_DATA_TOURS_CONTENT_DETAIL.getValue()));

        // The adapter is attached only after mContent is set, since getCount reads it.
        ViewPager toursImgViewPager = (ViewPager) findViewById(R.id.tours_img_viewPager);
        toursImgViewPager.setAdapter(new ToursContentPagerAdapter(getChildFragmentManager()));
        ((CircleIndicator) findViewById(R.id.view_indicator)).setViewPager(toursImgViewPager);

        ((TextView) findViewById(R.id.deals_name)).setText(mContent.getName());
        ((TextView) findViewById(R.id.deals_detail)).setText(mContent.getDescription());
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_btn_back) {
            getActivity().finish();
            // The exit animation is set right after finish so it applies to this close.
            getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }
    }

    /**
     * Pages the tour's cover images; a null cover list gives no pages.
     */
    private class ToursContentPagerAdapter extends FragmentPagerAdapter {

        ToursContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets one cover object from the list, in list order.
            return ImageGalleryFragment.newInstance(mContent.getCover().get(position));
        }

        @Override
        public int getCount() {
            // A null tour also gives zero pages.
            return mContent == null || mContent.getCover() == null ? 0 : mContent.getCover().size();
        }
    }
}
