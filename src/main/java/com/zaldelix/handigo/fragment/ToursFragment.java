/*
 * Loads the tours tab menu for the stored hotel and language, then builds one swipeable tab per
 * menu entry, each hosting a ToursContentFragment for that entry's id. initFragment shows the
 * spinner, styles the toolbar and starts the request. setData runs only from the success callback,
 * after mToursMenu is set, so the pager is built only once data exists. A failed request just
 * hides the spinner and leaves no tabs.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.Resp;
import com.module.model.Tours;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class ToursFragment extends LFragment {

    private ProgressBar mProgressBar;
    /**
     * Menu from the last successful response. It is null until then, and the pager adapter reads
     * it.
     */
    private Tours mToursMenu;

    @Override
    protected void eventBus(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tours_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        initToolbar();
        callApiData();

    }

    private void callApiData() {
        // A missing or empty stored hotel id is sent as -200; any other value must parse as an
        // integer or this throws.
        callAPI(initAPI().getTours(Shared.getToken(getActivity()), Shared.getHotelID(getActivity()) == null || Shared.getHotelID(getActivity()).equals("") ? -200 : Integer.parseInt(Shared.getHotelID(getActivity())), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<Tours>>() {
            @Override
            public void onResponse(Call<Resp<Tours>> call, Resp<Tours> resp) {
                mProgressBar.setVisibility(View.GONE);
                mToursMenu = resp.getData();
                // A null body still reaches setData. getCount then returns 0, so no pages are
                // built.
                setData();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String rawResp) {
                mProgressBar.setVisibility(View.GONE);

            }
        });
    }
   private  void setData(){
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The child fragment manager makes the tab fragments belong to this fragment. The state
        // adapter destroys off-screen pages and keeps only their saved state.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Tab ids arrive as strings and must parse as integers. For example, id "12" gives
                // a content fragment that requests tours for 12.
                return ToursContentFragment.newInstance(Integer.parseInt(mToursMenu.getTabMenu().get(position).getId()));
            }

            @Override
            public int getCount() {
                // getItem and getPageTitle rely on these guards. The pager asks only for positions
                // below the count, so a null menu or a null list means they are never called.
                if (mToursMenu == null){
                    return 0;
                }
                if (mToursMenu.getTabMenu() == null){
                    return 0;
                }
                return mToursMenu.getTabMenu().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mToursMenu.getTabMenu().get(position).getName();
            }
        };
        viewPager.setAdapter(fragmentStatePagerAdapter);
        // Called after setAdapter, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Gives the toolbar and the tab strip the stored primary color. The navigation icon opens the
     * drawer, which requires the host activity to be a MainActivity, or the cast throws.
     */
    private void initToolbar() {
        HandigoTools.setColorToView(findViewById(R.id.tours_toolbar), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.tours_toolbar);
        toolbar.setNavigationIcon(R.drawable.navicon);
        toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.openDrawerInActivity();
            }
        });
    }

}
