package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.atLocalHour;
import static com.zaldelix.handigo.AppRun.day;
import static com.zaldelix.handigo.AppRun.iso;
import static com.zaldelix.handigo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zaldelix.handigo.utils.HandigoTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * J18: booking a hotel activity, or a spa treatment, for a date, a time and a number of people
 * against the stand-in server, the cases that leave the book button disabled, and the booking time
 * rules of HandigoTools that the detail screens and their pickers rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class HotelActivitiesBookingTest {

    @Test
    public void bookAnActivityForADateATimeAndPeople() {
        Activity list = openActivities("RVS101A");
        Activity cruise = openItem(list, "River Cruise");
        // one day in advance: the first day offered is tomorrow
        assertEquals(day(1), text(cruise, R.id.tv_sp_date));
        // The only slot's start, 18:00, is the first time offered.
        assertEquals("06:00 PM", text(cruise, R.id.tv_sp_time));

        // The sheet starts tomorrow, so index 1 is the day after tomorrow, day(2).
        pickDate(cruise, 1);
        assertEquals(day(2), text(cruise, R.id.tv_sp_date));
        cruise.findViewById(R.id.picker_time).performClick();
        Dialog times = AppRun.dialog(); // the only slot, 18:00-20:00: the sheet opens on its hours and quarters
        // The hour wheel shows labels; the label at its current index is the hour offered first.
        assertEquals("06", shown((NumberPicker) times.findViewById(R.id.np_hour)));
        ((NumberPicker) times.findViewById(R.id.np_minute)).setValue(2);
        times.findViewById(R.id.tv_done).performClick();
        assertEquals("06:30 PM", text(cruise, R.id.tv_sp_time));
        // Five taps, but the count stops at the slot's capacity.
        plus(cruise, 5);
        assertEquals("4", text(cruise, R.id.item_quantity)); // the slot's 4 places
        // From 4 down to 2 people.
        cruise.findViewById(R.id.img_minus).performClick();
        cruise.findViewById(R.id.img_minus).performClick();
        // 2 x 500 = 1,000; service 10 % = 100; VAT 7 % of 1,100 = 77
        assertEquals("1,177.00", text(cruise, R.id.item_price));

        JsonObject bill = book(cruise);
        JsonObject line = bill.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("7", bill.get("menu_id").getAsString());
        assertEquals(703, line.get("object_id").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
        // The date goes at midnight; the chosen time travels separately as select_time.
        assertEquals(iso(2) + "T00:00:00", line.get("select_date").getAsString());
        assertEquals("06:30 PM", line.get("select_time").getAsString());
        thankYou(cruise);

        // two places are left on that day
        Activity again = openItem(list, "River Cruise");
        pickDate(again, 1);
        // Five taps stop at 2: the 2 places booked above come off the slot's 4.
        plus(again, 5);
        assertEquals("2", text(again, R.id.item_quantity));
    }

    @Test
    public void fullSlotDayWithoutSlotsAndSoldOutItemCannotBeBooked() {
        Activity list = openActivities("RVS102B");

        // a full slot: the server refuses, the button says why
        Activity workshop = openItem(list, "Lantern Workshop");
        pickDate(workshop, 2);
        book(workshop);
        thankYou(workshop);
        Activity full = openItem(list, "Lantern Workshop");
        pickDate(full, 2);
        plus(full, 3); // no place is left: the count does not climb past that
        assertEquals("0", text(full, R.id.item_quantity));
        full.findViewById(R.id.img_minus).performClick();
        // The button is still pressed, so the refusal comes from the server.
        full.findViewById(R.id.btn_request).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The refusal arrives asynchronously as a toast, so the test polls for it.
        AppRun.waitFor("the refusal", () -> "This time slot is full".equals(ShadowToast.getTextOfLatestToast()));
        assertUnavailable(full);

        // bookings close 24 hours ahead: nothing is left today, tomorrow's slot can be booked
        Activity meditation = openItem(list, "Morning Meditation");
        assertEquals(day(0), text(meditation, R.id.tv_sp_date));
        // No slot is bookable today, so no time is shown.
        assertEquals(meditation.getString(R.string.dialog_no_time), text(meditation, R.id.tv_sp_time));
        assertUnavailable(meditation);
        pickDate(meditation, 1);
        assertEquals(day(1), text(meditation, R.id.tv_sp_date));
        assertEquals("09:00 AM", text(meditation, R.id.tv_sp_time));
        Button book = meditation.findViewById(R.id.btn_request);
        assertTrue(book.isEnabled());
        assertEquals(meditation.getString(R.string.hotel_spa_book), book.getText().toString());

        // sold out: marked on its card, and its screen offers no date, time or people
        assertTrue(AppRun.texts(card(list, "Elephant Sanctuary Trip")).contains(list.getString(R.string.label_unavailable)));
        Activity soldOut = openItem(list, "Elephant Sanctuary Trip");
        assertUnavailable(soldOut);
        assertEquals(View.GONE, soldOut.findViewById(R.id.request_item_nofree).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.frame_people).getVisibility());
    }

    /** At 10 o'clock today's 06:30 slot is over: the 17:00 slot keeps its own capacity (8, not 10). */
    @Test
    public void todaysLaterSlotKeepsItsCapacity() {
        // The body runs with the local clock at 10:00.
        atLocalHour(10, () -> {
            Activity list = openActivities("RVS201C");
            Activity yoga = openItem(list, "Sunrise Yoga");
            assertEquals(day(0), text(yoga, R.id.tv_sp_date));
            assertEquals("05:00 PM", text(yoga, R.id.tv_sp_time));

            yoga.findViewById(R.id.picker_time).performClick();
            AppRun.dialog().findViewById(R.id.tv_done).performClick(); // one slot left: the sheet opens on its times
            assertEquals("05:00 PM", text(yoga, R.id.tv_sp_time));
            plus(yoga, 10);
            // Ten taps stop at 8, the later slot's capacity.
            assertEquals("8", text(yoga, R.id.item_quantity));
        });
    }

    /** Tomorrow's 06:30-07:30 slot: its first hour offers no time before 06:30. */
    @Test
    public void slotStartingOnTheHalfHourOffersNoEarlierTime() {
        Activity yoga = openItem(openActivities("RVS201C"), "Sunrise Yoga");
        pickDate(yoga, 1);
        assertEquals("06:30 AM", text(yoga, R.id.tv_sp_time));
        yoga.findViewById(R.id.picker_time).performClick();
        Dialog times = AppRun.dialog();
        // The first done moves from the slot list to that slot's times; the second confirms the
        // time.
        times.findViewById(R.id.tv_done).performClick(); // two slots: on to the first one's times
        times.findViewById(R.id.tv_done).performClick();
        assertEquals("06:30 AM", text(yoga, R.id.tv_sp_time));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn
    public void bookASpaTreatmentForADateATimeAndTwoPeople() {
        Activity main = AppRun.checkIn("RVS101A");
        Activity massage = openTreatment(openSpaMenu(main), "Thai Massage");
        assertEquals("Thai Massage", text(massage, R.id.tv_name));
        assertEquals("60 min", text(massage, R.id.tv_detail_time));
        assertEquals("Full body Thai massage.", text(massage, R.id.tv_detail));
        assertEquals(View.VISIBLE, massage.findViewById(R.id.iv_product_rec).getVisibility());
        assertEquals(1, ((ViewPager) massage.findViewById(R.id.viewPager_image_item)).getAdapter().getCount());
        assertEquals(View.VISIBLE, massage.findViewById(R.id.btn_free_call).getVisibility());

        pickSpaDate(massage, 1);
        assertEquals(day(1), text(massage, R.id.tv_sp_date));
        assertEquals("10:00 AM", text(massage, R.id.tv_sp_time)); // the day's range, 10:00-21:00
        massage.findViewById(R.id.picker_time).performClick();
        Dialog times = AppRun.dialog();
        // scroll, not setValue: the hour wheel's listener must hear the turn to update the
        // minutes. Index 4 from 10:00 is 14:00, and minute index 2 makes it 02:30 PM.
        scroll((NumberPicker) times.findViewById(R.id.np_hour), 4);
        ((NumberPicker) times.findViewById(R.id.np_minute)).setValue(2);
        times.findViewById(R.id.tv_done).performClick();
        assertEquals("02:30 PM", text(massage, R.id.tv_sp_time));
        plus(massage, 3);
        assertEquals("2", text(massage, R.id.item_quantity)); // two people at most
        // 2 x 800 = 1,600; service 10 % = 160; VAT 7 % of 1,760 = 123.20
        assertEquals("1,883.20", text(massage, R.id.item_price));

        JsonObject bill = book(massage);
        JsonObject line = bill.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("4", bill.get("menu_id").getAsString());
        assertEquals(401, line.get("object_id").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
        assertEquals(iso(1) + "T00:00:00", line.get("select_date").getAsString());
        assertEquals("02:30 PM", line.get("select_time").getAsString());
        thankYou(massage);

        // My bookings lists it first and opens it with its date, time and people
        main.findViewById(R.id.frame_booking_order).performClick();
        Activity bookings = AppRun.next(main);
        // The list is shown once the bookings have loaded.
        AppRun.waitFor("the list", () -> bookings.findViewById(R.id.recycler_booking).getVisibility() == View.VISIBLE);
        View row = AppRun.list(bookings, R.id.recycler_booking).getChildAt(0);
        assertTrue(AppRun.texts(row).contains("#" + bill.get("id").getAsString()));
        // The picture loads asynchronously.
        AppRun.waitFor("the treatment's picture", () -> AppRun.shows(row.findViewById(R.id.iv_booking), "thai_massage"));
        row.findViewById(R.id.frame_detail).performClick();
        Activity booking = AppRun.next(bookings);
        AppRun.waitFor("the booking", () -> booking.findViewById(R.id.progress_data).getVisibility() == View.GONE);
        assertEquals("Thai Massage", text(booking, R.id.tv_name));
        assertEquals(day(1), text(booking, R.id.tv_date));
        assertEquals("02:30 PM", text(booking, R.id.tv_time));
        assertEquals("2", text(booking, R.id.item_quantity));
        assertEquals("THB1,883.20", text(booking, R.id.tv_price));
    }

    /** At 10 pm today's range is over; the date sheet offers the treatment's 30 days from today. */
    @Test
    public void soldOutTreatmentAndDayWithoutTimeCannotBeBooked() {
        atLocalHour(22, () -> {
            Activity menu = openSpaMenu(AppRun.checkIn("RVS102B"));
            Activity soldOut = openTreatment(menu, "Foot Massage");
            assertUnavailable(soldOut);
            assertEquals(View.GONE, soldOut.findViewById(R.id.request_item_nofree).getVisibility());
            assertEquals(View.GONE, soldOut.findViewById(R.id.frame_people).getVisibility());

            Activity massage = openTreatment(menu, "Thai Massage");
            assertEquals(day(0), text(massage, R.id.tv_sp_date));
            assertEquals(massage.getString(R.string.dialog_no_time), text(massage, R.id.tv_sp_time));
            assertUnavailable(massage);
            massage.findViewById(R.id.picker_date).performClick();
            // 30 entries, day(0) to day(29): today stays in the sheet although its range is over.
            String[] days = ((NumberPicker) AppRun.dialog().findViewById(R.id.loopView)).getDisplayedValues();
            assertEquals(30, days.length);
            assertEquals(day(29), days[29]);
            // Closed without a pick, so the next sheet found is the one pickSpaDate opens.
            AppRun.dialog().dismiss();
            pickSpaDate(massage, 1);
            assertEquals("10:00 AM", text(massage, R.id.tv_sp_time));
            Button book = massage.findViewById(R.id.btn_request);
            assertTrue(book.isEnabled());
            assertEquals(massage.getString(R.string.hotel_spa_book), book.getText().toString());
        });
    }

    @Test
    public void bookingTimeRules() {
        // the first time offered is the slot's start, rounded to the picker's quarter hours
        assertEquals("09:15 AM", HandigoTools.setTimeInit(day(2) + " 09:10:00", 1));
        assertEquals("12:00 AM(+1)", HandigoTools.setTimeInit(day(2) + " 23:50:00", 1));
        // the advance hours hold back today's slots only, as in the time picker
        assertEquals("09:00 AM", HandigoTools.setTimeInit(day(1) + " 09:00:00", 48));
        // 48 advance hours do not close tomorrow's 09:00 to 10:00 slot.
        assertTrue(HandigoTools.isRangeTime(day(1) + " 09:00:00", day(1) + " 10:00:00", 48));

        atLocalHour(10, () -> {
            // today a slot is over once the earliest bookable time (now to the next quarter hour,
            // + 2 hours) reaches its end; in a slot already begun that time is the first offered
            Calendar earliest = Calendar.getInstance();
            // For example, if the rounded time is 10:15, end is 12:15:00 and later is 12:30:00.
            earliest.setTime(parse(HandigoTools.setRoundDateTime()));
            earliest.add(Calendar.HOUR_OF_DAY, 2);
            String end = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(earliest.getTime());
            // compareTime is true for a slot that is over: ending exactly at the earliest time
            // counts as over, ending 15 minutes later does not.
            assertTrue(HandigoTools.compareTime("00:00:00", end, 2));
            assertFalse(HandigoTools.isRangeTime(day(0) + " 00:00:00", day(0) + " " + end, 2));
            earliest.add(Calendar.MINUTE, 15);
            String later = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(earliest.getTime());
            assertFalse(HandigoTools.compareTime("00:00:00", later, 2));
            assertTrue(HandigoTools.isRangeTime(day(0) + " 00:00:00", day(0) + " " + later, 2));
            assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(parse(day(0) + " " + end)),
                    HandigoTools.setTimeInit(day(0) + " 00:00:00", 2));
            // a slot that runs past midnight is not over before its end tomorrow
            assertFalse(HandigoTools.compareTime("23:45:00", "00:30:00", 2));
        });
    }

    // ---- helpers ----

    /** Check-in with the room's ref code, the Hotel tab, then the Activities tile: the list. */
    private static Activity openActivities(String refCode) {
        Activity main = AppRun.checkIn(refCode);
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        // The hotel tiles are found in their own RecyclerView, not the activities list.
        card(main, R.id.recycler_hotel, "Activities").performClick();
        Activity list = AppRun.next(main);
        AppRun.waitFor("the activities", () -> ((RecyclerView) list.findViewById(R.id.recycler_activities)).getAdapter() != null);
        return list;
    }

    /** Check-in done: the Hotel tab, the Spa tile, then its Menu tab. */
    private static Activity openSpaMenu(Activity main) {
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        card(main, R.id.recycler_hotel, "Spa").performClick();
        Activity spa = AppRun.next(main);
        // Both tabs must exist before index 1, the Menu tab, can be selected.
        AppRun.waitFor("the tabs", () -> ((TabLayout) spa.findViewById(R.id.view_tab_layout)).getTabCount() == 2);
        ((TabLayout) spa.findViewById(R.id.view_tab_layout)).getTabAt(1).select();
        AppRun.settle();
        return spa;
    }

    private static Activity openTreatment(Activity spa, String name) {
        card(spa, R.id.hotel_spa_menu_recyclerView, name).performClick();
        return AppRun.next(spa);
    }

    /** Picks the n-th day of the spa's date sheet, which tells each turn of its wheel. */
    private static void pickSpaDate(Activity detail, int n) {
        detail.findViewById(R.id.picker_date).performClick();
        Dialog sheet = AppRun.dialog();
        scroll((NumberPicker) sheet.findViewById(R.id.loopView), n);
        sheet.findViewById(R.id.tv_dismiss).performClick();
    }

    /** Turns a wheel to the n-th value as the user's scroll does, telling its listener. */
    private static void scroll(NumberPicker picker, int n) {
        // The public setValue does not call the OnValueChangeListener; the private
        // setValueInternal with true does. Reached by name, so a renamed framework method breaks
        // this.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, n), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static Activity openItem(Activity list, String name) {
        card(list, name).performClick();
        return AppRun.next(list);
    }

    private static View card(Activity list, String name) {
        return card(list, R.id.recycler_activities, name);
    }

    private static View card(Activity activity, int listId, String name) {
        RecyclerView rv = activity.findViewById(listId);
        // Exactly 1080 wide and at most 8000 high: every row that fits in that height is created,
        // and rows past it cannot be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no " + name + " in " + AppRun.texts(rv));
    }

    /** Picks the n-th day of the date sheet; returns once the server's places for that day are in. */
    private static void pickDate(Activity detail, int n) {
        String shown = text(detail, R.id.tv_sp_date);
        ((TextView) detail.findViewById(R.id.item_quantity)).setText(""); // the day's answer sets the people back to 1
        detail.findViewById(R.id.picker_date).performClick();
        Dialog sheet = AppRun.dialog();
        ((NumberPicker) sheet.findViewById(R.id.loopView)).setValue(n);
        sheet.findViewById(R.id.tv_dismiss).performClick();
        // Index 0 may keep the day already shown; any other pick must change the label.
        assertTrue(n == 0 || !shown.equals(text(detail, R.id.tv_sp_date)));
        AppRun.waitFor("the places of the day", () -> "1".equals(text(detail, R.id.item_quantity)));
    }

    private static String shown(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static void plus(Activity detail, int times) {
        for (int i = 0; i < times; i++) detail.findViewById(R.id.img_plus).performClick();
    }

    /** Book, confirm: the bill the server stored. */
    private static JsonObject book(Activity detail) {
        // The size before booking is the index the new bill will take.
        int before = AppRun.server().bills().size();
        detail.findViewById(R.id.btn_request).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor("the booking", () -> AppRun.server().bills().size() > before);
        return AppRun.server().bills().get(before);
    }

    /** The thank-you dialog; its OK closes the screen. */
    private static void thankYou(Activity detail) {
        // Polls until the current dialog is the thank-you one, not the confirmation just pressed.
        AppRun.waitFor("the thank-you dialog", () -> AppRun.dialog() instanceof MaterialDialog
                && detail.getString(R.string.dialog_thankyou_head).equals(((MaterialDialog) AppRun.dialog()).getTitleView().getText().toString()));
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The thank-you OK must close the detail screen.
        assertTrue(detail.isFinishing());
    }

    private static void assertUnavailable(Activity detail) {
        Button book = detail.findViewById(R.id.btn_request);
        assertEquals(detail.getString(R.string.label_unavailable), book.getText().toString());
        assertFalse(book.isEnabled());
    }

    private static java.util.Date parse(String dateTime) {
        try {
            // parse(String) reads from the start and ignores what follows, so the seconds of
            // "HH:mm:ss" inputs are dropped.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(dateTime);
        } catch (java.text.ParseException e) {
            // Rethrown unchecked so callers need not declare ParseException and a bad string fails
            // the test.
            throw new AssertionError(e);
        }
    }
}
