package com.zaldelix.handigo;

import static com.zaldelix.handigo.LocalJobsTest.names;
import static com.zaldelix.handigo.LocalJobsTest.page;
import static com.zaldelix.handigo.LocalJobsTest.row;
import static com.zaldelix.handigo.LocalJobsTest.rows;
import static com.zaldelix.handigo.LocalJobsTest.titles;
import static com.zaldelix.handigo.LocalJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.model.ToursContent;
import com.zaldelix.handigo.activity.ToursContentDetailActivity;
import com.zaldelix.handigo.utils.Enum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J31 from the app's start: the Tours tab's categories, their paged lists and a tour's detail screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ToursJobsTest {
    private static final String TOURS_OF_A_CATEGORY = "/api/v1/TourApp/GetTourByCategory";

    @Test
    public void aFreshGuestBrowsesToursAndOpensOne() {
        Activity main = AppRun.guest(); // nothing stored but the guest choice: no hotel id
        ViewPager pager = openTours(main);
        assertEquals(Arrays.asList("Day trips", "City tours", "Walks"), titles(pager));
        RecyclerView tours = waitForRows(page(pager, 0), R.id.recycler_tours_content, 2);
        assertEquals(Arrays.asList("Floating Market Morning", "Ayutthaya Temples"), names(tours, R.id.tv_name_whatson));

        row(tours, 1).performClick();
        Activity detail = AppRun.next(main);
        assertEquals(ToursContentDetailActivity.class, detail.getClass());
        ToursContent.Content tour = Parcels.unwrap(detail.getIntent().getParcelableExtra(Enum.BUNDLE_KEY.KEY_DATA_TOURS_CONTENT_DETAIL.getValue()));
        assertEquals("Ayutthaya Temples", tour.getName());
    }

    @Test
    public void aLongCategoryLoadsItsNextPageAtTheEndOfTheList() {
        ViewPager pager = openTours(AppRun.checkIn("RVS201C"));
        final RecyclerView walks = waitForRows(page(pager, 2), R.id.recycler_tours_content, 20);
        AppRun.waitFor("the second page", () -> {
            AppRun.settle();
            return rows(walks).size() == 21;
        });
        assertEquals("Harbour Lights Walk", names(walks, R.id.tv_name_whatson).get(20));
    }

    @Test
    public void failedLoadsOfferARetryOrSaySo() {
        AppRun.server().failNext(TOURS_OF_A_CATEGORY, 2); // the first loads of the two tabs built first
        Activity main = AppRun.guest();
        ViewPager pager = openTours(main);
        View dayTrips = page(pager, 0);
        AppRun.waitFor("the retry panel", () -> dayTrips.findViewById(R.id.frame_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dayTrips.findViewById(R.id.recycler_tours_content).getVisibility());
        dayTrips.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, dayTrips.findViewById(R.id.frame_retry).getVisibility());
        assertEquals(2, names(waitForRows(dayTrips, R.id.recycler_tours_content, 2), R.id.tv_name_whatson).size());

        // A failed next page keeps the list and tells the user.
        final RecyclerView walks = (RecyclerView) page(pager, 2).findViewById(R.id.recycler_tours_content);
        AppRun.waitFor("the first page", () -> walks.getAdapter().getItemCount() == 20);
        AppRun.server().failNext(TOURS_OF_A_CATEGORY, 1);
        rows(walks); // the list reaches its end
        AppRun.waitFor("the failure", () -> main.getString(R.string.tours_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, walks.getAdapter().getItemCount());
        assertEquals(20, rows(walks).size());
    }

    private static ViewPager openTours(Activity main) {
        main.findViewById(R.id.menu_tours).performClick();
        AppRun.idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        AppRun.waitFor("the categories", () -> pager.getAdapter() != null);
        return pager;
    }
}
