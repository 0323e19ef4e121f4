/*
 * Walks the room-ordering screens: each test checks in, opens a Hotel-tab tile through openTile,
 * adds items from lists or grids, reads the cart summary's counts and totals, then confirms.
 * confirm() drives the checkout dialogs and returns the bill the server recorded for it, and
 * sortedItems reduces that bill to a JSON string of id, quantity and note in a fixed order. The
 * cart lives in Shared as the V1 summary, the V2 list and a stored quantity, so any activity at
 * hand can read it. row() finds rows by text and descends into nested RecyclerViews, which lets
 * tiles and cards inside sections be tapped. The last test checks that price formatting ignores
 * the default Locale.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.list;
import static com.zaldelix.handigo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.model.CartItemDetails;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * J13-J16: ordering to the room from the Hotel tab's tiles against the stand-in server: in-room
 * dining, request items (theme "list" with the V2 cart, theme "grid" with the V1 cart), souvenirs,
 * the cart summaries' totals and rules, and the price format they show.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class OrderingJobsTest {

    @Test
    public void inRoomDiningOrder() {
        Activity dining = openTile("RVS101A", "In-Room Dining");
        AppRun.waitFor("the dining categories", () -> AppRun.texts(dining).contains("Desserts"));
        // The dining screen lists its time groups and categories together with Desserts.
        assertTrue(AppRun.texts(dining).containsAll(Arrays.asList("All day", "Late night", "Mains", "Drinks")));

        row(list(dining, R.id.recycler_dining), "Desserts").performClick();
        Activity menu = AppRun.next(dining);
        RecyclerView grid = list(menu, R.id.recycler_dining_details);
        // five items a page: the sixth comes with page 2
        AppRun.waitFor("the second page", () -> { AppRun.settle(); return grid.getAdapter().getItemCount() == 6; });

        // A long press on a card's image adds one to the cart; an item that is out of stock only
        // shows its toast.
        longPress(grid, "Banana Roti");
        assertEquals(menu.getString(R.string.label_out_of_stock), ShadowToast.getTextOfLatestToast());
        longPress(grid, "Coconut Ice Cream");
        assertEquals(menu.getString(R.string.cart_add_success), ShadowToast.getTextOfLatestToast());
        // tv_qty shows the cart's total count, 1 after the first add.
        assertEquals("1", ((TextView) menu.findViewById(R.id.tv_qty)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.frame_add_first_cart).getVisibility()); // the first add's hint
        longPress(grid, "Coconut Ice Cream"); // its limit is 1
        assertEquals(menu.getString(R.string.cart_limit_items), ShadowToast.getTextOfLatestToast());

        image(grid, "Coconut Ice Cream").performClick(); // its limit is in the cart already
        Activity full = AppRun.next(menu);
        // Once the cart holds the item's limit, its detail screen disables the add button and
        // hides plus.
        assertFalse(full.findViewById(R.id.btn_add_cart).isEnabled());
        assertEquals(View.GONE, full.findViewById(R.id.img_plus).getVisibility());

        image(grid, "Mango Sticky Rice").performClick();
        Activity item = AppRun.next(menu);
        // Two taps take the quantity from 1 to 3, and the price follows as 3 x 150 = 450.00.
        item.findViewById(R.id.img_plus).performClick();
        item.findViewById(R.id.img_plus).performClick();
        assertEquals("3", text(item, R.id.tv_quantity));
        assertEquals("450.00", text(item, R.id.item_price));
        ((EditText) item.findViewById(R.id.et_note)).setText("No peanuts");
        item.findViewById(R.id.btn_add_cart).performClick();
        assertTrue(item.isFinishing());
        // The stored count is 4: one ice cream plus three mango sticky rice.
        assertEquals(4, Shared.getCartQty(item));

        menu.findViewById(R.id.frame_cart).performClick();
        // The cart is started for a result, and AppRun.start runs it from that intent so its
        // result can be fed back to the menu later.
        ShadowActivity.IntentForResult cartRequest = shadowOf(menu).getNextStartedActivityForResult();
        Activity cart = AppRun.start(cartRequest.intent);
        // 90 + 3 x 150 = 540; service 10 % = 54; VAT 7 % of 594 = 41.58
        assertEquals("4", text(cart, R.id.tv_items));
        assertEquals("540.00", text(cart, R.id.tv_sub_total));
        assertEquals("54.00", text(cart, R.id.tv_total_service_charge));
        assertEquals("41.58", text(cart, R.id.tv_vat));
        // The V1 summary shows "THB" with no space before the amount, while the V2 screen below
        // shows "THB " with a space.
        assertEquals("THB635.58", text(cart, R.id.tv_price));

        JsonObject bill = confirm(cart);
        assertEquals("3", bill.get("menu_id").getAsString());
        assertEquals("1", bill.get("bill_type").getAsString());
        // Sorted by object_id: 341 is the three mango with the note, 342 the single ice cream.
        assertEquals("[{\"object_id\":341,\"quantity\":3,\"note\":\"No peanuts\"},{\"object_id\":342,\"quantity\":1,\"note\":\"\"}]",
                sortedItems(bill));
        // After the order, the V1 summary is empty and the stored count is 0.
        assertTrue(Shared.getCartSummary(cart).getAll().isEmpty());
        assertEquals(0, Shared.getCartQty(cart));
        // the order closes the menu screen as well
        shadowOf(menu).receiveResult(cartRequest.intent, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void requestItemsListModeWithV2Cart() {
        // The Minibar tile uses theme "list", whose items go to the V2 cart.
        Activity screen = openTile("RVS101A", "Minibar"); // theme "list"
        AppRun.waitFor("the items", () -> AppRun.texts(screen).contains("Sparkling Water"));
        RecyclerView rows = list(screen, R.id.recycler_request_item);
        // An out-of-stock row hides its quantity controls.
        assertEquals(View.GONE, row(rows, "Chocolate Bar").findViewById(R.id.frame_qty_all).getVisibility()); // out of stock
        tap(rows, "Sparkling Water", R.id.img_plus, 2);
        // Three taps stop at the item's limit of 2.
        tap(rows, "Potato Chips", R.id.img_plus, 3); // its limit is 2
        assertEquals("2", ((TextView) row(rows, "Potato Chips").findViewById(R.id.item_quantity)).getText().toString());
        // 2 x 60 + 2 x 120 = 360; service 10 % = 36; VAT 7 % of 396 = 27.72
        assertEquals("4", text(screen, R.id.tv_items));
        assertEquals("360.00", text(screen, R.id.tv_sub_total));
        assertEquals("36.00", text(screen, R.id.tv_total_service_charge));
        assertEquals("27.72", text(screen, R.id.tv_vat));
        assertEquals("THB 423.72", text(screen, R.id.tv_price));

        // the item screen adds the third water to the V2 list and answers RESULT_OK
        row(rows, "Sparkling Water").performClick();
        ShadowActivity.IntentForResult detailRequest = shadowOf(screen).getNextStartedActivityForResult();
        Activity detail = AppRun.start(detailRequest.intent);
        detail.findViewById(R.id.img_plus).performClick(); // only 1 more is allowed
        assertEquals("1", text(detail, R.id.item_quantity));
        detail.findViewById(R.id.btn_add_cart).performClick();
        // Delivering the result and idling rebinds the list, so the water row now reads 3.
        shadowOf(screen).receiveResult(detailRequest.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.idle();
        assertEquals("3", ((TextView) row(list(screen, R.id.recycler_request_item), "Sparkling Water").findViewById(R.id.item_quantity)).getText().toString());
        // 3 x 60 + 2 x 120 = 420; service 42; VAT 7 % of 462 = 32.34; total 494.34.
        assertEquals("THB 494.34", text(screen, R.id.tv_price)); // 420 + 42 + 32.34

        screen.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.IntentForResult cartRequest = shadowOf(screen).getNextStartedActivityForResult();
        Activity cart = AppRun.start(cartRequest.intent);
        RecyclerView lines = list(cart, R.id.recyclerView);
        // Two minus taps take the chips from 2 to 0, which removes the row.
        tap(lines, "Potato Chips", R.id.img_minus, 2); // down to 0: the row goes
        assertFalse(AppRun.texts(list(cart, R.id.recyclerView)).contains("Potato Chips"));
        // 3 x 60 = 180; service 18; VAT 7 % of 198 = 13.86
        assertEquals("3", text(cart, R.id.tv_items));
        assertEquals("THB 211.86", text(cart, R.id.tv_price));
        assertEquals(3, Shared.getCartQty(cart)); // the stored count follows the change

        JsonObject bill = confirm(cart);
        // menu_id and bill_type differ by screen: dining 3 and 1, this list 9 and 2, souvenirs 6
        // and 3.
        assertEquals("9", bill.get("menu_id").getAsString());
        assertEquals("2", bill.get("bill_type").getAsString());
        assertEquals("[{\"object_id\":901,\"quantity\":3,\"note\":\"\"}]", sortedItems(bill)); // the 0 line is left out
        assertEquals(0, Shared.getCartQty(cart));
        // V2 lines stay in the stored list but with quantity 0.
        for (CartItemDetails line : Shared.getCartSummaryV2(cart)) assertEquals(0, line.getQty());
        // The cart reports success through the book_success extra; once the list screen gets it,
        // its price panel is hidden.
        assertTrue(shadowOf(cart).getResultIntent().getBooleanExtra("book_success", false));
        shadowOf(screen).receiveResult(cartRequest.intent, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        assertEquals(View.GONE, screen.findViewById(R.id.frame_multi_price).getVisibility());
    }

    @Test
    public void requestItemsGridModeWithV1Cart() {
        // The Request Items tile uses theme "grid", whose items go to the V1 cart.
        Activity screen = openTile("RVS101A", "Request Items"); // theme "grid"
        AppRun.waitFor("the items", () -> AppRun.texts(screen).contains("Extra Towel"));
        RecyclerView grid = list(screen, R.id.recycler_request_item);
        // Here the long press goes to the grid card itself and adds one to the cart.
        row(grid, "Extra Towel").performLongClick();
        assertEquals(screen.getString(R.string.cart_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(screen, R.id.tv_qty));

        row(grid, "Toothbrush Kit").performClick();
        Activity detail = AppRun.next(screen);
        // One tap makes 2 kits at 70.00, so 35.00 each.
        detail.findViewById(R.id.img_plus).performClick();
        assertEquals("70.00", text(detail, R.id.item_price));
        detail.findViewById(R.id.btn_add_cart).performClick();
        // 3 in all: one towel and two kits.
        assertEquals(3, Shared.getCartQty(detail));

        screen.findViewById(R.id.request_item_cart).performClick();
        Activity cart = AppRun.next(screen);
        assertEquals("THB70.00", text(cart, R.id.tv_price)); // no VAT, no service charge
        assertEquals(View.GONE, cart.findViewById(R.id.frame_vat).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.frame_service_charge).getVisibility());
        // V1 rows: + up to the item's limit, - down to 1, delete
        RecyclerView lines = list(cart, R.id.recyclerView);
        // Three minus taps only take the kits from 2 to 1, since V1 lines stop at 1, so the price
        // halves to 35.00.
        tap(lines, "Toothbrush Kit", R.id.img_minus, 3);
        assertEquals("THB35.00", text(cart, R.id.tv_price));
        // Four taps take the towel from 1 to its limit of 4; with the one kit that gives 5 items.
        tap(list(cart, R.id.recyclerView), "Extra Towel", R.id.img_plus, 4); // its limit is 4
        assertEquals("5", text(cart, R.id.tv_items));
        row(list(cart, R.id.recyclerView), "Extra Towel").findViewById(R.id.btn_delete).performClick();
        assertEquals("1", text(cart, R.id.tv_items));
        assertEquals(1, Shared.getCartQty(cart));

        JsonObject bill = confirm(cart);
        assertEquals("5", bill.get("menu_id").getAsString());
        // Only the kit, object 503, is left in the bill.
        assertEquals("[{\"object_id\":503,\"quantity\":1,\"note\":\"\"}]", sortedItems(bill));
        assertTrue(Shared.getCartSummary(cart).getAll().isEmpty());
    }

    @Test
    public void souvenirSearchAndOrder() {
        Activity shop = openTile("RVS101A", "Souvenir Shop");
        AppRun.waitFor("the items", () -> AppRun.texts(shop).contains("Silk Scarf"));
        SearchView search = shop.findViewById(R.id.search_souvenir);
        RecyclerView grid = shop.findViewById(R.id.recycler_souvenir);
        // The upper-case query still matches "Silk Scarf", so the filter ignores case; an empty
        // query brings back both items.
        search.setQuery("SCARF", false);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(AppRun.texts(list(shop, R.id.recycler_souvenir)).contains("Silk Scarf"));
        search.setQuery("", false);
        assertEquals(2, grid.getAdapter().getItemCount());

        row(list(shop, R.id.recycler_souvenir), "Elephant Keychain").performLongClick();
        assertEquals(shop.getString(R.string.cart_add_success), ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.souvenir_item_cart).performClick();
        Activity cart = AppRun.next(shop);
        // 150 with VAT 7 % = 10.50 and no service charge
        assertEquals("10.50", text(cart, R.id.tv_vat));
        assertEquals("THB160.50", text(cart, R.id.tv_price));
        JsonObject bill = confirm(cart);
        assertEquals("6", bill.get("menu_id").getAsString());
        assertEquals("3", bill.get("bill_type").getAsString());
        assertEquals("[{\"object_id\":601,\"quantity\":1,\"note\":\"\"}]", sortedItems(bill));
        // the hotel side is told of the new bill
        String list = "hotel_id:" + HandigoTools.getHotelAppKey(cart) + "/notification_list";
        assertEquals(true, AppRun.read(list + "/is_update"));
        assertEquals(1L, AppRun.read(list + "/room/" + HandigoTools.getRoomId(cart) + "/3/" + bill.get("id").getAsString() + "/count"));
    }

    @Test
    public void cartIsKeptOrEmptiedOnTheWayOut() {
        Activity shop = openTile("RVS101A", "Souvenir Shop");
        AppRun.waitFor("the items", () -> AppRun.texts(shop).contains("Silk Scarf"));
        row(list(shop, R.id.recycler_souvenir), "Elephant Keychain").performLongClick();
        row(list(shop, R.id.recycler_souvenir), "Silk Scarf").performLongClick();
        // back with items asks first; "cancel" keeps the cart
        shop.onBackPressed();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(shop.isFinishing());
        // Both long presses were kept: the stored count is 2.
        assertEquals(2, Shared.getCartQty(shop));

        // deleting every line of the V1 cart shows the empty panel and clears the count
        shop.findViewById(R.id.souvenir_item_cart).performClick();
        Activity cart = AppRun.next(shop);
        row(list(cart, R.id.recyclerView), "Elephant Keychain").findViewById(R.id.btn_delete).performClick();
        assertEquals("1", text(cart, R.id.tv_items));
        row(list(cart, R.id.recyclerView), "Silk Scarf").findViewById(R.id.btn_delete).performClick();
        // With every line deleted, the empty panel replaces the data panel.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.frame_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.frame_data).getVisibility());
        assertEquals(0, Shared.getCartQty(cart));
        cart.findViewById(R.id.btn_go_list).performClick();
        // Leaving the empty cart through btn_go_list answers RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());

        // "OK" on the dialog empties every cart and leaves
        row(list(shop, R.id.recycler_souvenir), "Silk Scarf").performLongClick();
        shop.onBackPressed();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(shop.isFinishing());
        assertTrue(Shared.getCartSummary(shop).getAll().isEmpty());
        assertEquals(0, Shared.getCartQty(shop));
    }

    @Test
    public void pricesKeepUsDigitsWhateverTheDeviceLocale() {
        // The default Locale is saved and restored in finally, so the tests that run after this
        // one in the same JVM keep theirs.
        Locale before = Locale.getDefault();
        try {
            // German and French use other decimal and grouping marks, and the Thai tag asks for
            // Thai digits; every output must still use US digits, commas and a point.
            for (Locale locale : new Locale[]{Locale.GERMANY, Locale.forLanguageTag("th-TH-u-nu-thai"), Locale.FRANCE}) {
                Locale.setDefault(locale);
                assertEquals("1,904.60", HandigoTools.setStringCommasAndDigit(1904.6));
                // Two decimals are kept, so 1234567.891 rounds to .89, and 0 shows as 0.00.
                assertEquals("1,234,567.89", HandigoTools.setStringCommasAndDigit(1234567.891));
                assertEquals("0.00", HandigoTools.setStringCommasAndDigit(0));
                // The integer form groups by thousands with no decimals.
                assertEquals("1,234", HandigoTools.setNumberFormatCommas(1234));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    // ---- helpers ----

    /** Check-in with the room's ref code, the Hotel tab, then the tile with this name. */
    private static Activity openTile(String refCode, String tile) {
        Activity main = AppRun.checkIn(refCode);
        main.findViewById(R.id.menu_hotel).performClick();
        // Idling lets the Hotel tab load its tiles before one is looked up.
        AppRun.idle();
        row(list(main, R.id.recycler_hotel), tile).performClick();
        return AppRun.next(main);
    }

    /** The row of a laid-out list that shows this text (searching nested lists too). */
    private static View row(RecyclerView rv, String text) {
        // list(rv) is called before the children are read; its return value is not used.
        list(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (AppRun.texts(child).contains(text)) {
                // nested() is non-null only when a RecyclerView further down holds the text, and
                // then its row is returned; otherwise the outer child is.
                View inner = nested(child, text);
                return inner != null ? inner : child;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppRun.texts(rv));
    }

    /**
     * Recurses into children whose texts contain the text; a RecyclerView hands over to row(),
     * which fails if no row of it shows the text, and a plain view or a group with no such child
     * gives null.
     */
    private static View nested(View view, String text) {
        if (view instanceof RecyclerView) {
            return row((RecyclerView) view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (AppRun.texts(child).contains(text)) {
                    View found = nested(child, text);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    /** The image of a grid card, which takes the card's taps. */
    private static View image(RecyclerView grid, String name) {
        // Looks up img_request_item inside the matching row.
        return row(grid, name).findViewById(R.id.img_request_item);
    }

    private static void longPress(RecyclerView grid, String name) {
        image(grid, name).performLongClick();
    }

    /** Taps a control of a list row n times. */
    private static void tap(RecyclerView rv, String name, int control, int times) {
        // The row is looked up again on each pass, since a click can rebind or remove its views,
        // and the looper is idled after each tap.
        for (int i = 0; i < times; i++) {
            row(rv, name).findViewById(control).performClick();
            AppRun.idle();
        }
    }

    /** Confirms a cart summary: the checkout dialog, the server's new bill, the thank-you dialog's OK. */
    private static JsonObject confirm(Activity cart) {
        // The bill count before the confirm marks where the new bill will be; exactly one must be
        // added, and it is the one at that index.
        int billsBefore = AppRun.server().bills().size();
        cart.findViewById(R.id.btn_confirm).performClick();
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until the dialog on screen has the thank-you title; its OK must finish the cart.
        AppRun.waitFor("the thank-you dialog", () -> cart.getString(R.string.dialog_thankyou_head)
                .equals(((MaterialDialog) AppRun.dialog()).getTitleView().getText().toString()));
        ((MaterialDialog) AppRun.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(cart.isFinishing());
        List<JsonObject> bills = AppRun.server().bills();
        assertEquals(billsBefore + 1, bills.size());
        return bills.get(billsBefore);
    }

    /** A bill's lines, ordered by item id (the V1 cart has no fixed order). */
    private static String sortedItems(JsonObject bill) {
        // Only object_id, quantity and note are copied, so other bill fields don't change the
        // string.
        List<JsonObject> lines = new ArrayList<>();
        bill.getAsJsonArray("items").forEach(e -> {
            JsonObject line = new JsonObject();
            line.add("object_id", e.getAsJsonObject().get("object_id"));
            line.add("quantity", e.getAsJsonObject().get("quantity"));
            line.add("note", e.getAsJsonObject().get("note"));
            lines.add(line);
        });
        // Ascending by object_id; the subtraction works while the ids stay far from the int
        // limits.
        lines.sort((a, b) -> a.get("object_id").getAsInt() - b.get("object_id").getAsInt());
        JsonArray out = new JsonArray();
        lines.forEach(out::add);
        return out.toString();
    }
}
