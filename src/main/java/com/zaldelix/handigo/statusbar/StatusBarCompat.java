/*
 * Colors an Activity's status bar or makes it translucent by checking the device API level and
 * delegating to StatusBarCompatLollipop on Lollipop and later or to StatusBarCompatKitKat on
 * KitKat. The alpha overload first darkens the color with calculateStatusBarColor and then routes
 * it through the same API check. The collapsing-toolbar variant passes the AppBarLayout,
 * CollapsingToolbarLayout and Toolbar unchanged to whichever versioned helper applies.
 */
package com.zaldelix.handigo.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @IntRange(from = 0, to = 255) int alpha) {
        StatusBarCompat.setStatusBarColor(activity, StatusBarCompat.calculateStatusBarColor(statusColor, alpha));
    }

    /**
     * Calculate status bar color
     *
     * @param color int
     * @param alpha int
     * @return color int
     */
    static int calculateStatusBarColor(@ColorInt int color, int alpha) {
        // a is the share of each channel that is kept: alpha 0 keeps the color, 255 turns it
        // black, and alpha 51 gives a = 0.8.
        float a = 1 - alpha / 255f;
        // Shifting binds tighter than &, so this takes bits 16 to 23 as the red channel.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Adding 0.5 before the cast rounds to nearest, e.g. red 201 times 0.8 is 160.8, plus 0.5
        // is 161.3, stored as 161.
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The input's own alpha byte is dropped, and the result is always fully opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * set status bar color
     *
     * @param activity Activity
     * @param color   int
     */

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        // Below KitKat neither branch runs, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColor(activity, color);
        }
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity Activity
     */

    public static void translucentStatusBar(Activity activity) {
        // Keeps the status bar background by default.
        translucentStatusBar(activity, false);
    }

    /**
     * @param hideStatusBarBackground 是否隐藏状态栏的背景
     */

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only this branch receives hideStatusBarBackground; the KitKat path ignores it.
            StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.translucentStatusBar(activity);
        }
    }

    /**
     * collapsingToolbarCondition
     *
     * @param activity             Activity
     * @param appBarLayout         AppBarLayout
     * @param collapsingToolbarLay CollapsingToolbarLayout
     * @param toolbar              Toolbar
     * @param statusColor          int
     */

    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLay, Toolbar toolbar, @ColorInt int statusColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(activity, appBarLayout, collapsingToolbarLay, toolbar, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColorForCollapsingToolbar(activity, appBarLayout, collapsingToolbarLay, toolbar, statusColor);
        }
    }
}
