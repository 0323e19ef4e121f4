/*
 * Hides the soft keyboard for the activity's focused view. The window token comes from that view,
 * so nothing happens when the activity is null or no view has focus.
 */
package com.module.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    public static void hideSoftInputWindow(Activity mActivity) {
        if (mActivity != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
