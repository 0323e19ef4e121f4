/*
 * Application entry point that prepares app-wide services once per process and then reacts to the
 * app entering and leaving the foreground. onCreate keeps a static instance, sets up crash
 * reporting, image loading and database persistence, and clears stored cart data. It then stores
 * defaults and registers an ActivityLifecycleHandler with itself as listener. That handler calls
 * onApplicationStarted when the first activity starts and onApplicationStopped when the last one
 * stops, and these record the foreground state in Shared. Network availability changes arrive
 * through a ConnectivityManager callback and are rebroadcast locally.
 */
package com.zaldelix.handigo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.database.FirebaseDatabase;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.ConnectivityReceiver;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUILD_SERV;
import com.zaldelix.handigo.utils.Enum.CURRENT_FRAGMENT;
import com.zaldelix.handigo.utils.Shared;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends Application implements ActivityLifecycleHandler.LifecycleListener {

    /**
     * Set at the start of onCreate, so getInstance returns null before that point.
     */
    private static MainApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // Crash reporting is enabled for every server flavor except the one whose name matches
        // BUILD_SERV.DEV.
        if (!com.zaldelix.handigo.BuildConfig.FLAVOR_server.equals(BUILD_SERV.DEV.getValue())) {
            Fabric.with(this, new Crashlytics());
        }

        // Set up image
        Fresco.initialize(MainApplication.this);

        // Clear cart counter
        Shared.clearCart(MainApplication.this);
        // The cart counter, quantity and summary are wiped at each process start, along with the
        // banner list kept by cn.jzvd.Shared.
        Shared.clearCartQty(MainApplication.this);
        Shared.clearCartSummaryV2(MainApplication.this);
        cn.jzvd.Shared.clearListBanner(MainApplication.this);

        //Set Database persistence enable
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        //Set Current Fragment
        SingletonHandigo.getInstance().setCurrentFragment(CURRENT_FRAGMENT.FRAGMENT_HOTEL.getValue());

        //SET LIFE CYCLE HANDSLER
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));

        //SET APP LANGUAGE LOCALE
        Shared.commitAppLanguage(MainApplication.this, Shared.getAppLanguage(MainApplication.this));

        //SET APP_TYPE INTO SHARED
        com.module.utils.Shared.commitAppType(MainApplication.this, com.module.utils.Enum.APP_TYPE.USER.getValue());

        // Called last, after the lifecycle handler and stored settings are in place.
        registerConnectivityNetworkMonitorForAPI21AndUp();
    }

    public static synchronized MainApplication getInstance() {
        return mInstance;
    }

    // Broadcasts network availability changes locally
    private void registerConnectivityNetworkMonitorForAPI21AndUp() {
        // NetworkRequest and NetworkCallback need API 21, so older devices get no network
        // broadcasts from here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // The callback stays registered for the life of the process. Each change becomes a
        // broadcast_watch_network intent whose boolean extra onAvailable is true on gain and false
        // on loss. LocalBroadcastManager sends it, so only this app's receivers see it.
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder().build(),
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        final Intent intent = new Intent("broadcast_watch_network");
                        intent.putExtra("onAvailable", true);
                        LocalBroadcastManager.getInstance(MainApplication.this).sendBroadcast(intent);
                    }

                    @Override
                    public void onLost(Network network) {
                        final Intent intent = new Intent("broadcast_watch_network");
                        intent.putExtra("onAvailable", false);
                        LocalBroadcastManager.getInstance(MainApplication.this).sendBroadcast(intent);
                    }
                });
    }


    /**
     * Stores the listener in a static field of ConnectivityReceiver, so the most recent caller
     * replaces any earlier one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onApplicationStarted(Activity activity) {
        // Marks the app as in the foreground; onApplicationStopped sets the same flag back to
        // false.
        Shared.commitAppOnStart(getApplicationContext(), true);


        // When the app comes up on RegisterActivity, the hotel menu refresh and latest-version
        // check broadcasts are skipped.
        if (!(activity instanceof RegisterActivity)) {
            Intent intent = new Intent(BROADCAST_RECEIVER.UPDATE_HOTEL_MENU.getValue());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            Intent intentLastVersion = new Intent(BROADCAST_RECEIVER.CHECK_LAST_VERSION.getValue());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentLastVersion);
        }
    }

    //app go to background
    @Override
    public void onApplicationStopped() {
        Shared.commitAppOnStart(getApplicationContext(), false);
    }

    //multidex applications
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onApplicationResumed(Activity activity) {

    }

    @Override
    public void onApplicationPaused() {

    }
}
