/*
 * Drives the app's push handling from end to end under Robolectric. Each test checks a room in, or
 * starts as a guest, through AppRun, then feeds a data map straight into the messaging service's
 * onMessageReceived. It then checks what the notification manager posted, which local broadcasts
 * fired and which activities were started. A tap is replayed by starting the notification's saved
 * content intent and following the screen that intent launched. The token tests read the server's
 * recorded register and unregister calls and the subscribed topics, and the @Before hook resets
 * the static messaging instance so topics do not carry over between tests.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.layOut;
import static com.zaldelix.handigo.AppRun.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaldelix.handigo.activity.ChatActivity;
import com.zaldelix.handigo.activity.MyBookingActivity;
import com.zaldelix.handigo.activity.NotificationDetailActivity;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.configuration.ManageNotificationApp;
import com.zaldelix.handigo.listener.PushFCMListenerService;
import com.zaldelix.handigo.listener.PushInstanceIDListenerService;
import com.zaldelix.handigo.utils.ShowNotificationOnLockScreen;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.IncomingCallScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** J33 push messages (FCM and call pushes) for a checked-in room, and J34 the push token and topics of a room and a guest. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class PushJobsTest {

    /**
     * Ref code of the room most tests check in; the expected register strings spell it out
     * literally, so a change here must be mirrored there.
     */
    private static final String REF = "RVS101A";
    /**
     * Compared as a one-element set, so any extra subscription alongside it fails the topic
     * checks.
     */
    private static final String HOTEL_TOPIC = "hotel_riverside-demo_android";

    @Test
    public void chatPushOpensTheChatAndIsQuietWhileTheChatIsOpen() {
        AppRun.checkIn(REF);
        // push cancels all notifications first, so this is the one the chat message posted, not a
        // leftover.
        Notification shown = push("Riverside Hotel", "Your towels are on the way", "{\"content_type\":\"chat\",\"ref_code\":\"" + REF + "\"}");
        assertEquals("Riverside Hotel", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your towels are on the way", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("handigo_user_notification", shown.getChannelId());

        // The screen is woken for half a second.
        Activity lockScreen = AppRun.start(startedAfter(ShowNotificationOnLockScreen.class));
        // Runs the main looper 500 ms ahead, so work the lock-screen activity posted for that
        // delay runs before isFinishing is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(lockScreen.isFinishing());

        Activity chat = tap(shown, ChatActivity.class);
        assertTrue(chat.findViewById(R.id.recycler_view_chat).isShown());
        // Same chat payload as before; the only difference is that ChatActivity is now in front.
        assertNull("no notification while the chat is open",
                push("Riverside Hotel", "Anything else?", "{\"content_type\":\"chat\",\"ref_code\":\"" + REF + "\"}"));
    }

    @Test
    public void inboxPushesRefreshTheInboxMarkUnreadAndOpenTheDetail() {
        Activity main = AppRun.checkIn(REF);
        RecyclerView inbox = openInbox(main);
        List<String> broadcasts = new ArrayList<>();
        // Both receivers append to one list, so the assertion below checks the order and kind of
        // every broadcast together.
        LocalBroadcastManager.getInstance(main).registerReceiver(record(broadcasts), new IntentFilter("FRAGMENT_NOTIFICATION"));
        LocalBroadcastManager.getInstance(main).registerReceiver(record(broadcasts), new IntentFilter("NOTIFICATION_GUEST_MODE"));

        // With the inbox open, a new broadcast reloads it from page 1 (page 2 is dropped).
        showPage2(inbox);
        // Page 1 holds 20 rows and showPage2 brought the list to 23, so a count back at 20 proves
        // the reload started over from page 1.
        assertTrue(push("Riverside Hotel", "Pool closed for cleaning tomorrow 9-11", "{\"content_type\":\"notification\",\"notification\":{\"id\":\"2\"}}") != null);
        AppRun.waitFor("the inbox reloaded", () -> inbox.getAdapter().getItemCount() == 20);
        assertTrue(push("Riverside Hotel", "Pool closed", "{\"content_type\":\"broadcast_no_badge\",\"notification\":{\"id\":\"2\"}}") != null);
        // Guest broadcasts are not shown to a room.
        assertNull(push("Riverside Hotel", "Welcome offer", "{\"content_type\":\"guest_mode\",\"notification\":{\"id\":\"1\"}}"));
        // Three pushes went in while the inbox was open and each sent FRAGMENT_NOTIFICATION,
        // including the guest push that posted nothing.
        assertEquals(Arrays.asList("FRAGMENT_NOTIFICATION", "FRAGMENT_NOTIFICATION", "FRAGMENT_NOTIFICATION"), broadcasts);
        // Cleared so the check at the end sees only what is sent after leaving the inbox.
        broadcasts.clear();

        // Elsewhere, a broadcast without badge is marked unread in the database for the room.
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.settle();
        Notification shown = push("Riverside Hotel", "Happy hour at River Terrace", "{\"content_type\":\"broadcast_no_badge\",\"notification\":{\"id\":\"3\"}}");
        // The key joins the hotel id, room 11 and the id 3 taken from the pushed payload; a count
        // of 1 marks it unread once.
        assertEquals(1L, read("hotel_id:riverside-demo/broadcast_list/room/11/unread_list/3/count"));
        Activity detail = tap(shown, NotificationDetailActivity.class);
        AppRun.waitFor("the detail", () -> detail.findViewById(R.id.frame_data).getVisibility() == View.VISIBLE);
        AppRun.settle();
        assertTrue(AppRun.texts(detail).contains("Happy hour at River Terrace - details inside."));

        // A guest broadcast elsewhere asks the menu to count the guest broadcasts instead.
        assertNull(push("Riverside Hotel", "Welcome offer", "{\"content_type\":\"guest_mode\",\"notification\":{\"id\":\"1\"}}"));
        // The no-badge push above sent no broadcast away from the inbox, and the guest push sent
        // only NOTIFICATION_GUEST_MODE, so the list holds one entry.
        assertEquals(Collections.singletonList("NOTIFICATION_GUEST_MODE"), broadcasts);
    }

    @Test
    public void bookingPushOpensTheOrderDetail() {
        AppRun.checkIn(REF);
        // The booking id and booking_type ride in the payload and reach the detail screen as
        // extras.
        Notification shown = push("Riverside Hotel", "Your order is on its way", "{\"content_type\":\"booking\",\"id\":\"1001\",\"booking_type\":\"dining\"}");
        Activity bookings = tap(shown, MyBookingActivity.class);
        // tap already emptied the queue of started activities, so the next one is what
        // MyBookingActivity started as it was created.
        Intent detail = shadowOf(bookings).getNextStartedActivity();
        // The detail screen is chosen from booking_type; here the value "dining" gives the dining
        // order screen.
        assertEquals("com.zaldelix.handigo.activity.BookOrderTypeDiningActivity", detail.getComponent().getClassName());
        // Each extra is wrapped with Parcels, so it is unwrapped before comparing with the pushed
        // string.
        assertEquals("1001", Parcels.unwrap(detail.getParcelableExtra("booking_order")));
        assertEquals("Your order is on its way", Parcels.unwrap(detail.getParcelableExtra("booking_order_title")));
        assertEquals("dining", Parcels.unwrap(detail.getParcelableExtra("booking_order_type")));
    }

    @Test
    public void logoutPushEndsTheStayWithTheGoodbye() {
        AppRun.checkIn(REF);
        Notification shown = push("Riverside Hotel", "You have checked out", "{\"content_type\":\"logout\"}");
        // The stored ref code is cleared by the push itself, before the notification is tapped.
        assertEquals("", Shared.getRefCode(RuntimeEnvironment.getApplication()));
        // Later pushes are ignored.
        assertNull(push("Riverside Hotel", "Hello", "{\"content_type\":\"chat\",\"ref_code\":\"" + REF + "\"}"));

        tap(shown, RegisterActivity.class);
        // Polled because the goodbye dialog appears only after RegisterActivity has settled.
        AppRun.waitFor("the goodbye", () -> dialogTexts().contains("Thank you for staying with us. Have a safe trip!"));
    }

    @Test
    public void callPushForTheRoomRingsAndOthersAreIgnored() {
        AppRun.checkIn(REF);
        // A call for another room's ref code starts no call screen.
        assertNull(call("RVS102B"));
        assertNull(startedAfter(IncomingCallScreenActivity.class));

        Intent ringing = call(REF);
        assertTrue("the incoming call screen", ringing != null);
        Activity incoming = AppRun.start(ringing);
        // The caller name comes from caller_name inside the push's public headers.
        assertEquals("Front desk", ((TextView) incoming.findViewById(R.id.sinch_caller_name)).getText().toString());
    }

    @Test
    public void aRoomRegistersItsDeviceAtCheckInAndOnANewTokenUntilLogout() {
        Activity register = AppRun.checkInPage();
        // The token exists before check-in, so the app has it from install time.
        String device = FirebaseInstanceId.getInstance().getToken(); // handed to the app as it was installed
        assertEquals(device, Shared.getFirebaseToken(register));
        // Scanning the register link hands the ref code to the check-in page.
        AppRun.scan(register, "https://handigo.example/register?ref_code=" + REF);
        StartJobsTest.waitForLanguageDialog();
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_cancel).performClick();
        Activity main = AppRun.finishCheckIn(register);
        // The room's auth token is how fcmCalls tells this room's server calls apart from any
        // others.
        String room = Shared.getToken(main);
        // Each entry reads "action ref app_type device"; app_type is printed as raw JSON, so the
        // number shows as 1 without quotes.
        assertEquals(Arrays.asList("register RVS101A 1 " + device), fcmCalls(room, 1));
        assertEquals(Collections.singleton(HOTEL_TOPIC), topics());

        // A refreshed token sends a second register carrying the new device token while the hotel
        // topic stays.
        String refreshed = newToken();
        assertEquals("register RVS101A 1 " + refreshed, fcmCalls(room, 2).get(1));
        assertEquals(Collections.singleton(HOTEL_TOPIC), topics());

        main.findViewById(R.id.nav_logout).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor("the hotel topic dropped", () -> topics().isEmpty());
        // The unregister body has no device_token, so fcmCalls prints "-" in its place.
        assertEquals("unregister RVS101A 1 -", fcmCalls(room, 3).get(2));
    }

    @Test
    public void aGuestHearsTheGuestTopicUntilCheckingInFromTheHotelTab() {
        Activity main = AppRun.guest();
        // Token refresh as a guest sends no register call; the first register below carries this
        // same token.
        String device = newToken(); // a guest's device is not registered
        assertEquals(Collections.singleton("guestmode_broadcast_android"), topics());

        StartJobsTest.checkInFromTheHotelTab(main, "RVS102B");
        // Checking in from the hotel tab registers the token obtained while still a guest.
        assertEquals(Arrays.asList("register RVS102B 1 " + device), fcmCalls(Shared.getToken(main), 1));
        assertEquals(Collections.singleton(HOTEL_TOPIC), topics());
    }

    // ---- steps

    /** Firebase issues this install a new push token (a new instance id), and the app is told. */
    private static String newToken() {
        // With the static instance cleared, the next getInstance builds a new one, so the token
        // read afterwards is a new value.
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", null);
        // A fresh service instance is created for the callback, as the platform would do.
        Robolectric.buildService(PushInstanceIDListenerService.class).create().get().onTokenRefresh();
        // Lets the app's follow-up work, such as its register request, run before the token is
        // returned.
        AppRun.idle();
        return FirebaseInstanceId.getInstance().getToken();
    }

    /** The server's RegisterFCM and UnRegisterFCM calls with the room's token, once there are that many: action, ref code, app type, device token. */
    private static List<String> fcmCalls(String roomToken, int count) {
        List<String> calls = new ArrayList<>();
        // The server's list only grows, so each poll rebuilds calls from scratch; without clear,
        // entries would repeat across polls.
        AppRun.waitFor(count + " calls", () -> {
            calls.clear();
            for (JsonObject call : AppRun.server().fcmRegistrations()) {
                JsonObject body = call.getAsJsonObject("body");
                // Only calls made with this room's auth token count; for example, "register
                // RVS101A 1 " followed by the device token.
                if (roomToken.equals(call.get("token").getAsString())) calls.add(call.get("action").getAsString() + " "
                        + body.get("ref_code").getAsString() + " " + body.get("app_type") + " " + (body.has("device_token") ? body.get("device_token").getAsString() : "-"));
            }
            // Passes once at least count calls exist, so callers index into the list rather than
            // compare its size.
            return calls.size() >= count;
        });
        return calls;
    }

    /** A push message delivered to the app's messaging service; returns the system notification it posted, or null. */
    private static Notification push(String title, String message, String dataRef) {
        NotificationManager manager = notifications();
        // Clearing first makes the posted list below reflect this message alone.
        manager.cancelAll();
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("data_ref", dataRef);
        // The map becomes the message's data, the same shape as the title, message and data_ref
        // fields a server push carries.
        Robolectric.buildService(PushFCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppRun.idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Null means the app posted nothing for this message; the first posted notification is
        // returned otherwise.
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** A call push from the front desk addressed to a ref code; returns the screen it asked for, or null. */
    private static Intent call(String refCode) {
        // Emptied first so startedAfter sees only activities this call push started.
        drain();
        Map<String, String> data = new HashMap<>();
        // public_headers is itself a JSON string inside the sinch JSON, so its quotes are escaped
        // a second time.
        data.put("sinch", "{\"user_id\":\"frontdesk\",\"public_headers\":\"{\\\"sinch_call_refcode\\\":\\\"" + refCode
                + "\\\",\\\"caller_name\\\":\\\"Front desk\\\"}\"}");
        Robolectric.buildService(PushFCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppRun.idle();
        // Call pushes must never post a notification, whether or not they ring.
        assertTrue("a call push shows no notification", shadowOf(notifications()).getAllNotifications().isEmpty());
        return startedAfter(IncomingCallScreenActivity.class);
    }

    /** Taps the notification: its intent opens ManageNotificationApp, which opens the screen (returned). */
    private static Activity tap(Notification notification, Class<? extends Activity> screen) {
        // The saved intent is the one the notification's PendingIntent would fire.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ManageNotificationApp.class.getName(), tapped.getComponent().getClassName());
        // Without draining, an activity started earlier could be taken for the one
        // ManageNotificationApp opens.
        drain();
        Activity manage = AppRun.start(tapped);
        // ManageNotificationApp only forwards, so it has finished by the time it is started.
        assertTrue(manage.isFinishing());
        // Null here means ManageNotificationApp opened some other screen or none at all.
        Intent next = startedAfter(screen);
        assertTrue("ManageNotificationApp opened " + screen.getSimpleName(), next != null);
        return AppRun.start(next);
    }

    private static RecyclerView openInbox(Activity main) {
        main.findViewById(R.id.menu_notification).performClick();
        AppRun.settle();
        // The inbox has loaded once its progress view is gone.
        AppRun.waitFor("the notifications", () -> main.findViewById(R.id.whatson_progress).getVisibility() == View.GONE);
        return main.findViewById(R.id.notification_recyclerview);
    }

    private static void showPage2(RecyclerView inbox) {
        // Scrolling to the last row and laying out binds it, which lets the list ask for its next
        // page.
        inbox.scrollToPosition(inbox.getAdapter().getItemCount() - 1);
        layOut(inbox);
        AppRun.waitFor("page 2", () -> {
            // Each poll moves the main looper 100 ms so the paging work can finish.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return inbox.getAdapter().getItemCount() == 23; // the last 3 of 23 in, not just the progress row
        });
    }

    // ---- the host

    /** A new install: no topics subscribed yet. */
    @Before
    public void newInstall() {
        // The next getInstance builds a fresh messaging object, so each test starts with no
        // topics.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
    }

    /** The topics that the messaging stand-in holds for this install. */
    private static Set<String> topics() {
        // Copied into a new set so the result is not affected by later subscribe or unsubscribe
        // calls and compares by set equality.
        return new HashSet<>(ReflectionHelpers.<Set<String>>getField(FirebaseMessaging.getInstance(), "topics"));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Forgets the activities started so far. */
    private static void drain() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes one intent from the queue; the loop stops once it is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The last started activity of the given class, or null. */
    private static Intent startedAfter(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent found = null;
        // Goes through the whole queue of started activities, so later calls see none of these
        // intents.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            // Keeps the first intent aimed at the given class; an intent with no component is
            // skipped.
            if (found == null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static BroadcastReceiver record(final List<String> into) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records only the action, which is all the inbox test compares.
                into.add(intent.getAction());
            }
        };
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed dialog's text is not matched.
            if (dialog.isShowing()) texts.addAll(AppRun.texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }
}
