/*
 * Stores and reads three module settings in the private preferences file shared_for_lmodule, each
 * under its own key: hotel id, primary color hex and app type. Each commit method writes one key
 * with commit(), which blocks until the write finishes and whose result is ignored. The getters
 * return a fixed default when their key is absent.
 */
package com.module.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class Shared {

    public static void commitHotelID(Context context, String hotel_id) {
        Context mContext = context;
        SharedPreferences shared = mContext.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("lmodule_hotel_id", hotel_id);
        editor.commit();
    }

    public static String getHotelID(Context context) {
        SharedPreferences shared = context.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        // Returns an empty string when no hotel id has been committed.
        return (shared.getString("lmodule_hotel_id", ""));
    }

    public static void commitColorPrimary(Context context, String hex) {
        Context mContext = context;
        SharedPreferences shared = mContext.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("lmodule_hotel_color_primary", hex);
        editor.commit();
    }

    public static String getColorPrimary(Context context) {
        SharedPreferences shared = context.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        // Without a stored value the color falls back to #000000, so callers still receive a hex
        // string.
        return (shared.getString("lmodule_hotel_color_primary", "#000000"));
    }

    public static void commitAppType(Context context, String app_type) {
        Context mContext = context;
        SharedPreferences shared = mContext.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // MainApplication stores APP_TYPE.USER's value here on every launch.
        editor.putString("lmodule_app_type", app_type);
        editor.commit();
    }

    public static String getAppType(Context context) {
        SharedPreferences shared = context.getSharedPreferences("shared_for_lmodule", Context.MODE_PRIVATE);
        return (shared.getString("lmodule_app_type", ""));
    }
}
