/*
 * Exercises the home shell after a check-in or a guest start: the drawer's labels and entries,
 * unread badges fed by broadcasts, the area check on a tab tap, changing the language, the logout
 * paths and the About screen. Tests read app state through Shared and server state through
 * AppRun.server() or a direct HTTP call. The drawer and area logout paths end in endLogout, which
 * expects a LoginActivity started for a result with the logout flag, runs it, feeds its result
 * back to MainActivity and checks that the session fields are cleared and the check-in screen
 * follows. shownDialog searches every dialog Robolectric recorded, not only the latest, since
 * others may open later.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.tapLanguage;
import static com.zaldelix.handigo.AppRun.text;
import static com.zaldelix.handigo.AppRun.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaldelix.handigo.activity.AboutActivity;
import com.zaldelix.handigo.activity.EmergencyActivity;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.MyBookingActivity;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.activity.UtilityActivity;
import com.zaldelix.handigo.listener.PushFCMListenerService;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * J5-J9 from the app's start: the home shell's drawer and badges, the hotel-area check on a tab
 * tap, the change of language, logout (from the drawer and pushed) and About.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ShellJobsTest {

    @Test
    public void drawerShowsTheRoomAndOpensItsPages() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        assertEquals("101", text(main, R.id.tv_drawer_room));
        assertEquals("Ref code RVS101A", text(main, R.id.tv_drawer_ref_code));
        assertEquals("English", text(main, R.id.nav_language));
        assertEquals("Version 1.28.25", text(main, R.id.nav_version));

        // Parallel arrays: item i must start pages[i]; getNextStartedActivity takes each intent
        // off the queue, so every pass reads the one its own click started.
        int[] items = {R.id.frame_booking_order, R.id.frame_emergency, R.id.frame_utility, R.id.frame_about};
        Class<?>[] pages = {MyBookingActivity.class, EmergencyActivity.class, UtilityActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.openDrawerInActivity();
        // Frames are drawn so the drawer's state settles before isDrawerOpen is read.
        AppRun.drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; the second asks through a dialog whose OK
        // finishes.
        main.onBackPressed();
        AppRun.drawFrames(main);
        assertFalse("back closes the drawer first", drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("then asks, and leaves", main.isFinishing());
    }

    @Test
    public void unreadBadgesOnTheNotificationsTab() {
        Activity main = AppRun.checkIn("RVS101A");
        // setPackage keeps the broadcast inside the app; the extra sets the badge to 3, and 0 then
        // hides it.
        main.sendBroadcast(new Intent(Enum.BROADCAST_RECEIVER.UPDATE_NOTIFICATION_LIST.getValue())
                .setPackage(main.getPackageName()).putExtra("broadcast_noti_list", 3));
        AppRun.idle();
        assertEquals("3", text(main, R.id.tv_unread));
        main.sendBroadcast(new Intent(Enum.BROADCAST_RECEIVER.UPDATE_NOTIFICATION_LIST.getValue())
                .setPackage(main.getPackageName()).putExtra("broadcast_noti_list", 0));
        AppRun.idle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void guestBadgeCountsOnlyBroadcastsNotSeenBefore() {
        final Activity guest = AppRun.guest();
        // Three local broadcasts, with a pause after each, still count the server's one guest
        // broadcast only once.
        for (int i = 0; i < 3; i++) {
            LocalBroadcastManager.getInstance(guest).sendBroadcast(new Intent(Enum.BROADCAST_RECEIVER.NOTIFICATION_GUEST_MODE.getValue()));
            pause();
        }
        AppRun.waitFor("the server's one guest broadcast counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(guest, R.id.tv_unread));
            }
        });
    }

    @Test
    public void leavingTheHotelAreaEndsTheSession() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        String outside = main.getString(R.string.dialog_title_check_user_area);
        main.findViewById(R.id.menu_local).performClick();
        pause();
        // At the hotel's position the tab tap opens no area dialog.
        assertNull("at the hotel", shownDialog(outside));

        // 0.05 degrees of latitude is about 0.05 x 111 km, some 5.5 km north.
        AppRun.moveTo(AppRun.HOTEL_LAT + 0.05, AppRun.HOTEL_LNG); // some 5 km away; the app takes the fix when it starts
        // startAgain lets the app take the new fix; each session must then show the area dialog.
        leaveTheArea((MainActivity) AppRun.startAgain());
        leaveTheArea((MainActivity) AppRun.checkIn("RVS102B")); // a later session is checked as well

        Activity guest = AppRun.guest();
        guest.findViewById(R.id.menu_local).performClick();
        pause();
        // Guest mode skips the area check.
        assertNull("guests are not checked", shownDialog(outside));
    }

    @Test
    public void changeOfLanguageFetchesTheHotelInIt() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        main.findViewById(R.id.tv_language).performClick();
        // Polls until the language dialog shows a list with an adapter.
        AppRun.waitFor("the hotel's languages", () -> languageList() != null && languageList().getAdapter() != null);
        tapLanguage("ไทย");
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        AppRun.waitFor("the restart", main::isFinishing);

        // The chosen language is stored as code "th" with id 2, and the hotel configuration is
        // fetched again in it.
        assertEquals("th", Shared.getAppLanguage(main));
        assertEquals(2, Shared.getAppLanguageId(main));
        assertEquals("โรงแรมริเวอร์ไซด์", Shared.getHotelConfiguration(main).getHotelName());
        Activity restarted = AppRun.next(main);
        // The restarted home screen labels the drawer with the new language.
        assertEquals("ไทย", text(restarted, R.id.nav_language));
    }

    @Test
    public void changeWithoutATapKeepsTheFirstLanguage() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        main.findViewById(R.id.tv_language).performClick();
        AppRun.waitFor("the hotel's languages", () -> languageList() != null && languageList().getAdapter() != null);
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        AppRun.waitFor("the restart", main::isFinishing);
        // With no tap, the first entry stays chosen: "en" with id 1.
        assertEquals("en", Shared.getAppLanguage(main));
        assertEquals(1, Shared.getAppLanguageId(main));
    }

    @Test
    public void guestChangesLanguageWithoutAHotel() {
        MainActivity main = (MainActivity) AppRun.guest();
        main.findViewById(R.id.tv_language).performClick();
        AppRun.waitFor("the hotel's languages", () -> languageList() != null && languageList().getAdapter() != null);
        tapLanguage("ไทย");
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        // For a guest the restart comes at once with no hotel fetch: no configuration is stored
        // and MainActivity starts again.
        assertTrue(main.isFinishing());
        assertEquals("th", Shared.getAppLanguage(main));
        assertNull("no configuration fetched", Shared.getHotelConfiguration(main));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        // The token is kept before logout, which clears it, so the server can be asked with it
        // afterwards.
        String token = Shared.getToken(main);
        main.findViewById(R.id.nav_logout).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        endLogout(main);

        // The last FCM registration call must be an unregister for this ref code.
        JsonObject unregister = AppRun.server().fcmRegistrations().get(AppRun.server().fcmRegistrations().size() - 1);
        assertEquals("unregister", unregister.get("action").getAsString());
        assertEquals("RVS101A", unregister.getAsJsonObject("body").get("ref_code").getAsString());
        // LogoutApp with the old token now answers 401.
        assertEquals("the server's session ended", 401, logoutOnServer(token));
    }

    @Test
    public void failedLogoutKeepsTheSession() {
        MainActivity main = (MainActivity) AppRun.checkIn("RVS101A");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the logout stops at the check-internet toast and keeps the
        // session.
        shadowOf(cm).setActiveNetworkInfo(null);
        logout(main);
        assertEquals(main.getString(R.string.label_check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("RVS101A", Shared.getRefCode(main));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Ending the session on the server first makes the app's own logout fail with "Login
        // fail", and the ref code, login mode and activity are all kept.
        logoutOnServer(Shared.getToken(main)); // the server no longer knows the token
        logout(main);
        AppRun.waitFor("the failure", () -> "Login fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("RVS101A", Shared.getRefCode(main));
        assertEquals(Enum.LOGIN_MODE.HOTEL.getValue(), Shared.getLoginMode(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushedLogoutShowsTheGoodbyeOnTheNextStart() {
        Activity main = AppRun.checkIn("RVS101A");
        Map<String, String> push = new HashMap<>();
        push.put("title", "Riverside Hotel");
        push.put("message", "Checked out");
        // data_ref carries JSON whose content_type is logout.
        push.put("data_ref", "{\"content_type\":\"logout\"}");
        // A service is built and the message is handed to onMessageReceived directly; the ref code
        // is cleared at once.
        Robolectric.buildService(PushFCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        assertEquals("", Shared.getRefCode(main));

        // The next launch shows the goodbye dialog, whose rate button opens the hotel's review
        // link.
        Activity register = AppRun.launch();
        String message = "Thank you for staying with us. Have a safe trip!";
        AppRun.waitFor("the goodbye", () -> shownDialog(message) != null);
        Dialog goodbye = shownDialog(message);
        assertEquals(register.getString(R.string.goodbye_dialog_title_like), ((TextView) goodbye.findViewById(R.id.tv_title)).getText().toString());
        goodbye.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("http://www.tripadvisor.example/riverside"), shadowOf(register).getNextStartedActivity().getData());
        // By then the token is empty, the language is back to "en" and the logout flag is reset so
        // the goodbye shows once.
        assertEquals("everything wiped", "", Shared.getToken(register));
        assertEquals("en", Shared.getAppLanguage(register));
        assertFalse("said once", Shared.isCheckLogout(register));
    }

    @Test
    public void aboutShowsVersionLinksAndCall() {
        Activity main = AppRun.checkIn("RVS101A");
        Activity about = openAbout(main);
        assertEquals("Version 1.28.25", text(about, R.id.tv_version));
        // Each link text must carry exactly one URLSpan with this URL.
        assertEquals("https://www.facebook.com/oceanvillas/", link(about, R.id.tv_facebook));
        assertEquals("https://www.instagram.com/oceanvillas/", link(about, R.id.tv_instagram));
        assertEquals("https://www.oceanvillas.example/", link(about, R.id.tv_website));
        about.findViewById(R.id.btn_about_call).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        // The call button places a call through ACTION_CALL with a tel: Uri.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:021234567"), call.getData());
    }

    @Test
    public void aboutHasNoCallForGuests() {
        Activity guestAbout = openAbout(AppRun.guest());
        // Guests get the About screen without the call button.
        assertEquals(View.GONE, guestAbout.findViewById(R.id.btn_about_call).getVisibility());
    }

    // ---- steps ----

    private static Activity openAbout(Activity main) {
        main.findViewById(R.id.frame_about).performClick();
        return AppRun.next(main);
    }

    private static void logout(Activity main) {
        // Taps logout in the drawer and accepts the confirmation dialog.
        main.findViewById(R.id.nav_logout).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The free-call logout that a logout starts, answered to MainActivity, which opens the check-in. */
    private static void endLogout(Activity main) {
        AppRun.waitFor("the free-call logout", () -> {
            // peekNextStartedActivityForResult leaves the intent queued, so polling does not lose
            // it; getNextStartedActivityForResult below takes it.
            ShadowActivity.IntentForResult next = shadowOf(main).peekNextStartedActivityForResult();
            return next != null && LoginActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // The free-call screen must be started in logout mode.
        assertTrue(login.intent.getBooleanExtra(Enum.FREECALL.KEY_IS_LOGOUT.getValue(), false));
        Activity loginActivity = AppRun.start(login.intent);
        AppRun.waitFor("the free-call logout to end", loginActivity::isFinishing);
        // Feeding LoginActivity's result back is what makes MainActivity finish and open the
        // check-in.
        shadowOf(main).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals("", Shared.getRefCode(main));
        // The session is cleared: empty ref code and login mode, no registered token, and
        // RegisterActivity next.
        assertEquals("", Shared.getLoginMode(main));
        assertFalse(Shared.isRegisterToken(main));
        assertTrue(AppRun.next(main) instanceof RegisterActivity);
    }

    private static RecyclerView languageList() {
        Dialog d = AppRun.dialog();
        // null while no dialog shows, so waitFor keeps polling; findViewById can also give null if
        // the dialog has no such list.
        return d == null || !d.isShowing() ? null : d.findViewById(R.id.recycler_language);
    }

    private static String link(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        // The TextView's text must be Spanned, or the cast throws ClassCastException.
        URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getURL();
    }

    /** Out of the hotel's area, a tab tap: the area dialog, whose OK logs out. */
    private static void leaveTheArea(MainActivity main) {
        String outside = main.getString(R.string.dialog_title_check_user_area);
        main.findViewById(R.id.menu_local).performClick();
        AppRun.waitFor("the area dialog", () -> shownDialog(outside) != null);
        MaterialDialog area = (MaterialDialog) shownDialog(outside);
        // The area dialog cannot be cancelled, so OK and its logout are the only way on.
        assertFalse(shadowOf(area).isCancelable());
        area.getActionButton(DialogAction.POSITIVE).performClick();
        endLogout(main);
    }

    /** A dialog on screen that shows the text (others may have opened after it). */
    private static Dialog shownDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first recorded dialog still showing whose view tree contains the text,
            // or null.
            if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    /** LogoutApp on the server with a token, as the hotel's side ends a session; the HTTP code. */
    private static int logoutOnServer(String token) {
        try {
            // POST with the token header and an empty body: setDoOutput plus closing the output
            // stream sends it.
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + "/api/v1/GuestApp/LogoutApp").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization-Token", token);
            c.setDoOutput(true);
            c.getOutputStream().close();
            // getResponseCode gives the status such as 401 without throwing; any I/O failure is
            // rethrown unchecked so callers need no throws clause.
            int code = c.getResponseCode();
            c.disconnect();
            return code;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
