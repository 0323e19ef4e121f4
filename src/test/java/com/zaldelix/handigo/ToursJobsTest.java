/*
 * Tests the Tours tab through AppRun: tap the tab, wait for the category pager, read the list rows
 * with LocalJobsTest's helpers, and open a tour's detail screen. Each test starts as a guest or
 * from a checked-in room. The server is set to fail the category list endpoint a given number of
 * times, to reach the retry panel and the toast for a failed next page. Paging is driven by
 * reading rows down to the end of a list, which triggers the next request.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.LocalJobsTest.names;
import static com.zaldelix.handigo.LocalJobsTest.page;
import static com.zaldelix.handigo.LocalJobsTest.row;
import static com.zaldelix.handigo.LocalJobsTest.rows;
import static com.zaldelix.handigo.LocalJobsTest.titles;
import static com.zaldelix.handigo.LocalJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldelix.handigo.activity.ToursContentDetailActivity;
import com.zaldelix.handigo.fragment.ToursContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J31 from the app's start: the Tours tab's categories, their paged lists and a tour's detail screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ToursJobsTest {
    /**
     * Endpoint passed to failNext so only category list loads fail.
     */
    private static final String TOURS_OF_A_CATEGORY = "/api/v1/TourApp/GetTourByCategory";

    @Test
    public void aFreshGuestAndThenACheckedInRoomOpenToursOfTwoCategories() {
        // With no hotel id, the tab still shows three categories and their tours.
        Activity main = AppRun.guest(); // nothing stored but the guest choice: no hotel id
        ViewPager pager = openTours(main);
        assertEquals(Arrays.asList("Day trips", "City tours", "Walks"), titles(pager));
        RecyclerView tours = waitForRows(page(pager, 0), R.id.recycler_tours_content, 2);
        assertEquals(Arrays.asList("Floating Market Morning", "Ayutthaya Temples"), names(tours, R.id.tv_name_whatson));
        // The detail must list exactly these two cover URLs, in this order, from the server's
        // image path.
        Activity detail = open(main, row(tours, 1), "Ayutthaya Temples", "A day among the old capital's temples, back by river cruise.",
                AppRun.server().url() + "/img/tour_ayutthaya.png", AppRun.server().url() + "/img/tour_ayutthaya_2.png");
        detail.findViewById(R.id.view_btn_back).performClick();
        assertTrue(detail.isFinishing());

        StartJobsTest.checkInFromTheHotelTab(main, "RVS102B");
        // Reopening the tab after check-in and taking page 1, the City tours list, which has one
        // row.
        RecyclerView cityTours = waitForRows(page(openTours(main), 1), R.id.recycler_tours_content, 1);
        detail = open(main, row(cityTours, 0), "Tuk-tuk Night Ride", "Three hours through the lit-up city, with street food stops.",
                AppRun.server().url() + "/img/tour_tuktuk.png");
        // Back press finishes the detail screen just as the back button does.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLongCategoryLoadsItsNextPageAtTheEndOfTheList() {
        // The second page's one walk has no picture (an empty cover list).
        ViewPager pager = openTours(AppRun.checkIn("RVS201C"));
        // The first page of Walks fills 20 rows; reaching its end asks for the next page.
        final RecyclerView walks = waitForRows(page(pager, 2), R.id.recycler_tours_content, 20);
        AppRun.waitFor("the second page", () -> {
            AppRun.settle();
            // Settling on each poll lets the next page arrive; 21 rows means the second page added
            // its single walk.
            return rows(walks).size() == 21;
        });
        // Index 20 is the 21st row, the one that came from the second page.
        assertEquals("Harbour Lights Walk", names(walks, R.id.tv_name_whatson).get(20));
    }

    @Test
    public void failedLoadsOfferARetryOrSaySo() {
        // Two failures, because the pager builds the first two category pages at once and each
        // loads its list.
        AppRun.server().failNext(TOURS_OF_A_CATEGORY, 2); // the first loads of the two tabs built first
        Activity main = AppRun.guest();
        ViewPager pager = openTours(main);
        View dayTrips = page(pager, 0);
        AppRun.waitFor("the retry panel", () -> dayTrips.findViewById(R.id.frame_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dayTrips.findViewById(R.id.recycler_tours_content).getVisibility());
        dayTrips.findViewById(R.id.btn_retry).performClick();
        // The retry panel hides at once on the click, before the reload has answered.
        assertEquals(View.GONE, dayTrips.findViewById(R.id.frame_retry).getVisibility());
        assertEquals(2, names(waitForRows(dayTrips, R.id.recycler_tours_content, 2), R.id.tv_name_whatson).size());

        // A failed next page keeps the list and tells the user.
        final RecyclerView walks = (RecyclerView) page(pager, 2).findViewById(R.id.recycler_tours_content);
        AppRun.waitFor("the first page", () -> walks.getAdapter().getItemCount() == 20);
        // Only the next-page request fails; the first page already loaded.
        AppRun.server().failNext(TOURS_OF_A_CATEGORY, 1);
        rows(walks); // the list reaches its end
        AppRun.waitFor("the failure", () -> main.getString(R.string.tours_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The failed page adds no rows, and no progress row is left behind.
        assertEquals(20, walks.getAdapter().getItemCount());
        assertEquals(20, rows(walks).size());
    }

    @Test
    public void leavingToursLeavesNoTourListsBehind() {
        Activity main = AppRun.guest();
        waitForRows(page(openTours(main), 0), R.id.recycler_tours_content, 2);
        main.findViewById(R.id.menu_local).performClick();
        AppRun.idle();
        // After leaving for the Local tab, no tour list fragment may remain in the activity's
        // fragment manager.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ToursContentFragment);
        }
    }

    /** Taps a tour's row: its detail screen shows its name, its text and its pictures. */
    private static Activity open(Activity main, View row, String name, String text, String... pictures) {
        // Tapping a row opens the next activity, which must be the tour detail screen.
        row.performClick();
        Activity detail = AppRun.next(main);
        assertEquals(ToursContentDetailActivity.class, detail.getClass());
        // The detail's texts must be exactly the name and the text, in that order.
        assertEquals(Arrays.asList(name, text), AppRun.texts(detail));
        FragmentPagerAdapter covers = (FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.tours_img_viewPager)).getAdapter();
        List<String> shown = new ArrayList<>();
        // Each cover page's fragment carries its picture in a "url" argument; they are gathered in
        // pager order.
        for (int i = 0; i < covers.getCount(); i++) shown.add(covers.getItem(i).getArguments().getString("url"));
        assertEquals(Arrays.asList(pictures), shown);
        return detail;
    }

    private static ViewPager openTours(Activity main) {
        main.findViewById(R.id.menu_tours).performClick();
        AppRun.idle();
        final ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager's adapter is set only once the categories have loaded, so its presence marks
        // them as ready.
        AppRun.waitFor("the categories", () -> pager.getAdapter() != null);
        return pager;
    }
}
