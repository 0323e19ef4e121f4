/*
 * Starts the app to its first screen through AppRun, prints the activity's class name and every
 * text AppRun collects from it, draws the window into a PNG, then checks that the scan-QR label is
 * among those texts. The static, package-private screenshot helper draws any view into any file.
 */
package com.zaldelix.handigo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): MainApplication, then the launcher, against the stand-in server on a
 * device with Google Play services, at the hotel. Prints the texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startsOnTheCheckInPage() throws Exception {
        Activity activity = AppRun.checkInPage();
        List<String> texts = AppRun.texts(activity);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts) System.out.println("  " + text);
        screenshot(activity.getWindow().getDecorView(), new File("target/start.png"));
        // The collected texts serve as the failure message, so a failed check prints everything
        // the screen showed.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.ui_scan_qr)));
    }

    static void screenshot(View view, File file) throws Exception {
        // A view that has not been laid out reports a width or height of 0, and a bitmap cannot
        // have a zero side, so each side is at least 1 pixel; such a view gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ when it is absent so the stream can open; the path passed in always
        // names a parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
