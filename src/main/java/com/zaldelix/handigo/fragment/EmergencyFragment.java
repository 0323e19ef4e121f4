/*
 * Shows a toolbar, a tab strip and a pager with one tab per emergency type fetched from the API.
 * initFragment shows the progress bar, sets up the toolbar and builds the response callback before
 * sending the request, because callApiData passes the field that initCallback fills. A non-empty
 * response is stored in mEmergencyType, and setData then builds pages from it, each hosting an
 * EmergencyContentFragment for one type. An empty response or a failure shows frame_no_data
 * instead.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.EmergencyType;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class EmergencyFragment extends LFragment implements View.OnClickListener {

    private EmergencyType mEmergencyType;
    /**
     * Built once by initCallback, so it must be set before callApiData runs, or the request is
     * sent with a null listener.
     */
    private OnAPICallListener<Resp<EmergencyType>> mCallbackEmergencyType;
    private ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emergency_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        initToolbar();
        initCallback();
        callApiData();
    }

    private void callApiData() {
        //Call Api
        callAPI(initAPI().getEmergencyType(), mCallbackEmergencyType);
    }

    private void initCallback() {
        mCallbackEmergencyType = new OnAPICallListener<Resp<EmergencyType>>() {
            @Override
            public void onResponse(Call<Resp<EmergencyType>> call, Resp<EmergencyType> data) {
                mProgressBar.setVisibility(View.GONE);
                // The field is assigned before the empty check, and the pager adapter later reads
                // it for its count, pages and titles.
                mEmergencyType = data.getData();
                if (data.getData() == null || data.getData().size() == 0) {
                    findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                } else {
                    setData();
                }
            }

            @Override
            public void onFailure(int code, String message, String description) {
                // A failure shows the same no-data frame as an empty response; this screen has no
                // retry.
                findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }

        };
    }

    private void setData() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.emergency_viewpager);
        // FragmentStatePagerAdapter builds a fresh content fragment for each position when that
        // page is needed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is given the type string of its position, which that page sends as its
                // list filter.
                return EmergencyContentFragment.newInstance(mEmergencyType.get(position).getType());
            }

            @Override
            public int getCount() {
                // A null or empty type list gives 0 pages; otherwise there is one page per type.
                if (mEmergencyType == null)
                    return 0;
                else if (mEmergencyType.size() == 0)
                    return 0;
                else
                    return mEmergencyType.size();
            }

            @Override
            public CharSequence getPageTitle(final int position) {
                // The tab label comes from the type's name, while the page itself is keyed by its
                // type.
                return mEmergencyType.get(position).getName();
            }

        });
        // setupWithViewPager creates one tab per page, labels it with getPageTitle, and keeps the
        // tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.emergency_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The toolbar and the tab strip get the same saved primary color, so they look like one
        // header.
        HandigoTools.setColorToView(findViewById(R.id.emergency_toolbar), Shared.getColorPrimary(getActivity()), getActivity());
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getActivity()), getActivity());
    }


}
