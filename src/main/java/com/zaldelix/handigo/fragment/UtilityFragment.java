/*
 * Loads the list of utility types and builds one tab per type, each hosting a
 * UtilityContentFragment for that type's string. initFragment shows the spinner, styles the
 * toolbar, creates the response callback and only then starts the request. The callback must exist
 * first because callApiData passes the field as it stands, and the other order would hand callAPI
 * a null listener. An empty, missing or failed result shows the no-data frame instead of tabs.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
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
import com.module.model.Resp;
import com.module.model.UtilityType;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class UtilityFragment extends LFragment implements View.OnClickListener{

    private ProgressBar mProgressBar;
    /**
     * Types from the last response, null before any response arrives. The pager adapter reads it.
     */
    private UtilityType mUtilityType;
    /**
     * Built once in initCallback and reused by each callApiData call.
     */
    private OnAPICallListener<Resp<UtilityType>> mCallbackUtilityType;

    @Override
    protected void eventBus(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.utility_fragment, container, false);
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
        callAPI(initAPI().getUtilityType(), mCallbackUtilityType);
    }
    private void initCallback(){
        mCallbackUtilityType = new OnAPICallListener<Resp<UtilityType>>() {
            @Override
            public void onResponse(Call<Resp<UtilityType>> call, Resp<UtilityType> resp) {
                mProgressBar.setVisibility(View.GONE);
                mUtilityType = resp.getData();
                // mUtilityType is assigned even when the result is empty, so the adapter's guards
                // see the same data. setData runs only when at least one type exists.
                if (resp.getData() == null||resp.getData().size() == 0){
                    findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                    return;
                }
                setData();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String rawResp) {
                // A failure shows the same no-data frame as an empty result and hides the spinner.
                findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

            }
        };
    }
    private  void setData(){
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.utility_viewpager);
        // The child fragment manager keeps the pages owned by this fragment. The state adapter
        // keeps only saved state for off-screen pages.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its type string. For example, the type at position 0 becomes
                // the argument of that page's list requests.
                return UtilityContentFragment.newInstance(mUtilityType.get(position).getType());
            }

            @Override
            public int getCount() {
                // Guards against a null or empty list. The pager never asks getItem or
                // getPageTitle for a position at or beyond the count.
                if (mUtilityType == null){
                    return 0;
                }
                if (mUtilityType.size() == 0){
                    return 0;
                }
                return mUtilityType.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mUtilityType.get(position).getName();
            }
        };
        viewPager.setAdapter(fragmentStatePagerAdapter);
        // Called after setAdapter, so the tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The back arrow hands off to the activity's back handling. The toolbar and the tab strip both
     * take the stored primary color.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.utility_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        HandigoTools.setColorToView(findViewById(R.id.utility_toolbar), Shared.getColorPrimary(getActivity()), getActivity());
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getActivity()), getActivity());
    }

    @Override
    public void onClick(View v) {

    }
}
