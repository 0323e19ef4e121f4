/*
 * Drives the guest chat and free calls from a checked-in room. Each test opens the chat from the
 * Hotel tab's Operator tile, acts on the screen, then reads back what was written to the Firebase
 * Realtime Database and which pushes AppRun.server() recorded. Messages live as push-keyed
 * children under the room's chat node, and a summary lives under its status node; both paths are
 * built from the fixed hotel and ref-code constants. Admins are written to admin_list before each
 * chat opens. Screens started for a result, such as the login and the call screen, are run with
 * AppRun.start and their results are handed back by hand through deliver.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.layOut;
import static com.zaldelix.handigo.AppRun.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.gson.JsonObject;
import com.zaldelix.handigo.activity.ChatActivity;
import com.zaldelix.handigo_module.sinch.PlaceCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/** J20 chat with the hotel and J21 free calls from the chat, from a room's check-in on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ChatJobsTest {

    /**
     * The room's ref code keys both paths below; it is also expected as call_from on the guest's
     * messages and as ref_code in the push data.
     */
    private static final String REF = "RVS102B";
    private static final String HOTEL = "hotel_id:riverside-demo";
    /**
     * CHAT holds one child per message; STATUS holds latest_chat, unread_admin_count and
     * is_user_chatting, the summary fields the tests check.
     */
    private static final String CHAT = HOTEL + "/chat_list/" + REF + "/chat";
    private static final String STATUS = HOTEL + "/chat_list/" + REF + "/status";

    @Test
    public void sentMessageIsListedStoredAndPushedToTheChatAdmins() {
        Activity chat = openChat();
        // The number of pushes before the send; the push it causes is then read at this same index
        // with get(pushes).
        int pushes = AppRun.server().pushes().size();
        // count gives 0 for a missing node, so the +1 check also holds for the room's first
        // message.
        long unreadBefore = count(STATUS + "/unread_admin_count");

        // The surrounding spaces must not survive: the list row, the stored chat and latest_chat
        // are all compared with the trimmed text.
        send(chat, "  Could I get two more towels?  ");
        // The push goes out asynchronously, so the test polls the recorded pushes rather than
        // checking right after idle.
        AppRun.waitFor("the chat push", () -> AppRun.server().pushes().size() > pushes);

        assertTrue(rows(chat).contains("Could I get two more towels?"));
        Map<String, Object> stored = last(CHAT);
        assertEquals("Could I get two more towels?", stored.get("chat"));
        assertEquals(false, stored.get("is_admin"));
        assertEquals("text", stored.get("type"));
        assertEquals(REF, stored.get("call_from"));
        // create_date is only checked for type; it must read back as a Long, not as a map.
        assertTrue(stored.get("create_date") instanceof Long);
        assertEquals("Could I get two more towels?", read(STATUS + "/latest_chat"));
        assertEquals(unreadBefore + 1, count(STATUS + "/unread_admin_count"));
        assertEquals(true, read(STATUS + "/is_user_chatting"));

        JsonObject push = AppRun.server().pushes().get(pushes).getAsJsonObject("body");
        assertEquals("Could I get two more towels?", push.get("message").getAsString());
        assertEquals("102", push.get("title").getAsString());
        assertEquals("chat", push.getAsJsonObject("data_ref").get("content_type").getAsString());
        assertEquals(REF, push.getAsJsonObject("data_ref").get("ref_code").getAsString());
        // Only the admins that take chats are told.
        assertEquals("[\"frontdesk\"]", push.get("ref_code").toString());

        // A blank message is refused and nothing is stored.
        int messages = ((Map<?, ?>) read(CHAT)).size();
        // Three spaces trim to nothing, and the app answers that with a toast instead of a write.
        send(chat, "   ");
        assertEquals(chat.getString(R.string.chat_enter_ms), ShadowToast.getTextOfLatestToast());
        // Equal child counts before and after show that no message was added under CHAT.
        assertEquals(messages, ((Map<?, ?>) read(CHAT)).size());
    }

    @Test
    public void hotelMessageAppearsLiveIsMarkedReadAndTranslates() {
        Activity chat = openChat();
        hotelWrites("Welcome to Riverside Hotel");
        // This Thai message is the guest's latest, so the language used for the next translation
        // is th.
        send(chat, "ขอผ้าเช็ดตัวเพิ่มค่ะ");

        // The key is kept so that the read flag of this exact message can be checked once the open
        // chat has shown it.
        String key = hotelWrites("Your towels are on the way");
        // Runs the queued callbacks so the new message reaches the list and its is_read flag is
        // written back.
        AppRun.idle();
        assertTrue(rows(chat).contains("Your towels are on the way"));
        assertEquals(true, read(CHAT + "/" + key + "/is_read"));

        // The guest's language is taken from the guest's last message.
        View row = row(chat, "Your towels are on the way");
        TextView link = row.findViewById(R.id.tv_recipient_translation);
        assertEquals(chat.getString(R.string.chat_msg_translation), link.getText().toString());
        link.performClick();
        TextView message = row.findViewById(R.id.tv_recipient_message);
        // The translation arrives asynchronously; its result starts with the language code in
        // brackets, here "[th] ".
        AppRun.waitFor("the translation", () -> message.getText().toString().startsWith("[th] "));
        assertEquals("[th] Your towels are on the way", message.getText().toString());
        assertEquals(chat.getString(R.string.chat_msg_original), link.getText().toString());

        // A second tap restores the original text in the same row.
        link.performClick();
        assertEquals("Your towels are on the way", message.getText().toString());
    }

    @Test
    public void unansweredFreeCallIsWrittenIntoTheChat() {
        Activity chat = openChat();
        int pushes = AppRun.server().pushes().size();

        // The call button first opens a login screen for a result; loginForCall runs that screen
        // and returns its result to the chat before any call is placed.
        chat.findViewById(R.id.frame_call).performClick();
        loginForCall(chat);
        AppRun.waitFor("the call push", () -> AppRun.server().pushes().size() > pushes);
        // The call push is the first one after the count taken above.
        JsonObject push = AppRun.server().pushes().get(pushes).getAsJsonObject("body");
        assertEquals("is calling", push.get("message").getAsString());
        assertEquals("free_call", push.getAsJsonObject("data_ref").get("content_type").getAsString());
        // Every admin of the hotel is called, chat or not.
        assertEquals("[\"concierge\",\"frontdesk\"]", push.get("ref_code").toString());

        // Nobody answers: the ringing ends after the time-out and the chat shows a missed call.
        long unreadBefore = count(STATUS + "/unread_admin_count");
        // The call screen was started for a result from the chat; replaying its intent with
        // AppRun.start creates it so its ringing and hang-up can be driven.
        ShadowActivity.IntentForResult call = shadowOf(chat).getNextStartedActivityForResult();
        Activity placeCall = AppRun.start(call.intent);
        assertTrue(placeCall instanceof PlaceCallActivity);
        assertEquals("Riverside Hotel", ((TextView) placeCall.findViewById(R.id.sinch_hotel_name)).getText().toString());
        // Advancing the main looper by 46 seconds runs past the ringing time-out, so the call
        // screen finishes without an answer.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        // Only once the call screen's result reaches the chat does the chat write the Missed entry
        // checked below.
        deliver(chat, call, placeCall);

        Map<String, Object> missed = last(CHAT);
        assertEquals("freecall", missed.get("type"));
        assertEquals("Missed", missed.get("chat"));
        // The missed entry records concierge as call_to, and the callback below is expected to
        // call that same single admin.
        assertEquals("concierge", missed.get("call_to"));
        assertEquals("Missed", read(STATUS + "/latest_chat"));
        assertEquals(unreadBefore + 1, count(STATUS + "/unread_admin_count"));
        assertTrue(rows(chat).contains(chat.getString(R.string.chat_label_Missed)));

        // Tapping the missed call calls that admin back; hanging up before an answer is a cancelled call.
        row(chat, chat.getString(R.string.chat_label_Missed)).findViewById(R.id.linear_layout_sender).performClick();
        loginForCall(chat);
        call = shadowOf(chat).getNextStartedActivityForResult();
        // admins reads the admin ref codes the call intent's bundle holds under index keys; the
        // callback carries just one.
        assertEquals(Collections.singletonList("concierge"), admins(call));
        placeCall = AppRun.start(call.intent);
        // Hanging up before the time-out is the case the chat records as Canceled.
        placeCall.findViewById(R.id.sinch_hang_up).performClick();
        AppRun.idle();
        deliver(chat, call, placeCall);
        assertEquals("Canceled", last(CHAT).get("chat"));
        assertTrue(rows(chat).contains(chat.getString(R.string.chat_label_Canceled)));
    }

    @Test
    public void freeCallWithoutAdminsIsRefused() {
        Activity chat = openChat();
        // With admin_list removed, the login ends in a toast and the call screen is never started.
        db().child(HOTEL + "/admin_list").removeValue();
        try {
            chat.findViewById(R.id.frame_call).performClick();
            loginForCall(chat);
            assertEquals(chat.getString(R.string.freecall_data_admin_found), ShadowToast.getTextOfLatestToast());
            ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
            // Passes when nothing further was started, or when what was started is not the call
            // screen.
            assertTrue("no call screen", next == null || !next.intent.getComponent().getClassName().equals(PlaceCallActivity.class.getName()));
        } finally {
            // Puts the admins back even when an assertion above fails.
            addAdmins();
        }
    }

    @Test
    public void backingOutOfTheFreeCallLoginPostsNothing() {
        Activity chat = openChat();
        send(chat, "Hello");
        int messages = ((Map<?, ?>) read(CHAT)).size();
        chat.findViewById(R.id.frame_call).performClick();
        ShadowActivity.IntentForResult login = shadowOf(chat).getNextStartedActivityForResult();
        // RESULT_CANCELED with null data is what the back key gives; the chat must write nothing
        // in that case.
        shadowOf(chat).receiveResult(login.intent, Activity.RESULT_CANCELED, null); // back: no data
        AppRun.idle();
        assertEquals(messages, ((Map<?, ?>) read(CHAT)).size());
    }

    // ---- steps

    /** Check-in, then the Hotel tab's Operator tile (menu id 8), as a guest reaches the chat. */
    private static Activity openChat() {
        // setValue overwrites the same two keys, so running this in every test leaves exactly
        // these admins in place.
        addAdmins();
        Activity main = AppRun.checkIn(REF);
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.settle();
        RecyclerView tiles = main.findViewById(R.id.recycler_hotel);
        // The tiles are laid out before the loop so that they exist as children of the
        // RecyclerView.
        layOut(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every child showing Operator is clicked; the next started activity is then expected
            // to be the chat.
            if (AppRun.texts(tiles.getChildAt(i)).contains("Operator")) tiles.getChildAt(i).performClick();
        }
        Activity chat = AppRun.next(main);
        assertTrue(chat instanceof ChatActivity);
        AppRun.settle();
        return chat;
    }

    /** The hotel's free-call admins, as the staff side keeps them in the database. */
    private static void addAdmins() {
        // frontdesk has chat enabled and concierge does not, which matches the text push going to
        // frontdesk only while the call push goes to both.
        db().child(HOTEL + "/admin_list/frontdesk").setValue(admin("frontdesk", "operator", true, 8));
        db().child(HOTEL + "/admin_list/concierge").setValue(admin("concierge", "info", false, 1));
    }

    private static Map<String, Object> admin(String refCode, String contentType, boolean chat, int menuId) {
        Map<String, Object> admin = new HashMap<>();
        admin.put("ref_code", refCode);
        admin.put("content_type", contentType);
        admin.put("is_chat_enable", chat);
        admin.put("is_onscreen", true);
        // menu_facil is a list holding one map with the menu id the admin serves.
        admin.put("menu_facil", Collections.singletonList(Collections.singletonMap("menu_id", menuId)));
        return admin;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
        AppRun.idle();
    }

    /** An admin's text message, written into the chat as the hotel side does; returns its key. */
    private static String hotelWrites(String text) {
        Map<String, Object> message = new HashMap<>();
        message.put("chat", text);
        message.put("is_admin", true);
        message.put("is_read", false);
        message.put("type", "text");
        message.put("call_from", "frontdesk");
        message.put("create_date", ServerValue.TIMESTAMP);
        // push() creates a key that sorts after all earlier keys, so last(CHAT) and the list see
        // this message as the newest.
        DatabaseReference ref = db().child(CHAT).push();
        ref.setValue(message);
        return ref.getKey();
    }

    /** The free-call login the chat opened, run to its end and answered to the chat. */
    private static void loginForCall(Activity chat) {
        ShadowActivity.IntentForResult login = shadowOf(chat).getNextStartedActivityForResult();
        assertTrue("the free-call login was opened", login != null);
        // The login is created from its intent alone, and the wait polls isFinishing until it
        // closes itself.
        final Activity loginActivity = AppRun.start(login.intent);
        AppRun.waitFor("the free-call login", loginActivity::isFinishing);
        deliver(chat, login, loginActivity);
    }

    private static void deliver(Activity to, ShadowActivity.IntentForResult request, Activity from) {
        // The sender must already be finishing, so the result code and data read from it are the
        // ones it set.
        assertTrue(from.isFinishing());
        // Hands the sender's result code and data intent to the requester, as onActivityResult
        // would receive them.
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.idle();
    }

    private static List<String> admins(ShadowActivity.IntentForResult call) {
        android.os.Bundle bundle = call.intent.getBundleExtra("bundleListAdmin");
        // Reads the keys "0" to size-1 in order; for a bundle of size 1, only "0" is read.
        String[] out = new String[bundle.size()];
        for (int i = 0; i < out.length; i++) out[i] = bundle.getString(String.valueOf(i));
        return Arrays.asList(out);
    }

    // ---- the screen

    private static List<String> rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        layOut(list);
        return AppRun.texts(list);
    }

    private static View row(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        layOut(list);
        // Searches from the last row, so when several rows show the same text, the newest row is
        // returned.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    // ---- the database

    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static long count(String path) {
        Object value = read(path);
        // A missing node counts as 0; any other value must be a Long, or the cast throws.
        return value == null ? 0 : (Long) value;
    }

    /** The newest child (push keys sort by time). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> last(String path) {
        // The value must come back as a TreeMap, which keeps the keys sorted, so lastEntry holds
        // the greatest push key.
        TreeMap<String, Object> children = (TreeMap<String, Object>) read(path);
        // An absent or empty node fails the test here rather than throwing from lastEntry.
        assertFalse(children == null || children.isEmpty());
        return (Map<String, Object>) children.lastEntry().getValue();
    }
}
