/*
 * Robolectric tests drive the app from launch through room check-in, guest mode and session
 * expiry, using AppRun to launch activities, wait out asynchronous work and control a local test
 * server. Each test starts from the register activity or from a state AppRun sets up (checkIn,
 * guest), acts on views, then asserts on values kept in Shared, the shown fragment, dialogs and
 * started intents. Started activities do not run by themselves: tests take the recorded intent
 * from the Robolectric shadow and either start it with AppRun or answer it with receiveResult. The
 * scanner, gallery and free-call login results are fed in this way. DeviceMediaStore makes gallery
 * images decode from the picked file, and restoreServer resets the server's version after every
 * test.
 */
package com.zaldelix.handigo;

import static com.zaldelix.handigo.AppRun.tapLanguage;
import static com.zaldelix.handigo.AppRun.text;
import static com.zaldelix.handigo.AppRun.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.QrCodeActivity;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.fragment.HotelFragment;
import com.zaldelix.handigo.fragment.LocalFragment;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * J1-J4, J36, J37 from the app's start: launch and splash, the version check, room check-in by QR
 * (scanner and gallery image), guest mode and its Hotel-tab check-in, and the 401 way back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartJobsTest.DeviceMediaStore.class)
public class StartJobsTest {
    /**
     * Tests append a ref code to this prefix to make each QR payload, whether it is handed back as
     * the scanner's result or drawn into a gallery image.
     */
    private static final String QR_URL = "https://handigo.example/register?ref_code=";

    /**
     * Runs after each test and puts the server's latest version back to 1.28.25, not forced. The
     * loop in updateDialogOnlyForANewerVersion shows this shows no update dialog, so a version set
     * by one test does not leak into the next.
     */
    @After
    public void restoreServer() {
        AppRun.server().setLastVersion("1.28.25", false);
    }

    @Test
    public void launchShowsTheSplashThenTheCheckInPage() {
        Activity register = AppRun.launch();
        ViewPager pager = register.findViewById(R.id.viewpager_register);
        // The splash is the pager's first page, recognised by the app name among its texts.
        assertTrue(AppRun.texts(pager).contains(register.getString(R.string.app_name)));
        assertTrue("the app is flagged as started", Shared.isAppOnStart(register));
        assertEquals(com.module.utils.Enum.APP_TYPE.USER.getValue(), com.module.utils.Shared.getAppType(register));

        AppRun.waitFor("the check-in page", () -> pager.getCurrentItem() == 1); // once the device's fix has fetched its picture
        assertTrue(AppRun.texts(register).contains(register.getString(R.string.ui_scan_qr)));
        assertFalse(register.isFinishing());
        // The stored coordinates are doubles, so they are compared within 1e-4 degrees of AppRun's
        // hotel position.
        assertEquals("the device's fix is kept", AppRun.HOTEL_LAT, Shared.getLocationLat(register), 1e-4);
        assertEquals(AppRun.HOTEL_LNG, Shared.getLocationLong(register), 1e-4);
        assertTrue("the server's picture", AppRun.shows(register.findViewById(R.id.iv_background), "checkin_background"));
    }

    @Test
    public void aCheckedInRoomStartedAgainOpensTheHotelHome() {
        // Checking in first stores a ref code, so the launch that follows should skip the check-in
        // page.
        AppRun.checkIn("RVS101A");
        Activity register = AppRun.launch();
        // Waits until the register activity records a started activity instead of paging to the
        // check-in page.
        AppRun.waitFor("the hotel home", () -> shadowOf(register).peekNextStartedActivity() != null);
        // Index 0 means the pager never left the splash for the check-in page at index 1.
        assertEquals("no check-in page", 0, ((ViewPager) register.findViewById(R.id.viewpager_register)).getCurrentItem());
        Activity main = AppRun.next(register);
        assertTrue(frame(main) instanceof HotelFragment);
        assertEquals("Ref code RVS101A", text(main, R.id.tv_drawer_ref_code));
    }

    @Test
    public void aGuestStartedAgainOpensTheMainScreen() {
        // Stores guest mode; startAgain then relaunches the app from that state.
        AppRun.guest();
        Activity guest = AppRun.startAgain();
        assertTrue(guest instanceof MainActivity);
        assertTrue(frame(guest) instanceof LocalFragment);
        assertEquals(guest.getString(R.string.navigation_drawer_guest_welcome), text(guest, R.id.tv_drawer_room));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        AppRun.server().setLastVersion("1.100.0", true); // minor 100 > 28: compared as numbers
        Activity register = AppRun.launch();
        // Waits for the dialog through updateDialog, which finds it by its tv_update view.
        Dialog update = shownUpdateDialog();
        // With forced set to true the dialog cannot be cancelled and its cancel text is hidden.
        assertFalse("forced: cannot be cancelled", shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        update.findViewById(R.id.tv_update).performClick();
        assertEquals(Uri.parse("market://details?id=com.zaldelix.theracha"), shadowOf(register).getNextStartedActivity().getData());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        // 1.28.26 is one patch above the 1.28.25 that restoreServer sets, the smallest newer
        // version.
        AppRun.server().setLastVersion("1.28.26", false);
        AppRun.launch();
        Dialog update = shownUpdateDialog();
        assertTrue(shadowOf(update).isCancelable());
        update.findViewById(R.id.tv_cancel).performClick();
        assertFalse(update.isShowing());

        // Each value is equal to or older than 1.28.25 on a different part: 1.27.30 has a lower
        // minor but a higher patch, and 0.30.0 has a lower major but a higher minor. A dialog for
        // any of them would mean a later part outweighed an earlier one.
        for (String older : new String[]{"1.28.25", "1.27.30", "0.30.0", "0.28.26"}) {
            // Clears the list of shown dialogs so updateDialog cannot find the dialog from the
            // previous launch.
            ShadowDialog.reset();
            AppRun.server().setLastVersion(older, false);
            AppRun.launch();
            assertNull("no update dialog for " + older, updateDialog());
        }
    }

    @Test
    public void checkInByScannedQrOpensTheHotelHome() {
        Activity main = AppRun.checkIn("RVS101A");
        assertTrue(main instanceof MainActivity);
        assertEquals(Enum.LOGIN_MODE.HOTEL.getValue(), Shared.getLoginMode(main));
        assertEquals("RVS101A", Shared.getRefCode(main));
        assertEquals("en", Shared.getAppLanguage(main));
        // The hotel currency comes from the configuration fetched for this ref code.
        assertEquals("THB", Shared.getHotelCurrency(main).getSymbol());
        assertEquals("101", text(main, R.id.tv_drawer_room));
        assertEquals("Ref code RVS101A", text(main, R.id.tv_drawer_ref_code));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_booking_order).getVisibility());
        assertTrue(frame(main) instanceof HotelFragment);
    }

    @Test
    public void checkInByGalleryImageInTheChosenLanguage() throws Exception {
        Activity register = AppRun.checkInPage();
        // The gallery image is a QR code drawn from the payload, read back through
        // DeviceMediaStore.
        pickImage(register, qrImage(QR_URL + "RVS102B"));
        waitForLanguageDialog();
        // Picks Thai in the language list; the change button below then confirms the choice.
        tapLanguage("ไทย");
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        Activity main = AppRun.finishCheckIn(register);

        assertEquals("th", Shared.getAppLanguage(main));
        // These tests expect language id 2 for Thai and 1 for English.
        assertEquals(2, Shared.getAppLanguageId(main));
        // The hotel name shows that the configuration was requested again in the chosen language.
        assertEquals("configuration fetched in Thai", "โรงแรมริเวอร์ไซด์", Shared.getHotelConfiguration(main).getHotelName());
        assertEquals("102", text(main, R.id.tv_drawer_room));
    }

    @Test
    public void checkInWithChangeUntappedKeepsTheFirstLanguage() {
        Activity register = AppRun.checkInPage();
        AppRun.scan(register, QR_URL + "RVS102B");
        waitForLanguageDialog();
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        Activity main = AppRun.finishCheckIn(register);
        assertEquals("en", Shared.getAppLanguage(main));
        assertEquals(1, Shared.getAppLanguageId(main));
    }

    @Test
    public void galleryImageWithoutQrCodeOnlyShowsAToast() throws Exception {
        Activity register = AppRun.checkInPage();
        // An all-white 200x200 image holds no QR code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickImage(register, blank);
        // The failed decode surfaces only as a toast with this text; no dialog or navigation
        // follows.
        assertEquals("Exception", ShadowToast.getTextOfLatestToast());
        // The QR button is enabled again, so the user can retry.
        assertTrue(register.findViewById(R.id.iv_qr).isEnabled());
        assertEquals("", Shared.getRefCode(register));
    }

    @Test
    public void unknownRefCodeShowsTheServerMessageAndStays() {
        Activity register = AppRun.checkInPage();
        // NOPE999 is a ref code the test server does not know.
        AppRun.scan(register, QR_URL + "NOPE999");
        AppRun.waitFor("the server's message", () -> dialogText().contains("Ref code not found"));
        assertFalse(register.isFinishing());
        // The first recorded start is the scanner; the null that follows shows nothing else, such
        // as the home screen, was started.
        assertEquals("only the scanner was started", QrCodeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertTrue("buttons enabled again", register.findViewById(R.id.iv_qr).isEnabled()
                && register.findViewById(R.id.btn_login_guest).isEnabled());
        assertEquals("", Shared.getRefCode(register));
    }

    @Test
    public void guestModeHidesTheRoomItemsAndTheHotelTabScans() {
        Activity main = AppRun.guest();
        assertTrue(main instanceof MainActivity);
        assertEquals(Enum.LOGIN_MODE.GUEST.getValue(), Shared.getLoginMode(main));
        assertEquals(main.getString(R.string.navigation_drawer_guest_welcome), text(main, R.id.tv_drawer_room));
        assertEquals(View.GONE, main.findViewById(R.id.frame_booking_order).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_qr_scan).getVisibility());
        assertTrue(frame(main) instanceof LocalFragment);

        // In guest mode the Hotel tab does not switch fragments; it starts the scanner for a
        // result.
        main.findViewById(R.id.menu_hotel).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
    }

    @Test
    public void guestChecksInFromTheHotelTab() {
        final Activity main = AppRun.guest();
        checkInFromTheHotelTab(main, "RVS102B");

        // The check-in happens in place, so the same MainActivity stays open.
        assertFalse("stays on the home screen", main.isFinishing());
        assertEquals(Enum.LOGIN_MODE.HOTEL.getValue(), Shared.getLoginMode(main));
        assertEquals("Ref code RVS102B", text(main, R.id.tv_drawer_ref_code));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_logout).getVisibility());
        // After check-in the scan icon is hidden, since the Hotel tab no longer needs a scan.
        assertEquals(View.GONE, main.findViewById(R.id.img_qr_scan).getVisibility());
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof HotelFragment);
    }

    @Test
    public void expiredTokenSendsTheGuestBackToTheCheckInPage() throws Exception {
        Activity main = AppRun.checkIn("RVS101A");
        revokeToken(Shared.getToken(main)); // the server ends the session on its side
        main.findViewById(R.id.tv_language).performClick(); // any call with the token
        AppRun.waitFor("the 401 restart", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zaldelix.handigo.action.MAIN", restart.getAction());
        restart.setClassName(main, RegisterActivity.class.getName()); // the manifest's filter for that action
        Activity register = AppRun.start(restart);
        // The register activity shows the server's reason and clears the stored ref code.
        assertEquals("Token invalid", ShadowToast.getTextOfLatestToast());
        assertEquals("", Shared.getRefCode(register));
    }

    /** The device's MediaStore reads and decodes the image a Uri names, as Android does (Robolectric's answers a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        /**
         * Opens the Uri through the resolver and decodes it. The stream is closed by
         * try-with-resources, and decodeStream returns null for data that is not an image.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // ---- steps ----

    private static Fragment frame(Activity main) {
        // The main screen's current page is whatever fragment sits in frame_fragment; the cast
        // needs a FragmentActivity.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_fragment);
    }

    /**
     * Waits until updateDialog finds a dialog, then asks once more to return it. Each call pauses
     * first.
     */
    private static Dialog shownUpdateDialog() {
        AppRun.waitFor("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog() != null;
            }
        });
        return updateDialog();
    }

    /** The update dialog, once the version check has had time to answer; null when none shows. */
    private static Dialog updateDialog() {
        // Pausing gives the version check time to answer, so null means no dialog appeared within
        // that pause.
        pause();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing filters them out, and
            // tv_update tells the update dialog apart from other dialogs.
            if (d.isShowing() && d.findViewById(R.id.tv_update) != null) return d;
        }
        return null;
    }

    private static String dialogText() {
        Dialog d = AppRun.dialog();
        // Joins the texts of every view in the dialog window. Returns an empty string when no
        // dialog is showing, so the caller's contains check simply stays false.
        return d == null || !d.isShowing() ? "" : AppRun.texts(d.getWindow().getDecorView()).toString();
    }

    /** A guest's check-in from the Hotel tab: the scanner answers the room's QR code, the first language is kept. */
    static void checkInFromTheHotelTab(Activity main, String refCode) {
        main.findViewById(R.id.menu_hotel).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // Answers the scanner with RESULT_OK and the QR payload under the KEY_DATA_QR extra, as a
        // real scan would.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra(Enum.BUNDLE_KEY.KEY_DATA_QR.getValue(), QR_URL + refCode));
        waitForLanguageDialog();
        ((MaterialDialog) AppRun.dialog()).getCustomView().findViewById(R.id.tv_cancel).performClick();
        // Check-in also starts the free-call login for a result; it must be run and answered
        // before the Hotel tab is shown.
        freeCallLogin(main);
    }

    static void waitForLanguageDialog() {
        // The instanceof check lets callers cast to MaterialDialog. recycler_language tells the
        // language dialog apart from other MaterialDialogs.
        AppRun.waitFor("the language dialog", () -> AppRun.dialog() instanceof MaterialDialog && AppRun.dialog().isShowing()
                && AppRun.dialog().findViewById(R.id.recycler_language) != null);
    }

    /** The free-call login that the check-in starts, run to its end and answered to the caller. */
    private static void freeCallLogin(Activity caller) {
        // Peeking leaves the intent recorded, so it can be taken below once it names
        // LoginActivity.
        AppRun.waitFor("the free-call login", () -> shadowOf(caller).peekNextStartedActivityForResult() != null
                && LoginActivity.class.getName().equals(shadowOf(caller).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult login = shadowOf(caller).getNextStartedActivityForResult();
        Activity loginActivity = AppRun.start(login.intent);
        // The login activity finishes by itself once its work is done; only then are its result
        // code and intent final.
        AppRun.waitFor("the free-call login to end", loginActivity::isFinishing);
        // Passes the login's own result back to the caller, as Android would deliver it.
        shadowOf(caller).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        // Lets the callbacks triggered by that result run before the caller goes on to assert.
        AppRun.idle();
    }

    /** "Select QR image from gallery", with the gallery answering an image file. */
    private static void pickImage(Activity register, Bitmap image) throws Exception {
        // The bitmap is written to a PNG in the cache directory, because the gallery answers with
        // a file Uri. PNG is lossless, so the quality of 100 has no effect.
        File file = new File(register.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        register.findViewById(R.id.frameSelectGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(register).getNextStartedActivityForResult();
        // The gallery button must start an ACTION_PICK intent for the test to answer it.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // DeviceMediaStore later opens and decodes this file Uri.
        shadowOf(register).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap qrImage(String text) throws Exception {
        // Encodes the text as a 300x300 matrix, where each true cell is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Copies each cell as a black or white pixel so the app's decoder sees a plain QR
                // code.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** LogoutApp on the server with the room's token, as the hotel's side would end the session. */
    private static void revokeToken(String token) throws Exception {
        // Posts to LogoutApp with the room's token in the Authorization-Token header, so the
        // server ends that session.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + "/api/v1/GuestApp/LogoutApp").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization-Token", token);
        c.setDoOutput(true);
        // Closing the empty body sends the POST.
        c.getOutputStream().close();
        // Anything but 200 fails the test here, before the app is asked to use the token.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
