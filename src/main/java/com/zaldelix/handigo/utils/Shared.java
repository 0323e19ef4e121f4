/*
 * Saves and loads app state as key-value entries in Android SharedPreferences. Most entries go in
 * one main file named by HANDIGO_PREFERENCE; cart entries, the cart quantity, a second cart list,
 * the FIREBASE_TOKEN value and the start/stop flag go in files opened under other names. Model
 * objects and lists are written as JSON with Gson and parsed back on read, so each read builds a
 * new object. Menu-scoped entries build their key by appending a menuId to a fixed prefix. A few
 * methods also set values on the SingletonHandigo instance, which some getters use as their
 * fallback, and clear resets both that singleton and the main file. Every write uses apply, so
 * later reads in this process see it at once while the disk write runs in the background.
 */
package com.zaldelix.handigo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.model.About;
import com.module.model.CartItemDetails;
import com.module.model.DealsMap;
import com.module.model.FreeCallAdmin;
import com.module.model.HotelActivities;
import com.module.model.HotelConfiguration;
import com.module.model.HotelCurrency;
import com.module.model.HotelDining;
import com.module.model.HotelInformationV2;
import com.module.model.HotelLanguageList;
import com.module.model.HotelRequestItem;
import com.module.model.HotelRestaurant;
import com.module.model.HotelService;
import com.module.model.HotelServiceV2;
import com.module.model.HotelSouvenir;
import com.module.model.HotelSpa;
import com.module.model.LastVersion;
import com.module.model.LocalWhatson;
import com.module.model.LocalWhatsonContent;
import com.module.model.Notifications;
import com.module.model.RegisterApp;
import com.module.model.Tours;
import com.zaldelix.handigo.configuration.SingletonHandigo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;

/**
 * Declared abstract with only static members, so it cannot be instantiated itself and its methods
 * are called on the class; each method opens its preference file by name on every call.
 */
public abstract class Shared {
    // === app ===
    public static void commitRegisterApp(Context ctx, RegisterApp registerApp) {
        // The hotel app key is stored first by reading registerApp.getGuestInfo(). If registerApp
        // or its guest info is null, this throws before the singleton or the JSON entry is
        // touched, so nothing is left half written.
        commitTopicHotelAppKey(ctx, registerApp.getGuestInfo().getHotelAppKey());
        // Keeps the in-memory singleton in step with the stored copy, because getRegisterApp falls
        // back to the singleton's value when the stored entry is absent.
        SingletonHandigo.getInstance().setRegisterApp(registerApp);
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the whole object as one JSON string. A null registerApp never reaches this line,
        // because the guest info lookup above already dereferenced it.
        editor.putString(Enum.PREFS_KEY.HANDIGO_REGISTER_APP.getValue(), new Gson().toJson(registerApp));
        editor.apply();
    }

    /**
     * Returns a new RegisterApp parsed from the stored JSON. When nothing is stored, it returns a
     * copy made by serializing and reparsing the singleton's current value, so changes to the
     * result do not reach the singleton.
     */
    public static RegisterApp getRegisterApp(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // The fallback JSON is built from the singleton on every call, even when the stored entry
        // exists. If the singleton holds null, Gson writes the text null, and the parse below then
        // returns null.
        String json = sp.getString(Enum.PREFS_KEY.HANDIGO_REGISTER_APP.getValue(), new Gson().toJson(SingletonHandigo.getInstance().getRegisterApp()));
        return new Gson().fromJson(json, RegisterApp.class);
    }

    // === app ===
    public static void commitTopicHotelAppKey(Context ctx, String hotelAppKey) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.HANDIGO_HOTEL_APP_KEY.getValue(), hotelAppKey);
        editor.apply();
    }

    /**
     * Returns an empty string, never null, when no key was stored, because putString with null
     * removes the entry instead of storing null.
     */
    public static String getTopicHotelAppKey(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        return sp.getString(Enum.PREFS_KEY.HANDIGO_HOTEL_APP_KEY.getValue(), "");
    }

    // === token ===
    public static void commitToken(Context ctx, String token) {
        // The token sits in the main file under HANDIGO_TOKEN_APP, so clear removes it together
        // with everything else in that file.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.HANDIGO_TOKEN_APP.getValue(), token);
        editor.apply();
    }

    /**
     * Returns an empty string when no token is stored. Callers checking for a missing token must
     * test for emptiness, not for null.
     */
    public static String getToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        return sp.getString(Enum.PREFS_KEY.HANDIGO_TOKEN_APP.getValue(), "");
    }

    public static void commitRefCode(Context ctx, String refCode) {
        // Plain string entry under REF_CODE. Committing null removes it, and the getter then
        // returns the empty default.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.REF_CODE.getValue(), refCode);
        editor.apply();
    }

    public static String getRefCode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        return sp.getString(Enum.PREFS_KEY.REF_CODE.getValue(), "");
    }

    public static void commitHotelID(Context ctx, String hotelId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.HOTEL_ID.getValue(), hotelId);
        editor.apply();
    }

    public static String getHotelID(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Unlike most string getters in this class, the fallback here is null, so a caller that
        // never committed a hotel ID receives null rather than an empty string.
        return sp.getString(Enum.PREFS_KEY.HOTEL_ID.getValue(), null);
    }

    public static void commitAbout(Context ctx, About about) {
        // Serializes with a new Gson instance on each call. Committing a null object stores the
        // JSON text null, which reads back as null.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.HOTEL_ABOUT.getValue(), new Gson().toJson(about));
        editor.apply();
    }

    public static About getAbout(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // With nothing stored, the fallback is an empty string, and Gson returns null for empty
        // input. Callers therefore get null, not an exception, before the first commit. Each JSON
        // getter in this class that uses an empty default behaves the same way, while stored text
        // that does not fit the target type makes Gson throw a JsonSyntaxException.
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_ABOUT.getValue(), "");
        return new Gson().fromJson(json, About.class);
    }

    // === hotel configuration ===
    public static void commitHotelConfiguration(Context ctx, HotelConfiguration hotelConfiguration) {
        // Stores the configuration as JSON under HOTEL_CONFIGURATION. isCommitHotelConfiguration
        // only checks whether this key exists.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.HOTEL_CONFIGURATION.getValue(), new Gson().toJson(hotelConfiguration));
        editor.apply();
    }

    /**
     * Returns null when no configuration was ever stored, or after clear has emptied the main
     * file.
     */
    public static HotelConfiguration getHotelConfiguration(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_CONFIGURATION.getValue(), "");
        return new Gson().fromJson(json, HotelConfiguration.class);
    }

    public static boolean isCommitHotelConfiguration(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Checks only that the key exists, not that its value parses. After committing a null
        // configuration the entry holds the text null, so this returns true while
        // getHotelConfiguration returns null.
        return sp.contains(Enum.PREFS_KEY.HOTEL_CONFIGURATION.getValue());
    }

    public static void commitHotelInformation(Context ctx,String menuId, HotelInformationV2 hotelInformationV2) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key is the HOTEL_INFORMATION prefix with menuId appended, so each menu keeps its own
        // copy. For a menuId of 7, the key is that prefix followed by 7. A null menuId appends the
        // text null, which gives one shared key for all null callers.
        editor.putString(Enum.PREFS_KEY.HOTEL_INFORMATION.getValue()+menuId, new Gson().toJson(hotelInformationV2));
        editor.apply();
    }

    public static HotelInformationV2 getHotelInformation(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Reads the entry for exactly this menuId. A menu that was never committed yields null,
        // even when other menus have entries.
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_INFORMATION.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelInformationV2.class);
    }

    public static void commitHotelInformationV2(Context ctx, String menuId, HotelInformationV2 hotelInformationV2) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes the same key and the same JSON as commitHotelInformation, so for one menuId the
        // two methods overwrite each other's entry.
        editor.putString(Enum.PREFS_KEY.HOTEL_INFORMATION.getValue()+menuId, new Gson().toJson(hotelInformationV2));
        editor.apply();
    }

    public static HotelInformationV2 getHotelInformationV2(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Reads the same entry as getHotelInformation and parses it into the same type, so the two
        // getters return equal results for one menuId.
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_INFORMATION.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelInformationV2.class);
    }

    public static void commitHotelRestaurant(Context ctx,String menuId, HotelRestaurant hotelRestaurant) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_RESTAURANT prefix plus menuId, using the same key scheme
        // as the hotel information entries.
        editor.putString(Enum.PREFS_KEY.HOTEL_RESTAURANT.getValue()+menuId, new Gson().toJson(hotelRestaurant));
        editor.apply();
    }

    public static HotelRestaurant getHotelRestaurant(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Different menuIds map to different keys, so data stored for one menu is never returned
        // for another; an unknown menuId yields null.
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_RESTAURANT.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelRestaurant.class);
    }

    public static void commitHotelDining(Context ctx,String menuId, HotelDining hotelDining) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_DINING prefix plus menuId.
        editor.putString(Enum.PREFS_KEY.HOTEL_DINING.getValue()+menuId, new Gson().toJson(hotelDining));
        editor.apply();
    }

    public static HotelDining getHotelDining(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_DINING.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelDining.class);
    }

    public static void commitHotelSpa(Context ctx,String menuId, HotelSpa hotelDining) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_SPA prefix plus menuId, holding the HotelSpa object
        // passed in.
        editor.putString(Enum.PREFS_KEY.HOTEL_SPA.getValue()+menuId, new Gson().toJson(hotelDining));
        editor.apply();
    }

    public static HotelSpa getHotelSpa(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_SPA.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelSpa.class);
    }

    public static void commitHotelRequestItem(Context ctx,String menuId, HotelRequestItem hotelRestaurant) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_ITEM prefix plus menuId.
        editor.putString(Enum.PREFS_KEY.HOTEL_ITEM.getValue()+menuId, new Gson().toJson(hotelRestaurant));
        editor.apply();
    }

    public static HotelRequestItem getHotelRequestItem(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_ITEM.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelRequestItem.class);
    }

    public static void commitHotelService(Context ctx,String menuId, HotelService hotelService) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // HotelService and HotelServiceV2 both use the HOTEL_SERVICE prefix plus menuId. A write
        // through either commit method replaces whatever the other stored for that menu.
        editor.putString(Enum.PREFS_KEY.HOTEL_SERVICE.getValue()+menuId, new Gson().toJson(hotelService));
        editor.apply();
    }
    /**
     * Parses the JSON under the shared key as HotelServiceV2, whichever of the two commit methods
     * wrote it. JSON members with no matching field are skipped by Gson.
     */
    public static HotelServiceV2 getHotelServiceV2(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_SERVICE.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelServiceV2.class);
    }

    public static void commitHotelServiceV2(Context ctx,String menuId, HotelServiceV2 hotelService) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same key as commitHotelService, so the most recent of the two writes for a menuId is the
        // only one kept.
        editor.putString(Enum.PREFS_KEY.HOTEL_SERVICE.getValue()+menuId, new Gson().toJson(hotelService));
        editor.apply();
    }

    /**
     * Reads the same shared entry as getHotelServiceV2 but parses it as HotelService.
     */
    public static HotelService getHotelService(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_SERVICE.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelService.class);
    }

    public static void commitHotelSouvenir(Context ctx,String menuId, HotelSouvenir hotelSouvenir) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_SOUVENIR prefix plus menuId.
        editor.putString(Enum.PREFS_KEY.HOTEL_SOUVENIR.getValue()+menuId, new Gson().toJson(hotelSouvenir));
        editor.apply();
    }

    public static HotelSouvenir getHotelSouvenir(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_SOUVENIR.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelSouvenir.class);
    }


    public static void commitHotelActivities(Context ctx, String menuId,HotelActivities hotelActivities) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the HOTEL_ACTIVITIES prefix plus menuId.
        editor.putString(Enum.PREFS_KEY.HOTEL_ACTIVITIES.getValue()+menuId, new Gson().toJson(hotelActivities));
        editor.apply();
    }

    public static HotelActivities getHotelActivities(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_ACTIVITIES.getValue()+menuId, "");
        return new Gson().fromJson(json, HotelActivities.class);
    }

    public static void commitLocalWhatson(Context ctx,String menuId, LocalWhatson localWhatson) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Per-menu entry under the LOCAL_WHATSON prefix plus menuId. commitLocalWhatsonContent
        // writes to the same key.
        editor.putString(Enum.PREFS_KEY.LOCAL_WHATSON.getValue()+menuId, new Gson().toJson(localWhatson));
        editor.apply();
    }

    public static LocalWhatson getLocalWhatson(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.LOCAL_WHATSON.getValue()+menuId, "");
        return new Gson().fromJson(json, LocalWhatson.class);
    }

    public static void commitLocalWhatsonContent(Context ctx,String menuId, LocalWhatsonContent localWhatsonContent) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Shares its key with commitLocalWhatson, so for a given menuId only the most recently
        // committed of the two objects is kept.
        editor.putString(Enum.PREFS_KEY.LOCAL_WHATSON.getValue()+menuId, new Gson().toJson(localWhatsonContent));
        editor.apply();
    }

    public static LocalWhatsonContent getLocalWhatsonContent(Context ctx,String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Parses the shared entry as LocalWhatsonContent, regardless of which commit method wrote
        // it.
        String json = sp.getString(Enum.PREFS_KEY.LOCAL_WHATSON.getValue()+menuId, "");
        return new Gson().fromJson(json, LocalWhatsonContent.class);
    }

    public static void commitDealsMap(Context ctx,DealsMap dealsMap) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One entry under DEALS_MAP, not scoped by menu, so each commit replaces the previous map.
        editor.putString(Enum.PREFS_KEY.DEALS_MAP.getValue(), new Gson().toJson(dealsMap));
        editor.apply();
    }

    public static DealsMap getDealsMap(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.DEALS_MAP.getValue(), "");
        return new Gson().fromJson(json, DealsMap.class);
    }

    public static void commitNotifications(Context ctx,Notifications notifications) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One entry under NOTIFICATIONS_MENU in the main file; clear removes it.
        editor.putString(Enum.PREFS_KEY.NOTIFICATIONS_MENU.getValue(), new Gson().toJson(notifications));
        editor.apply();
    }

    public static Notifications getNotifications(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.NOTIFICATIONS_MENU.getValue(), "");
        return new Gson().fromJson(json, Notifications.class);
    }

    public static void commitHotelLanguage(Context ctx, HotelLanguageList hotelLanguageList) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The language list object is stored under HOTEL_LANGUAGE_APP, apart from the chosen
        // language code that commitAppLanguage keeps under APP_LOCALE_LANGUAGE.
        editor.putString(Enum.PREFS_KEY.HOTEL_LANGUAGE_APP.getValue(), new Gson().toJson(hotelLanguageList));
        editor.apply();
    }

    public static HotelLanguageList getHotelLanguage(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.HOTEL_LANGUAGE_APP.getValue(), "");
        return new Gson().fromJson(json, HotelLanguageList.class);
    }

    public static void clear(Context ctx) {
        // Resets the singleton first, so getters that fall back to it, such as getRegisterApp and
        // the location getters, return the singleton's cleared values once the file is empty.
        SingletonHandigo.getInstance().clear();
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Editor.clear removes every key in the main file, including the literal keys used near
        // the end of this class. Files opened under the cart, cart quantity, second cart list,
        // token-file and start/stop names are not touched here.
        editor.clear();
        editor.apply();
    }


    public static void commitToursMenu(Context ctx,Tours tours){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One Tours entry under TOURS_MENU. clearTours removes just this key and leaves the rest
        // of the main file.
        editor.putString(Enum.PREFS_KEY.TOURS_MENU.getValue(), new Gson().toJson(tours));
        editor.apply();
    }

    public static Tours getToursMenu(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns null after clearTours or clear, because the empty default parses to null.
        String json = sp.getString(Enum.PREFS_KEY.TOURS_MENU.getValue(), "");
        return new Gson().fromJson(json, Tours.class);
    }

    /**
     * Removes only the tours entry from the main preference file, and leaves the singleton
     * untouched.
     */
    public static void clearTours(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is absent has no effect, so calling this twice is fine; apply lets
        // getToursMenu see the removal at once.
        editor.remove(Enum.PREFS_KEY.TOURS_MENU.getValue());
        editor.apply();
    }

    // cart details
    public static void commitCartSummary(Context ctx,String cartId,CartItemDetails cartItemDetails){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Cart entries go in the CART_PREFERENCE file, keyed directly by cartId with no prefix.
        // Each cartId holds one CartItemDetails, and committing the same cartId again replaces it.
        editor.putString(cartId, new Gson().toJson(cartItemDetails));
        editor.apply();
    }

    public static SharedPreferences getCartSummary(Context ctx){
        // Returns the cart file itself so callers can read every entry. Besides the per-cartId
        // entries, it also holds the listItemVersion2 list written by commitListCartItem, which a
        // caller reading every entry must skip or handle.
        return ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
    }

    public static CartItemDetails getCartDataSummary(Context ctx, String hotelId){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        // Looks up the given key in the cart file, the same key space that commitCartSummary fills
        // with cartIds. Returns null when that key has no entry.
        String json = sp.getString(hotelId, "");
        return new Gson().fromJson(json, CartItemDetails.class);
    }
    public static void delItemInCart(Context ctx, String menuId) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes one entry from the cart file by key. Any key there works, including
        // listItemVersion2.
        editor.remove(menuId);
        editor.apply();
    }
    public static void clearCart(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Empties the whole cart file, removing both the per-key entries and the listItemVersion2
        // list. The quantity and the second cart list are opened under other names and have their
        // own clear methods.
        editor.clear();
        editor.apply();
    }


    public static void commitCartQty(Context ctx,int qty){
        // The quantity is kept in a file opened under CART_QTY, not under the main or cart name,
        // and it is cleared only through clearCartQty.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_QTY.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Enum.PREFS_KEY.CART_DATA_QTY.getValue(), qty);
        editor.apply();
    }

    public static int getCartQty(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_QTY.getValue(), MODE_PRIVATE);
        // Returns 0 when no quantity was stored or after clearCartQty.
        return sp.getInt(Enum.PREFS_KEY.CART_DATA_QTY.getValue(), 0);
    }
    public static void clearCartQty(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_QTY.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    // Commit Cart Summary v2
    public static void commitCartSummaryV2(Context ctx, List<CartItemDetails> listItemCart){
        // Uses a literal file name and key instead of the PREFS_KEY constants. The list is stored
        // as one JSON array, so each commit replaces the full list rather than merging into it.
        SharedPreferences sp = ctx.getSharedPreferences("test_cart_summary_v2", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_summary_v2", new Gson().toJson(listItemCart));
        editor.apply();
    }
    public static ArrayList<CartItemDetails> getCartSummaryV2(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences("test_cart_summary_v2", MODE_PRIVATE);
        // Returns null before the first commit or after clearCartSummaryV2, because the empty
        // default parses to null.
        String json = sp.getString("key_summary_v2", "");
        // The TypeToken carries the generic element type, which a class literal cannot express.
        // Without it, Gson would not know to build CartItemDetails objects for the list items.
        Type type = new TypeToken<ArrayList<CartItemDetails>>() {}.getType();
        return new Gson().fromJson(json, type);
    }
    public static void clearCartSummaryV2(Context ctx){
        // Clears the literal-named file, which holds only the key_summary_v2 entry among the keys
        // used in this class.
        SharedPreferences sp = ctx.getSharedPreferences("test_cart_summary_v2", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void commitFreecallAdmin(Context ctx, List<FreeCallAdmin> listFreeCallAdmin){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored in the main file as a JSON array under FREECALL_ADMIN, so clear removes it as
        // well.
        editor.putString(Enum.PREFS_KEY.FREECALL_ADMIN.getValue(), new Gson().toJson(listFreeCallAdmin));
        editor.apply();
    }
    public static ArrayList<FreeCallAdmin> getFreecallAdmin(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.FREECALL_ADMIN.getValue(), "");
        // A TypeToken is used here so that Gson builds FreeCallAdmin elements; the result is null
        // when nothing is stored.
        Type type = new TypeToken<ArrayList<FreeCallAdmin>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

public static String getAppLanguage(Context ctx) {
    SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
    // Falls back to the EN value from Enum.LANG when no language was chosen, or when
    // commitAppLanguage was given null.
    return sp.getString(Enum.PREFS_KEY.APP_LOCALE_LANGUAGE.getValue(), Enum.LANG.EN.getValue());
}

    public static void commitAppLanguage(Context ctx, String lang) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Applies the locale to this context's resources immediately, then records the code so
        // getAppLanguage returns it on later calls.
        Resources resources = ctx.getResources();
        Configuration configuration = resources.getConfiguration();
        // String.valueOf turns a null lang into the text null for the Locale. Meanwhile putString
        // below with null removes the stored entry, so getAppLanguage then returns EN.
        configuration.setLocale(new Locale(String.valueOf(lang)));
        ctx.getResources().updateConfiguration(configuration, null);
        editor.putString(Enum.PREFS_KEY.APP_LOCALE_LANGUAGE.getValue(), lang);
        editor.apply();
    }


    public static int getAppLanguageId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Integer kept next to the language code, defaulting to 0 when unset. It is written only
        // by commitAppLanguageId and is not updated by commitAppLanguage.
        return sp.getInt(Enum.PREFS_KEY.APP_LOCALE_LANGUAGE_ID.getValue(), 0);
    }

    public static void commitAppLanguageId(Context ctx, int id) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Enum.PREFS_KEY.APP_LOCALE_LANGUAGE_ID.getValue(), id);
        editor.apply();
    }


    public static String getAppLanguageName(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Keyed by a constant from Enum.LANG rather than Enum.PREFS_KEY, but still stored in the
        // main file, so clear removes it. Returns an empty string when unset.
        return sp.getString(Enum.LANG.APP_LANGUAGE_NAME.getValue(), "");
    }

    public static void commitAppLanguageName(Context ctx, String languageName) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.LANG.APP_LANGUAGE_NAME.getValue(), languageName);
        editor.apply();
    }

    public static String getAppLanguageImg(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Also keyed by an Enum.LANG constant in the main file; returns an empty string when
        // unset.
        return sp.getString(Enum.LANG.APP_LANGUAGE_IMG.getValue(), "");
    }

    public static void commitAppLanguageImg(Context ctx, String img) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.LANG.APP_LANGUAGE_IMG.getValue(), img);
        editor.apply();
    }

    // Token Firebase

    public static void commitFirebaseToken(Context ctx, String firebaseToken) {
        // Kept in a file opened under HANDIGO_PREFERENCE_FIREBASE_TOKEN rather than the main file
        // name, so clear does not remove this value.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE_FIREBASE_TOKEN.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Enum.PREFS_KEY.FIREBASE_TOKEN.getValue(), firebaseToken);
        editor.apply();
    }

    public static String getFirebaseToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE_FIREBASE_TOKEN.getValue(), MODE_PRIVATE);
        // Returns an empty string when no token was saved.
        return sp.getString(Enum.PREFS_KEY.FIREBASE_TOKEN.getValue(), "");
    }


    public static void commitMenuId(Context ctx, String menuId) {
        // An empty menuId is ignored and the previous value stays in place. A null menuId throws
        // NullPointerException at isEmpty, before the file is opened.
        if(!menuId.isEmpty()){
            SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(Enum.PREFS_KEY.MENU_BOOK_ITEM.getValue(), menuId);
            editor.apply();
        }

    }

    public static String getMenuId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns an empty string until a non-empty menuId has been committed, or after clear.
        return sp.getString(Enum.PREFS_KEY.MENU_BOOK_ITEM.getValue(), "");
    }

    public static void commitColorPrimary(Context ctx, String colorPrimary){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the colour string exactly as given, with no format check, so a malformed value is
        // only noticed by whatever parses it later.
        editor.putString(Enum.PREFS_KEY.COLOR_PRIMARY.getValue(), colorPrimary);
        editor.apply();
    }

    public static String getColorPrimary(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Falls back to a fixed hex colour string when nothing is stored. Because putString with
        // null removes the entry, callers always get this default rather than null.
        return sp.getString(Enum.PREFS_KEY.COLOR_PRIMARY.getValue(), "#0AACCC");
    }

    public static void commitColorSecondary(Context ctx, String colorPrimary){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under COLOR_SECONDARY.
        editor.putString(Enum.PREFS_KEY.COLOR_SECONDARY.getValue(), colorPrimary);
        editor.apply();
    }

    public static String getColorSecondary(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Falls back to its own fixed hex colour string when unset, like getColorPrimary.
        return sp.getString(Enum.PREFS_KEY.COLOR_SECONDARY.getValue(), "#F5881F");
    }


    public static void commitRegisterToken(Context ctx, boolean checkFirebaseToken) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This flag lives in the main file, unlike the token value it concerns, so clear resets it
        // to false while getFirebaseToken still returns the saved token.
        editor.putBoolean(Enum.PREFS_KEY.FIREBASE_TOKEN_CHECK_REGIS.getValue(), checkFirebaseToken);
        editor.apply();
    }
    public static boolean isRegisterToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns false until true has been committed.
        return sp.getBoolean(Enum.PREFS_KEY.FIREBASE_TOKEN_CHECK_REGIS.getValue(), false);
    }

    public static boolean isCheckLogout(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Reads the flag stored under CHECK_TOKEN_EXPIRE; returns false when unset or after clear.
        return sp.getBoolean(Enum.PREFS_KEY.CHECK_TOKEN_EXPIRE.getValue(), false);
    }
    public static void commitIsCheckLogout(Context ctx, boolean checkLogout) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Enum.PREFS_KEY.CHECK_TOKEN_EXPIRE.getValue(), checkLogout);
        editor.apply();
    }

    public static int getVat(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // The rate is stored as a whole int with a default of 0, so a fractional value cannot be
        // represented here.
        return sp.getInt(Enum.PREFS_KEY.CART_VAT.getValue(), 0);
    }

    public static void commitVat(Context ctx, int vat){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Enum.PREFS_KEY.CART_VAT.getValue(), vat);
        editor.apply();
    }

    public static void commitListCartItem(Context ctx,List<CartItemDetails> listCart){
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes the whole list as one JSON array under the literal key listItemVersion2 inside
        // the cart file. clearCart removes it, delItemInCart with that key removes it, and
        // getCartSummary exposes it alongside the per-cart entries.
        editor.putString("listItemVersion2", new Gson().toJson(listCart));
        editor.apply();
    }
    public static ArrayList<CartItemDetails> getListCartItem(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.CART_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString("listItemVersion2", "");
        // The TypeToken gives Gson the ArrayList element type. The result is null when the key is
        // absent.
        Type type = new TypeToken<ArrayList<CartItemDetails>>() {}.getType();

        return new Gson().fromJson(json, type);
    }

    public static float getLocationLat(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // With no stored latitude, this returns whatever the singleton holds at call time rather
        // than a fixed number, so the result can change after singleton updates even while nothing
        // is stored.
        return sp.getFloat(Enum.LOCATION_LAT_LONG.LOCATION_LAT.getValue(), SingletonHandigo.getInstance().getLocationLat());
    }

    public static void commitLocationLat(Context ctx, float LocationLat) {
        // Updates the singleton before writing, so the fallback used by getLocationLat matches the
        // stored value.
        SingletonHandigo.getInstance().setLocationLat(LocationLat);
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(Enum.LOCATION_LAT_LONG.LOCATION_LAT.getValue(), LocationLat);
        editor.apply();
    }

    public static float getLocationLong(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // With no stored longitude, this returns the singleton's current value, just as
        // getLocationLat does for latitude.
        return sp.getFloat(Enum.LOCATION_LAT_LONG.LOCATION_LONG.getValue(), SingletonHandigo.getInstance().getLocationLng());
    }

    public static void commitLocationLong(Context ctx, float LocationLong) {
        // Keeps the singleton's longitude in step with the stored value before writing it.
        SingletonHandigo.getInstance().setLocationLng(LocationLong);
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(Enum.LOCATION_LAT_LONG.LOCATION_LONG.getValue(), LocationLong);
        editor.apply();
    }

    public static void commitLastVersion(Context ctx, LastVersion lastVersion) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // LastVersion is stored as JSON under LAST_VERSION in the main file; the getter returns
        // null when it is absent.
        editor.putString(Enum.PREFS_KEY.LAST_VERSION.getValue(), new Gson().toJson(lastVersion));
        editor.apply();
    }

    public static LastVersion getLastVersion(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString(Enum.PREFS_KEY.LAST_VERSION.getValue(), "");
        return new Gson().fromJson(json, LastVersion.class);
    }

    public static void commitAppOnStart(Context ctx, boolean onStart) {
        // Kept in a file opened under HANDIGO_START_STOP_APP rather than the main file name, so
        // clear does not reset this flag.
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_START_STOP_APP.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Enum.PREFS_KEY.APP_ONSTART_OR_ONSTOP.getValue(), onStart);
        editor.apply();
    }

    public static boolean isAppOnStart(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_START_STOP_APP.getValue(), MODE_PRIVATE);
        // Returns false when the flag was never written.
        return sp.getBoolean(Enum.PREFS_KEY.APP_ONSTART_OR_ONSTOP.getValue(), false);
    }

    public static int getChatUnreadCount(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns 0 when unset. There is no increment method, so adding to the count means reading
        // this value and committing the sum.
        return sp.getInt(Enum.PREFS_KEY.CHAT_UNREAD_COUNT.getValue(), 0);
    }

    public static void commitChatUnreadCount(Context ctx, int unreadCount) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Enum.PREFS_KEY.CHAT_UNREAD_COUNT.getValue(), unreadCount);
        editor.apply();
    }

    public static String getLoginMode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Uses the literal key login_mode and returns the literal Guest_mode when nothing is
        // stored, including after clear.
        return sp.getString("login_mode", "Guest_mode");
    }

    public static void commitLoginMode(Context ctx, String mode) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("login_mode", mode);
        editor.apply();
    }

    public static int getNumBadge(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Literal key num_badge with a default of 0; commitNumBadge replaces the value as a whole.
        return sp.getInt("num_badge", 0);
    }

    public static void commitNumBadge(Context ctx, int mode) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("num_badge", mode);
        editor.apply();
    }

    public static void commitListBroadcastGuestMode(Context ctx,List<String> channelList) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The channel list is stored as a JSON array of strings under a literal key in the main
        // file, so clear removes it.
        editor.putString("list_boardcast_guest_mode", new Gson().toJson(channelList));
        editor.apply();
    }

    public static ArrayList<String> getListBroadcastGuestMode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        String json = sp.getString("list_boardcast_guest_mode", "");
        // Returns null, not an empty list, when nothing is stored.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    public static String getWhatsOnCurrentLocation(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Literal key in the main file; returns an empty string when unset.
        return sp.getString("whats_on_current_location", "");
    }

    public static void commitWhatsOnCurrentLocation(Context ctx, String curLocation) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("whats_on_current_location", curLocation);
        editor.apply();
    }

    public static void commitHotelDiningIsCart(Context ctx, boolean isCart) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Boolean under a literal key in the main file; it reads false until it is set, and again
        // after clear.
        editor.putBoolean("shared_hotel_dining_is_cart", isCart);
        editor.apply();
    }

    public static boolean isHotelDiningIsCart(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        return sp.getBoolean("shared_hotel_dining_is_cart", false);
    }

    public static void commitHotelCurrency(Context ctx, HotelCurrency currency) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The currency object is stored as JSON under the literal key hotel_currency.
        editor.putString("hotel_currency", new Gson().toJson(currency));
        editor.apply();
    }

    public static HotelCurrency getHotelCurrency(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns null when no currency was stored, because the empty default parses to null.
        String json = sp.getString("hotel_currency", "");
        return new Gson().fromJson(json, HotelCurrency.class);
    }

    public static void commitIsAddFirstCart(Context ctx, boolean isAddFirst) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Boolean under a literal key in the main file; clear resets it.
        editor.putBoolean("shared_check_add_first_cart", isAddFirst);
        editor.apply();
    }

    public static boolean isAddFirstCart(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(Enum.PREFS_KEY.HANDIGO_PREFERENCE.getValue(), MODE_PRIVATE);
        // Returns false when unset.
        return sp.getBoolean("shared_check_add_first_cart", false);
    }

}
