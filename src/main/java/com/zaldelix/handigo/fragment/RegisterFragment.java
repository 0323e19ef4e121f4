/*
 * Runs the start-up of the registration screen. It checks the network, location settings,
 * permissions and Google Play services, then gets a device location. With that location it either
 * fetches the hotel configuration and opens MainActivity, or fetches a login photo and moves a
 * two-page ViewPager to its second page. initFragment starts this chain, and liveDataNetwork,
 * onNetworkConnectionChanged and onActivityResult start it again after the network returns or the
 * user comes back from the location settings screen. Which path follows a location fix depends on
 * isCallApi, which startLocationService sets when a ref code is stored. mLattitude and mLongtitude
 * carry the fix into callApiData, where a ten-second timer opens MainActivity if the configuration
 * call has not answered.
 */
package com.zaldelix.handigo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.GoodByeMessage;
import com.module.model.HotelConfiguration;
import com.module.model.PhotoLogin;
import com.module.model.Resp;
import com.zaldelix.handigo.MainApplication;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.utils.ConnectivityReceiver;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

/**
 * Acts as its own listener for view clicks, fused location updates, GoogleApiClient connection
 * events and connectivity changes, so every callback below runs on this one instance and shares
 * its fields.
 */
public class RegisterFragment extends LFIREFragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Pager over ViewPagerRegister, where page 0 is the splash and page 1 the register form;
     * setStartRegisterFragment moves it to page 1.
     */
    private ViewPager mViewPager;

    /**
     * Stays null until startLocationService builds it, so onStop and onLocationChanged check for
     * null before using it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Built by createLocationRequest just before the client is built; onConnected passes it to
     * requestLocationUpdates when no usable last location exists.
     */
    private LocationRequest mLocationRequest;
    /**
     * Request code for the runtime location permission prompt, matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_NEW_LOGIN = 1001;

    /**
     * True once startLocationService finds a stored ref code; then a location fix leads to
     * callApiData, and otherwise to getPhotoByLatLong or the register page.
     */
    private boolean isCallApi;

    private String city = "";
    /**
     * Request code for the location settings screen opened by both alert dialogs; onActivityResult
     * reacts only to this code.
     */
    private int requestCodeSetting = 456;

    /**
     * Set to false when a start-up or settings return finds no internet; liveDataNetwork and
     * onNetworkConnectionChanged act only while it is false.
     */
    private Boolean isInternet = true;

    /**
     * Latitude and longitude of the last accepted fix, stored as floats; both stay 0 until a fix
     * arrives, and those zeros are what callApiData sends on the fallback paths.
     */
    private float mLattitude;
    private float mLongtitude;
    /**
     * Timer started by callApiData; the API callbacks cancel it so that MainActivity is started
     * once by that path.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Holds the photo URL bundle built in getPhotoByLatLong before it goes to driveEventBus.
     */
    private Bundle mBundlePhotoRegister;


    /**
     * Empty public constructor, which the framework needs to re-create the fragment after a
     * process or configuration restart.
     */
    public RegisterFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this fragment the application-wide connectivity listener; onDestroy sets it back
        // to null.
        MainApplication.getInstance().setConnectivityListener(this);
        // Both local receivers are registered here and unregistered in onDestroy, so they live for
        // the whole fragment lifetime, not just while it is visible.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(liveDataNetwork, new IntentFilter("broadcast_watch_network"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onImageReady, new IntentFilter("broadcast_on_image_ready"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.register_fragment, container, false);
    }


    /**
     * Called through LFIREFragment. It builds the pager first, so setStartRegisterFragment always
     * has mViewPager, then runs the network and location checks that lead to startLocationService.
     */
    @Override
    protected void initFragment() {
        initViewPager();
        Bundle bundle = getActivity().getIntent().getExtras();
        // An intent extra under key "401" clears the ref code and the logout flag, so a later
        // startLocationService sees an empty ref code and takes the non-API path.
        if (bundle != null && bundle.getString("401") != null) {
            Shared.commitRefCode(getActivity(), "");
            Shared.commitIsCheckLogout(getActivity(), false);
            Toast.makeText(getActivity(), "Token invalid", Toast.LENGTH_SHORT).show();
        }
        // Without internet, the flow stops here with isInternet false and waits for
        // liveDataNetwork or onNetworkConnectionChanged to restart it.
        if (!HandigoTools.isInternetConnect(getActivity())) {
            isInternet = false;
            Toast.makeText(getActivity(), "Please check your internet", Toast.LENGTH_LONG).show();
        } else {
            // The logout flag is cleared before the goodbye dialog is requested, so the dialog is
            // asked for once per logout.
            if (Shared.isCheckLogout(getActivity())) {
                Shared.commitIsCheckLogout(getActivity(), false);
                showGoodByeDialog();
            }
            int mode;
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Settings.Secure.LOCATION_MODE exists only from API 19, so older devices decide from
            // the GPS provider alone.
            if (Build.VERSION.SDK_INT >= 19) {
                // Default 0 is used if the setting cannot be read, which counts as mode not equal
                // to 3.
                mode = Settings.Secure.getInt(this.getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                // Here the mode is checked first in both branches. For example, GPS off with mode
                // 3 shows the open-GPS alert, while GPS on with mode 2 shows the set-mode alert.
                // The location service starts only when GPS is on, the mode is 3 and Play services
                // are available.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (mode != 3)
                        buildAlertSetLocationMode();
                    else {
                        buildAlertMessageNoGps();
                    }
                } else {
                    if (mode != 3) {
                        buildAlertSetLocationMode();
                    } else {
                        if (checkGooglePlaySevices(getActivity())) {
                            startLocationService();
                        }
                    }
                }
            } else {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                } else {
                    if (checkGooglePlaySevices(getActivity())) {
                        startLocationService();
                    }
                }
            }
        }
    }

    public BroadcastReceiver liveDataNetwork = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null)
                return;

            boolean connected = extras.getBoolean("onAvailable");
            // This reacts only to the first reconnect after an offline start. isInternet is set
            // back to true here, so later broadcasts skip this block.
            if (connected && !isInternet) {
                isInternet = true;
                int mode;
                if (Shared.isCheckLogout(getActivity())) {
                    Shared.commitIsCheckLogout(getActivity(), false);
                    showGoodByeDialog();
                }
                final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // Unlike initFragment, this checks the GPS provider before the mode, so GPS off
                // always shows the open-GPS alert whatever the mode.
                if (Build.VERSION.SDK_INT >= 19) {
                    mode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        if (mode != 3) {
                            buildAlertSetLocationMode();
                        } else {
                            if (checkGooglePlaySevices(getActivity())) {
                                startLocationService();
                            }
                        }
                    }
                } else {
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        if (checkGooglePlaySevices(getActivity())) {
                            startLocationService();
                        }
                    }
                }
            }
        }
    };

    /**
     * Any broadcast_on_image_ready broadcast, with or without extras, moves the pager to the
     * register page.
     */
    public BroadcastReceiver onImageReady = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setStartRegisterFragment();
        }
    };

    /**
     * Saves the coordinates to shared preferences before the call, even though the photo request
     * itself sends only the service type.
     */
    private void getPhotoByLatLong(double mLat, double mLong) {
        Shared.commitLocationLat(getActivity(), (float) mLat);
        Shared.commitLocationLong(getActivity(), (float) mLong);
        callAPI(initAPI().getPhotoScanQR(HandigoTools.getServiceType()), new OnAPICallListener<Resp<PhotoLogin>>() {
            @Override
            public void onResponse(Call<Resp<PhotoLogin>> call, Resp<PhotoLogin> data) {
                mBundlePhotoRegister = new Bundle();
                // A missing data object or photo gives an empty string, so the bundle always
                // carries a non-null URL value.
                String photoLogin = data.getData() == null || data.getData().getPhoto() == null ? "" : data.getData().getPhoto();
                mBundlePhotoRegister.putString(Enum.LOGIN_PHOTO_REF.PHOTO_URL_LOGIN.getValue(), photoLogin);
                // The photo URL goes out under PASS_DATA_REGISTER_PHOTO; this path does not move
                // the pager itself.
                driveEventBus(Enum.BROADCAST_RECEIVER.PASS_DATA_REGISTER_PHOTO.getValue(), mBundlePhotoRegister);
            }

            @Override
            public void onFailure(int statusCode, String message, String status) {
                // On failure the photo is skipped and the user goes straight to the register page.
                setStartRegisterFragment();
            }
        });
    }

    /**
     * Runs after the location permission prompt. If GPS is on and the mode is 3, it uses the
     * client's last location; otherwise it shows the location alerts again through
     * checkOpenLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_NEW_LOGIN:
                final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                int mode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                // This reads LOCATION_MODE without an SDK check; mGoogleApiClient has already been
                // built by startLocationService, the only caller of checkOpenPermission before
                // onConnected.
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && mode == 3) {
                    // The early return happens only when both fine and coarse location are denied.
                    // In API mode the configuration call still goes out with the stored mLattitude
                    // and mLongtitude.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (isCallApi) {
                            callApiData();
                        }
                        return;
                    }
                    Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    // A null last location does nothing here; onConnected's update request then
                    // supplies the fix through onLocationChanged.
                    if (location != null) {
                        if (isCallApi) {
                            mLattitude = (float) location.getLatitude();
                            mLongtitude = (float) location.getLongitude();
                            Shared.commitLocationLat(getActivity(), mLattitude);
                            Shared.commitLocationLong(getActivity(), mLongtitude);
                            callApiData();
                        } else {
                            // In photo mode the raw double coordinates are passed on, and
                            // getPhotoByLatLong narrows them to float when saving.
                            getPhotoByLatLong(location.getLatitude(), location.getLongitude());
                        }
                    }
                } else {
                    checkOpenLocation();
                }
            default:
                break;
        }
    }

    /**
     * Asks for updates every 3000 ms at balanced power accuracy; onLocationChanged removes the
     * updates after the first non-zero fix.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(3000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Builds the location request and client on every call, so each re-entry from a network or
     * settings callback replaces any earlier client.
     */
    private void startLocationService() {
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Guest mode skips location entirely: it marks the current location, opens MainActivity
        // and finishes this activity without connecting the client.
        if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
            Log.e("equals", "guestMode");
            Shared.commitWhatsOnCurrentLocation(getActivity(), Enum.LOCATION.CURRENT.getValue());
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            getActivity().finish();
        } else {
            // An empty ref code means a new registration, so stored preferences are wiped and
            // isCallApi stays false, which sends the later fix to the photo lookup.
            if (Shared.getRefCode(getActivity()).equals("")) {
                Log.e("equals", "");
                clearSharePreference();
                checkOpenPermission();
            } else {
                Log.e("equals", "not");
                // A stored ref code means a known guest, so the later fix goes to callApiData.
                isCallApi = true;
                checkOpenPermission();
            }
            // The permission check is only requested before this point, so connect runs either
            // way, and onConnected checks permissions again.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Asks only when fine or coarse is missing; the answer arrives in onRequestPermissionsResult
     * with REQUEST_PERMISSION_NEW_LOGIN.
     */
    private void checkOpenPermission() {
        if (checkPermission()) {
            checkOpenLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_NEW_LOGIN);
        }
    }

    /**
     * Only shows an alert when something is off; when GPS is on and the mode is 3 it does nothing,
     * and the connected client carries on.
     */
    private void checkOpenLocation() {

        int mode;
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 19) {
            mode = Settings.Secure.getInt(this.getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                if (mode != 3) {
                    buildAlertSetLocationMode();
                }
            }
        } else {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            }
        }
    }

    /**
     * Dialog that cannot be cancelled. Yes opens the system location settings for a result under
     * requestCodeSetting, which onActivityResult handles; No just closes it and the chain stops
     * until another callback starts it.
     */
    private void buildAlertSetLocationMode() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.label_set_location_mode))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.label_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, requestCodeSetting);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.label_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Same flow as buildAlertSetLocationMode but with the open-GPS message; both dialogs return
     * through requestCodeSetting.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.label_open_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.label_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, requestCodeSetting);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.label_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }


    /**
     * True only when both fine and coarse location are granted; one grant alone still leads to a
     * permission request.
     */
    public boolean checkPermission() {
        int resultFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int resultCoarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return (resultFineLocation == PackageManager.PERMISSION_GRANTED && resultCoarseLocation == PackageManager.PERMISSION_GRANTED);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_register);
        ViewPagerRegister viewPagerRegister = new ViewPagerRegister(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerRegister);
    }

    /**
     * Left empty, so the bus events delivered to this fragment are ignored here.
     */
    @Override
    protected void eventBus(Bundle bundle) {

    }


    /**
     * The client is connected. If both permissions are denied it asks again and stops; otherwise
     * it uses the last known location or subscribes to updates.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkOpenPermission();
            return;
        }
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (location != null) {
            // A fix with latitude or longitude exactly 0.0 is treated as unusable, so the code
            // waits for fresh updates instead.
            if (location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
                if (isCallApi) {
                    mLattitude = (float) location.getLatitude();
                    mLongtitude = (float) location.getLongitude();
                    Shared.commitLocationLat(getActivity(), mLattitude);
                    Shared.commitLocationLong(getActivity(), mLongtitude);
                    Log.e("isCallApi", "isCallApi");
                    callApiData();
                } else {
                    getPhotoByLatLong(location.getLatitude(), location.getLongitude());
                }
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Falls back without a location: API mode calls the configuration with the current field
     * values, and photo mode shows the register page.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(getActivity(), "Google play services connection suspended", Toast.LENGTH_SHORT).show();
        if (isCallApi) {
            callApiData();
        } else {
            setStartRegisterFragment();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the service's error text when there is any, otherwise a generic message, then
        // takes the same fallback as onConnectionSuspended.
        if (connectionResult.getErrorMessage() != null && !connectionResult.getErrorMessage().equals("")) {
            Toast.makeText(getActivity(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Google play services cannot connect", Toast.LENGTH_SHORT).show();
        }
        if (isCallApi) {
            callApiData();
        } else {
            setStartRegisterFragment();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("onlocation", "change");
        // Updates can arrive after the fragment is detached, and every later step needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (location != null) {
            if (location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
                // Removing updates after the first usable fix makes sure callApiData or
                // getPhotoByLatLong runs once per subscription.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                }
                if (isCallApi) {
                    mLattitude = (float) location.getLatitude();
                    mLongtitude = (float) location.getLongitude();
                    Shared.commitLocationLat(getActivity(), mLattitude);
                    Shared.commitLocationLong(getActivity(), mLongtitude);
                    Log.e("isCallApi", "isCallApi");
                    callApiData();
                } else {
                    getPhotoByLatLong(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }

    /**
     * Starts a 10000 ms timer with a 9000 ms tick, so onTick fires at most once and does nothing.
     * Whichever comes first, onFinish or an API callback, opens MainActivity, and the callbacks
     * cancel the timer.
     */
    private void callApiData() {
        mCountDownTimer = new CountDownTimer(10000, 9000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setStartMainActivity();
            }
        }.start();

        // Sends the token, the current float coordinates, the hotel id through strToInt, the
        // language id and the room id parsed with Integer.parseInt.
        callAPI(initAPI().getHotelConfiguration(Shared.getToken(getActivity()), mLattitude, mLongtitude,
                HandigoTools.strToInt(HandigoTools.getHotelId(getActivity())), Shared.getAppLanguageId(getActivity()), Integer.parseInt(HandigoTools.getRoomId(getActivity()))),
                new OnAPICallListener<Resp<HotelConfiguration>>() {
                    @Override
                    public void onResponse(Call<Resp<HotelConfiguration>> call, Resp<HotelConfiguration> data) {
                        mCountDownTimer.cancel();
                        // Stores the whole configuration and its two colors; showGoodByeDialog
                        // later reads the primary color from these preferences.
                        Shared.commitHotelConfiguration(getActivity(), data.getData());
                        Shared.commitColorPrimary(getActivity(), data.getData().getColorPrimary());
                        Shared.commitColorSecondary(getActivity(), data.getData().getColorSecondary());
                        Shared.commitLocationLat(getActivity(), mLattitude);
                        Shared.commitLocationLong(getActivity(), mLongtitude);
                        setStartMainActivity();
                    }

                    @Override
                    public void onFailure(int statusCode, String message, String status) {
                        // A failed configuration call still moves on to MainActivity with whatever
                        // was stored before.
                        mCountDownTimer.cancel();
                        setStartMainActivity();
                    }
                });
    }


    /**
     * The timer and API callbacks can fire after detach, so a null activity makes this return
     * without doing anything.
     */
    private void setStartMainActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        startActivity(new Intent(fragmentActivity, MainActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        getActivity().finish();
    }

    /**
     * Index 1 is RegisterMainFragment in ViewPagerRegister; true animates the page change.
     */
    private void setStartRegisterFragment() {
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * Reads the clicked view's id but takes no action for any id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    /**
     * Handles the return from the location settings screen opened by either alert dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeSetting) {
            if (!HandigoTools.isInternetConnect(getActivity())) {
                isInternet = false;
                Toast.makeText(getActivity(), "Please check your internet", Toast.LENGTH_SHORT).show();
            } else {
                final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // Before API 19 the mode is taken as 3, so only the GPS provider decides. For
                // example, GPS on starts the location service at once, and GPS off shows the
                // open-GPS alert again.
                int mode = Build.VERSION.SDK_INT >= 19 ? Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0) : 3;
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (mode != 3) {
                        buildAlertSetLocationMode();
                    } else {
                        // Unlike the other entry points, this calls startLocationService without
                        // checking Play services first.
                        startLocationService();
                    }
                } else {
                    if (mode != 3) {
                        buildAlertSetLocationMode();
                    } else {
                        buildAlertMessageNoGps();
                    }
                }
            }
        }
    }

    /**
     * Fetches the goodbye message for the room id held in the stored registration and shows it in
     * a custom dialog. The try block only covers building the request, so a bad room id or missing
     * registration prints the error and shows no dialog.
     */
    private void showGoodByeDialog() {
        try {
            callAPI(initAPI().getGoodByeMessage(Integer.parseInt(Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId()), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<GoodByeMessage>>() {
                @Override
                public void onResponse(Call<Resp<GoodByeMessage>> call, final Resp<GoodByeMessage> data) {
                    final MaterialDialog builderDialogGoodbye = new MaterialDialog.Builder(getActivity())
                            .customView(R.layout.dialog_goodbye, true).cancelable(false)
                            .build();
                    // A transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    builderDialogGoodbye.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int mColorPrimary;
                    View view = builderDialogGoodbye.getCustomView();

                    view.setPadding(0, 0, 0, 0);

                    // Color.parseColor reads the primary color saved from the hotel configuration;
                    // it is read here, before clearSharePreference runs below.
                    mColorPrimary = Color.parseColor(Shared.getColorPrimary(getActivity()));
                    ImageView imageHeader = view.findViewById(R.id.iv_title);
                    imageHeader.setColorFilter(mColorPrimary);

                    // When the trip advisor flag is set, the rate button and divider become
                    // visible and the title changes to the "like" text; otherwise the title is the
                    // thank-you text.
                    if (data.getData().is_trip_advisor()) {
                        view.findViewById(R.id.btn_rate).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.goodbye_dialog_title_like));
                    } else {
                        ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.goodbye_dialog_title_thank));
                    }
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(mColorPrimary);

                    ((TextView) view.findViewById(R.id.tv_description)).setText(data.getData().getMessage());

                    // The cancel button only closes the dialog.
                    TextView btnCancel = view.findViewById(R.id.btn_cancel);
                    btnCancel.setTextColor(mColorPrimary);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builderDialogGoodbye.dismiss();
                        }
                    });

                    // The rate button opens the message's link in a browser view intent; any
                    // failure there is printed and ignored.
                    TextView btnRate = view.findViewById(R.id.btn_rate);
                    btnRate.setTextColor(mColorPrimary);
                    btnRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                builderDialogGoodbye.dismiss();
                                String url = data.getData().getLink();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                    url = "http://" + url;
                                i.setData(Uri.parse(url));
                                getActivity().startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Preferences are cleared right after the dialog is shown, so the logged-out
                    // guest's data goes only when the message arrives; onFailure leaves everything
                    // in place.
                    builderDialogGoodbye.show();
                    clearSharePreference();
                }

                @Override
                public void onFailure(int statusCode, String message, String status) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes the shared preferences, then writes back an empty ref code and English as the app
     * language, and empties the cart, the cart quantity and the banner list kept by
     * cn.jzvd.Shared.
     */
    private void clearSharePreference() {
        Shared.clear(getActivity());
        Shared.commitRefCode(getActivity(), "");
        Shared.commitAppLanguage(getActivity(), Enum.LANG.EN.getValue());
        Shared.clearCart(getActivity());
        Shared.clearCartQty(getActivity());
        cn.jzvd.Shared.clearListBanner(getActivity());
    }


    /**
     * Compares with String.compareTo, so the order is per character. For example, "2.0" against
     * "1.9" returns true, and equal strings return false.
     */
    public boolean compareVersion(String oldVersion, String newVersion) {
        int compareVal = oldVersion.compareTo(newVersion);
        if (compareVal > 0)
            return true;
        else
            return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Disconnecting here stops the client when the fragment leaves the foreground; the client is
     * built again only through startLocationService.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. For the missing, update-required,
     * disabled and invalid codes it shows the platform error dialog, and cancelling that dialog
     * takes the same fallback as a failed connection. Other codes just return false.
     */
    private boolean checkGooglePlaySevices(final Activity activity) {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (result == ConnectionResult.SERVICE_MISSING || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || result == ConnectionResult.SERVICE_DISABLED || result == ConnectionResult.SERVICE_INVALID) {
                final Dialog dialog = GooglePlayServicesUtil
                        .getErrorDialog(result, activity, 0);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (isCallApi) {
                            callApiData();
                        } else {
                            setStartRegisterFragment();
                        }
                    }
                });
                dialog.show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses a state-saving adapter with two fixed pages; positions outside 0 and 1 return null.
     */
    private class ViewPagerRegister extends FragmentStatePagerAdapter {

        ViewPagerRegister(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return RegisterSplashFragment.newInstance();
            } else if (position == 1) {
                return RegisterMainFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Application-level connectivity callback, used only on devices below API 21.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On API 21 and above this returns at once and does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            return;
        }
        // Runs the same GPS-first checks as liveDataNetwork when the connection comes back after
        // an offline start.
        if (isConnected && !isInternet) {
            int mode;
            if (Shared.isCheckLogout(getActivity())) {
                Shared.commitIsCheckLogout(getActivity(), false);
                showGoodByeDialog();
            }
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 19) {
                mode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                } else {
                    if (mode != 3) {
                        buildAlertSetLocationMode();
                    } else {
                        if (checkGooglePlaySevices(getActivity())) {
                            startLocationService();
                        }
                    }
                }
            } else {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                } else {
                    if (checkGooglePlaySevices(getActivity())) {
                        startLocationService();
                    }
                }
            }
        }
    }

    /**
     * Unregisters everything registered in onCreate, and does so before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(liveDataNetwork);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onImageReady);
        MainApplication.getInstance().setConnectivityListener(null);
        super.onDestroy();
    }
}
