/*
 * Places orders through the hotel tab's in-room dining and souvenir shop. It then checks the My
 * bookings list, one order's detail with its items and totals, a detail load that fails, and the
 * empty panel for a room with no orders. confirm waits until AppRun.server() records a new bill
 * and the thank-you dialog shows, so the bookings list opened afterwards holds the orders. The
 * expected titles are built from the server's own bill list, so they hold whatever ids it gives.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.list;
import static com.zaldelix.handigo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * J23: My bookings from the drawer, against the stand-in server: the room's orders as the server
 * lists them, each opening its detail with lines and totals; an empty history.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class MyBookingJobsTest {

    @Test
    public void ordersListedAndOpened() {
        // Both orders are for this room, dessert first, so with newest first the scarves are row 0
        // and the dessert is row 1.
        Activity main = AppRun.checkIn("RVS201C");
        orderDessertWithNote(main);
        orderTwoScarves(main);

        Activity bookings = openMyBookings(main);
        AppRun.waitFor("the list", () -> bookings.findViewById(R.id.recycler_booking).getVisibility() == View.VISIBLE);
        RecyclerView rows = list(bookings, R.id.recycler_booking);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the rows attached to the list, so this reads the rows on
        // screen, not the whole adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_no)).getText().toString());
        }
        assertEquals(billTitlesOfRoom("21"), titles); // newest first, as the server lists them
        // At least one row shows the receive type label.
        assertTrue(AppRun.texts(rows).contains(bookings.getString(R.string.my_booking_type_receive)));

        // the souvenir order: 2 x 890 = 1,780 with VAT 7 % = 124.60
        Activity scarves = openRow(bookings, rows, 0);
        // The detail's toolbar carries the same #id title as the row.
        assertEquals(titles.get(0), text(scarves, R.id.tv_title_toolbar));
        assertTrue(AppRun.texts(list(scarves, R.id.recyclerView)).contains("Silk Scarf"));
        assertEquals("2", text(scarves, R.id.tv_items));
        assertEquals("124.60", text(scarves, R.id.tv_vat));
        assertEquals("THB1,904.60", text(scarves, R.id.tv_price));
        // The souvenir order has no service charge, so its row is hidden.
        assertEquals(View.GONE, scarves.findViewById(R.id.frame_service_charge).getVisibility());

        // the dining order: 150, service 10 % = 15, VAT 7 % of 165 = 11.55; its note can be translated
        Activity dessert = openRow(bookings, rows, 1);
        assertEquals("15.00", text(dessert, R.id.tv_total_service_charge));
        assertEquals("11.55", text(dessert, R.id.tv_vat));
        assertEquals("THB176.55", text(dessert, R.id.tv_price));
        // The first line of the dining order holds the note typed in orderDessertWithNote.
        View line = list(dessert, R.id.recyclerView).getChildAt(0);
        assertEquals("Less sugar", ((TextView) line.findViewById(R.id.tv_note)).getText().toString());
        line.findViewById(R.id.tv_translate).performClick();
        // The wait ends when the translate view is visible, and its text is then the label for the
        // original message.
        AppRun.waitFor("the translation", () -> line.findViewById(R.id.tv_translate).getVisibility() == View.VISIBLE);
        assertEquals(dessert.getString(R.string.chat_msg_original), ((TextView) line.findViewById(R.id.tv_translate)).getText().toString());
    }

    /** The order's detail does not come: its call button does nothing, and the screen stays. */
    @Test
    public void callWithoutTheDetailDoesNothing() {
        Activity main = AppRun.checkIn("RVS201C");
        orderTwoScarves(main);
        Activity bookings = openMyBookings(main);
        AppRun.waitFor("the list", () -> bookings.findViewById(R.id.recycler_booking).getVisibility() == View.VISIBLE);
        // The next request to the detail path is set to fail before the row is opened, so the
        // detail screen has no data.
        AppRun.server().failNext("/api/v2/BookApp/GetBookAndOrderDetail", 1);
        Activity scarves = openRow(bookings, list(bookings, R.id.recycler_booking), 0);
        scarves.findViewById(R.id.frame_call).performClick();
        // The screen does not finish, which shows that the call tap was ignored.
        assertFalse(scarves.isFinishing());
    }

    @Test
    public void emptyHistoryShowsEmptyPanel() {
        Activity bookings = openMyBookings(AppRun.checkIn("RVS103D")); // a room no test orders for
        // The progress view being gone marks the answer as received; the empty panel shows and the
        // list stays hidden.
        AppRun.waitFor("the answer", () -> bookings.findViewById(R.id.booking_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, bookings.findViewById(R.id.frame_empty).getVisibility());
        assertEquals(View.GONE, bookings.findViewById(R.id.recycler_booking).getVisibility());
        bookings.findViewById(R.id.btn_go_list).performClick();
        // The go-to-list button finishes the bookings screen.
        assertTrue(bookings.isFinishing());
    }

    // ---- helpers ----

    private static Activity openMyBookings(Activity main) {
        main.findViewById(R.id.frame_booking_order).performClick();
        return AppRun.next(main);
    }

    private static Activity openRow(Activity bookings, RecyclerView rows, int position) {
        // Taps the row's detail button, not the row, and waits until the detail's progress view is
        // gone, so its fields are filled before they are read.
        rows.getChildAt(position).findViewById(R.id.frame_detail).performClick();
        Activity detail = AppRun.next(bookings);
        AppRun.waitFor("the detail", () -> detail.findViewById(R.id.progress_data).getVisibility() == View.GONE);
        return detail;
    }

    /** "#bill id" of the room's bills, newest first. */
    private static List<String> billTitlesOfRoom(String roomId) {
        List<String> titles = new ArrayList<>();
        for (JsonObject bill : AppRun.server().bills()) {
            // Inserting at index 0 reverses the server's order. Bills for rooms 21, 22 and 21 with
            // ids 5, 6 and 7 give #7, #5.
            if (bill.get("room_id").getAsString().equals(roomId)) titles.add(0, "#" + bill.get("id").getAsString());
        }
        return titles;
    }

    /** In-room dining, Desserts, Mango Sticky Rice through its item screen with a note, then the cart. */
    private static void orderDessertWithNote(Activity main) {
        Activity dining = openTile(main, "In-Room Dining");
        AppRun.waitFor("the categories", () -> AppRun.texts(dining).contains("Desserts"));
        row(list(dining, R.id.recycler_dining), "Desserts").performClick();
        Activity menu = AppRun.next(dining);
        AppRun.waitFor("the menu", () -> AppRun.texts(menu).contains("Mango Sticky Rice"));
        // The request button on the item's row opens the item screen, where the note is typed.
        row(list(menu, R.id.recycler_dining_details), "Mango Sticky Rice").findViewById(R.id.img_request_item).performClick();
        Activity item = AppRun.next(menu);
        ((EditText) item.findViewById(R.id.et_note)).setText("Less sugar");
        item.findViewById(R.id.btn_add_cart).performClick();
        // The cart opens from the menu screen after the item is added, and confirm places the
        // order.
        menu.findViewById(R.id.frame_cart).performClick();
        confirm(AppRun.next(menu));
    }

    /** Souvenir shop: Silk Scarf added twice by long press, then the cart. */
    private static void orderTwoScarves(Activity main) {
        Activity shop = openTile(main, "Souvenir Shop");
        AppRun.waitFor("the items", () -> AppRun.texts(shop).contains("Silk Scarf"));
        // Each long press adds one scarf, giving two in the cart; the row is looked up again for
        // the second press.
        row(list(shop, R.id.recycler_souvenir), "Silk Scarf").performLongClick();
        row(list(shop, R.id.recycler_souvenir), "Silk Scarf").performLongClick();
        shop.findViewById(R.id.souvenir_item_cart).performClick();
        confirm(AppRun.next(shop));
    }

    private static Activity openTile(Activity main, String tile) {
        // The hotel tab lists the tiles, and the tile's text picks the row.
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        row(list(main, R.id.recycler_hotel), tile).performClick();
        return AppRun.next(main);
    }

    private static void confirm(Activity cart) {
        // The bill count is taken before confirming, so the wait needs a new bill, not just any
        // bill.
        int billsBefore = AppRun.server().bills().size();
        cart.findViewById(R.id.btn_confirm).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for both the server's new bill and the thank-you title; the click after that
        // closes the thank-you dialog.
        AppRun.waitFor("the order", () -> AppRun.server().bills().size() > billsBefore
                && cart.getString(R.string.dialog_thankyou_head).equals(((MaterialDialog) AppRun.dialog()).getTitleView().getText().toString()));
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The row showing this text; a row holding a nested list gives that list's row. */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // A row whose texts contain the name is the match, unless it holds a nested dining
            // list. That list is then searched, so a category row gives the item row inside it.
            // Only attached children are searched, and no match throws with all the visible texts.
            if (AppRun.texts(child).contains(text)) {
                RecyclerView inner = child.findViewById(R.id.recycler_dining_details);
                if (inner != null) {
                    return row(list(inner), text);
                }
                return child;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRun.texts(rv));
    }
}
