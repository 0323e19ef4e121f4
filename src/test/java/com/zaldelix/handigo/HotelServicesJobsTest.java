/*
 * Drives the app under Robolectric through the Hotel tab. Each test checks in with a room
 * reference code, taps a tile by its label, and then asserts the texts, tabs, started intents, map
 * marker and image pagers that the opened screens show. The helpers find views and fragments by
 * walking the view and fragment trees instead of keeping references. After each click the tests
 * call AppRun.idle, settle or waitFor, so asynchronous loads and layout finish before any
 * assertion reads the screen.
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
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zaldelix.handigo.activity.HotelRestaurantMenuDetailActivity;
import com.zaldelix.handigo.fragment.HotelContactFragment;
import com.zaldelix.handigo.fragment.HotelInformationFragment;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J10-J12, J17 and J35: the hotel's own services from the Hotel tab's tiles against the
 * stand-in server: the hotel home, information, a restaurant, the spa and the cover gallery.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class HotelServicesJobsTest {

    @Test
    public void hotelHomeTilesAndAd() {
        Activity main = AppRun.checkIn("RVS102B");
        // Tapping the Hotel menu switches to the tab that holds the tiles, and idle lets its list
        // bind before recycler_hotel is read.
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        assertEquals("Riverside Hotel", ((Toolbar) main.findViewById(R.id.toolbar_hotel)).getTitle().toString());
        // containsAll only checks that the nine labels appear among the bound rows' texts; it
        // checks neither their order nor whether other labels are also shown.
        assertTrue(AppRun.texts(list(main, R.id.recycler_hotel)).containsAll(Arrays.asList("Hotel Information", "Restaurant",
                "In-Room Dining", "Spa", "Request Items", "Souvenir Shop", "Activities", "Operator", "Housekeeping")));

        ViewPager ads = main.findViewById(R.id.viewpager_hotel_ad);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_hotel_ad).getVisibility());
        // The first ad page's image opens its link with ACTION_VIEW, and the Robolectric shadow
        // records that intent instead of launching anything.
        ads.getChildAt(0).findViewById(R.id.iv_gallery).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hotel.example/spa-offer", browser.getDataString());
    }

    @Test
    public void hotelMenuIsFetchedAgainWhenTheAppComesBack() {
        Activity main = AppRun.checkIn("RVS101A");
        assertTrue(AppRun.texts(list(main, R.id.recycler_hotel)).contains("Spa"));
        // Language id 2 is written straight to storage, and onApplicationStarted then simulates
        // the app coming back, which should trigger a new menu fetch in that language.
        Shared.commitAppLanguageId(main, 2); // Thai, stored while the app was away
        ((MainApplication) main.getApplication()).onApplicationStarted(main);
        // waitFor polls until the list shows the translated name, and the next line also checks
        // the stored hotel configuration, where that entry sits at index 3 of the menu.
        AppRun.waitFor("the menu fetched in Thai", () -> AppRun.texts(list(main, R.id.recycler_hotel)).contains("สปา"));
        assertEquals("สปา", Shared.getHotelConfiguration(main).getMenu().get(3).getName());
    }

    @Test
    public void hotelInformationTabsInfoAndContact() {
        FragmentActivity info = (FragmentActivity) openTile("RVS101A", "Hotel Information");
        // The tabs appear only after the hotel data loads, so the test waits for exactly two
        // before comparing their titles.
        AppRun.waitFor("the tabs", () -> tabs(info).size() == 2);
        assertEquals(Arrays.asList("Info", "Contact"), tabs(info));
        assertEquals("Welcome to Riverside Hotel", text(info, R.id.hotel_head_name));
        assertEquals("A quiet hotel by the river. Breakfast 6:30 - 10:30.", text(info, R.id.hotel_detail));

        ((TabLayout) info.findViewById(R.id.view_tab_layout)).getTabAt(1).select();
        // settle lets the ViewPager follow the tab selection, so the contact page's views exist
        // before tv_address is read.
        AppRun.settle();
        assertEquals(1, ((ViewPager) info.findViewById(R.id.hotel_viewpager)).getCurrentItem());
        assertEquals("1 Riverside Road, Bangkok", text(info, R.id.tv_address));
        // The phone and email fields fire ACTION_CALL and ACTION_SENDTO intents with tel: and
        // mailto: URIs, and each getNextStartedActivity call takes the next one in order.
        info.findViewById(R.id.tv_tel).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021234567", call.getDataString());
        info.findViewById(R.id.tv_email).performClick();
        Intent mail = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:frontdesk@hotel.example", mail.getDataString());

        // The map is a child SupportMapFragment of the contact fragment, and it should hold
        // exactly one marker, titled with the hotel heading, with the camera at zoom 12.
        GoogleMap map = map(fragment(info, HotelContactFragment.class), R.id.map_hotel);
        assertEquals(1, map.getMarkers().size());
        Marker hotel = map.getMarkers().get(0);
        assertEquals("Welcome to Riverside Hotel", hotel.getTitle());
        // A tolerance of 1e-9 only absorbs floating-point noise, so the coordinates must match the
        // server data.
        assertEquals(13.744, hotel.getPosition().latitude, 1e-9);
        assertEquals(100.54, hotel.getPosition().longitude, 1e-9);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void restaurantInfoMenuAndItemDetail() {
        Activity restaurant = openTile("RVS101A", "Restaurant");
        AppRun.waitFor("the tabs", () -> tabs(restaurant).size() == 2);
        assertEquals(Arrays.asList("Info", "Menu"), tabs(restaurant));
        assertEquals("River Terrace", text(restaurant, R.id.tv_name));
        assertEquals("11:00 - 22:00", text(restaurant, R.id.tv_time));
        assertEquals("021234568", text(restaurant, R.id.tv_tel));

        RecyclerView menu = list(restaurant, R.id.hotel_res_recyclerView);
        // texts returns every text of the rows in order, so each dish contributes its name
        // followed by its description.
        assertEquals(Arrays.asList("Tom Yum Goong", "Spicy prawn soup.", "Mango Sticky Rice", "Sweet sticky rice with mango."),
                AppRun.texts(menu));
        // The click only records the detail intent, so AppRun.start launches it by hand to reach
        // the detail screen.
        menu.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(restaurant).getNextStartedActivity();
        assertEquals(HotelRestaurantMenuDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = AppRun.start(detailIntent);
        AppRun.waitFor("the menu item", () -> "Tom Yum Goong".equals(text(detail, R.id.tv_name)));
        assertEquals("Spicy prawn soup.", text(detail, R.id.tv_detail));
        // The badges follow the item's flags: recommended and best visible, new gone; a page count
        // of 1 means the item has one picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_product_rec).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_product_best).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_product_new).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager_image_item)).getAdapter().getCount());
    }

    @Test
    public void spaInfoAndTreatments() {
        Activity spa = openTile("RVS101A", "Spa");
        AppRun.waitFor("the tabs", () -> tabs(spa).size() == 2);
        assertEquals(Arrays.asList("Info", "Menu"), tabs(spa));
        assertEquals("Lotus Spa", text(spa, R.id.tv_name));
        assertEquals("10:00 - 21:00", text(spa, R.id.tv_time));
        assertEquals("spa@hotel.example", text(spa, R.id.tv_email));

        // Treatment rows are read like dishes, with each row yielding its name and then its
        // duration.
        RecyclerView treatments = list(spa, R.id.hotel_spa_menu_recyclerView);
        assertEquals(Arrays.asList("Thai Massage", "60 min", "Foot Massage", "30 min"), AppRun.texts(treatments));
    }

    @Test
    public void coverGalleryOpensTheViewerAtThePictureTapped() {
        FragmentActivity info = (FragmentActivity) openTile("RVS101A", "Hotel Information");
        AppRun.waitFor("the tabs", () -> tabs(info).size() == 2);
        ViewPager covers = info.findViewById(R.id.hotel_viewPager_image);
        // Moving to index 1 before tapping proves that the viewer opens at the tapped position
        // rather than at 0.
        assertEquals(2, covers.getAdapter().getCount());
        covers.setCurrentItem(1);
        AppRun.settle();

        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page fragment at position 1 in the information fragment's child manager.
        fragment(info, HotelInformationFragment.class).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.hotel_viewPager_image + ":1")
                .getView().findViewById(R.id.iv_gallery).performClick();
        Dialog viewer = AppRun.dialog();
        assertTrue(viewer.isShowing());
        // The viewer's pager is found by a depth-first search of the dialog's decor view, not by
        // an id.
        ViewPager pages = pager(viewer.getWindow().getDecorView());
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        AppRun.waitFor("the picture tapped, full-screen", () -> inView(pages, "pool"));

        // paging in the viewer moves the cover pager along
        pages.setCurrentItem(0, false);
        // Without smooth scrolling the page lands at once, but waitFor still polls until the first
        // picture has loaded into the page in view.
        AppRun.waitFor("the first picture", () -> inView(pages, "lobby"));
        assertEquals(0, covers.getCurrentItem());
        // The back button must dismiss the viewer dialog itself.
        viewer.findViewById(R.id.view_btn_back).performClick();
        assertFalse(viewer.isShowing());
    }

    // ---- helpers ----

    /** Check-in with the room's ref code, the Hotel tab, then the tile with this name. */
    private static Activity openTile(String refCode, String name) {
        Activity main = AppRun.checkIn(refCode);
        main.findViewById(R.id.menu_hotel).performClick();
        AppRun.idle();
        tile(main, name).performClick();
        // AppRun.next returns the activity that the tile click started.
        return AppRun.next(main);
    }

    /**
     * Only the children currently bound in the RecyclerView are searched, so a tile scrolled out
     * of view fails the test with all visible labels listed.
     */
    private static View tile(Activity main, String name) {
        RecyclerView tiles = list(main, R.id.recycler_hotel);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (AppRun.texts(tiles.getChildAt(i)).contains(name)) return tiles.getChildAt(i);
        }
        throw new AssertionError("no tile " + name + " in " + AppRun.texts(tiles));
    }

    /** The tab titles under the cover gallery. */
    private static List<String> tabs(Activity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.view_tab_layout);
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a null tab text into "null" instead of throwing.
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return titles;
    }

    /**
     * Searches the activity's fragments and then one level of their child fragments, returning the
     * first instance of the type; deeper nesting is not searched.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The map of a fragment's map view, once the map stand-in has handed it out. */
    private static GoogleMap map(Fragment fragment, int id) {
        // The one-element array lets the lambda hand the map out, since captured locals must be
        // effectively final; idle runs the queued callback, and if it never ran, null is returned.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        AppRun.idle();
        return map[0];
    }

    /** Whether the pager's page in view shows the stand-in server's picture of that name. */
    private static boolean inView(ViewPager pages, String picture) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset; for
            // example, at item 1 with page width w, scrollX is w, and so is the second page's
            // left.
            if (page.getLeft() == pages.getScrollX() && AppRun.shows((ImageView) page, picture)) return true;
        }
        return false;
    }

    /**
     * Depth-first search that returns the first ViewPager under the view, or null if there is
     * none.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
