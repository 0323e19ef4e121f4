/*
 * Loads local what's-on data for a hotel user or a guest and shows each returned tab menu entry as
 * a page in a tabbed ViewPager. initFragment builds the shared response listener, shows the
 * progress bar, tints the header and sends a request whose variant depends on login mode and the
 * stored what's-on location. The listener stores the body in mLocalWhatson, and the pager adapter
 * built by setData reads tab ids and titles from that field on demand. A null body, an empty tab
 * list or a failed call shows the no-data frame instead of the pager.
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
import com.module.model.LocalWhatson;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class LocalWhatsonFragment extends LFragment {

    /**
     * One listener shared by all four request variants in callApiData; it stays null until
     * initCallback runs.
     */
    private OnAPICallListener<Resp<LocalWhatson>> mCallbackLocalWhatson;

    private ProgressBar mProgressBar;

    /**
     * Last response body; the pager adapter reads tabs from this field each time it is asked, not
     * from a copy.
     */
    private LocalWhatson mLocalWhatson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_whatson_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Must run before callApiData, which passes mCallbackLocalWhatson to callAPI; reversing
        // the order would hand over a null listener.
        initCallback();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);

        initToolbar();

        callApiData();
    }

    private void initCallback() {
        mCallbackLocalWhatson = new OnAPICallListener<Resp<LocalWhatson>>() {
            @Override
            public void onResponse(Call<Resp<LocalWhatson>> call, Resp<LocalWhatson> resp) {
                mProgressBar.setVisibility(View.GONE);
                mLocalWhatson = resp.getData();
                // The data is stored before this check so getCount sees the same object; a null
                // body, a null tab list or zero tabs all count as no data, and the pager is never
                // set up.
                if (resp.getData() == null || resp.getData().getTabMenu() == null || resp.getData().getTabMenu().size() == 0) {
                    findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                } else {
                    setData();
                }
            }

            @Override
            public void onFailure(int code, String msg, String str) {
                // Failure hides the spinner and shows the same no-data frame as an empty response,
                // with no retry on this screen.
                findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        };
    }

    private void initToolbar() {
        // Toolbar and tab strip are both tinted with the stored primary colour so the header reads
        // as one block.
        HandigoTools.setColorToView(findViewById(R.id.whatson_toolbar), Shared.getColorPrimary(getContext()), getContext());
        Toolbar toolBar = (Toolbar) findViewById(R.id.whatson_toolbar);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the host activity and replaces the default transition
                // with the right-to-left fade pair.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });

        HandigoTools.setColorToView(findViewById(R.id.view_tab_layout), Shared.getColorPrimary(getContext()), getContext());
    }

    private void callApiData() {
        // Only HOTEL and GUEST login modes send a request; hotel requests carry the token and
        // hotel ID, guest requests only coordinates and language, and any other mode sends
        // nothing.
        if (Shared.getLoginMode(getContext()).equals(com.zaldelix.handigo.utils.Enum.LOGIN_MODE.HOTEL.getValue())) {
            // An empty stored location or the CURRENT marker selects the overload without a
            // location string, searching around the device coordinates; any other stored value is
            // sent as the location.
            if (Shared.getWhatsOnCurrentLocation(getActivity()).equals("") || Shared.getWhatsOnCurrentLocation(getActivity()).equals(Enum.LOCATION.CURRENT.getValue())) {
                // Integer.parseInt requires the stored hotel ID to be a plain decimal string such
                // as "12"; anything else throws NumberFormatException.
                callAPI(initAPI().getLocalWhatson(
                        Shared.getToken(getActivity()),
                        Integer.parseInt(Shared.getHotelID(getActivity())),
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Shared.getAppLanguageId(getActivity())
                ), mCallbackLocalWhatson);
            } else {
                callAPI(initAPI().getLocalWhatson(
                        Shared.getToken(getActivity()),
                        Shared.getWhatsOnCurrentLocation(getActivity()),
                        Integer.parseInt(Shared.getHotelID(getActivity())),
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Shared.getAppLanguageId(getActivity())
                ), mCallbackLocalWhatson);
            }
        } else if (Shared.getLoginMode(getContext()).equals(com.zaldelix.handigo.utils.Enum.LOGIN_MODE.GUEST.getValue())) {
            if (Shared.getWhatsOnCurrentLocation(getActivity()).equals("") || Shared.getWhatsOnCurrentLocation(getActivity()).equals(Enum.LOCATION.CURRENT.getValue())) {
                callAPI(initAPI().getLocalWhatsonGuest(
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Shared.getAppLanguageId(getActivity())
                ), mCallbackLocalWhatson);
            } else {
                callAPI(initAPI().getLocalWhatsonGuest(
                        Shared.getWhatsOnCurrentLocation(getActivity()),
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Shared.getAppLanguageId(getActivity())
                ), mCallbackLocalWhatson);
            }
        }
    }

    private void setData() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.whatson_viewpager);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs whenever the adapter needs a fragment for a position, including
                // after it destroyed an off-screen one, and each time parses that tab's id string
                // to an int for a fresh content fragment.
                return LocalWhatsonContentFragment.newInstance(Integer.parseInt(mLocalWhatson.getTabMenu().get(position).getId()));
            }

            @Override
            public int getCount() {
                // Null guards give zero pages; setData itself is only reached after a non-empty
                // tab list was seen.
                if (mLocalWhatson == null) {
                    return 0;
                }
                if (mLocalWhatson.getTabMenu() == null) {
                    return 0;
                }
                return mLocalWhatson.getTabMenu().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A null name gives an empty tab label; other names are trimmed, so " Food " shows
                // as "Food".
                return mLocalWhatson.getTabMenu().get(position).getName() == null
                        ? ""
                        : mLocalWhatson.getTabMenu().get(position).getName().trim()
                        ;
            }
        });
        // Links the tab strip to the pager so it creates one tab per page, labelled by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
