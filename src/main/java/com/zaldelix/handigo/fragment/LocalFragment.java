/*
 * Shows a list of local banners fetched from the API, chooses which city that list is for, and
 * opens a screen or link when a banner is tapped. On the first load the stored latitude and
 * longitude are reverse-geocoded, and the address parts are matched against the server's city list
 * to pick a city name. The city picker dialog instead stores the user's choice and reloads
 * straight from it. Every list request, hotel or guest, shares one callback that swaps the
 * adapter's data and toggles between the list and a no-data frame. `initData` must run before any
 * hotel-mode request, because it sets the hotel id those requests send.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.LocalMain;
import com.module.model.Resp;
import com.module.model.WhatsOnCity;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.EmergencyActivity;
import com.zaldelix.handigo.activity.LocalWhatsonActivity;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.UtilityActivity;
import com.zaldelix.handigo.activity.WebViewActivity;
import com.zaldelix.handigo.adapter.LocalMainAdapter;
import com.zaldelix.handigo.adapter.WhatsOnChooseCityAdapter;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.LOCAL_MENU_TYPE;
import com.zaldelix.handigo.utils.Enum.LOCATION;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class LocalFragment extends LFragment implements View.OnClickListener {
    /**
     * `mProgressBar` covers the banner list; `mProgressBarCity` belongs to whichever city dialog
     * was built last.
     */
    private ProgressBar                     mProgressBar, mProgressBarCity;
    /**
     * One callback instance serves every banner request, so first and later loads update the
     * screen the same way.
     */
    private OnAPICallListener<Resp<LocalMain>> mCallbackLocalMain;
    /**
     * Replaced by the server's banner list on each successful response.
     */
    private List<LocalMain.Banner>             localContent;
    private LocalMainAdapter                   mAdapter;
    private RecyclerView                    mRecycler;
    /**
     * Set only in hotel login mode; in other modes it keeps its default of 0.
     */
    private int                             mHotelId;
    /**
     * Kept as a field so the click handlers inside the dialog can dismiss it.
     */
    private MaterialDialog mBuilderDialog;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Takes the hotel id from `Shared` if present, otherwise from the singleton's guest info, and
     * otherwise from `Shared` again. For example, if `Shared` is null and the guest info says "7",
     * the id becomes 7. The chosen string must be a parseable integer, because `Integer.parseInt`
     * throws `NumberFormatException` on null or non-numeric text.
     */
    private void initData() {
        if(Shared.getLoginMode(getActivity()).equals(LOGIN_MODE.HOTEL.getValue()))
            mHotelId = Shared.getHotelID(getActivity()) != null ? Integer.parseInt(Shared.getHotelID(getActivity()))
                : Integer.parseInt(SingletonHandigo.getInstance()
                    .getRegisterApp().getGuestInfo().getHotelId() == null ? Shared.getHotelID(getActivity())
                    : SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getHotelId());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_fragment, container, false);
    }

    /**
     * The callback is created before `callApiData` runs, because every request path passes
     * `mCallbackLocalMain`. The progress bar stays visible until that callback hides it.
     */
    @Override protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.toolbar_local), Shared.getColorPrimary(getActivity()), getActivity());
        initToolbar();
        initCallback();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);

        // The adapter starts with an empty list and is refilled through `updateListAll` once data
        // arrives.
        localContent = new ArrayList<>();
        mRecycler = (RecyclerView) findViewById(R.id.recycler_local_main);
        mRecycler.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lm);

        // Each banner tap is routed to `onClickBanner`, which chooses what to open by menu type.
        mAdapter = new LocalMainAdapter(getActivity(), localContent, new LocalMainAdapter.OnItemClickListener() {
            @Override public void onItemClick(final LocalMain.Banner item) {
                onClickBanner(item);
            }
        });
        mRecycler.setAdapter(mAdapter);
        // `true` selects the geocoding path, which works out a city from the device location.
        callApiData(true);

    }

    private void initCallback() {
        mCallbackLocalMain = new OnAPICallListener<Resp<LocalMain>>() {
            @Override public void onResponse(Call<Resp<LocalMain>> call, Resp<LocalMain> localMain) {
                // Hidden on every response, whether the data is usable or not.
                mProgressBar.setVisibility(View.GONE);
                try {
                    // If the response, its data or its banner list is null, the no-data frame is
                    // shown. A non-null but empty banner list still shows the recycler, with no
                    // rows.
                    if (localMain != null && localMain.getData() != null && localMain.getData().getBanners() != null) {
                        mRecycler.setVisibility(View.VISIBLE);
                        findViewById(R.id.frame_no_data).setVisibility(View.GONE);
                        localContent = localMain.getData().getBanners();
                        mAdapter.updateListAll(localContent);
                    } else {
                        findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    mRecycler.setVisibility(View.GONE);
                    findViewById(R.id.frame_no_data).setVisibility(View.VISIBLE);
                }

            }

            // A failure only hides the spinner; the recycler and no-data frame keep whatever
            // visibility they already had.
            @Override public void onFailure(int code, String msg, String detail) {
                mProgressBar.setVisibility(View.GONE);

            }
        };
    }

    /**
     * Sends the banner request for city name `s`, which may be "". Hotel mode adds the token and
     * `mHotelId`; guest mode uses the guest endpoint. Any other login mode sends nothing, so the
     * spinner stays visible.
     */
    private void setDataOnFirst(String s) {
        if(Shared.getLoginMode(getActivity()).equals(LOGIN_MODE.HOTEL.getValue()))
            callAPI(initAPI().getLocalMain(Shared.getToken(getActivity()), s,
                Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), mHotelId, Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
        else if(Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue()))
            callAPI(initAPI().getLocalMainGuest(s, Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
    }

    /**
     * Picks one city name and passes it to `setDataOnFirst`, trying sources in a fixed order. With
     * a non-empty server city list: first a server city that contains some address's locality or
     * admin area; then the first address's raw admin area, or its raw locality; then a server city
     * containing a country name; then a raw country name; finally "". Matching is substring in one
     * direction only: the server city must contain the address part. So locality "Chiang Mai"
     * matches city "Chiang Mai", but admin area "Chiang Mai Province" would not.
     */
    private void getProvince(final List<Address> finalAddresses) {
        callAPI(initAPI().getWhatsOnCity(), new OnAPICallListener<Resp<WhatsOnCity>>() {
            @Override public void onResponse(Call<Resp<WhatsOnCity>> call, Resp<WhatsOnCity> whatsOnCity) {
                Log.e("addressApi", new Gson().toJson(whatsOnCity.getData()));
                if(whatsOnCity.getData() != null && whatsOnCity.getData().getCities() != null && whatsOnCity.getData().getCities().size() > 0) {
                    // Server cities form the outer loop, so the first matching city in server
                    // order wins over the first address. Within one address, locality is tested
                    // before admin area.
                    for (int index = 0; index < whatsOnCity.getData().getCities().size(); index++) {
                        for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                            if (whatsOnCity.getData().getCities().get(index)
                                .contains(checkNull(finalAddresses.get(index1).getLocality()))) {
                                setDataOnFirst(whatsOnCity.getData().getCities().get(index));
                                return;
                            } else if (whatsOnCity.getData().getCities().get(index)
                                .contains(checkNull(finalAddresses.get(index1).getAdminArea()))) {
                                setDataOnFirst(whatsOnCity.getData().getCities().get(index));
                                return;
                            }
                        }
                    }
                    // No server city matched. Here admin area is preferred over locality, the
                    // reverse of the empty-list branch below.
                    for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                        if (finalAddresses.get(index1).getAdminArea() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getAdminArea());
                            return;
                        } else if (finalAddresses.get(index1).getLocality() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getLocality());
                            return;
                        }
                    }
                    // Reached only when no address has an admin area or a locality, because the
                    // loop above returns on the first address with either one.
                    for (int index = 0; index < whatsOnCity.getData().getCities().size(); index++) {
                        for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                            if (whatsOnCity.getData().getCities().get(index)
                                .contains(checkNull(finalAddresses.get(index1).getCountryName()))) {
                                setDataOnFirst(whatsOnCity.getData().getCities().get(index));
                                return;
                            }
                        }
                    }
                    for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                        if (finalAddresses.get(index1).getCountryName() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getCountryName());
                            return;
                        }
                    }
                    // No address part at all, so the request goes out with an empty city name.
                    setDataOnFirst("");
                } else{
                    // With no server cities to match against, raw address parts are used, locality
                    // first, then admin area, then country.
                    for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                        if (finalAddresses.get(index1).getLocality() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getLocality());
                            return;
                        } else if (finalAddresses.get(index1).getAdminArea() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getAdminArea());
                            return;
                        }
                    }
                    for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                        if (finalAddresses.get(index1).getCountryName() != null) {
                            setDataOnFirst(finalAddresses.get(index1).getCountryName());
                            return;
                        }
                    }
                    setDataOnFirst("");
                }
            }

            // When the city list cannot be fetched, the same fallback order as an empty list is
            // used: locality or admin area, then country, then "".
            @Override public void onFailure(int code, String msg, String msgService) {
                for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                    if (finalAddresses.get(index1).getLocality() != null) {
                        setDataOnFirst(finalAddresses.get(index1).getLocality());
                        return;
                    } else if (finalAddresses.get(index1).getAdminArea() != null) {
                        setDataOnFirst(finalAddresses.get(index1).getAdminArea());
                        return;
                    }
                }
                for (int index1 = 0; index1 < finalAddresses.size(); index1++) {
                    if (finalAddresses.get(index1).getCountryName() != null) {
                        setDataOnFirst(finalAddresses.get(index1).getCountryName());
                        return;
                    }
                }
                setDataOnFirst("");
            }
        });
    }

    /**
     * With `isFirst` true, the stored coordinates are reverse-geocoded into up to 5 addresses and
     * resolved through `getProvince`; no addresses, or an `IOException` from the geocoder, sends
     * "". With `isFirst` false, the city saved by the picker is used directly. A saved value of ""
     * or `LOCATION.CURRENT` calls the overload that takes no city name.
     */
    private void callApiData(boolean isFirst) {
        if(isFirst){
            try {
                // An English locale asks the geocoder for English place names, and those names are
                // what `getProvince` compares against the server's city strings.
                Geocoder geocoder = new Geocoder(getActivity(), new Locale("en"));
                List<Address> addresses = geocoder.getFromLocation(Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), 5);
                if(addresses != null && addresses.size() >= 1){
                    getProvince(addresses);
                } else{
                    setDataOnFirst("");
                }
            } catch (IOException e) {
                e.printStackTrace();
                setDataOnFirst("");
            }
        } else{
            // Same login-mode split as `setDataOnFirst`: hotel requests add the token and hotel
            // id, guest requests use the guest endpoint, and other modes send nothing.
            if(Shared.getLoginMode(getActivity()).equals(LOGIN_MODE.HOTEL.getValue()))
                if(!Shared.getWhatsOnCurrentLocation(getActivity()).equals("") &&
                        !Shared.getWhatsOnCurrentLocation(getActivity()).equals(LOCATION.CURRENT.getValue()))
                    callAPI(initAPI().getLocalMain(Shared.getToken(getActivity()), Shared.getWhatsOnCurrentLocation(getActivity()),
                        Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), mHotelId, Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
                else
                    callAPI(initAPI().getLocalMain(Shared.getToken(getActivity()),
                        Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), mHotelId, Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
            else if(Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue()))
                if(!Shared.getWhatsOnCurrentLocation(getActivity()).equals("") &&
                    !Shared.getWhatsOnCurrentLocation(getActivity()).equals(LOCATION.CURRENT.getValue()))
                    callAPI(initAPI().getLocalMainGuest(Shared.getWhatsOnCurrentLocation(getActivity()),
                        Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
                else
                    callAPI(initAPI().getLocalMainGuest(Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()),
                        Shared.getAppLanguageId(getActivity())), mCallbackLocalMain);
        }
    }

    /**
     * Dispatches on the banner's menu type string; a type matching none of the branches does
     * nothing. Travel guide and web browser types both open the URL outside the app.
     */
    private void onClickBanner(LocalMain.Banner item) {
        if(item.getMenuType().equals(LOCAL_MENU_TYPE.TRAVEL_GUIDE.getValue()))
            startOnWebBrowser(item.getUrlWeb());
        else if(item.getMenuType().equals(LOCAL_MENU_TYPE.WHATS_ON.getValue())) {
            startActivity(new Intent(getActivity(), LocalWhatsonActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        }else if(item.getMenuType().equals(LOCAL_MENU_TYPE.SCHEME.getValue())) {
            // Uses the banner's Android scheme, or a default package name when that is null. Any
            // exception from the launch is caught and printed, so the tap just does nothing.
            try{
                HandigoTools.startNavigoApplication(getActivity(),
                    item.getUrlSchemeAndroid() != null ? item.getUrlSchemeAndroid() : HandigoTools.packetNameNavigo());
            } catch(Exception e){
                e.printStackTrace();
            }
        }else if(item.getMenuType().equals(LOCAL_MENU_TYPE.WEB_INAPP.getValue())) {
            // The in-app web view receives the URL and a toolbar title, which is "" when the
            // banner has no name.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra(BUNDLE_KEY.KEY_PASS_DATA.getValue(), item.getUrlWeb());
            intent.putExtra("text_toolbar", item.getName() != null ? item.getName() : "");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        }else if(item.getMenuType().equals(LOCAL_MENU_TYPE.WEB_BROWSER.getValue())) {
            startOnWebBrowser(item.getUrlWeb());
        }else if(item.getMenuType().equals(LOCAL_MENU_TYPE.EMERGENCY.getValue())) {
            startActivity(new Intent(getActivity(), EmergencyActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        }else if(item.getMenuType().equals(LOCAL_MENU_TYPE.UTILITY.getValue())) {
            startActivity(new Intent(getActivity(), UtilityActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        }
    }

    private void startOnWebBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    @Override protected void eventBus(Bundle bundle) {
    }

    /**
     * The navigation icon casts the host to `MainActivity` to open its drawer, so this fragment
     * must be hosted by that activity. Tapping the city frame opens the picker dialog.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_local);
        toolbar.setNavigationIcon(R.drawable.navicon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawerInActivity();
            }
        });
        RelativeLayout frame = (RelativeLayout) findViewById(R.id.frame_choose_city);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogChooseCity();
            }
        });
    }

    @Override public void onClick(View view) {
        switch(view.getId()){

        }
    }

    /**
     * Builds and shows the picker first, then loads the city list into it, with the dialog's
     * spinner visible until the request ends. The "current location" entry stores
     * `LOCATION.CURRENT` and reruns the geocoding path. It is tinted with the primary colour when
     * the saved choice is "" or `CURRENT`.
     */
    private void showDialogChooseCity() {
        mBuilderDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_whatson_city, true)
                .build();
        final View view = mBuilderDialog.getCustomView();
        view.setPadding(0, 0, 0, 0);
        mProgressBarCity = view.findViewById(R.id.progress_data);
        mProgressBarCity.setVisibility(View.VISIBLE);

        TextView tvLocation = view.findViewById(R.id.tv_current_location);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mBuilderDialog != null) {
                    mBuilderDialog.dismiss();
                }

                Shared.commitWhatsOnCurrentLocation(getActivity(), LOCATION.CURRENT.getValue());
                callApiData(true);
            }
        });
        // Read once when the dialog opens, then used both for the tint check and as the selection
        // handed to the city adapter.
        final String currentLocation = Shared.getWhatsOnCurrentLocation(getActivity());
        if (currentLocation.equals("") || currentLocation.equals(LOCATION.CURRENT.getValue()))
            HandigoTools.setColorToTextView(tvLocation, Shared.getColorPrimary(getActivity()));

        // Shown before the request starts, so the user sees the spinner rather than an empty
        // dialog.
        mBuilderDialog.show();

        callAPI(initAPI().getWhatsOnCity(), new OnAPICallListener<Resp<WhatsOnCity>>() {
            @Override
            public void onResponse(Call<Resp<WhatsOnCity>> call, Resp<WhatsOnCity> resp) {
                mProgressBarCity.setVisibility(View.GONE);

                // The city list is shown only when the response carries data.
                if (resp.getData() != null)
                    setDataCity(view, resp.getData().getCities(), currentLocation);
            }

            @Override
            public void onFailure(int code, String msg, String msgService) {
                // On failure the dialog stays open with only the current-location entry usable.
                mProgressBarCity.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the dialog's recycler with the server's cities. This local adapter is separate from
     * the banner adapter field of the same name. Tapping a city dismisses the dialog, saves the
     * name, shows the main spinner and reloads with `isFirst` false, so the saved name is sent as
     * is and geocoding is skipped.
     */
    private void setDataCity(View view, List<String> cities, String currentLocation) {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_city);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(lm);
        WhatsOnChooseCityAdapter mAdapter = new WhatsOnChooseCityAdapter(
            getActivity(), cities, currentLocation, new WhatsOnChooseCityAdapter.OnItemClickListener() {
            @Override public void onItemClick(final String item) {
                if (mBuilderDialog != null) {
                    mBuilderDialog.dismiss();
                }

                Shared.commitWhatsOnCurrentLocation(getActivity(), item);
                mProgressBar.setVisibility(View.VISIBLE);
                callApiData(false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    // Placeholder that no city name contains, so a missing address part never matches
    private String checkNull(String value){
        // Non-null values are returned unchanged, so only a missing part is replaced by the
        // placeholder.
        if(value == null)
            return "-1!@#$%";
        return value;
    }
}
