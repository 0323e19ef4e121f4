/*
 * Runs the home screen and its navigation drawer, whose contents depend on the stored login mode.
 * In hotel mode the drawer header is filled from the saved hotel configuration, ref code, room
 * number and language; in guest mode the booking and logout entries are hidden. onCreate registers
 * two local broadcast receivers, and onDestroy removes them: one redraws the hotel icon and
 * drawer, the other registers the push token again. The language dialog fetches the languages,
 * holds the chosen one in fields, saves it, and in hotel mode reloads the hotel configuration
 * before restarting this activity. In hotel mode, logout calls the logout API, unregisters the
 * push token and topic, clears the stored login state and opens LoginActivity; its result leads on
 * to RegisterActivity.
 */
package com.zaldelix.handigo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.module.activity.LActivity;
import com.module.api.OnAPICallListener;
import com.module.model.BaseModel;
import com.module.model.HotelConfiguration;
import com.module.model.HotelLanguageList;
import com.module.model.RegisterFCM;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.HotelLanguageAppAdapter;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.configuration.HandigoAppLanguage;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoCustomDialog;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

public class MainActivity extends LActivity implements View.OnClickListener {
    /**
     * Set by showDialogLanguageFragment and read later by the cancel and change handlers and by
     * both hotel-config callbacks, which dismiss it only when it is non-null.
     */
    private MaterialDialog mBuilderDialog;
    private TextView tvLanguage;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView tvDrawerRoom;
    private TextView tvDrawerRefCode;
    private TextView tvLogOut;
    private TextView tvVersion;
    private ProgressBar mProgressBar;
    /**
     * Holds the data from the last language response; setDataLanguage hands this same list to the
     * adapter.
     */
    private HotelLanguageList hotelLanguageList;
    /**
     * These four fields hold the pending language choice. The first list item fills them when the
     * response arrives, a tap on a row overwrites them, and the Change button saves them.
     */
    private String mCurrentLanguageName;
    private String mCurrentLanguageImg;
    private String mCurrentlanguage;
    private int mCurrentlanguageId;
    private ImageView imgQrScan;
    private ImageView imgHotelActivity;
    private LinearLayout frameBookingOrder;
    private LinearLayout frameLanguage;
    /**
     * Assigned once by initCallBack during onCreate, so it already exists by the time any language
     * dialog can be opened.
     */
    private OnAPICallListener<Resp<HotelConfiguration>> mCallbackHotelConfig;
    /**
     * Created when Change is tapped; only the success path of mCallbackHotelConfig dismisses it.
     */
    private HandigoCustomDialog handigoCustomDialog;
    private LinearLayout frameEmergency;
    private LinearLayout frameUtility;
    private LinearLayout frameAbout;
    private TextView tvAbout;
    private TextView tvBookingOrder;
    private ImageView ivLanguage;

    /**
     * Reapplies the icon tint and visibility, then redraws the drawer for the current mode. If the
     * stored mode is neither hotel nor guest, for example empty after logout, only the icon step
     * runs.
     */
    public BroadcastReceiver mSwitchIcon = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initIconHotel(context);
            // The login mode is read from storage on every broadcast, so a mode switch made
            // between broadcasts is picked up here.
            if (Shared.getLoginMode(context).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
                setDataNavigationDrawer();
            } else if (Shared.getLoginMode(context).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
                GlideConfiguration.setGlideImage(MainActivity.this, R.drawable.icon_app, ivLanguage);
                tvDrawerRefCode.setText(getResources().getString(R.string.navigation_drawer_guest_welcome));
                frameBookingOrder.setVisibility(View.GONE);
                tvLogOut.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A refreshed push token is registered again while a room is checked in.
     */
    public BroadcastReceiver mTokenRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guest mode ignores token refreshes. Each call gets a fresh API instance from
            // initAPI.
            if (HandigoTools.isLoginHotelMode(context)) HandigoTools.registerPush(context, initAPI());
        }
    };

    /**
     * Fills the drawer for hotel mode and is called from setToolbar and from mSwitchIcon. It
     * relies on initView having bound the views, and on setHotelAppKey having put the stored
     * RegisterApp into the singleton before any of its guest info is read.
     */
    private void setDataNavigationDrawer() {
        // Stays empty when the configuration has no thumbnail, so the Glide helper is never passed
        // null.
        String iconProfile = "";
        if (Shared.getHotelConfiguration(this).getHotelThumbnail() != null)
            iconProfile = Shared.getHotelConfiguration(MainActivity.this).getHotelThumbnail();
        CircleImageView logoProfile = findViewById(R.id.tvNavLogo);
        GlideConfiguration.setGlideImage(this, iconProfile, logoProfile);

        // The result is the label, a space, then the stored ref code. For example, label "Ref"
        // with code "AB12" gives "Ref AB12".
        StringBuilder message = new StringBuilder(getResources().getString(R.string.navigation_drawer_ref_code));
        message.append(" ").append(Shared.getRefCode(MainActivity.this));
        tvDrawerRefCode.setText(message);

        String roomNumber = "";
        // The room line is only written when guest info has a room number; otherwise the view
        // keeps its previous text.
        if (SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber() != null) {
            // Normalizes the room text: trims the ends, collapses runs of spaces into one, then
            // drops newlines. For example, "Suite\n 5  B" becomes "Suite\n 5 B" and then "Suite 5
            // B".
            roomNumber = SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber() == null ? "" : SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber().trim().replaceAll(" +", " ").replaceAll("\n", "");

            // This compares a fixed id string with an enum value. When they are equal, the view
            // allows four lines and the raw room text, with its spacing and newlines, replaces the
            // normalized text.
            if ("com.zaldelix.theracha".equals(Enum.APP_ID.SAIILIFESTYLE.getValue())) {
                tvDrawerRoom.setMaxLines(4);
                roomNumber = SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber() == null ? roomNumber : SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber();
            }
            tvDrawerRoom.setText(roomNumber);
        }

        // The language name and flag image shown in the drawer come from the stored app language,
        // not from the dialog's pending fields.
        String mSavedLanguageName = Shared.getAppLanguageName(MainActivity.this);
        TextView languageName = findViewById(R.id.nav_language);
        languageName.setText(mSavedLanguageName);
        GlideConfiguration.setGlideImage(MainActivity.this, Shared.getAppLanguageImg(MainActivity.this), ivLanguage);
        // The header is tinted with the stored primary color, which mCallbackHotelConfig commits
        // after a language change.
        HandigoTools.setColorToView(findViewById(R.id.relative_layout_nav_header), Shared.getColorPrimary(getBaseContext()), getBaseContext());

        // The result is the version label, a space, then the app's version name, as also built in
        // setToolbar.
        StringBuilder versionCode = new StringBuilder(getResources().getString(R.string.navigation_drawer_version));
        versionCode.append(" ").append(HandigoTools.getVersionNameApp(this));
        tvVersion.setText(versionCode);

        tvLanguage.setText(R.string.navigation_drawer_change_language);
        tvAbout.setText(R.string.navigation_drawer_about);
        tvBookingOrder.setText(R.string.navigation_drawer_my_booking_order);
        tvLogOut.setText(R.string.navigation_drawer_logout);

        // Visibility is restored explicitly because mSwitchIcon may call this after the guest
        // branch has hidden the booking and logout entries.
        frameLanguage.setVisibility(View.VISIBLE);
        frameBookingOrder.setVisibility(View.VISIBLE);
        tvLogOut.setVisibility(View.VISIBLE);

        HandigoTools.setColorToTextView(tvLanguage, Shared.getColorPrimary(this));
        HandigoTools.setColorToTextView(tvLogOut, Shared.getColorPrimary(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks in the shared singleton that this activity exists; onDestroy clears the flag.
        SingletonHandigo.getInstance().setIsMainActivity(true);
        // Must run before setToolbar, whose hotel branch reads RegisterApp from the singleton.
        setHotelAppKey();
        setContentView(R.layout.activity_main);
        // Both receivers use LocalBroadcastManager and are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSwitchIcon, new IntentFilter(Enum.BROADCAST_RECEIVER.SWITCH_ICON_HOTEL.getValue()));
        LocalBroadcastManager.getInstance(this).registerReceiver(mTokenRefresh, new IntentFilter(Enum.NOTIFICATION_TYPE.BROADCAST_TYPE_TOKEN_REFRESH.getValue()));
        // initView must come first, since initIconHotel and setToolbar use the fields it binds.
        initView();
        initIconHotel(this);
        setToolbar();
        initCallBack();
    }

    /**
     * Only hotel mode copies the stored RegisterApp into the singleton; in any other mode the
     * singleton is left as it was.
     */
    private void setHotelAppKey() {
        if (Shared.getLoginMode(this).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            SingletonHandigo.getInstance().setRegisterApp(Shared.getRegisterApp(this));
        }
    }

    private void initView() {
        imgQrScan = findViewById(R.id.img_qr_scan);
        imgHotelActivity = findViewById(R.id.img_hotel_activity);
        frameLanguage = findViewById(R.id.frame_language);
        frameBookingOrder = findViewById(R.id.frame_booking_order);
        tvDrawerRoom = findViewById(R.id.tv_drawer_room);
        tvLogOut = findViewById(R.id.nav_logout);
        tvVersion = findViewById(R.id.nav_version);
        tvLanguage = findViewById(R.id.tv_language);
        frameAbout = findViewById(R.id.frame_about);
        frameEmergency = findViewById(R.id.frame_emergency);
        frameUtility = findViewById(R.id.frame_utility);
        tvDrawerRefCode = findViewById(R.id.tv_drawer_ref_code);
        tvAbout = findViewById(R.id.nav_about);
        tvBookingOrder = findViewById(R.id.nav_my_booking_order);
        ivLanguage = findViewById(R.id.iv_language);
    }

    /**
     * Tints the circle behind the hotel icon, then shows the QR scan icon in guest mode and the
     * hotel activity icon in every other mode, including an empty one.
     */
    private void initIconHotel(Context context) {
        HandigoTools.setColorToView(findViewById(R.id.img_cycle_hotel), Shared.getColorPrimary(context), context);
        if (Shared.getLoginMode(context).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
            imgHotelActivity.setVisibility(View.GONE);
            imgQrScan.setVisibility(View.VISIBLE);
        } else {
            imgQrScan.setVisibility(View.GONE);
            imgHotelActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the drawer toggle, fills the drawer for the current mode, writes the version, tints
     * three drawer icons and routes six click targets to onClick.
     */
    private void setToolbar() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        if (Shared.getLoginMode(MainActivity.this).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            setDataNavigationDrawer();
        } else if (Shared.getLoginMode(MainActivity.this).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
            tvDrawerRoom.setText(getResources().getString(R.string.navigation_drawer_guest_welcome));
            frameBookingOrder.setVisibility(View.GONE);
            tvLogOut.setVisibility(View.GONE);
        }
        StringBuilder versionCode = new StringBuilder(getResources().getString(R.string.navigation_drawer_version));
        versionCode.append(" ").append(HandigoTools.getVersionNameApp(this));
        tvVersion.setText(versionCode);
        ((ImageView) findViewById(R.id.nav_ic_booking)).setColorFilter(Color.parseColor("#747474"));
        ((ImageView) findViewById(R.id.nav_ic_emergency)).setColorFilter(Color.parseColor("#747474"));
        ((ImageView) findViewById(R.id.nav_ic_utility)).setColorFilter(Color.parseColor("#747474"));
        frameAbout.setOnClickListener(this);
        frameEmergency.setOnClickListener(this);
        frameUtility.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        frameBookingOrder.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle icon matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    public void openDrawerInActivity() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawerInActivity() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its drawable.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the dialog with its progress bar first, then loads the languages. A response fills the
     * list and preselects defaults; a failure hides the bar and dismisses the dialog.
     */
    public void showDialogLanguageFragment() {
        mBuilderDialog = new MaterialDialog.Builder(MainActivity.this).customView(R.layout.dialog_language_fragment, true).build();
        View view = mBuilderDialog.getCustomView();
        mProgressBar = view.findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        view.setPadding(0, 0, 0, 0);

        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_cancel), Shared.getColorPrimary(getBaseContext()));
        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_change), Shared.getColorPrimary(getBaseContext()));

        mBuilderDialog.show();

        String token = "";
        // The token stays empty outside hotel mode, so guests request the language list with an
        // empty token.
        if (HandigoTools.isLoginHotelMode(this)) token = Shared.getToken(this);
        callAPI(initAPI().getHotelLanguage(token), new OnAPICallListener<Resp<HotelLanguageList>>() {
            @Override
            public void onResponse(Call<Resp<HotelLanguageList>> call, Resp<HotelLanguageList> response) {
                mProgressBar.setVisibility(View.GONE);
                hotelLanguageList = response.getData();
                // The adapter is attached before the defaults are read, so an empty list still
                // produces an empty, usable dialog.
                setDataLanguage(view);
                try {
                    // Preselects the first language's name, image, code and id as defaults. An
                    // empty or null list is caught and ignored.
                    mCurrentLanguageName = hotelLanguageList.get(0).getName();
                    mCurrentLanguageImg = hotelLanguageList.get(0).getImg();
                    mCurrentlanguage = hotelLanguageList.get(0).getCode();
                    mCurrentlanguageId = hotelLanguageList.get(0).getCountryId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message, String error) {
                mProgressBar.setVisibility(View.GONE);
                if (mBuilderDialog != null)
                    mBuilderDialog.dismiss();
            }
        });
    }

    /**
     * Binds the language list to the recycler. A row tap only updates the pending fields; nothing
     * is stored until Change is pressed.
     */
    private void setDataLanguage(View view) {
        RecyclerView mRecyclerView;

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = view.findViewById(R.id.recycler_language);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(new HotelLanguageAppAdapter(this, hotelLanguageList, new HotelLanguageAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelLanguageList.HotelLanguage hotelLanguageItem) {
                mCurrentlanguage = hotelLanguageItem.getCode();
                mCurrentlanguageId = hotelLanguageItem.getCountryId();
                mCurrentLanguageName = hotelLanguageItem.getName();
                mCurrentLanguageImg = hotelLanguageItem.getImg();
            }
        }));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the drawer as well as the dialog and leaves the pending choice
                // unsaved.
                mDrawerLayout.closeDrawers();
                if (mBuilderDialog.isShowing())
                    mBuilderDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handigoCustomDialog = new HandigoCustomDialog().build(MainActivity.this).loading();
                // Saves before the reload, so the restarted activity picks up the new language. If
                // no item was tapped, the first language is saved.
                HandigoAppLanguage.saveLanguage(MainActivity.this, mCurrentlanguage, mCurrentlanguageId, mCurrentLanguageName, mCurrentLanguageImg);
                if (HandigoTools.isLoginHotelMode(MainActivity.this)) {
                    // Hotel mode reloads the configuration for the new language id. The hotel and
                    // room ids are parsed with Integer.parseInt, which throws
                    // NumberFormatException on non-numeric text. mCallbackHotelConfig restarts the
                    // activity.
                    callAPI(initAPI().getHotelConfiguration(Shared.getToken(MainActivity.this), Shared.getLocationLat(MainActivity.this), Shared.getLocationLong(MainActivity.this), Integer.parseInt(HandigoTools.getHotelId(MainActivity.this)), mCurrentlanguageId, Integer.parseInt(HandigoTools.getRoomId(MainActivity.this))), mCallbackHotelConfig);
                } else {
                    // Guest mode skips the reload and restarts at once: it finishes this instance
                    // and starts a new one.
                    finish();
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                }
            }
        });
    }

    /**
     * On success, the configuration and both colors are committed before the restart, so the new
     * instance is drawn with them. On failure the activity still restarts, keeping the saved
     * language but the previously stored configuration.
     */
    private void initCallBack() {
        mCallbackHotelConfig = new OnAPICallListener<Resp<HotelConfiguration>>() {
            @Override
            public void onResponse(Call<Resp<HotelConfiguration>> call, Resp<HotelConfiguration> response) {
                Shared.commitHotelConfiguration(MainActivity.this, response.getData());
                Shared.commitColorPrimary(MainActivity.this, response.getData().getColorPrimary());
                Shared.commitColorSecondary(MainActivity.this, response.getData().getColorSecondary());
                handigoCustomDialog.dismiss();
                if (mBuilderDialog != null)
                    mBuilderDialog.dismiss();
                finish();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
            }

            @Override
            public void onFailure(int code, String message, String error) {
                HandigoDialog.dismiss();
                if (mBuilderDialog != null)
                    mBuilderDialog.dismiss();
                finish();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
            }
        };
    }

    @Override
    protected void onStop() {
        // Closes an open drawer on stop, so the screen shows it closed on return.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            closeDrawerInActivity();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the drawer entries that setToolbar wired to this listener.
        switch (v.getId()) {
            case R.id.tv_language:
                showDialogLanguageFragment();
                break;
            case R.id.nav_logout:
                // After confirmation: with no connection it shows a toast; in guest mode it logs
                // out locally; otherwise it calls the logout API, then unregisters the push token,
                // then the topic, then logs out locally. A failure at either API step shows a
                // toast and leaves the stored login state untouched.
                HandigoDialog.logoutApp(MainActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        closeDrawerInActivity();

                        if (!HandigoTools.isInternetConnect(MainActivity.this))
                            Toast.makeText(MainActivity.this, getString(R.string.label_check_internet), Toast.LENGTH_SHORT).show();
                        else {
                            if (Shared.getLoginMode(MainActivity.this).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
                                setLogout();
                            } else {
                                callAPIBaseModel(initAPI().getLogoutApp(Shared.getToken(MainActivity.this)), new OnAPICallListener<BaseModel>() {
                                    @Override
                                    public void onResponse(Call<BaseModel> call, BaseModel response) {
                                        JsonObject jsonObject = new JsonObject();
                                        // The ref code is read here, before setLogout clears it.
                                        jsonObject.addProperty("ref_code", Shared.getRefCode(MainActivity.this));
                                        jsonObject.addProperty("app_type", 1);

                                        callAPIBaseModel(initAPI().unRegisterTokenFCM(Shared.getToken(MainActivity.this), jsonObject), new OnAPICallListener<RegisterFCM>() {
                                            @Override
                                            public void onResponse(Call<RegisterFCM> call, RegisterFCM response) {
                                                // The topic name is "hotel_", the hotel app key,
                                                // then "_android"; for example, key "42" gives
                                                // "hotel_42_android".
                                                FirebaseMessaging.getInstance().unsubscribeFromTopic("hotel_" + HandigoTools.getHotelAppKey(MainActivity.this) + "_android");
                                                setLogout();
                                            }

                                            @Override
                                            public void onFailure(int code, String message, String error) {
                                                Toast.makeText(MainActivity.this, "Error Code : " + code, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(int code, String message, String error) {
                                        Toast.makeText(MainActivity.this, "Login fail", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case R.id.frame_booking_order:
                // Each drawer destination opens with the same left-to-right fade pair.
                startActivity(new Intent(MainActivity.this, MyBookingActivity.class));
                overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
            case R.id.frame_emergency:
                Intent emergencyIntent = new Intent(MainActivity.this, EmergencyActivity.class);
                startActivity(emergencyIntent);
                overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
            case R.id.frame_utility:
                Intent utilityIntent = new Intent(MainActivity.this, UtilityActivity.class);
                startActivity(utilityIntent);
                overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
            case R.id.frame_about:
                Intent intentAbout = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intentAbout);
                overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored ref code and login mode, resets the register-token flag and cancels all
     * notifications, then opens LoginActivity for a result.
     */
    private void setLogout() {
        String refCode = Shared.getRefCode(MainActivity.this);
        Shared.commitRefCode(MainActivity.this, "");
        Shared.commitLoginMode(MainActivity.this, "");
        Shared.commitRegisterToken(MainActivity.this, false);
        HandigoTools.cancelNotificationAll(MainActivity.this);

        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // The ref code was read before it was cleared above, so this extra holds the old code.
        intent.putExtra(Enum.FREECALL.KEY_CHAT_REGIS_FREECALL.getValue(), refCode);
        intent.putExtra(Enum.FREECALL.KEY_IS_LOGOUT.getValue(), true);
        startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL_LOGOUT.getValue());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this activity the singleton's current context again.
        SingletonHandigo.getInstance().setCurrentContext(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only a press with the drawer closed shows
        // the exit dialog.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            closeDrawerInActivity();
        else
            HandigoDialog.exitApp(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSwitchIcon);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTokenRefresh);
        SingletonHandigo.getInstance().setIsMainActivity(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the logout request, whatever its result code, opens RegisterActivity and
        // finishes this activity; other request codes are ignored.
        if (requestCode == Enum.REQUEST_CODE.CODE_FREECALL_LOGOUT.getValue()) {
            startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            finish();
        }
    }
}
