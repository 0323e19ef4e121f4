/*
 * Builds the top-level deals screen. It fetches the guest's list of deal categories and makes a
 * tab pager in which each page lists the deals of one category. checkLoginMode fills mToken and
 * mHotelId from the stored registration before the API call reads them. On a response, the pager
 * adapter and TabLayout are set up; on failure nothing is built, so no tabs appear.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.DealsList;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class DealsListFragment extends LFragment {
    private DealsList deals;
    private String mToken;
    private int mHotelId;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.deals_list_fragment, viewGroup, false);
    }

    /**
     * A missing registration, guest info or token gives an empty token. The hotel id is parsed
     * only when the token is present and non-empty, otherwise it is -200. For example, a guest
     * whose token is "" gets mToken "" and mHotelId -200. A hotel id that is not numeric text
     * makes parseInt throw.
     */
    private void checkLoginMode() {
        if (Shared.getRegisterApp(getActivity()) != null
                && Shared.getRegisterApp(getActivity()).getGuestInfo() != null
                && Shared.getRegisterApp(getActivity()).getGuestInfo().getToken() != null) {

            mToken = Shared.getRegisterApp(getActivity()).getGuestInfo().getToken();
        } else {
            mToken = "";
        }

        if (Shared.getRegisterApp(getActivity()) != null
                && Shared.getRegisterApp(getActivity()).getGuestInfo() != null
                && Shared.getRegisterApp(getActivity()).getGuestInfo().getToken() != null
                && !Shared.getRegisterApp(getActivity()).getGuestInfo().getToken().equals("")) {
            mHotelId = Integer.parseInt(Shared.getRegisterApp(getActivity()).getGuestInfo().getHotelId());
        } else {
            mHotelId = -200;
        }
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());

        // Must run before the call below, which reads both fields.
        checkLoginMode();
        callAPI(initAPI().getDealsList(this.mToken, this.mHotelId, Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<DealsList>>() {
            @Override
            public void onResponse(Call<Resp<DealsList>> call, Resp<DealsList> response) {
                // Stored in the field because the adapter methods read it each time they are
                // called.
                deals = response.getData();

                TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
                ViewPager vpPager = (ViewPager)findViewById(R.id.deals_viewpager);
                vpPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        // Each tab's id string is parsed to an int and becomes the category for
                        // that page's list.
                        return DealsListContentFragment.newInstance(Integer.parseInt(deals.getTabMenu().get(position).getId()));
                    }

                    @Override
                    public int getCount() {
                        // With no data or no tab menu, the pager has zero pages.
                        if (deals == null) {
                            return 0;
                        }
                        if (deals.getTabMenu() == null) {
                            return 0;
                        }
                        return deals.getTabMenu().size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return deals.getTabMenu().get(position).getName();
                    }
                });

                // Builds one tab per adapter page, titled by getPageTitle.
                tabLayout.setupWithViewPager(vpPager);
            }

            @Override
            public void onFailure(int i, String s, String s1) {

            }
        });
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }




}
