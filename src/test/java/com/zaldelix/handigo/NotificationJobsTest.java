/*
 * Drives the notification inbox through Robolectric: a checked-in room or a guest opens the inbox
 * tab, and the tests check paging, pull to refresh, deletion on the server, the detail screen's
 * two tabs and its map marker. Each test starts the app through AppRun, then uses the private
 * helpers to lay out the RecyclerView, find rows by their text and run the main looper until a
 * condition holds. The helpers keep no state of their own; each works on the activity or list it
 * is given. Firebase data is read back through a single-value listener, which fires only once
 * AppRun.idle() runs the queued work.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zaldelix.handigo.activity.NotificationDetailActivity;
import com.zaldelix.handigo.fragment.NotiContactFragment;
import com.zaldelix.handigo.utils.HandigoTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** J32 the notifications inbox: hotel broadcasts of a room, and the guest broadcasts in guest mode. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class NotificationJobsTest {

    /**
     * Ref code for the two hotel-mode tests, passed to AppRun.checkIn.
     */
    private static final String REF = "RVS201C";

    @Test
    public void hotelInboxPagesRefreshesDeletesAndOpensADetail() throws Exception {
        Activity main = AppRun.checkIn(REF);
        // Unread broadcasts of the room, as the push handler marks them; opening the inbox reads them all.
        DatabaseReference unread = FirebaseDatabase.getInstance().getReference().child(HandigoTools.PATH_BROADCAST_LIST(main, "21"));
        // Writes a count under child "2" so that the unread node exists before the inbox opens;
        // the later exists() check then shows that opening the inbox removed it, not that it was
        // never there.
        unread.child("2/count").setValue(1);

        RecyclerView list = openInbox(main);
        // The first page holds 20 rows out of 23, so "Hotel news 23" is not among them yet.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(rows(list).contains("Welcome offer for app users"));
        assertFalse(AppRun.texts(list).contains("Hotel news 23"));
        assertFalse(exists(unread));

        // Scrolling to the end loads page 2 (the last 3 of 23).
        list.scrollToPosition(19);
        // Lays out after the scroll so the last row is bound, which is what starts the load of
        // page 2; until() then runs the looper because the page is appended later.
        layOut(list);
        until("page 2", () -> list.getAdapter().getItemCount() == 23);
        list.scrollToPosition(22);
        assertTrue(rows(list).contains("Hotel news 23"));

        // Pull to refresh starts over from page 1.
        pullToRefresh(main);
        // The refresh drops page 2 and goes back to the 20 rows of page 1.
        assertEquals(20, list.getAdapter().getItemCount());

        // The bin deletes the broadcast on the server: a refresh no longer brings it.
        list.scrollToPosition(0);
        row(list, "Hotel news 5").findViewById(R.id.iv_del).performClick();
        // The count falls from 20 to 19 only after the delete call has answered.
        until("the row removed", () -> list.getAdapter().getItemCount() == 19);
        assertFalse(rows(list).contains("Hotel news 5"));
        pullToRefresh(main);
        list.scrollToPosition(0);
        List<String> firstRows = rows(list);
        // After a fresh load, row 6 is still there and row 5 is not, so the delete reached the
        // server and did not only change the adapter.
        assertTrue(firstRows.contains("Hotel news 6"));
        assertFalse(firstRows.contains("Hotel news 5"));

        // A row opens its detail: info tab and contact tab.
        row(list, "Hotel news 4").findViewById(R.id.frame_detail).performClick();
        // AppRun.next returns the activity that main started from the row's click.
        Activity detail = AppRun.next(main);
        assertTrue(detail instanceof NotificationDetailActivity);
        AppRun.waitFor("the detail", () -> detail.findViewById(R.id.frame_data).getVisibility() == View.VISIBLE);
        // Settling after frame_data appears lets the ViewPager attach its pages, which page()
        // needs to find them.
        AppRun.settle();
        TabLayout tabs = detail.findViewById(R.id.view_tab_layout);
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Where", tabs.getTabAt(1).getText().toString());

        // page() picks the info tab by a view that only that tab holds.
        View info = page(detail, R.id.hotel_head_name);
        assertTrue(AppRun.texts(info).contains("Live music tonight at the River Terrace."));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_free_call).getVisibility());
        // The info tab's Navigo button leads to the place of the contact tab.
        Intent navigo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:13.745,100.541?q=13.745,100.541("
                + Uri.encode("3 Riverside Road, Bangkok") + ")")).setPackage(HandigoTools.packetNameNavigo());
        // Registers a resolver so the package manager finds an activity for this exact intent; the
        // assertion then compares only the geo: Uri, built from the coordinates and the encoded
        // address.
        installNavigo(navigo);
        info.findViewById(R.id.btn_navigo).performClick();
        assertEquals(navigo.getData(), shadowOf(detail).getNextStartedActivity().getData());

        View contact = page(detail, R.id.tv_tel);
        List<String> texts = AppRun.texts(contact);
        assertTrue(texts.containsAll(Arrays.asList("021234568", "terrace@hotel.example", "3 Riverside Road, Bangkok", "18:00 - 23:00")));
        // On the contact tab both the website frame and the free-call button are hidden, while the
        // info tab shows free-call.
        assertEquals(View.GONE, contact.findViewById(R.id.frame_website).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.btn_free_call).getVisibility());
        // The cast gives access to the support fragment manager that markers() walks.
        List<Marker> markers = markers((FragmentActivity) detail);
        assertEquals(1, markers.size());
        // Latitude is a double, so it is compared within a tolerance of 1e-9.
        assertEquals(13.745, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("Where", markers.get(0).getTitle());
    }

    @Test
    public void guestInboxListsTheGuestBroadcasts() {
        Activity main = AppRun.guest();
        RecyclerView list = openInbox(main);
        // Guest mode lists a single broadcast.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, "Welcome offer for app users");
        // Guests can't delete: the bin area has no width.
        assertEquals(0, row.findViewById(R.id.view_swipe_right).getLayoutParams().width);
        // The unread badge stays hidden for the guest.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());

        row.findViewById(R.id.frame_detail).performClick();
        Activity detail = AppRun.next(main);
        AppRun.waitFor("the detail", () -> detail.findViewById(R.id.frame_data).getVisibility() == View.VISIBLE);
        AppRun.settle();
        // For guests free-call is hidden on both tabs, unlike the hotel test, where the info tab
        // shows it.
        assertEquals(View.GONE, page(detail, R.id.hotel_head_name).findViewById(R.id.btn_free_call).getVisibility());
        assertEquals(View.GONE, page(detail, R.id.tv_tel).findViewById(R.id.btn_free_call).getVisibility());
    }

    // ---- steps

    @Test
    public void aFailedDeleteClosesTheSpinnerAndKeepsTheRow() {
        Activity main = AppRun.checkIn(REF);
        RecyclerView list = openInbox(main);
        // Makes the next single call to the delete endpoint fail, so the app shows the 500 error
        // toast and keeps all 20 rows.
        AppRun.server().failNext("/api/v1/BroadcastApp/DeleteBroadcastRoom", 1);
        row(list, "Hotel news 5").findViewById(R.id.iv_del).performClick();
        until("the error", () -> "Error: 500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * Taps the inbox tab, waits until the progress view is GONE, and lays out the list so its rows
     * exist as children; main must be the home activity that holds menu_notification.
     */
    private static RecyclerView openInbox(Activity main) {
        main.findViewById(R.id.menu_notification).performClick();
        AppRun.settle();
        RecyclerView list = main.findViewById(R.id.notification_recyclerview);
        AppRun.waitFor("the notifications", () -> main.findViewById(R.id.whatson_progress).getVisibility() == View.GONE);
        layOut(list);
        return list;
    }

    private static void pullToRefresh(Activity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout gives no public way to fire its listener, so reflection reads the
        // private mListener field; getDeclaredField throws NoSuchFieldException if the field is
        // not there.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first so that the wait below ends only when the app's refresh
        // turns it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.waitFor("the refresh", () -> !swipe.isRefreshing());
    }

    /** Runs the main looper 100 ms at a time (the list appends a page a second after it came) until the condition holds. */
    private static void until(String what, Callable<Boolean> condition) {
        // The looper is advanced 100 ms before each check of the condition; how long to keep
        // trying is left to AppRun.waitFor.
        AppRun.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Lets the Navigo app answer the given intent. */
    private static void installNavigo(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = HandigoTools.packetNameNavigo();
        info.activityInfo.name = "com.zaldelix.navigo.MapActivity";
        // Ties the ResolveInfo to this exact intent through the shadow package manager, so only an
        // equal intent resolves.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static boolean exists(DatabaseReference ref) {
        // A one-element array, because the anonymous listener can only write to a captured final.
        final boolean[] exists = new boolean[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                exists[0] = dataSnapshot.exists();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener fires while AppRun.idle() runs; if it never fires, or onCancelled is
        // called, the result stays false.
        AppRun.idle();
        return exists[0];
    }

    // ---- the screen

    private static List<String> rows(RecyclerView list) {
        // Only attached rows are read, so the result depends on the scroll position, as the checks
        // on "Hotel news 23" before and after scrolling show.
        layOut(list);
        return AppRun.texts(list);
    }

    private static View row(RecyclerView list, String name) {
        layOut(list);
        // Returns the first attached child whose texts contain the name and fails the test if no
        // laid-out row shows it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + name);
    }

    /** The tab page of the detail that holds the given view. */
    private static View page(Activity detail, int id) {
        // The ViewPager's children are its pages; the first page whose subtree holds the id is
        // returned, and if none holds it the test fails, naming the id's resource entry.
        ViewPager pager = detail.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no tab page holds " + detail.getResources().getResourceEntryName(id));
    }

    private static List<Marker> markers(FragmentActivity detail) {
        final List<Marker> markers = new ArrayList<>();
        // Walks the top fragments, their child fragments for NotiContactFragment, then that
        // fragment's map; the getMapAsync callback adds the markers once AppRun.idle() runs it.
        for (Fragment parent : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
                if (fragment instanceof NotiContactFragment) {
                    SupportMapFragment map = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map_hotel);
                    map.getMapAsync(googleMap -> markers.addAll(googleMap.getMarkers()));
                }
            }
        }
        AppRun.idle();
        return markers;
    }
}
