/*
 * Colours the status bar on KitKat, where the window has no status bar colour of its own: the bar
 * is made translucent so whatever lies behind it shows through.
 */
package com.zaldelix.handigo.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

/**
 * Status bar colour on KitKat: a translucent status bar over the window's background colour.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

    /**
     * The translucent bar shows the decor view's background, so that background takes the colour.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        translucentStatusBar(activity);
        activity.getWindow().getDecorView().setBackgroundColor(statusColor);
    }

    static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Only the collapsing layout is used here; its scrim supplies the colour behind the
     * translucent bar.
     */
    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
