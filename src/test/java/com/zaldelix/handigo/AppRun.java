package com.zaldelix.handigo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.listener.PushInstanceIDListenerService;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo_module.sinch.SinchService;
import com.module.stubserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The host's part of a run: the stand-in API server, a device with GPS on, location granted, its
 * fix at the hotel (moved with {@link #moveTo}) and Google Play services (the shadows below, named in
 * robolectric.properties), Firebase's push token for a new install, and the Android steps that Robolectric leaves to the caller (starting the
 * activity an intent names, delivering results, running the main looper while the network answers).
 * Test classes using it carry @LazyApplication(ON), so the host is set before MainApplication starts.
 */
public final class AppRun {
    /**
     * Degrees. A new install's first GPS fix is placed here.
     */
    public static final double HOTEL_LAT = 13.744;
    public static final double HOTEL_LNG = 100.54;
    private static ApiServer server;

    private AppRun() {
    }

    /** The stand-in API server, started once per test JVM; the app's hosts point at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, and url() reports the port that was
                // chosen.
                server = ApiServer.start(0, "stubs/com/module/stubserver/hotel-data.json");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // These must be set before the app reads them. host() calls server() first for that
            // reason.
            System.setProperty("handigo.base_url", server.url());
            System.setProperty("handigo.photo_url", server.url());
            System.setProperty("handigo.translate_url", server.url());
        }
        return server;
    }

    /** Host setup, then MainApplication as Android starts it. */
    public static Application host() {
        server();
        // A new process: no statics left from an earlier run in this JVM.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(HandigoDialog.class, "myBasicDialog", null);
        ReflectionHelpers.setStaticField(SingletonHandigo.class, "instance", null);
        SoLoader.setInTestMode(); // the JVM has no native libraries for Fresco to load
        // With @LazyApplication(ON) the application is created by this first call, so everything
        // above runs before MainApplication starts.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        LocationManager lm = locationManager();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, 3);
        boolean newInstall = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null; // a later start keeps the device where it is
        if (newInstall) fix(HOTEL_LAT, HOTEL_LNG);
        // Android creates a bound service on bindService; Robolectric leaves it to the host.
        Service sinch = Robolectric.buildService(SinchService.class).create().get();
        // Every bindService for this component then gets this one service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinchService.class),
                sinch.onBind(new Intent(app, SinchService.class)));
        if (newInstall) { // Firebase makes a new install's token and hands it to the app's instance-id service
            // Drops the FirebaseInstanceId held from an earlier run in this JVM.
            ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", null);
            // onTokenRefresh is called directly, since no push service delivers it here.
            Robolectric.buildService(PushInstanceIDListenerService.class).create().get().onTokenRefresh();
        }
        return app;
    }

    /** Host setup, MainApplication, then the manifest's launcher. */
    public static Activity launch() {
        Application app = host();
        // The package is set so only this app's launcher matches. The first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertTrue("a launcher activity", !launchers.isEmpty());
        main.setClassName(app, launchers.get(0).activityInfo.name);
        return start(main);
    }

    /** The launcher for a new user: the check-in page, once the device's fix has fetched its picture. */
    public static Activity checkInPage() {
        Activity register = launch();
        final ViewPager pager = register.findViewById(R.id.viewpager_register);
        waitFor("the check-in page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager moves to index 1, the check-in page, once it is ready.
                return pager.getCurrentItem() == 1;
            }
        });
        // Lets the pager's scroll end, so the page's views are in place.
        settle();
        return register;
    }

    /** The app started again by a room or guest that is in: the launcher, then the main screen it opens. */
    public static Activity startAgain() {
        final Activity register = launch();
        waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a room or guest that is already in, the launcher starts the main screen by
                // itself.
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });
        return next(register);
    }

    /** Moves the device: a new fix from its GPS, which Play services hand to the app's location requests. */
    public static void moveTo(double latitude, double longitude) {
        fix(latitude, longitude);
        // The fix reaches the listeners through the main looper.
        idle();
    }

    private static void fix(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The simulated fix also becomes the last known GPS location. newInstall, getLastLocation
        // and new requests all read it.
        shadowOf(locationManager()).simulateLocation(here);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The check-in page's QR card, with the scanner answering the given text. */
    public static void scan(Activity register, String qrText) {
        register.findViewById(R.id.iv_qr).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(register).getNextStartedActivityForResult();
        assertTrue("the QR scanner was opened", scanner != null);
        // Delivers the scan as if the scanner had returned this text under KEY_DATA_QR.
        shadowOf(register).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra(Enum.BUNDLE_KEY.KEY_DATA_QR.getValue(), qrText));
    }

    /** Check-in with a room's ref code from its QR code, keeping the first language; returns MainActivity. */
    public static Activity checkIn(String refCode) {
        Activity register = checkInPage();
        scan(register, "https://handigo.example/register?ref_code=" + refCode);
        waitFor("the language dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the language dialog itself (the one with tv_change), not for an
                // earlier dialog that may still be the latest.
                return dialog() instanceof MaterialDialog && dialog().isShowing()
                        && ((MaterialDialog) dialog()).getCustomView() != null
                        && ((MaterialDialog) dialog()).getCustomView().findViewById(R.id.tv_change) != null;
            }
        });
        ((MaterialDialog) dialog()).getCustomView().findViewById(R.id.tv_cancel).performClick();
        return finishCheckIn(register);
    }

    /** From the hotel configuration on: the free-call login, its result, then MainActivity. */
    public static Activity finishCheckIn(final Activity register) {
        final ShadowActivity shadow = shadowOf(register);
        waitFor("the free-call login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the newest entry; earlier startActivity calls (request code -1) may still be listed
                ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
                return next != null && next.requestCode != -1;
            }
        });
        // Taking the entry off the list leaves the following one for next(register).
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        final Activity loginActivity = start(login.intent);
        waitFor("the free-call login to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginActivity.isFinishing();
            }
        });
        // The login's result goes back to register as Android would return it, so its
        // onActivityResult goes on to start MainActivity.
        shadow.receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        return next(register);
    }

    /** "Continue as guest" on the check-in page; returns MainActivity. */
    public static Activity guest() {
        Activity register = checkInPage();
        register.findViewById(R.id.btn_login_guest).performClick();
        return next(register);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            if (intent.getComponent() == null) { // Android resolves an implicit intent through the manifest
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                assertTrue("an activity answers " + intent, target != null);
                intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible. The idle() that follows
            // runs what those steps posted.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activity that {@code from} asked for last, or fails. */
    public static Activity next(Activity from) {
        // Takes the entry off the queue, so a later call sees the activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started from " + from, intent != null);
        return start(intent);
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a second ahead, so animations such as a pager's scroll end. */
    public static void settle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // A 10 s deadline. Sleeping gives the network threads time, and idling the looper runs the
        // callbacks they post.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // Checked before sleeping, so a timeout names what was awaited. It is an
                // AssertionError, which the catch below lets through unchanged.
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
        // Runs anything the answer posted, so the caller sees the screen settled.
        idle();
    }

    /** Lets the network answer for a while when nothing on screen tells that it did. */
    public static void pause() {
        // Waits a fixed 700 ms with no condition to check, running the looper every 20 ms.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The value stored at a path of the in-process database. */
    public static Object read(String path) {
        // Stays null if no value is stored at the path, or if the listener has not run by the time
        // idle() returns.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** The text that a text view of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a view out at a phone screen's size, 1080 x 1920. */
    public static void layOut(View view) {
        // EXACTLY sizes the view at 1080 x 1920, whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Lays the activity's window out and draws its frames for a second, so that what moves as it is drawn (a drawer) comes to rest. */
    public static void drawFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        layOut(window);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // 60 frames, 16 ms apart, come to 960 ms, which is about a second.
        for (int frame = 0; frame < 60; frame++) {
            window.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Whether the image view shows the stand-in server's picture of that name (each is one colour). */
    public static boolean shows(ImageView view, String picture) {
        try {
            // Only the top-left pixel is compared, which is enough because each picture is one
            // colour. Both sides are ARGB ints.
            return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0)
                    == ImageIO.read(new File("stubs/com/module/stubserver/img/" + picture + ".png")).getRGB(0, 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lays a list out at its whole height (4000 px at most), so that its rows exist. */
    public static RecyclerView list(RecyclerView rv) {
        // AT_MOST lets the list take its content height, up to 4000 px. Rows below that are not
        // laid out and do not exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** An activity's list, laid out at its whole height. */
    public static RecyclerView list(Activity activity, int id) {
        return list((RecyclerView) activity.findViewById(id));
    }

    /** Taps a language row in the language dialog on screen. */
    public static void tapLanguage(String name) {
        RecyclerView list = dialog().findViewById(R.id.recycler_language);
        // Capped at 1920 px, so a row below that is not found and the search ends in the
        // AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_language_name)).getText().toString())) {
                row.findViewById(R.id.frame_language).performClick();
                return;
            }
        }
        throw new AssertionError("no language row " + name);
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible texts of an activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    // ---- Google Play services on the device (robolectric.properties names these shadows) ----

    /** Play services are installed and up to date. */
    @Implements(value = GooglePlayServicesUtil.class, isInAndroidSdk = false)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The app's clients connect to the device's Play services. */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class PlayServicesClientBuilder {
        /**
         * Returning the real builder keeps chained builder calls working. Only the connection
         * callbacks are kept; build() hands them to the new client.
         */
        @RealObject
        private GoogleApiClient.Builder real;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return real;
        }

        @Implementation
        protected GoogleApiClient build() {
            return new PlayServicesClient(callbacks);
        }
    }

    /** The fused location provider (play-services-location 16.0.0's FusedLocationApi): the device's GPS fixes. */
    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class FusedLocation {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            // Null until the device has had a fix.
            return locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            ((PlayServicesClient) client).requestLocationUpdates(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            ((PlayServicesClient) client).removeLocationUpdates(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /**
     * A connection to Play services: connect() calls onConnected on the main looper; its location
     * requests get the device's fix at once, then each new one, until removed or disconnected.
     */
    static class PlayServicesClient extends GoogleApiClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<ConnectionCallbacks> callbacks;
        private final Map<LocationListener, android.location.LocationListener> requests = new HashMap<>();
        private boolean connecting;
        private boolean connected;

        PlayServicesClient(List<ConnectionCallbacks> callbacks) {
            // A copy, so later changes to the builder's list do not reach this client.
            this.callbacks = new ArrayList<>(callbacks);
        }

        void requestLocationUpdates(final LocationListener listener) {
            final Location last = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            android.location.LocationListener gps = listener::onLocationChanged;
            // Asking again with the same listener replaces its earlier registration instead of
            // adding a second one.
            removeLocationUpdates(listener);
            requests.put(listener, gps);
            // A minimum time and distance of 0 pass on every fix.
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
            if (last != null) {
                // Posted rather than called, so the listener hears the last fix after this method
                // returns. A removal made in between cancels it.
                main.post(() -> {
                    if (requests.containsKey(listener)) listener.onLocationChanged(last);
                });
            }
        }

        void removeLocationUpdates(LocationListener listener) {
            android.location.LocationListener gps = requests.remove(listener);
            if (gps != null) locationManager().removeUpdates(gps);
        }

        @Override
        public void connect() {
            // Repeated connects give one onConnected. A disconnect before the post runs cancels it
            // through the connecting flag.
            if (connected || connecting) return;
            connecting = true;
            main.post(() -> {
                if (!connecting) return;
                connecting = false;
                connected = true;
                // The loop runs over a copy, so callbacks may unregister while it runs.
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(null);
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
            // The loop runs over a copy because removeLocationUpdates changes the map.
            for (LocationListener listener : new ArrayList<>(requests.keySet())) removeLocationUpdates(listener);
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public ConnectionResult blockingConnect() {
            throw new UnsupportedOperationException("the app does not block on a connection");
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectionCallbacks) {
            return callbacks.contains(connectionCallbacks);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks.remove(connectionCallbacks);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }

    /** Today plus n days, as the date sheets show it. */
    public static String day(int n) {
        // For example, n = 1 gives tomorrow's date in dd/MM/yyyy form.
        return format("dd/MM/yyyy", n);
    }

    /**
     * Today plus n days in yyyy-MM-dd form; n = 0 gives today.
     */
    public static String iso(int n) {
        return format("yyyy-MM-dd", n);
    }

    private static String format(String pattern, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The English locale keeps the output independent of the device language. The default time
        // zone applies, so this follows atLocalHour.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    /** Runs the steps with the local time at the given hour (the default time zone moved to it). */
    public static void atLocalHour(int hour, Runnable steps) {
        TimeZone zone = TimeZone.getDefault();
        // The hour difference is wrapped into -12..+14. For example, UTC 22 with hour 9 gives -13,
        // which becomes +11; UTC 1 with hour 23 gives 22, which becomes -2. Minutes stay as they
        // are.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        // A fixed offset with no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "Local"));
        try {
            steps.run();
        } finally {
            // The real zone is restored even if the steps fail, so later tests are not affected.
            TimeZone.setDefault(zone);
        }
    }
}
