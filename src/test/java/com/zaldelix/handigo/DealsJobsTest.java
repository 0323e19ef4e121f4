/*
 * Exercises the Deals tab from the app's start: the pins on its map for deals near the device, the
 * card that a tapped pin fills, the category list and both deal detail screens. Pins are read back
 * as GoogleMap markers whose tags are DealsMapBySpherical.Content, and the list test reuses
 * LocalJobsTest's helpers for pager titles, pages and rows. Pins load asynchronously, so
 * waitForPins polls until the marker names match the expected list exactly. AppRun.moveTo changes
 * the device's location partway through a test, and the map is expected to replace its pins after
 * each new fix.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.LocalJobsTest.map;
import static com.zaldelix.handigo.LocalJobsTest.names;
import static com.zaldelix.handigo.LocalJobsTest.page;
import static com.zaldelix.handigo.LocalJobsTest.row;
import static com.zaldelix.handigo.LocalJobsTest.titles;
import static com.zaldelix.handigo.LocalJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.module.model.DealsMapBySpherical;
import com.zaldelix.handigo.activity.DealsListContentDetailActivity;
import com.zaldelix.handigo.activity.DealsMapDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J29–J30 from the app's start: the Deals tab's map of the deals near the device (its fixes come
 * from Play services' fused provider) and its list by category.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class DealsJobsTest {

    @Test
    public void aFreshGuestSeesNearbyDealsOnTheMapAndOpensOne() {
        Activity main = AppRun.guest(); // nothing stored but the guest choice: no hotel id
        GoogleMap map = openDealsMap(main); // the device is at the hotel
        // The names are compared in marker order, so the order of the expected list matters as
        // well as its contents.
        waitForPins(map, "Riverside Cafe 20% off", "Silk House 10% off"); // the one in Chiang Mai is too far

        // A marker click fills the deal card from that marker's deal and makes the card visible.
        map.performMarkerClick(pin(map, "Silk House 10% off"));
        View card = main.findViewById(R.id.deal_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Silk House 10% off", text(card, R.id.tv_deals_name));
        assertEquals("Silk House 10% off for hotel guests", text(card, R.id.tv_deals_detail));

        card.performClick();
        Activity detail = AppRun.next(main);
        assertEquals(DealsMapDetailActivity.class, detail.getClass());
        ViewPager tabs = detail.findViewById(R.id.deals_map_detail_viewpager);
        assertEquals(Arrays.asList("Info", "Contact"), titles(tabs));
        // Pages 0 and 1 are the Info and Contact tabs, in the title order checked just above.
        View info = page(tabs, 0);
        assertEquals("Show the app to get the deal.", text(info, R.id.deals_map_detail));
        View contact = page(tabs, 1);
        assertEquals(Arrays.asList("10:00 - 22:00", "021110000", "deal2@shop.example", "Near Riverside Road"),
                Arrays.asList(text(contact, R.id.tv_time), text(contact, R.id.tv_tel), text(contact, R.id.tv_email), text(contact, R.id.tv_address)));
        // The detail screen has its own map holding a marker at the deal's place; the latitude is
        // compared within 1e-9.
        Marker place = map(detail, R.id.map_deals_map_contact).getMarkers().get(0);
        assertEquals("Silk House 10% off", place.getTitle());
        assertEquals(13.752, place.getPosition().latitude, 1e-9);
    }

    @Test
    public void eachNewFixReplacesThePinsAndATapMovesTheCard() {
        Activity main = AppRun.checkIn("RVS101A");
        GoogleMap map = openDealsMap(main);
        waitForPins(map, "Riverside Cafe 20% off", "Silk House 10% off");
        map.performMarkerClick(pin(map, "Riverside Cafe 20% off"));
        // A second pin replaces the card's content, so the card shows only the deal tapped last.
        map.performMarkerClick(pin(map, "Silk House 10% off"));
        assertEquals("Silk House 10% off", text(main.findViewById(R.id.deal_card), R.id.tv_deals_name));

        AppRun.moveTo(18.7883, 98.9853); // the guest is now in Chiang Mai
        // The expected list holds only the Chiang Mai deal, and the match is exact, so the pins
        // from the earlier location must be gone.
        waitForPins(map, "Mountain View Lodge Dinner");
        map.performMarkerClick(pin(map, "Mountain View Lodge Dinner"));
        assertEquals("Mountain View Lodge Dinner", text(main.findViewById(R.id.deal_card), R.id.tv_deals_name));
    }

    @Test
    public void dealsListShowsACategorysDealsAndOpensOne() {
        Activity main = AppRun.checkIn("RVS102B");
        openDeals(main);
        TextView toggle = main.findViewById(R.id.deals_menu_toolbar_btn);
        // The toggle switches from the map to the list, and its label then offers the map again.
        toggle.performClick();
        assertEquals(main.getString(R.string.deals_map), toggle.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.panel_deals_map_fragment).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_deals_list_fragment).getVisibility());

        final ViewPager categories = main.findViewById(R.id.deals_viewpager);
        // The category pager gets its adapter only once the categories have loaded, so the test
        // polls for it before reading the titles.
        AppRun.waitFor("the categories", () -> categories.getAdapter() != null);
        assertEquals(Arrays.asList("Food", "Shopping"), titles(categories));
        // Waits until the Food page's recycler holds 2 rows, then reads each row's deal name.
        RecyclerView food = waitForRows(page(categories, 0), R.id.recycler_deals_content, 2);
        assertEquals(Arrays.asList("Riverside Cafe 20% off", "Mountain View Lodge Dinner"), names(food, R.id.tv_deals_name));
        assertEquals(Arrays.asList("Silk House 10% off"), names(waitForRows(page(categories, 1), R.id.recycler_deals_content, 1), R.id.tv_deals_name));

        // Row 0 is Riverside Cafe, the first name in the Food list checked above.
        row(food, 0).performClick();
        Activity detail = AppRun.next(main);
        assertEquals(DealsListContentDetailActivity.class, detail.getClass());
        ViewPager tabs = detail.findViewById(R.id.deals_list_detail_viewpager);
        assertEquals(Arrays.asList("Info", "Contact"), titles(tabs));
        assertEquals("Riverside Cafe 20% off", text(page(tabs, 0), R.id.deals_name));
        View contact = page(tabs, 1);
        assertEquals("021110000", text(contact, R.id.tv_tel));
        assertEquals("deal1@shop.example", text(contact, R.id.tv_email));
        Marker place = map(detail, R.id.map_deals_contact).getMarkers().get(0);
        assertEquals("Riverside Cafe 20% off", place.getTitle());
        assertEquals(13.745, place.getPosition().latitude, 1e-9);
    }

    private static void openDeals(Activity main) {
        main.findViewById(R.id.menu_deals).performClick();
        AppRun.idle();
    }

    private static GoogleMap openDealsMap(Activity main) {
        openDeals(main);
        // The map is taken after openDeals has run the queued work, so the tab's map already
        // exists.
        return map(main, R.id.map_deals);
    }

    private static void waitForPins(final GoogleMap map, String... names) {
        final List<String> expected = Arrays.asList(names);
        // pinNames is rebuilt on every poll, so markers added or removed since the last poll are
        // counted.
        AppRun.waitFor("the pins " + expected, () -> pinNames(map).equals(expected));
    }

    private static List<String> pinNames(GoogleMap map) {
        List<String> names = new ArrayList<>();
        // The cast throws if any marker's tag is not a DealsMapBySpherical.Content.
        for (Marker marker : map.getMarkers()) names.add(((DealsMapBySpherical.Content) marker.getTag()).getName());
        return names;
    }

    private static Marker pin(GoogleMap map, String name) {
        // An unknown name gives an index of -1, so get throws instead of returning some other
        // marker.
        return map.getMarkers().get(pinNames(map).indexOf(name));
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
