/*
 * Static helpers for UI work: hiding the soft keyboard from the focused view, tinting a drawable
 * with a color resource, and converting between dp and px with system display metrics.
 */
package com.zaldelix.handigo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


public final class AppTools {
    /**
     * The private constructor blocks instances, since every member is static.
     */
    private AppTools() {}


    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void changeIconDrawableColor(Context mContext, Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter from tinting other drawables that share this one's state.
            drawable.mutate();
            // color is a resource id resolved through the context, not a raw ARGB value.
            drawable.setColorFilter(ContextCompat.getColor(mContext, color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static int dpToPx(float dp) {
        // For example, 10dp at density 2.0 gives 20px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(float px) {

        // densityDpi / 160 is the scale: 480dpi gives 3.0, so 90px becomes 30dp.
        return px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);

    }
}
