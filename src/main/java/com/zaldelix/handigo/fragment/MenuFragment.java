/*
 * Builds the bottom navigation bar of the main screen and swaps the matching content fragment into
 * R.id.frame_fragment when a tab is tapped. The tapped tab gets the stored primary colour and the
 * other tabs lose it. In guest mode the Hotel tab starts a QR scan whose reference code drives a
 * chain of API callbacks: register the app, fetch languages, show a language dialog, fetch hotel
 * configuration, fetch currency, then open LoginActivity. When LoginActivity returns, the UI is
 * switched to hotel mode. An unread badge is updated from the fragment's event bus and from a
 * local broadcast receiver, which fetches guest notifications and counts ids not seen before.
 */
package com.zaldelix.handigo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.CheckUserArea;
import com.module.model.HotelConfiguration;
import com.module.model.HotelCurrency;
import com.module.model.HotelLanguageList;
import com.module.model.Notifications;
import com.module.model.RegisterApp;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.QrCodeActivity;
import com.zaldelix.handigo.adapter.HotelLanguageAppAdapter;
import com.zaldelix.handigo.configuration.HandigoAppLanguage;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lifecycle work happens in the initFragment and eventBus overrides, which the LFragment base
 * calls, and in the standard onCreate and onDestroy. Every tab view, including the badge TextView,
 * is looked up once in initFragment and kept in fields for later recolouring.
 */
public class MenuFragment extends LFragment implements View.OnClickListener {

    /**
     * Request code for the camera permission asked for before the QR scan.
     * onRequestPermissionsResult matches on it, so it has to differ from the other request codes
     * this fragment uses.
     */
    private final int ZXING_CAMERA_PERMISSION = 111;

    /**
     * Holds the layout id of the tab whose content was last shown, starting at menu_local. Tapping
     * Hotel in guest mode leaves it unchanged, so checkCurrentTab can colour the previous tab
     * again if the scan is cancelled or registration fails.
     */
    private int mCurrentTab;

    private RegisterApp dataApiRegisterApp;

    /**
     * Non-cancelable progress dialog created by setOnRegister. It stays up through the
     * registration chain and is dismissed by alertDialogRetry or when LoginActivity returns. It is
     * null until the first registration starts.
     */
    private MaterialDialog builderDialog;

    /**
     * Guest token copied from the register response. Both language-dialog buttons pass it to
     * getHotelConfiguration.
     */
    private String mCurrentToken;

    /**
     * First holds the code parsed from the scanned QR URL and is sent to register. It is then
     * replaced by the ref code in the register response, which is stored again with the hotel
     * configuration and handed to LoginActivity.
     */
    private String mCurrentRefCode;

    /**
     * Start as the first language of the list and change when a row in the language dialog is
     * tapped; the Change button sends whatever these hold.
     */
    private int mCurrentLanguageId;

    private String mCurrentLanguage;

    private String mCurrentLanguageName;

    private String mCurrentLanguageImg;

    /**
     * Tab labels; a selected tab gets the primary colour and the others get navigation_font_color.
     */
    private TextView tvUnread, tvHotel, tvLocal, tvDeals, tvTours, tvNotification;

    /**
     * Tab icons; a selected tab gets the primary colour and the others a transparent colour
     * filter.
     */
    private ImageView imgHotel, imgLocal, imgDeals, imgTours, imgNotification;

    /**
     * Language list from the hotel language call. Its first entry is saved as the default on
     * arrival and again when the dialog's Cancel button is pressed.
     */
    private HotelLanguageList hotelLanguageList;

    /**
     * Language choice dialog; Cancel and Change dismiss it themselves, because it is built
     * non-cancelable.
     */
    private MaterialDialog mLanguageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateNotificationGuestMode, new IntentFilter(Enum.BROADCAST_RECEIVER.NOTIFICATION_GUEST_MODE.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery adds the view to the
        // container itself.
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Subscribes to the unread-count update; counts arrive as a Bundle in eventBus.
        registerEventBus(Enum.BROADCAST_RECEIVER.UPDATE_NOTIFICATION_LIST.getValue());
        mCurrentTab = R.id.menu_local;
        // The callbacks must exist before any tab tap can start the registration chain, because
        // setOnRegister passes mCallbackRegisterApp straight to callAPI.
        initAPICallBack();
        tvUnread = (TextView)findViewById(R.id.tv_unread);

        imgHotel = (ImageView)findViewById(R.id.img_hotel);
        imgLocal = (ImageView)findViewById(R.id.img_local);
        imgDeals = (ImageView)findViewById(R.id.img_deals);
        imgTours = (ImageView)findViewById(R.id.img_tours);
        imgNotification = (ImageView)findViewById(R.id.img_notification);

        tvHotel = (TextView)findViewById(R.id.tv_nav_hotel);
        tvLocal = (TextView)findViewById(R.id.tv_nav_local);
        tvDeals = (TextView)findViewById(R.id.tv_nav_deals);
        tvTours = (TextView)findViewById(R.id.tv_nav_tours);
        tvNotification = (TextView)findViewById(R.id.tv_nav_notifications);

        findViewById(R.id.menu_hotel).setOnClickListener(this);
        findViewById(R.id.menu_local).setOnClickListener(this);
        findViewById(R.id.menu_deals).setOnClickListener(this);
        findViewById(R.id.menu_tours).setOnClickListener(this);
        findViewById(R.id.menu_notification).setOnClickListener(this);

        // Hotel is highlighted by default; the launch-notification and guest-mode checks below can
        // move the highlight.
        HandigoTools.setColorToView(findViewById(R.id.img_hotel),Shared.getColorPrimary(getContext()),getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_hotel),Shared.getColorPrimary(getContext()));

        /* Check bundle from notification. */
        Bundle extra = getActivity().getIntent().getExtras();
        // When the activity was opened from a notification, the nested bundle's content_type picks
        // the highlighted tab. Chat and free-call types keep the default, while the notification
        // and broadcast-without-badge types colour the Notifications tab.
        if (extra != null) {
            Bundle bundle = extra.getBundle(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_CHECK_TYPE.getValue());
            if (!bundle.getString("content_type").equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_CHAT.getValue()) &&
                    !bundle.getString("content_type").equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_FREE_CALL.getValue())) {
                // Only this type also clears the Hotel highlight, leaving Notifications as the
                // only coloured tab.
                if (bundle.getString("content_type").equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_NOTIFICATION.getValue())) {
                    imgHotel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
                    tvHotel.setTextColor(ContextCompat.getColor(getActivity(), R.color.navigation_font_color));
                    HandigoTools.setColorToView(findViewById(R.id.img_notification),Shared.getColorPrimary(getContext()),getContext());
                    HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_notifications),Shared.getColorPrimary(getContext()));

                } else if (bundle.getString("content_type").equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BROADCAST_NO_BADGE.getValue())) {
                    HandigoTools.setColorToView(findViewById(R.id.img_notification),Shared.getColorPrimary(getContext()),getContext());
                    HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_notifications),Shared.getColorPrimary(getContext()));
                }
            }
        }

        // In guest mode the highlight moves from Hotel to Local, matching mCurrentTab and the
        // LocalFragment loaded below. Any mode other than hotel or guest keeps the Hotel
        // highlight.
        if (!Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
                HandigoTools.setColorToView(findViewById(R.id.img_local),Shared.getColorPrimary(getActivity()),getActivity());
                HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_local),Shared.getColorPrimary(getActivity()));
                imgHotel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
                tvHotel.setTextColor(getResources().getColor(R.color.navigation_font_color));
            }
        }

        // The highlighted tab's screen is the first content: Hotel in hotel mode, Local otherwise.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_fragment) == null) {
            // Runs only when the frame is empty, so a content fragment the FragmentManager has
            // already put there is not replaced on re-entry.
            replaceFragment(getActivity(), R.id.frame_fragment, Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue()) ? new HotelFragment() : new LocalFragment());
        }
    }

    @Override
    protected void eventBus(Bundle info) {
        // Bundle.getInt returns 0 for a missing key, so an info bundle without broadcast_noti_list
        // hides the badge. Any NullPointerException raised here is printed and ignored.
        if (info != null) {
            try {
                int mBadge = info.getInt("broadcast_noti_list");
                if (mBadge == 0) { // Hide the unread.
                    tvUnread.setVisibility(View.GONE);
                } else { // Show the unread.
                    tvUnread.setVisibility(View.VISIBLE);
                    tvUnread.setText(String.valueOf(mBadge));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the five blocks colours its tab if it was tapped and clears it otherwise. For
        // example, tapping Deals colours Deals and resets Hotel, Local, Tours and Notifications.
        // Hotel is coloured even in guest mode, where the tap only starts a scan.
        if (v.getId() == R.id.menu_hotel) {
            HandigoTools.setColorToView(findViewById(R.id.img_hotel),Shared.getColorPrimary(getContext()),getContext());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_hotel),Shared.getColorPrimary(getContext()));
        } else {
            imgHotel.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvHotel.setTextColor(getResources().getColor(R.color.navigation_font_color));
        }

        if (v.getId() == R.id.menu_local) {
            HandigoTools.setColorToView(findViewById(R.id.img_local),Shared.getColorPrimary(getContext()),getContext());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_local),Shared.getColorPrimary(getContext()));
        } else {
            imgLocal.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvLocal.setTextColor(getResources().getColor(R.color.navigation_font_color));
        }

        if (v.getId() == R.id.menu_deals) {
            HandigoTools.setColorToView(findViewById(R.id.img_deals),Shared.getColorPrimary(getContext()),getContext());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_deals),Shared.getColorPrimary(getContext()));
        } else {
            imgDeals.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvDeals.setTextColor(getResources().getColor(R.color.navigation_font_color));
        }

        if (v.getId() == R.id.menu_tours) {
            HandigoTools.setColorToView(findViewById(R.id.img_tours),Shared.getColorPrimary(getContext()),getContext());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_tours),Shared.getColorPrimary(getContext()));
        } else {
            imgTours.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvTours.setTextColor(getResources().getColor(R.color.navigation_font_color));
        }

        if (v.getId() == R.id.menu_notification) {
            HandigoTools.setColorToView(findViewById(R.id.img_notification),Shared.getColorPrimary(getContext()),getContext());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_notifications),Shared.getColorPrimary(getContext()));
        } else {
            imgNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvNotification.setTextColor(getResources().getColor(R.color.navigation_font_color));
        }

        // Each content tab records mCurrentTab, swaps the frame's fragment and re-checks the user
        // area. All except Notifications also set the singleton's current-fragment value.
        switch (v.getId()) {
            case R.id.menu_deals:
                mCurrentTab = R.id.menu_deals;
                SingletonHandigo.getInstance().setCurrentFragment(Enum.CURRENT_FRAGMENT.FRAGMENT_DEALS.getValue());
                replaceFragment(getActivity(), R.id.frame_fragment, new DealsFragment());
                getApiCheckUserArea(getActivity());
                break;
            // In hotel mode Hotel behaves like the other tabs. In guest mode it only starts the QR
            // flow and leaves mCurrentTab unchanged. In any other mode the tap just recolours the
            // tabs.
            case R.id.menu_hotel:
                SingletonHandigo.getInstance().setCurrentFragment(Enum.CURRENT_FRAGMENT.FRAGMENT_HOTEL.getValue());
                if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
                    replaceFragment(getActivity(), R.id.frame_fragment, new HotelFragment());
                    getApiCheckUserArea(getActivity());
                    mCurrentTab = R.id.menu_hotel;
                } else {
                    /* Validate Login mode. */
                    if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
                        /* Check for camera permission */
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The answer comes back through onRequestPermissionsResult, which
                            // launches the scanner if the permission was granted.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, ZXING_CAMERA_PERMISSION);
                        } else {
                            // The scan result returns to onActivityResult under CODE_QR_CODE.
                            startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), Enum.REQUEST_CODE.CODE_QR_CODE.getValue());
                        }
                    }
                }
                break;
            case R.id.menu_local:
                mCurrentTab = R.id.menu_local;
                SingletonHandigo.getInstance().setCurrentFragment(Enum.CURRENT_FRAGMENT.FRAGMENT_LOCAL.getValue());
                replaceFragment(getActivity(), R.id.frame_fragment, new LocalFragment());
                getApiCheckUserArea(getActivity());
                break;
            case R.id.menu_notification:
                mCurrentTab = R.id.menu_notification;
                replaceFragment(getActivity(), R.id.frame_fragment, new NotificationFragment());
                getApiCheckUserArea(getActivity());
                break;
            case R.id.menu_tours:
                mCurrentTab = R.id.menu_tours;
                SingletonHandigo.getInstance().setCurrentFragment(Enum.CURRENT_FRAGMENT.FRAGMENT_TOURS.getValue());
                replaceFragment(getActivity(), R.id.frame_fragment, new ToursFragment());
                getApiCheckUserArea(getActivity());
                break;
        }
    }

    /**
     * Method for check user area
     * @param context
     */
    private void getApiCheckUserArea (Context context) {
        // Runs the check only in hotel mode, so tab taps in guest mode make no area request. It
        // sends the token and the stored latitude and longitude.
        if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            callAPI(initAPI().getCheckUserArea(HandigoTools.getTokenApp(context),
                    Shared.getLocationLat(context),
                    Shared.getLocationLong(context)), new OnAPICallListener<Resp<CheckUserArea>>() {
                @Override
                public void onResponse(Call<Resp<CheckUserArea>> call, Resp<CheckUserArea> response) {
                    // The reply can arrive after the fragment is detached; in that case nothing is
                    // done.
                    if (!isAdded()) return;
                    if (!response.getData().isInArea()) {
                        // The cast needs an Activity; every caller in this class passes
                        // getActivity().
                        HandigoTools.setOutOfLocation((Activity)context, Shared.getLocationLat(context),
                                Shared.getLocationLong(context));
                    }
                }

                @Override
                public void onFailure(int code, String message, String detail) {

                }
            });
        }
    }
    /*
    *   Method for check current tab
    */
    private void checkCurrentTab(Context context) {
        // Colours only the tab stored in mCurrentTab and does not reset the others. It is called
        // after a cancelled scan or a failed registration to bring back the previous tab's colour.
        if (mCurrentTab == R.id.menu_hotel) {
            HandigoTools.setColorToView(findViewById(R.id.img_hotel),Shared.getColorPrimary(context),context);
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_hotel),Shared.getColorPrimary(getContext()));
        } else if (mCurrentTab == R.id.menu_local) {
            HandigoTools.setColorToView(findViewById(R.id.img_local),Shared.getColorPrimary(context),context);
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_local),Shared.getColorPrimary(context));
        } else if (mCurrentTab == R.id.menu_notification) {
            HandigoTools.setColorToView(findViewById(R.id.img_notification),Shared.getColorPrimary(context),context);
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_notifications),Shared.getColorPrimary(getContext()));
        } else if (mCurrentTab == R.id.menu_deals) {
            HandigoTools.setColorToView(findViewById(R.id.img_deals),Shared.getColorPrimary(context),context);
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_deals),Shared.getColorPrimary(getContext()));
        } else if (mCurrentTab == R.id.menu_tours) {
            HandigoTools.setColorToView(findViewById(R.id.img_tours),Shared.getColorPrimary(context),context);
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_tours),Shared.getColorPrimary(context));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                /* If request is cancelled, the result arrays are empty. */
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), Enum.REQUEST_CODE.CODE_QR_CODE.getValue());
                } else {
                    // A denied or dismissed request shows a hint toast and does not start the
                    // scanner.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_grant_qr_scanner),Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful scan yields a URL in the KEY_DATA_QR extra; its ref code starts
        // registration. A cancelled scan restores the previous tab colour, and other result codes
        // are ignored.
        if (requestCode == Enum.REQUEST_CODE.CODE_QR_CODE.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                mCurrentRefCode = HandigoTools.getRefCodeFromUrl(data.getStringExtra(Enum.BUNDLE_KEY.KEY_DATA_QR.getValue()));
                setOnRegister();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                checkCurrentTab(getActivity());
            }

        } else if (requestCode == Enum.REQUEST_CODE.CODE_FREECALL.getValue()) {
            if(builderDialog.isShowing()) {
                builderDialog.dismiss();
            }
            HandigoTools.setColorToView(findViewById(R.id.img_hotel),Shared.getColorPrimary(getActivity()),getActivity());
            HandigoTools.setColorToTextView(findViewById(R.id.tv_nav_hotel),Shared.getColorPrimary(getActivity()));

            imgLocal.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvLocal.setTextColor(getResources().getColor(R.color.navigation_font_color));

            imgDeals.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvDeals.setTextColor(getResources().getColor(R.color.navigation_font_color));

            imgTours.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvTours.setTextColor(getResources().getColor(R.color.navigation_font_color));

            imgNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.transparent));
            tvNotification.setTextColor(getResources().getColor(R.color.navigation_font_color));

            // The login mode is already HOTEL, so the device leaves the guest broadcast topic,
            // registers for push again and clears any posted notifications.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Enum.LOGIN_MODE.GUESTMODE_BROADCAST.getValue());
            HandigoTools.registerPush(getActivity(), initAPI());
            HandigoTools.cancelNotificationAll(getActivity());
            replaceFragment(getActivity(), R.id.frame_fragment, new HotelFragment());
            // Tells other local-broadcast listeners to switch their menu icon to the hotel
            // variant.
            Intent intentSwitchIconMenu = new Intent(Enum.BROADCAST_RECEIVER.SWITCH_ICON_HOTEL.getValue());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentSwitchIconMenu);
            // Puts the default texts back on the Local and Notifications labels.
            tvLocal.setText(R.string.menu_local);
            tvNotification.setText(R.string.menu_notification);
        }
    }

    /**
     * Method for get api register.
     */
    private void setOnRegister() {
        // progress(true, 0) gives an indeterminate spinner. Because the dialog is non-cancelable,
        // it stays until alertDialogRetry or the LoginActivity result dismisses it.
        builderDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.label_loading)
                .content(R.string.register_button)
                .cancelable(false)
                .progress(true, 0)
                .show();
        builderDialog.show();
        // Sends the scanned ref code with the stored location; mCallbackRegisterApp receives the
        // result.
        callAPI(initAPI().getRegisterApp(mCurrentRefCode,
                Shared.getLocationLat(getActivity()),
                Shared.getLocationLong(getActivity())), mCallbackRegisterApp);
    }

    /**
     * Registration step of the chain. On success it fetches the language list, and on failure it
     * restores the tab and shows the error.
     */
    private OnAPICallListener<Resp<RegisterApp>> mCallbackRegisterApp;

    /**
     * Hotel configuration step, started by either language dialog button; on success it fetches
     * the currency.
     */
    private OnAPICallListener<Resp<HotelConfiguration>> mCallbackHotelConfig;

    private OnAPICallListener<Resp<HotelLanguageList>> mCallbackLanguage;

    /**
     * Last step: success and failure both open LoginActivity, so a currency error does not stop
     * the switch to hotel mode.
     */
    private OnAPICallListener<Resp<HotelCurrency>> mCallbackHotelCurrency;

    private void initAPICallBack() {
        mCallbackRegisterApp = new OnAPICallListener<Resp<RegisterApp>>() {
            @Override
            public void onResponse(Call<Resp<RegisterApp>> call, Resp<RegisterApp> response) {
                Shared.commitRegisterApp(getActivity(), response.getData());
                Shared.commitToken(getActivity(), response.getData().getGuestInfo().getToken());
                mCurrentToken = response.getData().getGuestInfo().getToken();
                Shared.commitHotelID(getActivity(), response.getData().getGuestInfo().getHotelId());
                mCurrentRefCode = response.getData().getGuestInfo().getRefCode();
                Shared.commitRefCode(getActivity(), mCurrentRefCode);
                Shared.commitLoginMode(getActivity(), Enum.LOGIN_MODE.HOTEL.getValue());
                Shared.commitWhatsOnCurrentLocation(getActivity(), Enum.LOCATION.CURRENT.getValue());
                callAPI(initAPI().getHotelLanguage(Shared.getToken(getActivity())), mCallbackLanguage);
            }

            @Override
            public void onFailure(int code, String message, String detail) {
                // Restores the previous tab colour, because the Hotel tap had already moved it,
                // then dismisses the progress dialog and shows the message.
                checkCurrentTab(getActivity());
                alertDialogRetry(code, message, detail);
            }
        };

        mCallbackLanguage = new OnAPICallListener<Resp<HotelLanguageList>>() {
            @Override
            public void onResponse(Call<Resp<HotelLanguageList>> call, Resp<HotelLanguageList> response) {
                // The first language is saved at once and copied into the current-language fields.
                // For example, with [en id 1, th id 2] and no row tapped, Change sends id 1; after
                // tapping th it sends id 2.
                hotelLanguageList = response.getData();
                HandigoAppLanguage.saveLanguage(getActivity(), hotelLanguageList.get(0).getCode(), hotelLanguageList.get(0).getCountryId(), hotelLanguageList.get(0).getName(), hotelLanguageList.get(0).getImg());
                mCurrentLanguage = hotelLanguageList.get(0).getCode();
                mCurrentLanguageId = hotelLanguageList.get(0).getCountryId();
                mCurrentLanguageName = hotelLanguageList.get(0).getName();
                mCurrentLanguageImg = hotelLanguageList.get(0).getImg();
                showDialogLanguageFragment();
            }

            @Override
            public void onFailure(int code, String message, String detail) {
                alertDialogRetry(code, message, detail);
            }
        };

        mCallbackHotelConfig = new OnAPICallListener<Resp<HotelConfiguration>>() {
            @Override
            public void onResponse(Call<Resp<HotelConfiguration>> call, Resp<HotelConfiguration> response) {
                // Stores the configuration and its colours, stores the ref code again, and
                // broadcasts SWITCH_LOGIN_MODE to other listeners before requesting the currency.
                Shared.commitHotelConfiguration(getActivity(), response.getData());
                Shared.commitColorPrimary(getActivity(), response.getData().getColorPrimary());
                Shared.commitColorSecondary(getActivity(), response.getData().getColorSecondary());
                Shared.commitRefCode(getActivity(), mCurrentRefCode);
                Intent intent = new Intent(Enum.BROADCAST_RECEIVER.SWITCH_LOGIN_MODE.getValue());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                callAPI(initAPI().getHotelCurrency(Shared.getToken(getActivity())), mCallbackHotelCurrency);
            }

            @Override
            public void onFailure(int code, String message, String detail) {
                alertDialogRetry(code, message, detail);
            }
        };

        mCallbackHotelCurrency = new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> response) {
                // LoginActivity gets the ref code; its result returns as CODE_FREECALL and
                // finishes the switch in onActivityResult.
                Shared.commitHotelCurrency(getActivity(), response.getData());
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.putExtra(Enum.FREECALL.KEY_CHAT_REGIS_FREECALL.getValue(), mCurrentRefCode);
                startActivityForResult(i,Enum.REQUEST_CODE.CODE_FREECALL.getValue());
            }

            @Override
            public void onFailure(int code, String message, String detail) {
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.putExtra(Enum.FREECALL.KEY_CHAT_REGIS_FREECALL.getValue(), mCurrentRefCode);
                startActivityForResult(i,Enum.REQUEST_CODE.CODE_FREECALL.getValue());
            }
        };
    }

    private void showDialogLanguageFragment() {
        // The list is already loaded, so the dialog's progress bar is hidden. The dialog cannot be
        // dismissed by tapping outside, so the chain continues only through Cancel or Change.
        mLanguageDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_language_fragment, true)
                .cancelable(false)
                .build();
        View view = mLanguageDialog.getCustomView();
        view.setPadding(0, 0, 0, 0);

        ProgressBar progressBar = view.findViewById(R.id.progress_data);
        progressBar.setVisibility(View.GONE);

        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_cancel),Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_change),Shared.getColorPrimary(getActivity()));

        mLanguageDialog.show();

        setDataLanguage(view);
    }

    private void setDataLanguage(final View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_language);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Tapping a row only updates the current-language fields; nothing is saved or sent until
        // Change is pressed.
        HotelLanguageAppAdapter mHotelLanguageAppAdapter = new HotelLanguageAppAdapter(getActivity(), hotelLanguageList, new HotelLanguageAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelLanguageList.HotelLanguage hotelLanguage) {
                mCurrentLanguage = hotelLanguage.getCode();
                mCurrentLanguageId = hotelLanguage.getCountryId();
                mCurrentLanguageName = hotelLanguage.getName();
                mCurrentLanguageImg = hotelLanguage.getImg();
            }
        });

        mRecyclerView.setAdapter(mHotelLanguageAppAdapter);

        /* Method for set onClick Cancel */
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ignores any tapped row. It saves the first language again and requests
                // the configuration with that language's country id.
                if (mLanguageDialog.isShowing()) {
                    mLanguageDialog.dismiss();
                }

                HandigoAppLanguage.saveLanguage(getActivity(), hotelLanguageList.get(0).getCode(),
                        hotelLanguageList.get(0).getCountryId(), hotelLanguageList.get(0).getName(),
                        hotelLanguageList.get(0).getImg());

                // The stored hotel id and room id must be numeric strings, because
                // Integer.parseInt throws NumberFormatException otherwise.
                callAPI(initAPI().getHotelConfiguration(mCurrentToken,
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Integer.parseInt(HandigoTools.getHotelId(getActivity())),
                        hotelLanguageList.get(0).getCountryId(),
                        Integer.parseInt(HandigoTools.getRoomId(getActivity()))), mCallbackHotelConfig);
            }
        });

        /* Method for set onClick Change */
        view.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLanguageDialog.isShowing()) {
                    mLanguageDialog.dismiss();
                }

                // Uses the fields set by the last tapped row, or the first language if none was tapped.
                HandigoAppLanguage.saveLanguage(getActivity(), mCurrentLanguage, mCurrentLanguageId, mCurrentLanguageName, mCurrentLanguageImg);

                // Same request as Cancel but with the tapped language's country id, or the first
                // language's if no row was tapped.
                callAPI(initAPI().getHotelConfiguration(mCurrentToken,
                        Shared.getLocationLat(getActivity()),
                        Shared.getLocationLong(getActivity()),
                        Integer.parseInt(HandigoTools.getHotelId(getActivity())),
                        mCurrentLanguageId,
                        Integer.parseInt(HandigoTools.getRoomId(getActivity()))), mCallbackHotelConfig);
            }
        });
    }

    /**
     * Method for show alert retry.
     * @param code
     * @param message
     * @param path
     */
    private void alertDialogRetry (int code, String message, String path) {
        // builderDialog is still null if no registration has run yet, hence the check.
        if (builderDialog != null) {
            builderDialog.dismiss();
        }

        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // to the dialog.
        HandigoDialog.basic(getActivity(), "" + message);
    }

    /*
    *   On destroy remove broadcast receiver
    */
    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the base class finishes destruction.
        if (mUpdateNotificationGuestMode != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateNotificationGuestMode);
        super.onDestroy();
    }

    /*
    *   Get Broadcast to show badge on main menu icon
    */
    public BroadcastReceiver mUpdateNotificationGuestMode = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callAPI(initAPI().getNotificationsGuest(), new OnAPICallListener<Resp<Notifications>>() {
                @Override
                public void onResponse(Call<Resp<Notifications>> call, Resp<Notifications> response) {
                    // A null or empty notification list leaves the stored count, the stored ids
                    // and the badge view as they were.
                    if (response.getData() != null && response.getData().getNotification() != null && response.getData().getNotification().size() > 0) {
                        final ArrayList<String> listNotificationId = new ArrayList<>();
                        int size = response.getData().getNotification().size();
                        int getNumBadge = Shared.getNumBadge(context);
                        ArrayList<String> listTemp = Shared.getListBroadcastGuestMode(context);
                        // When the stored list is null, nothing is counted or collected: the badge
                        // keeps its stored value and an empty id list is saved.
                        if (listTemp != null) {
                            // Fewer ids than stored means some were removed. With a positive
                            // badge, the count is reset and the stored list cleared, so every id
                            // received counts as new: stored [a, b, c] with badge 2 and a response
                            // of [a] gives badge 1. With a zero badge there is no reset.
                            if (size < listTemp.size()) { // Check number delete data.
                                if (getNumBadge > 0) { // Minus more than the list.
                                    getNumBadge = 0;
                                    listTemp.clear();
                                }
                            }

                            for (int i = 0; i < size; i++) {
                                if (!listTemp.contains(response.getData().getNotification().get(i).getId())) { // Broadcast new data.
                                    getNumBadge = getNumBadge + 1;
                                }
                                listNotificationId.add(response.getData().getNotification().get(i).getId());
                            }
                        }

                        Shared.commitNumBadge(context, getNumBadge);
                        Shared.commitListBroadcastGuestMode(context, listNotificationId);
                        /* Show the badge on  main menu icon.*/
                        if (getNumBadge == 0) { // Hide the unread.
                            tvUnread.setVisibility(View.GONE);
                        } else { // Show the unread.
                            tvUnread.setVisibility(View.VISIBLE);
                            tvUnread.setText(String.valueOf(getNumBadge));
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, String path) {

                }
            });
        }
    };
}
