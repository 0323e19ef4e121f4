/*
 * Turns per-activity lifecycle callbacks into app-wide start, resume, pause and stop events for
 * one LifecycleListener. It also records each created and each started activity in
 * SingletonHandigo. Counters of started and resumed activities decide when the first activity
 * becomes visible or the last one stops. The transitionPossible flag, set on pause, tells a
 * handoff between activities apart from leaving the app.
 */
package com.zaldelix.handigo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaldelix.handigo.configuration.ManageNotificationApp;
import com.zaldelix.handigo.configuration.SingletonHandigo;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private int       started    = 0;
    private int       resumed    = 0;
    /**
     * Set by a pause and cleared by the next resume or stop. Switching from A to B runs A paused,
     * B started, B resumed, A stopped. B's resume sees the flag set and fires no
     * onApplicationResumed, and A's stop sees started at 2 and fires nothing.
     */
    private boolean   transitionPossible = false;
    private LifecycleListener listener;

    public ActivityLifecycleHandler( LifecycleListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated( Activity
                                           activity, Bundle savedInstanceState ) {
        SingletonHandigo.getInstance().setMapActivity(activity);
    }

    @Override
    public void onActivityStarted( Activity activity ) {
        if (!(activity instanceof ManageNotificationApp)){
            SingletonHandigo.getInstance().setCurrentContext(activity);
        }
        SingletonHandigo.getInstance().setCurrentContext(activity);
        if ( started == 0 ) {
            if ( listener != null ) listener.onApplicationStarted(activity);
        }
        started++;
    }

    @Override
    public void onActivityResumed( Activity activity ) {
        if ( resumed == 0 && !transitionPossible ) {
            if ( listener != null ) listener.onApplicationResumed(activity);
        }
        transitionPossible = false;
        resumed++;
    }

    @Override
    public void onActivityPaused( Activity activity ) {
        transitionPossible = true;
        resumed--;
    }

    @Override
    public void onActivityStopped( Activity activity ) {
        // Only the last started activity stopping counts. Pressing home from a single activity
        // runs pause and then stop with resumed at 0, so onApplicationPaused fires before
        // onApplicationStopped.
        if ( started == 1 ) {
            if ( listener != null ) {
                if ( transitionPossible && resumed == 0 ) listener.onApplicationPaused();
                listener.onApplicationStopped();
            }
        }
        transitionPossible = false;
        started--;
    }

    @Override
    public void onActivitySaveInstanceState( Activity activity, Bundle
            outState ) {

    }

    @Override
    public void onActivityDestroyed( Activity activity ) {

    }

    public interface LifecycleListener {
        void onActivityStart(Activity activity);
        void onApplicationStarted(Activity activity);
        void onApplicationResumed(Activity activity);
        void onApplicationPaused();
        void onApplicationStopped();
    }
}
