package com.zaldelix.handigo.configuration;

import android.app.Activity;

import com.module.model.RegisterApp;

/**
 * In-memory session of the running app: the registration, the activity and tab in front, the
 * last location and the gallery position shared between a detail screen and its full-screen
 * gallery. Nothing here is persisted; Shared keeps the stored copies.
 */
public class SingletonHandigo {

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static SingletonHandigo instance;

    private RegisterApp registerApp;
    /**
     * Holds the Activity itself until another is set; clear does not drop it.
     */
    private Activity currentContext;
    private Activity mapActivity;
    private String currentFragment;
    private String currentBookingId;
    private int currentPositionViewPager;
    private boolean isMainActivity;
    private float locationLat;
    private float locationLng;

    private SingletonHandigo() {
    }

    /**
     * synchronized so that a first call from two threads creates one instance. The fields
     * themselves are read and written without locking.
     */
    public static synchronized SingletonHandigo getInstance() {
        if (instance == null) {
            instance = new SingletonHandigo();
        }
        return instance;
    }

    /**
     * Drops the session data on logout; the screen state (activity, tab) is kept.
     */
    public void clear() {
        // mapActivity, currentFragment and isMainActivity also survive clear.
        registerApp = null;
        currentBookingId = null;
        currentPositionViewPager = 0;
        // After clear the location reads 0, 0 until a caller sets it again.
        locationLat = 0;
        locationLng = 0;
    }

    public RegisterApp getRegisterApp() {
        return registerApp;
    }

    public void setRegisterApp(RegisterApp registerApp) {
        this.registerApp = registerApp;
    }

    /**
     * The activity last started or resumed.
     */
    public Activity getCurrentContext() {
        return currentContext;
    }

    public void setCurrentContext(Activity currentContext) {
        this.currentContext = currentContext;
    }

    public void setMapActivity(Activity mapActivity) {
        this.mapActivity = mapActivity;
    }

    /**
     * An Enum.CURRENT_FRAGMENT value: the main tab on screen.
     */
    public String getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(String currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setCurrentBookingId(String currentBookingId) {
        this.currentBookingId = currentBookingId;
    }

    /**
     * Starts at 0 and returns to 0 on clear.
     */
    public int getCurrentPositionViewPager() {
        return currentPositionViewPager;
    }

    public void setCurrentPositionViewPager(int currentPositionViewPager) {
        this.currentPositionViewPager = currentPositionViewPager;
    }

    /**
     * True while MainActivity exists (between its onCreate and onDestroy).
     */
    public boolean isMainActivity() {
        return isMainActivity;
    }

    public void setIsMainActivity(boolean isMainActivity) {
        this.isMainActivity = isMainActivity;
    }

    public float getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(float locationLat) {
        this.locationLat = locationLat;
    }

    public float getLocationLng() {
        return locationLng;
    }

    public void setLocationLng(float locationLng) {
        this.locationLng = locationLng;
    }
}
