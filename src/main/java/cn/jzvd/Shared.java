/*
 * Keeps a list of banner covers as one JSON string in the private preferences file "list_banner"
 * and reads it back through Gson. Saving, reading and clearing all open that same file, so
 * clearing wipes every key stored there.
 */
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class Shared {
    public static void commitListBanner(Context context, List<BannerCover> coverList) {
        SharedPreferences preferences = context.getSharedPreferences("list_banner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_list_banner", new Gson().toJson(coverList));
        editor.commit();
    }

    public static ArrayList<BannerCover> getListBanner(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("list_banner", Context.MODE_PRIVATE);
        String value = preferences.getString("key_list_banner", null);
        // The anonymous TypeToken subclass keeps the generic ArrayList<BannerCover> type, so Gson
        // can build BannerCover elements instead of plain maps.
        Type listType = new TypeToken<ArrayList<BannerCover>>() {
        }.getType();
        // Returns null when nothing has been saved, because the missing key defaults to null and
        // Gson returns null for null input.
        return new Gson().fromJson(value, listType);
    }

    public static void clearListBanner(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("list_banner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
