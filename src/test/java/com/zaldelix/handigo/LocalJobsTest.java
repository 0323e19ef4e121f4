/*
 * Drives the Local tab, What's On, emergency, utility and in-app web screens under Robolectric,
 * with a shadow Geocoder whose answer each test sets through a static list before the tab loads.
 * Each test starts the app through AppRun as a guest or a checked-in room, taps views, and reads
 * the results back through the shared helpers. rows lays a RecyclerView out at a fixed large size
 * so that every item gets a bound holder. names and row read from those holders, page makes a
 * pager tab's fragment, and opened takes the next started intent off the activity's shadow.
 */
package com.zaldelix.handigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zaldelix.handigo.activity.EmergencyActivity;
import com.zaldelix.handigo.activity.LocalWhatsonActivity;
import com.zaldelix.handigo.activity.LocalWhatsonContentDetailActivity;
import com.zaldelix.handigo.activity.UtilityActivity;
import com.zaldelix.handigo.activity.WebViewActivity;
import com.zaldelix.handigo.utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * J24–J28 from the app's start: the Local tab and its city choice, What's On, emergency and utility
 * places, the in-app web page. The device is at the hotel, and its geocoder answers the given
 * addresses.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@Config(shadows = LocalJobsTest.DeviceGeocoder.class)
public class LocalJobsTest {

    /** The device's geocoder: answers the test's addresses for any point. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The shadow reads this list on every call, and each test replaces it whole rather than
         * clearing it. Arrays.asList therefore gives a fixed-size list here, which is fine because
         * the shadow only reads it.
         */
        static List<Address> addresses = new ArrayList<>();

        /**
         * Reports a geocoder as present whatever the platform says, so a Geocoder.isPresent()
         * check passes.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Latitude and longitude are ignored, and the result is at most maxResults addresses from
         * the front of the list, in a new list. For example, maxResults 5 over one address gives
         * that one address, and an empty list gives an empty result, not null.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    @Test
    public void localTabShowsTheCitysBannersAndEachOpensItsTarget() {
        // The address is set before the app starts, so the Local tab's first load sees it.
        DeviceGeocoder.addresses = Arrays.asList(address("Bangkok", "Krung Thep Maha Nakhon", "Thailand"));
        Activity main = AppRun.guest();
        RecyclerView banners = openLocal(main);
        // rows keeps adapter order, so this checks the order of the banners as well as their
        // names.
        assertEquals(Arrays.asList("What's On", "Emergency", "Utility", "City Guide"), names(banners, R.id.tv_name));

        // Each opened call taps one banner and takes the intent that tap started, so the four
        // checks run one after another on the same list.
        assertEquals(LocalWhatsonActivity.class.getName(), opened(main, banners, "What's On").getComponent().getClassName());
        assertEquals(EmergencyActivity.class.getName(), opened(main, banners, "Emergency").getComponent().getClassName());
        assertEquals(UtilityActivity.class.getName(), opened(main, banners, "Utility").getComponent().getClassName());
        Intent web = opened(main, banners, "City Guide");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page address goes to WebViewActivity in the KEY_PASS_DATA extra; the last test
        // checks that this is the page the WebView loads.
        assertEquals("https://guide.example/bangkok", web.getStringExtra("KEY_PASS_DATA"));

        // Another city from the dialog: its own banner, a travel guide, opens the browser.
        main.findViewById(R.id.frame_choose_city).performClick();
        // The city list lives in the dialog's custom view, not in the activity, so it is looked up
        // from there.
        final MaterialDialog dialog = (MaterialDialog) AppRun.dialog();
        RecyclerView cities = waitForRows(dialog.getCustomView(), R.id.recycler_city, 2);
        assertEquals(Arrays.asList("Bangkok", "Chiang Mai"), names(cities, R.id.tv_city));
        // The tap goes to the row's city text view, found by its position among the names, not to
        // the whole row.
        row(cities, names(cities, R.id.tv_city).indexOf("Chiang Mai")).findViewById(R.id.tv_city).performClick();
        assertTrue(!dialog.isShowing());
        // The banners reload for the new city. Until then the list may still hold the earlier
        // banners, so the wait is for the new city's own banner by name.
        waitForName(banners, "Old Town Walk");
        Intent browser = opened(main, banners, "Old Town Walk");
        // This banner starts a VIEW intent with its address as data, instead of WebViewActivity.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://guide.example/chiang-mai", browser.getDataString());
        // The chosen city is kept through Shared, so it outlasts the dialog.
        assertEquals("Chiang Mai", Shared.getWhatsOnCurrentLocation(main));

        // What's On then lists the chosen city's events.
        Activity whatsOn = AppRun.start(opened(main, banners, "What's On"));
        ViewPager pager = whatsOn.findViewById(R.id.whatson_viewpager);
        AppRun.waitFor("the categories", () -> pager.getAdapter() != null);
        // Page 0 is the first category; Lantern Night as its only row shows that the list follows
        // Chiang Mai, not the geocoded Bangkok.
        assertEquals(Arrays.asList("Lantern Night"), names(waitForRows(page(pager, 0), R.id.recycler_whatson_content, 1), R.id.tv_name_whatson));
    }

    @Test
    public void localTabMatchesTheGeocodedAddressToTheListedCities() {
        // The locality is not a listed city, the admin area is: the listed city is asked for.
        DeviceGeocoder.addresses = Arrays.asList(address("Mueang Chiang Mai", "Chiang Mai", "Thailand"));
        // The locality Mueang Chiang Mai is not a listed city but the admin area Chiang Mai is,
        // and Old Town Walk is that city's banner.
        Activity main = AppRun.guest();
        RecyclerView banners = openLocal(main);
        assertTrue(names(banners, R.id.tv_name).contains("Old Town Walk"));

        // The geocoder finds nothing: the banners load without a city.
        DeviceGeocoder.addresses = new ArrayList<>();
        // openLocal runs again on the same activity, so the tab reloads with no address. It shows
        // just the four general banners, with no city banner.
        assertEquals(Arrays.asList("What's On", "Emergency", "Utility", "City Guide"), names(openLocal(main), R.id.tv_name));
    }

    @Test
    public void whatsOnListsACategorysEventsAndShowsOneOnTheMap() {
        DeviceGeocoder.addresses = Arrays.asList(address("Bangkok", "Krung Thep Maha Nakhon", "Thailand"));
        Activity main = AppRun.checkIn("RVS101A");
        Activity whatsOn = AppRun.start(opened(main, openLocal(main), "What's On"));
        ViewPager pager = whatsOn.findViewById(R.id.whatson_viewpager);
        AppRun.waitFor("the categories", () -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("Events", "Markets"), titles(pager));

        RecyclerView events = waitForRows(page(pager, 0), R.id.recycler_whatson_content, 1);
        // Only River Festival is expected from the Events page, as the message says, because of
        // the distance from the device.
        assertEquals("the ones near the device", Arrays.asList("River Festival"), names(events, R.id.tv_name_whatson));
        assertEquals(Arrays.asList("Night Market"), names(waitForRows(page(pager, 1), R.id.recycler_whatson_content, 1), R.id.tv_name_whatson));

        row(events, 0).performClick();
        // AppRun.next gives the activity that the tap on the event row started from whatsOn.
        Activity detail = AppRun.next(whatsOn);
        assertEquals(LocalWhatsonContentDetailActivity.class, detail.getClass());
        List<String> texts = AppRun.texts(detail);
        // texts.toString() as the message prints every text on the screen when one is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("River Festival", "Bangkok", "Every weekend", "17:00 - 23:00", "021230000", "www.events.example")));
        // map waits for getMapAsync's callback; the first marker is the event's.
        Marker marker = map(detail, R.id.map_content).getMarkers().get(0);
        assertEquals("River Festival", marker.getTitle());
        // The 1e-9 tolerance means the coordinates must match the listed ones almost exactly.
        assertEquals(13.746, marker.getPosition().latitude, 1e-9);
        assertEquals(100.542, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void emergencyPlacesNearbyOpenTheirSheetAndCall() {
        Activity main = AppRun.guest();
        // Emergency opens from its own main-screen view, not through the Local banners, and this
        // test sets no address.
        main.findViewById(R.id.frame_emergency).performClick();
        Activity emergency = AppRun.next(main);
        ViewPager pager = emergency.findViewById(R.id.emergency_viewpager);
        AppRun.waitFor("the types", () -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("Hospital", "Police"), titles(pager));

        RecyclerView hospitals = waitForRows(page(pager, 0), R.id.recycler_emergency_content, 1);
        assertEquals(Arrays.asList("City Hospital"), names(hospitals, R.id.tv_title)); // the Chiang Mai one is too far
        // Tapping the row itself, not its detail button, starts a directions intent whose data
        // ends with the place's coordinates, 13.73,100.535.
        row(hospitals, 0).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=13.73,100.535", shadowOf(emergency).getNextStartedActivity().getDataString());

        // getNextStartedActivity removed the directions intent above, so the next one taken is the
        // call.
        Dialog sheet = openSheet(hospitals);
        sheet.findViewById(R.id.frame_tel).performClick();
        Intent call = shadowOf(emergency).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: data exactly as listed, space included.
        assertEquals("tel:+66 22000001", call.getDataString());

        // Without the call permission the user is asked; a refusal shows the message.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE denied, the tel tap asks for the permission instead of calling, and deny
        // answers that request with a refusal.
        openSheet(hospitals).findViewById(R.id.frame_tel).performClick();
        deny(emergency);
        assertEquals(emergency.getString(R.string.label_permission_call_phone), ShadowToast.getTextOfLatestToast());
        // Takes every intent started since the refusal, so none of them may be a call.
        for (Intent next; (next = shadowOf(emergency).getNextStartedActivity()) != null; ) {
            assertTrue("no call: " + next, !Intent.ACTION_CALL.equals(next.getAction()));
        }
    }

    @Test
    public void utilityPlacesNearbyOpenTheirSheet() {
        // Utility, like emergency, opens from its own main-screen view.
        Activity main = AppRun.checkIn("RVS102B");
        main.findViewById(R.id.frame_utility).performClick();
        Activity utility = AppRun.next(main);
        ViewPager pager = utility.findViewById(R.id.utility_viewpager);
        AppRun.waitFor("the types", () -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("ATM", "Pharmacy"), titles(pager));

        // Page 1 is Pharmacy, following the titles checked above.
        RecyclerView pharmacies = waitForRows(page(pager, 1), R.id.recycler_utility_content, 1);
        assertEquals(Arrays.asList("Good Health Pharmacy"), names(pharmacies, R.id.tv_title));
        Dialog sheet = openSheet(pharmacies);
        sheet.findViewById(R.id.frame_map).performClick();
        // The map button closes the sheet before it starts the directions intent.
        assertTrue(!sheet.isShowing());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=13.746,100.539", shadowOf(utility).getNextStartedActivity().getDataString());
    }

    @Test
    public void inAppWebPageShowsTheBannersPageAndTitle() {
        DeviceGeocoder.addresses = Arrays.asList(address("Bangkok", "Krung Thep Maha Nakhon", "Thailand"));
        Activity main = AppRun.guest();
        Activity web = AppRun.start(opened(main, openLocal(main), "City Guide"));
        // The title bar shows the banner's name, and the WebView loads the address passed in
        // KEY_PASS_DATA.
        assertEquals("City Guide", ((TextView) web.findViewById(R.id.title_travigo)).getText().toString());
        assertEquals("https://guide.example/bangkok", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---- helpers (the list, pager and map ones also serve DealsJobsTest and ToursJobsTest) ----

    private static Address address(String locality, String adminArea, String country) {
        // Only locality, admin area and country are set, which are the fields these tests vary;
        // the English locale keeps the names as given.
        Address a = new Address(Locale.ENGLISH);
        a.setLocality(locality);
        a.setAdminArea(adminArea);
        a.setCountryName(country);
        return a;
    }

    /** The Local tab's banners, once loaded. */
    private static RecyclerView openLocal(Activity main) {
        // After the tap, the list is searched from the window's decor view because it sits inside
        // the tab's content. At least two rows are waited for, which both the four-banner list and
        // the city list exceed.
        main.findViewById(R.id.menu_local).performClick();
        AppRun.idle();
        return waitForRows(main.getWindow().getDecorView(), R.id.recycler_local_main, 2);
    }

    /** Taps the row showing the name and returns the intent it started. */
    private static Intent opened(Activity from, RecyclerView list, String name) {
        // The row is found by its tv_name text; a missing name fails with the whole list in the
        // message, not with an index error.
        List<String> names = names(list, R.id.tv_name);
        assertTrue(names + " holds " + name, names.contains(name));
        // rows and names read the same adapter order, so an index in names points at the matching
        // row.
        rows(list).get(names.indexOf(name)).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so repeated calls never
        // return the same intent twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("a tap on " + name + " started an activity", intent != null);
        return intent;
    }

    static RecyclerView waitForRows(final View root, final int listId, final int count) {
        // The condition looks the list up again each time because it may not be in the view tree
        // yet. It also needs the list visible, with an adapter, and holding at least count item
        // rows.
        AppRun.waitFor("rows of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = root.findViewById(listId);
                return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null && rows(list).size() >= count;
            }
        });
        // The list is looked up again after the wait, so the returned list is the one the
        // condition accepted.
        return root.findViewById(listId);
    }

    private static void waitForName(final RecyclerView list, final String name) {
        AppRun.waitFor(name, () -> names(list, R.id.tv_name).contains(name));
    }

    /** The list's item rows (not headers or progress rows), laid out all at once. */
    static List<View> rows(RecyclerView list) {
        // The list is measured and laid out 1080 wide and 20000 tall, so every item of a short
        // list gets a view holder. An item placed past 20000 pixels would get no holder and be
        // skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Holders of view type 0 are left out, as are positions that have no holder.
            if (holder != null && holder.getItemViewType() != 0) rows.add(holder.itemView);
        }
        return rows;
    }

    static View row(RecyclerView list, int index) {
        return rows(list).get(index);
    }

    static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Every row must hold a TextView with nameId, or the cast or the getText call fails.
        for (View row : rows(list)) names.add(((TextView) row.findViewById(nameId)).getText().toString());
        return names;
    }

    /** The page of a tab, shown. */
    static View page(ViewPager pager, int position) {
        // Switches to the page without a smooth scroll, then idles, so the page's fragment exists.
        // FragmentStatePagerAdapter.instantiateItem then returns that existing fragment for the
        // position rather than a new one.
        pager.setCurrentItem(position, false);
        AppRun.idle();
        Fragment fragment = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return fragment.getView();
    }

    /** The detail sheet of the first place, from its detail button. */
    private static Dialog openSheet(RecyclerView places) {
        // The dialog shown before the tap is kept, so the wait ends only on a new showing dialog,
        // not on an earlier sheet.
        final Dialog before = AppRun.dialog();
        row(places, 0).findViewById(R.id.frame_detail).performClick();
        AppRun.waitFor("the detail sheet", () -> AppRun.dialog() != before && AppRun.dialog().isShowing());
        return AppRun.dialog();
    }

    /** The user refuses the permission the screen asked for. */
    private static void deny(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue("a permission was asked for", request != null);
        // Gives one DENIED result per requested permission, in the same order, as
        // onRequestPermissionsResult expects.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppRun.idle();
    }

    /** The map of a map fragment anywhere in the activity's screen. */
    static GoogleMap map(Activity activity, int mapId) {
        // The one-element array lets the anonymous callback hand the map back; if the callback has
        // not run by the idle, null is returned.
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(((FragmentActivity) activity).getSupportFragmentManager(), mapId).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        AppRun.idle();
        return map[0];
    }

    private static SupportMapFragment mapFragment(FragmentManager manager, int mapId) {
        // Looks in this manager first, then recursively in each fragment's child manager.
        // Fragments with no host are skipped because getChildFragmentManager throws on them.
        if (manager.findFragmentById(mapId) != null) return (SupportMapFragment) manager.findFragmentById(mapId);
        for (Fragment f : manager.getFragments()) {
            SupportMapFragment found = f.getHost() == null ? null : mapFragment(f.getChildFragmentManager(), mapId);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // Page titles come from the adapter in page order, so the checks compare both the names
        // and the order of the tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }
}
