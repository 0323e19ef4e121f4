/*
 * Builds the hotel tab from the HotelConfiguration held in Shared. initFragment reads it, sets up
 * the toolbar, and fills the ad pager and a two-column menu grid when a configuration exists. A
 * local broadcast refetches the configuration, stores it and runs initFragment again. Tapping a
 * tile maps its content type to an activity and starts it with the menu id and name.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.HotelConfiguration;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.ChatActivity;
import com.zaldelix.handigo.activity.HotelActivitiesActivity;
import com.zaldelix.handigo.activity.HotelDiningActivity;
import com.zaldelix.handigo.activity.HotelInformationActivity;
import com.zaldelix.handigo.activity.HotelRequestItemActivity;
import com.zaldelix.handigo.activity.HotelRestaurantActivity;
import com.zaldelix.handigo.activity.HotelServiceActivity;
import com.zaldelix.handigo.activity.HotelSouvenirActivity;
import com.zaldelix.handigo.activity.HotelSpaActivity;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.adapter.HotelAdapter;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

/**
 * Hotel tab in hotel mode: the hotel's ads and its menu tiles, both from the hotel configuration
 * stored by GetHotel. A tile opens the screen of its content type with the menu id and title.
 */
public class HotelFragment extends LFragment {

    /**
     * Reloaded from Shared on every initFragment, so it always matches the stored copy rather than
     * a response held in memory.
     */
    private HotelConfiguration mHotelConfiguration;

    /**
     * MainApplication asks for a fresh menu each time the app comes back to the front: the hotel
     * configuration is fetched again, stored, and shown.
     */
    private BroadcastReceiver mUpdateHotelMenu = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The hotel and room ids are turned into ints with strToInt. Token, location and
            // language id come from the stored values.
            callAPI(initAPI().getHotelConfiguration(Shared.getToken(getActivity()), Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()),
                    HandigoTools.strToInt(HandigoTools.getHotelId(getActivity())), Shared.getAppLanguageId(getActivity()), HandigoTools.strToInt(HandigoTools.getRoomId(getActivity()))),
                    new OnAPICallListener<Resp<HotelConfiguration>>() {
                        @Override
                        public void onResponse(Call<Resp<HotelConfiguration>> call, Resp<HotelConfiguration> response) {
                            // Storing before initFragment matters, because initFragment reads the
                            // configuration back from Shared rather than taking it from this
                            // response.
                            Shared.commitHotelConfiguration(getActivity(), response.getData());
                            initFragment();
                        }

                        // On failure the stored configuration and the screen stay as they were.
                        @Override
                        public void onFailure(int status, String error, String service) {
                        }
                    });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver follows the fragment's
        // whole life rather than its view's.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateHotelMenu, new IntentFilter(Enum.BROADCAST_RECEIVER.UPDATE_HOTEL_MENU.getValue()));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateHotelMenu);
        super.onDestroy();
    }

    /**
     * This tab handles no event-bus messages.
     */
    @Override
    protected void eventBus(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Null here means no configuration has been stored yet.
        mHotelConfiguration = Shared.getHotelConfiguration(getActivity());
        // The toolbar is set up before the null check, so the drawer button works even without a
        // configuration.
        initToolbar();
        // Nothing to show until a configuration has been stored.
        if (mHotelConfiguration == null) {
            return;
        }
        setDataHotelAd();
        setDataMenu();
    }

    /**
     * The ads pager stays hidden when the hotel has no ads.
     */
    private void setDataHotelAd() {
        final List<HotelConfiguration.HotelAd> hotelAds = mHotelConfiguration.getHotelAd();
        if (hotelAds == null || hotelAds.isEmpty()) {
            return;
        }
        // The frame becomes visible only on this path, so it is shown only when there is at least
        // one ad.
        findViewById(R.id.frame_hotel_ad).setVisibility(View.VISIBLE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_hotel_ad);
        // The ad pages are nested fragments, so the child fragment manager owns them; the state
        // adapter drops pages that leave the screen and keeps their saved state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its ad wrapped as a Parcelable by Parceler.
                return ImageGallerySetClickFragment.newInstance(Parcels.wrap(hotelAds.get(position)));
            }

            @Override
            public int getCount() {
                return hotelAds.size();
            }
        });
        ((CircleIndicator) findViewById(R.id.indicator_hotel_ad)).setViewPager(viewPager);
    }

    private void setDataMenu() {
        final List<HotelConfiguration.Menu> menus = mHotelConfiguration.getMenu();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_hotel);
        // The tiles scroll together with the ads above them.
        recyclerView.setNestedScrollingEnabled(false);
        // Two tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new HotelAdapter(getActivity(), menus, new HotelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list the adapter was given, so it points at the
                // tapped tile's menu.
                openMenu(menus.get(position));
            }
        }));
    }

    /**
     * The target screens read the menu id as a String; list screens also read the title.
     */
    private void openMenu(HotelConfiguration.Menu menu) {
        Class<?> screen = getScreen(menu.getContentType());
        // A content type this app does not know opens nothing.
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra(BUNDLE_KEY.KEY_MENU_ID.getValue(), String.valueOf(menu.getId()));
        intent.putExtra(BUNDLE_KEY.KEY_TEXT_TITLE.getValue(), menu.getName());
        startActivity(intent);
        // Overrides the default activity transition with the app's left-to-right fade.
        getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
    }

    /**
     * Each comparison calls equals on the constant, so a null content type falls through to null
     * instead of throwing. Both the service and the housekeeping types open HotelServiceActivity,
     * and the call-center type opens the chat.
     */
    private Class<?> getScreen(String contentType) {
        if (CONTENT_TYPE.KEY_INFO.getValue().equals(contentType)) {
            return HotelInformationActivity.class;
        } else if (CONTENT_TYPE.KEY_RESTAURANT.getValue().equals(contentType)) {
            return HotelRestaurantActivity.class;
        } else if (CONTENT_TYPE.KEY_DINING.getValue().equals(contentType)) {
            return HotelDiningActivity.class;
        } else if (CONTENT_TYPE.KEY_SPA.getValue().equals(contentType)) {
            return HotelSpaActivity.class;
        } else if (CONTENT_TYPE.KEY_ITEM.getValue().equals(contentType)) {
            return HotelRequestItemActivity.class;
        } else if (CONTENT_TYPE.KEY_SERVICE.getValue().equals(contentType)
                || CONTENT_TYPE.KEY_SERVICE_HOUSEKEEPING.getValue().equals(contentType)) {
            return HotelServiceActivity.class;
        } else if (CONTENT_TYPE.KEY_SOUVENIR.getValue().equals(contentType)) {
            return HotelSouvenirActivity.class;
        } else if (CONTENT_TYPE.KEY_ACTIVITIES.getValue().equals(contentType)) {
            return HotelActivitiesActivity.class;
        } else if (CONTENT_TYPE.KEY_CALLCENTER.getValue().equals(contentType)) {
            return ChatActivity.class;
        }
        return null;
    }

    private void initToolbar() {
        // Tints the toolbar with the stored primary color.
        HandigoTools.setColorToView(findViewById(R.id.toolbar_hotel), Shared.getColorPrimary(getContext()), getContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_hotel);
        toolbar.setNavigationIcon(R.drawable.navicon);
        toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        // Without a configuration the toolbar keeps whatever title it already has.
        if (mHotelConfiguration != null) {
            toolbar.setTitle(mHotelConfiguration.getHotelName());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // The cast requires this fragment to be hosted by MainActivity, which owns the drawer.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawerInActivity();
            }
        });
    }
}
