/*
 * Checks that app resources resolve under Robolectric with a plain Application, reading the app
 * name string and the primary color.
 */
package com.zaldelix.handigo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline: aapt's R and resource table, read back in a Robolectric context. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourceResolves() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Handigo", context.getString(R.string.app_name));
        // getColor returns packed ARGB, and 0xFF in the top byte means fully opaque.
        assertEquals(0xFF1F4E79, context.getResources().getColor(R.color.colorPrimary));
    }
}
