/*
 * Requests housekeeping services through the Hotel tab's Housekeeping tile, then checks the bill
 * the test server recorded and what My bookings shows afterwards. A service without a date option
 * gets a plain question dialog, while a service with one gets day and time pickers whose offered
 * times depend on the current hour; the second test pins that hour with atLocalHour. The request
 * helper counts the server's bills before pressing OK and returns the one added after them.
 * AppRun.dialog is read as the most recent dialog shown.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.list;
import static com.zaldelix.handigo.AppRun.atLocalHour;
import static com.zaldelix.handigo.AppRun.day;
import static com.zaldelix.handigo.AppRun.iso;
import static com.zaldelix.handigo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/**
 * J19: room services requested from the Housekeeping tile against the stand-in server, one with a
 * day and a time; My bookings lists and opens them. A day with no time left cannot be requested.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class HousekeepingJobsTest {

    @Test
    public void twoServicesRequestedAndOpenedInMyBookings() {
        Activity main = AppRun.checkIn("RVS101A");

        // no date option: only the booking question
        Activity service = openHousekeeping(main);
        assertEquals("Housekeeping", text(service, R.id.title_service));
        assertEquals(Arrays.asList("Room Cleaning", "45 min", "A full clean of your room at the time you choose.",
                "Extra Towels", "15 min", "Fresh towels brought to your room."), AppRun.texts(list(service, R.id.recycler_service)));
        row(service, "Extra Towels").performClick();
        MaterialDialog question = (MaterialDialog) AppRun.dialog();
        // A null custom view shows the question is plain text, with no day or time pickers.
        assertNull(question.getCustomView());
        assertEquals(service.getString(R.string.dialog_book_title), question.getContentView().getText().toString());
        JsonObject towels = request(service, question);
        // The stored bill carries the content type, menu id and bill type the app sent, and items
        // holds one line for the requested service.
        assertEquals("housekeeping", towels.get("content_type").getAsString());
        assertEquals("10", towels.get("menu_id").getAsString());
        assertEquals("5", towels.get("bill_type").getAsString());
        JsonObject line = towels.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1002, line.get("object_id").getAsInt());
        // Without a date option, the line sends an empty select_date and leaves out select_time
        // entirely.
        assertEquals("", line.get("select_date").getAsString());
        assertFalse(line.has("select_time"));

        // the date option: a day from today and a time of its range
        service = openHousekeeping(main);
        row(service, "Room Cleaning").performClick();
        MaterialDialog dayAndTime = (MaterialDialog) AppRun.dialog();
        // The day picker opens on today, and day(n) gives the date n days ahead as the dialog
        // shows it.
        assertEquals(day(0), shown(dayAndTime, R.id.tv_sp_date));
        pickDay(dayAndTime, 1);
        assertEquals(day(1), shown(dayAndTime, R.id.tv_sp_date));
        // Once tomorrow is chosen, the time defaults to the start of the only range.
        assertEquals("09:00 AM", shown(dayAndTime, R.id.tv_sp_time));
        dayAndTime.findViewById(R.id.picker_time).performClick();
        Dialog times = AppRun.dialog(); // the only range, 09:00-17:00: the sheet opens on its hours and quarters
        ((NumberPicker) times.findViewById(R.id.np_minute)).setValue(2);
        times.findViewById(R.id.tv_done).performClick();
        assertEquals("09:30 AM", shown(dayAndTime, R.id.tv_sp_time));
        JsonObject cleaning = request(service, dayAndTime);
        line = cleaning.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1001, line.get("object_id").getAsInt());
        // The day is sent as midnight in ISO form, while the chosen time travels separately as its
        // display text.
        assertEquals(iso(1) + "T00:00:00", line.get("select_date").getAsString());
        assertEquals("09:30 AM", line.get("select_time").getAsString());

        // My bookings: both, newest first; each opens with its day and time only when it has them
        main.findViewById(R.id.frame_booking_order).performClick();
        Activity bookings = AppRun.next(main);
        AppRun.waitFor("the list", () -> bookings.findViewById(R.id.recycler_booking).getVisibility() == View.VISIBLE);
        RecyclerView rows = list(bookings, R.id.recycler_booking);
        // Newest first: the cleaning request, made second, is row 0 and the towels request is row
        // 1, and each row shows the server id after a '#'.
        assertEquals("#" + cleaning.get("id").getAsString(), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_no)).getText().toString());
        assertEquals("#" + towels.get("id").getAsString(), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_no)).getText().toString());
        Activity detail = openRow(bookings, rows, 0);
        assertEquals("Room Cleaning", text(detail, R.id.tv_name));
        assertEquals("45 min", text(detail, R.id.tv_detail_time));
        assertEquals(day(1), text(detail, R.id.tv_date));
        assertEquals("09:30 AM", text(detail, R.id.tv_time));
        detail = openRow(bookings, rows, 1);
        assertEquals("Extra Towels", text(detail, R.id.tv_name));
        assertEquals("Fresh towels brought to your room.", text(detail, R.id.tv_detail));
        // The towels booking has no date, and request_item_nofree stays hidden for it.
        assertEquals(View.GONE, detail.findViewById(R.id.request_item_nofree).getVisibility());
    }

    /** At 8 pm today's 09:00-17:00 is over; a refused request keeps the screen open. */
    @Test
    public void dayWithNoTimeLeftCannotBeRequested() {
        atLocalHour(20, () -> {
            Activity service = openHousekeeping(AppRun.checkIn("RVS102B"));
            row(service, "Room Cleaning").performClick();
            MaterialDialog dayAndTime = (MaterialDialog) AppRun.dialog();
            assertEquals(day(0), shown(dayAndTime, R.id.tv_sp_date));
            // At 20:00 today's range has ended, so the time field shows the no-time message and OK
            // stays disabled until another day is picked.
            assertEquals(service.getString(R.string.dialog_no_time), shown(dayAndTime, R.id.tv_sp_time));
            assertFalse(dayAndTime.getActionButton(DialogAction.POSITIVE).isEnabled());
            pickDay(dayAndTime, 1);
            assertEquals("09:00 AM", shown(dayAndTime, R.id.tv_sp_time));
            assertTrue(dayAndTime.getActionButton(DialogAction.POSITIVE).isEnabled());

            int before = AppRun.server().bills().size();
            // failNext makes the next single call to the BookItems endpoint fail, so the bill
            // count must stay the same and a toast should report the refusal.
            AppRun.server().failNext("/api/v1/BookApp/BookItems", 1);
            dayAndTime.getActionButton(DialogAction.POSITIVE).performClick();
            AppRun.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(before, AppRun.server().bills().size());
            // The latest dialog is now the loading one, and it must be closed, while the service
            // screen stays open for another try.
            assertFalse(AppRun.dialog().isShowing()); // the loading dialog is gone, no thank-you
            assertFalse(service.isFinishing());
        });
    }

    // ---- helpers ----

    private static Activity openHousekeeping(Activity main) {
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        View tile = null;
        RecyclerView tiles = list(main, R.id.recycler_hotel);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (AppRun.texts(tiles.getChildAt(i)).contains("Housekeeping")) tile = tiles.getChildAt(i);
        }
        tile.performClick();
        Activity service = AppRun.next(main);
        // The service list gets its adapter only after the services arrive, so waiting for it
        // ensures rows exist before row() searches them.
        AppRun.waitFor("the services", () -> ((RecyclerView) service.findViewById(R.id.recycler_service)).getAdapter() != null);
        return service;
    }

    /**
     * Only the children currently bound in the list are searched, and a missing title fails the
     * test with every visible text listed.
     */
    private static View row(Activity service, String title) {
        RecyclerView rows = list(service, R.id.recycler_service);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(title)) return rows.getChildAt(i);
        }
        throw new AssertionError("no " + title + " in " + AppRun.texts(rows));
    }

    /** Scrolls the day sheet to its n-th day (each step of a swipe is reported) and closes it. */
    private static void pickDay(MaterialDialog dayAndTime, int n) {
        dayAndTime.findViewById(R.id.picker_date).performClick();
        Dialog sheet = AppRun.dialog();
        // Calling the loop view's internal setter reflectively, with the flag true, mimics a swipe
        // landing on day n, so the dialog hears of the change; tv_dismiss then closes the sheet.
        ReflectionHelpers.callInstanceMethod(sheet.findViewById(R.id.loopView), "setValueInternal",
                ClassParameter.from(int.class, n), ClassParameter.from(boolean.class, true));
        sheet.findViewById(R.id.tv_dismiss).performClick();
    }

    /** OK on the question: the request the server stored; the thank-you's OK closes the screen. */
    private static JsonObject request(Activity service, MaterialDialog question) {
        // before is also the index of the bill this request should add, so get(before) relies on
        // the server appending the new bill at the end.
        int before = AppRun.server().bills().size();
        question.getActionButton(DialogAction.POSITIVE).performClick();
        // The wait needs a new bill, a dialog other than the question, and that dialog's text to
        // be the thank-you string, so it does not stop on any dialog shown before the thank-you.
        AppRun.waitFor("the thank-you dialog", () -> AppRun.server().bills().size() > before && AppRun.dialog() != question
                && service.getString(R.string.dialog_service_request).equals(((MaterialDialog) AppRun.dialog()).getContentView().getText().toString()));
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the thank-you finishes the service screen, so each further request reopens
        // the tile with openHousekeeping.
        assertTrue(service.isFinishing());
        return AppRun.server().bills().get(before);
    }

    private static Activity openRow(Activity bookings, RecyclerView rows, int position) {
        rows.getChildAt(position).findViewById(R.id.frame_detail).performClick();
        Activity detail = AppRun.next(bookings);
        // The detail screen hides progress_data once its booking has loaded, and only then are its
        // fields read.
        AppRun.waitFor("the detail", () -> detail.findViewById(R.id.progress_data).getVisibility() == View.GONE);
        return detail;
    }

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
