/*
 * Reads the screen's pixel width and height from the default display's metrics, and the system
 * status bar height from framework resources.
 */
package com.zaldelix.handigo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class Screen {

    private Screen() {
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on every call, so the values follow the current
        // orientation when the method is called.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * getIdentifier returns 0 when the framework has no such dimen, and the method then returns 0
     * instead of throwing.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
