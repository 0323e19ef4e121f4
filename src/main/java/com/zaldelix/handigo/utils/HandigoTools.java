package com.zaldelix.handigo.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.module.api.ApiEndpointInterface;
import com.module.model.FreeCallAdmin;
import com.module.model.RegisterFCM;
import com.zaldelix.handigo.BuildConfig;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: session values read from Shared, Firebase paths, colours,
 * number and booking-time formatting, and intents to outside apps.
 */
public final class HandigoTools {

    private HandigoTools() {
    }

    /**
     * Booking times are parsed and shown in English, like the time pickers do.
     */
    private static final Locale LOCALE_EN = new Locale(Enum.LANG.EN.getValue());
    /**
     * The reference date-time format of the time pickers, e.g. "25/12/2024 14:15:00".
     */
    private static final String FORMAT_DATE_TIME = "dd/MM/yyyy HH:mm:ss";
    /**
     * Booking times snap up to multiples of this many minutes, e.g. 14:07 becomes 14:15 and 14:45
     * stays.
     */
    private static final int MINUTE_STEP = 15;

    // === session ===

    public static String getTokenApp(Context ctx) {
        return Shared.getToken(ctx);
    }

    public static boolean isLoginHotelMode(Context ctx) {
        // Any stored mode other than the hotel value counts as not hotel mode, including the empty
        // mode that logoutApp stores.
        return Shared.getLoginMode(ctx).equals(Enum.LOGIN_MODE.HOTEL.getValue());
    }

    /**
     * The ids come from the stored registration, so they exist only in hotel mode.
     */
    public static String getHotelId(Context ctx) {
        return Shared.getRegisterApp(ctx).getGuestInfo().getHotelId();
    }

    public static String getRoomId(Context ctx) {
        return Shared.getRegisterApp(ctx).getGuestInfo().getRoomId();
    }

    public static String getHotelAppKey(Context ctx) {
        return Shared.getRegisterApp(ctx).getGuestInfo().getHotelAppKey();
    }

    public static boolean isInternetConnect(Context ctx) {
        return Network.isNetworkConnected(ctx);
    }

    /**
     * Identifies this white-label build to the server: the position of the application id in
     * Enum.APP_ID, counted from 1, or 0 for an id that is not listed.
     */
    public static int getServiceType() {
        // The number follows declaration order, so inserting or reordering Enum.APP_ID entries
        // changes the number of every entry after the change.
        for (Enum.APP_ID appId : Enum.APP_ID.values()) {
            if (appId.getValue().equals(BuildConfig.APPLICATION_ID)) {
                return appId.ordinal() + 1;
            }
        }
        return 0;
    }

    public static String getVersionNameApp(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the version compiled into this build when the package manager cannot
            // find the app's own package.
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * A scanned QR code holds a URL with the ref code in its "ref_code" query parameter or as the
     * last path segment; text that is not such a URL is taken as the ref code itself.
     */
    public static String getRefCodeFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        Uri uri = Uri.parse(text);
        if (uri.isHierarchical()) {
            // The query parameter wins over the path: a URL ending "/x?ref_code=A1" gives "A1",
            // one ending "/x/B2" gives "B2". Plain text "B2" has no scheme, so it parses as a
            // relative path and also comes back as its last segment.
            String refCode = uri.getQueryParameter("ref_code");
            if (refCode != null) {
                return refCode;
            }
            if (uri.getLastPathSegment() != null) {
                return uri.getLastPathSegment();
            }
        }
        // Reached by opaque URIs such as "mailto:..." and by URLs with neither a path nor
        // ref_code; these come back whole.
        return text;
    }

    /**
     * Returns 0 for a null or non-numeric value instead of throwing.
     */
    public static int strToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed. Values outside the int range also give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Ref codes of the free-call admins to reach, under keys "0", "1", ... in order. Menu id 0
     * takes every admin, any other id only the admins serving that menu; forChat keeps only the
     * admins with chat enabled. Empty when no admin list is stored.
     */
    public static Bundle getBundleAdmin(Context ctx, int menuId, boolean forChat) {
        Bundle bundle = new Bundle();
        List<FreeCallAdmin> admins = Shared.getFreecallAdmin(ctx);
        if (admins == null) {
            return bundle;
        }
        // Keys grow only for admins that are kept, so they stay "0".."n-1" with no gaps.
        // PlaceCallActivity reads keys 0 up to bundle.size() and takes "0" as the call's name.
        int key = 0;
        for (FreeCallAdmin admin : admins) {
            // A null chat flag counts as disabled.
            if (forChat && !Boolean.TRUE.equals(admin.getIs_chat_enable())) {
                continue;
            }
            if (menuId != 0 && !isAdminOfMenu(admin, menuId)) {
                continue;
            }
            bundle.putString(String.valueOf(key++), admin.getRef_code());
        }
        return bundle;
    }

    private static boolean isAdminOfMenu(FreeCallAdmin admin, int menuId) {
        // An admin with no menu list serves no menu, but menu id 0 still includes it.
        if (admin.getMenu_facil() == null) {
            return false;
        }
        for (FreeCallAdmin.MenuFacilityID menu : admin.getMenu_facil()) {
            if (menu.getMenu_id() == menuId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the login the same way as the drawer logout, then logs out of free call; the
     * activity's result for CODE_FREECALL_LOGOUT (MainActivity) opens the register screen.
     */
    public static void logoutApp(Activity activity) {
        // Read before it is cleared, so it can still be passed to LoginActivity.
        String refCode = Shared.getRefCode(activity);
        Shared.commitRefCode(activity, "");
        Shared.commitLoginMode(activity, "");
        Shared.commitRegisterToken(activity, false);
        cancelNotificationAll(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(Enum.FREECALL.KEY_CHAT_REGIS_FREECALL.getValue(), refCode);
        intent.putExtra(Enum.FREECALL.KEY_IS_LOGOUT.getValue(), true);
        // Started for a result, so the activity can react when the free-call logout finishes.
        activity.startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL_LOGOUT.getValue());
    }

    /**
     * The guest is outside the hotel area: shows the dialog whose OK logs out.
     */
    public static void setOutOfLocation(Activity activity, float lat, float lng) {
        HandigoDialog.checkUserArea(activity);
    }

    public static void cancelNotificationAll(Context ctx) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then there is nothing to cancel.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * A room's session starts or its push token was refreshed: registers the device token for the
     * room and subscribes the hotel's topic (MainActivity's logout undoes both).
     */
    public static void registerPush(Context ctx, ApiEndpointInterface api) {
        JsonObject body = new JsonObject();
        body.addProperty("ref_code", Shared.getRefCode(ctx));
        body.addProperty("app_type", 1);
        body.addProperty("device_token", Shared.getFirebaseToken(ctx));
        // Neither outcome is acted on, so the topic below is subscribed whether or not the server
        // accepted the token.
        api.RegisterTokenFCM(Shared.getToken(ctx), body).enqueue(new Callback<RegisterFCM>() {
            @Override
            public void onResponse(Call<RegisterFCM> call, Response<RegisterFCM> response) {
            }

            @Override
            public void onFailure(Call<RegisterFCM> call, Throwable t) {
            }
        });
        // For example, app key K7 gives the topic "hotel_K7_android".
        FirebaseMessaging.getInstance().subscribeToTopic("hotel_" + getHotelAppKey(ctx) + "_android");
    }

    // === Firebase paths ===

    private static String pathHotel(Context ctx) {
        // Every path below hangs off this key, e.g. "hotel_id:K7/admin_list". These strings must
        // match what the staff side reads and writes.
        return "hotel_id:" + getHotelAppKey(ctx);
    }

    public static String PATH_CHAT(Context ctx) {
        return pathHotel(ctx) + "/chat_list/" + Shared.getRefCode(ctx) + "/chat";
    }

    public static String PATH_STATUS(Context ctx) {
        return pathHotel(ctx) + "/chat_list/" + Shared.getRefCode(ctx) + "/status";
    }

    /**
     * The hotel's free-call admins (FreeCallAdmin entries), kept by the staff side.
     */
    public static String PATH_FREECALL_ADMIN(Context ctx) {
        return pathHotel(ctx) + "/admin_list";
    }

    /**
     * The unread broadcast list of the registered room.
     */
    public static String PATH_BROADCAST_LIST(Context ctx) {
        return PATH_BROADCAST_LIST(ctx, getRoomId(ctx));
    }

    public static String PATH_BROADCAST_LIST(Context ctx, String roomId) {
        return pathHotel(ctx) + "/broadcast_list/room/" + roomId + "/unread_list";
    }

    public static String PATH_NOTIFICATION_LIST_TOTAL(Context ctx) {
        return pathHotel(ctx) + "/notification_list";
    }

    public static String PATH_NOTIFICATION_ROOM_COUNT(Context ctx, String roomId, String groupId, String billId) {
        return pathHotel(ctx) + "/notification_list/room/" + roomId + "/" + groupId + "/" + billId;
    }

    // === colours and views ===

    /**
     * Image views get the colour as a tint; other views get it as their background, tinting a
     * drawable background so its shape is kept.
     */
    public static void setColorToView(View view, String color, Context context) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        int mColor = Color.parseColor(color);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(mColor);
        } else if (view.getBackground() == null || view.getBackground() instanceof ColorDrawable) {
            // A plain colour background is simply replaced.
            view.setBackgroundColor(mColor);
        } else {
            // mutate() gives this view its own drawable state, so the filter does not reach other
            // views loaded from the same drawable.
            view.getBackground().mutate().setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Throws ClassCastException unless the view is a TextView.
     */
    public static void setColorToTextView(View textView, String color) {
        ((TextView) textView).setTextColor(Color.parseColor(color));
    }

    public static void setColorToLinkTextView(View textView, String color) {
        ((TextView) textView).setLinkTextColor(Color.parseColor(color));
    }

    /**
     * Replaces the text's link spans by spans that draw without an underline; call after setText.
     */
    public static void removeUnderlines(TextView textView) {
        // Copied into a SpannableString so that spans can be removed and added, whatever text type
        // getText returns.
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // Uses the same range as the removed span. The subclass keeps URLSpan's click
            // handling, so the links stay clickable.
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(text);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after super, which turns the underline on.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Shows the text with its web addresses, e-mails and phone numbers clickable, in the primary
     * colour.
     */
    public static void setTextSupportLink(Context context, TextView textView, String text) {
        // Order matters: addLinks marks up the text set here, and a later setText would drop the
        // links.
        textView.setText(text);
        textView.setLinkTextColor(Color.parseColor(Shared.getColorPrimary(context)));
        // addLinks also installs a movement method, so the links respond to taps.
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    /**
     * Banner pages fade into each other while swiped.
     */
    public static void setViewpagerTransform(Context context, ViewPager viewPager) {
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Position 0 (centred) gives alpha 1, 0.5 gives 0.5, and 1 or more on either side
                // gives 0.
                page.setAlpha(1f - Math.min(1f, Math.abs(position)));
            }
        });
    }

    /**
     * Only Boolean.TRUE shows the button; false and null hide it.
     */
    public static void checkButtonVisible(Button button, Boolean isVisible) {
        button.setVisibility(Boolean.TRUE.equals(isVisible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Screens test for the "-" placeholder to hide rows with no value.
     */
    public static String checkDataNull(String value) {
        // Text made only of spaces also gives "-".
        if (value == null || value.trim().isEmpty()) {
            return "-";
        }
        return value;
    }

    /**
     * Shows the "item added to cart" hint only the first time; a tap hides it.
     */
    public static void checkIsAddFirstCart(Context ctx, View frameAddFirstCart) {
        if (Shared.isAddFirstCart(ctx)) {
            frameAddFirstCart.setVisibility(View.GONE);
            return;
        }
        // Stored when the hint is shown, not when it is tapped, so it appears once even if it is
        // never tapped.
        Shared.commitIsAddFirstCart(ctx, true);
        frameAddFirstCart.setVisibility(View.VISIBLE);
        frameAddFirstCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
    }

    // === numbers ===

    /**
     * For example, 1234567 gives "1,234,567".
     */
    public static String setNumberFormatCommas(int number) {
        // Locale.US fixes "," as the separator whatever the device locale. -1234 gives "-1,234".
        return String.format(Locale.US, "%,d", number);
    }

    /**
     * For example, 1234.5 gives "1,234.50".
     */
    public static String setStringCommasAndDigit(double number) {
        return String.format(Locale.US, "%,.2f", number);
    }

    // === outside apps ===

    /**
     * An address without a scheme is opened as http; an empty address does nothing.
     */
    public static void openWebsite(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String mUrl = url.trim();
        if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sendEmail(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Directions to the point in a maps app, or in the browser when none is installed.
     */
    public static void startDirectionMap(Context context, String name, double lat, double lng) {
        // Doubles print with "." whatever the locale, e.g. 13.75 and 100.5 give
        // "destination=13.75,100.5".
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package name of the Navigo navigation app.
     */
    public static String packetNameNavigo() {
        return "com.zaldelix.navigo";
    }

    /**
     * Opens the app with the given package name, or its store page when it is not installed.
     */
    public static void startNavigoApplication(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openStore(context, packageName);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Hands the place to the app as a geo: location; opens its store page when the app is not
     * installed.
     */
    public static void startNavigoApplication(Context context, String packageName, String name, double lat, double lng) {
        // Uri.encode keeps spaces and brackets in the name from breaking the query, e.g. "A B" at
        // 13.75,100.5 gives "geo:13.75,100.5?q=13.75,100.5(A%20B)".
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        // Null when the app is missing or does not handle geo: URIs. In either case the store page
        // opens.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            openStore(context, packageName);
        } else {
            context.startActivity(intent);
        }
    }

    private static void openStore(Context context, String packageName) {
        try {
            // The market: scheme needs a store app. Without one, the web store page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // === booking date and time ===
    // Dates are "dd/MM/yyyy", slot times "HH:mm:ss", shown times "hh:mm a" as in the time picker.
    // "Now" is rounded up to the next quarter hour, and on today's date the advance hours are
    // added to it to get the earliest time that can be booked; as in the time picker, the advance
    // hours hold back today's slots only. A slot can be booked while that time is before its end.

    /**
     * The current date-time rounded up to the next quarter hour, as "dd/MM/yyyy HH:mm:ss"; the
     * time picker's reference time.
     */
    public static String setRoundDateTime() {
        // E.g. at 14:07:33 the time part is "14:15:00". At 23:52 the date moves to the next day.
        return new SimpleDateFormat(FORMAT_DATE_TIME, LOCALE_EN).format(roundedNow().getTime());
    }

    public static boolean isToday(String date) {
        // date must use the FORMAT_TIME pattern. Any other text never counts as today.
        return new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), LOCALE_EN).format(new Date()).equals(date);
    }

    /**
     * First time to offer in a slot that starts at dateTime ("dd/MM/yyyy HH:mm:ss"): the slot
     * start, or the earliest bookable time when that is later, rounded up to a quarter hour, as
     * "hh:mm a". A time on the next day ends in "(+1)", as in the time picker. Empty when
     * dateTime does not parse.
     */
    public static String setTimeInit(String dateTime, int advanceHours) {
        Calendar start = parseDateTime(dateTime);
        if (start == null) {
            return "";
        }
        // Taken before rounding: a slot at 23:50 rounds to 00:00 of the next day, and that time
        // must get "(+1)".
        int startDay = start.get(Calendar.DAY_OF_YEAR);
        // Computed before roundUpQuarter moves start. Rounding could carry start past midnight and
        // change whether the advance hours apply.
        Calendar earliest = earliestBooking(start, advanceHours);
        roundUpQuarter(start);
        Calendar first = start;
        // On a tie the slot start is used. E.g. for today's 09:00 slot at 10:07 with 2 advance
        // hours, earliest is 12:15, giving "12:15 PM".
        if (earliest.after(start)) {
            first = earliest;
        }
        String time = new SimpleDateFormat("hh:mm a", LOCALE_EN).format(first.getTime());
        if (first.get(Calendar.DAY_OF_YEAR) != startDay) {
            time += "(+1)";
        }
        return time;
    }

    /**
     * A time as the time picker shows it: a 24-hour "HH:mm[:ss]" becomes "hh:mm a"; a time that
     * already has AM/PM is returned as it is.
     */
    public static String setTimeShowDisplay(String time) {
        if (time == null || time.contains("AM") || time.contains("PM")) {
            return time;
        }
        try {
            // Parsing stops after "HH:mm", so "14:30:00" also works and gives "02:30 PM". Text
            // that does not parse is returned unchanged.
            Date date = new SimpleDateFormat("HH:mm", LOCALE_EN).parse(time);
            return new SimpleDateFormat("hh:mm a", LOCALE_EN).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whether a slot within one day, from startDateTime to endDateTime ("dd/MM/yyyy HH:mm:ss"),
     * can still be booked: the earliest bookable time is before its end.
     */
    public static boolean isRangeTime(String startDateTime, String endDateTime, int advanceHours) {
        Calendar start = parseDateTime(startDateTime);
        Calendar end = parseDateTime(endDateTime);
        // A start or end that does not parse means the slot is not bookable.
        return start != null && end != null && earliestBooking(start, advanceHours).before(end);
    }

    /**
     * Whether today's slot from startTime to endTime ("HH:mm:ss") is already over for booking:
     * the earliest bookable time has reached its end. An end at or before the start is on the
     * next day.
     */
    public static boolean compareTime(String startTime, String endTime, int advanceHours) {
        Calendar start = todayAt(startTime);
        Calendar end = todayAt(endTime);
        if (start == null || end == null) {
            // Times that do not parse count as not over.
            return false;
        }
        // E.g. a 22:00 to 02:00 slot ends at 02:00 tomorrow.
        if (!end.after(start)) {
            end.add(Calendar.DATE, 1);
        }
        // The start is today, so the advance hours always apply. At 20:07 now rounds to 20:15,
        // plus 1 hour is 21:15, so an 18:00 to 21:00 slot is over.
        return !earliestBooking(start, advanceHours).before(end);
    }

    /**
     * Turns a booking day entry "dd/MM/yyyy-<epoch millis>" into the date sent to the server,
     * "yyyy-MM-dd'T'HH:mm:ss". Returns the input when it has no millis part.
     */
    public static String parseTimeToStr(String dayEntry) {
        try {
            // Without a '-', lastIndexOf gives -1 and the whole text is parsed. That fails for a
            // bare date, so the date is returned as given.
            long millis = Long.parseLong(dayEntry.substring(dayEntry.lastIndexOf('-') + 1));
            // Formatted in the device's time zone, with no offset in the result.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LOCALE_EN).format(new Date(millis));
        } catch (NumberFormatException e) {
            return dayEntry;
        }
    }

    private static Calendar roundedNow() {
        Calendar calendar = Calendar.getInstance();
        roundUpQuarter(calendar);
        return calendar;
    }

    /**
     * The earliest time that can be booked in a slot starting at slotStart: now rounded up, plus
     * the advance hours when the slot is on today's date.
     */
    private static Calendar earliestBooking(Calendar slotStart, int advanceHours) {
        Calendar calendar = roundedNow();
        if (isToday(new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), LOCALE_EN).format(slotStart.getTime()))) {
            calendar.add(Calendar.HOUR_OF_DAY, advanceHours);
        }
        return calendar;
    }

    private static void roundUpQuarter(Calendar calendar) {
        // Seconds are dropped first, so 14:15:30 stays at 14:15 instead of moving on to 14:30.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        if (minute % MINUTE_STEP != 0) {
            // Calendar.add carries into hours and days, e.g. 23:52 becomes 00:00 of the next day.
            calendar.add(Calendar.MINUTE, MINUTE_STEP - minute % MINUTE_STEP);
        }
    }

    /**
     * Parses "dd/MM/yyyy HH:mm", with or without seconds; null when it does not parse.
     */
    private static Calendar parseDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // parse(String) ignores any text after the minutes, which is how seconds are accepted.
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over.
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy HH:mm", LOCALE_EN).parse(dateTime));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar todayAt(String time) {
        // FORMAT_TIME has to produce the dd/MM/yyyy date that parseDateTime reads, or every call
        // returns null.
        String today = new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), LOCALE_EN).format(new Date());
        return parseDateTime(today + " " + time);
    }
}
