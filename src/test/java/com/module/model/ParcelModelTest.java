/*
 * Fetches spa 4 for country 1 from the server AppRun starts and parses the answer with Gson into
 * Resp<HotelSpa>. Each tab then goes through Parcels.wrap, an Android Parcel and Parcels.unwrap.
 * Matching Gson output before and after shows that every field Gson writes survives the trip.
 */
package com.module.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldelix.handigo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The spa's tabs, as the server answers them, handed through Parcels as HotelSpaFragment hands them on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ParcelModelTest {
    @Test
    public void spaTabComesBackWholeFromAParcel() throws Exception {
        Request request = new Request.Builder()
                .url(AppRun.server().url() + "/api/v2/HotelApp/GetSpa?spa_id=4&country_id=1")
                .header("Authorization-Token", "demo-token-201").build();
        // A blocking OkHttp call on the test thread, so no looper has to turn.
        String json = new OkHttpClient().newCall(request).execute().body().string();
        Resp<HotelSpa> resp = new Gson().fromJson(json, new TypeToken<Resp<HotelSpa>>() { }.getType());
        // Without at least one tab, the loop would pass without checking anything; the raw JSON
        // becomes the failure message.
        assertTrue(json, !resp.getData().getTabMenu().isEmpty());

        for (HotelSpa.TabMenu tab : resp.getData().getTabMenu()) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(Parcels.wrap(tab), 0);
            // Rewinds to the start; reading from the end of the written data would find nothing.
            parcel.setDataPosition(0);
            // The test's class loader can load the Parcelable class that Parcels.wrap made.
            Parcelable read = parcel.readParcelable(getClass().getClassLoader());
            parcel.recycle();
            HotelSpa.TabMenu back = Parcels.unwrap(read);
            assertEquals(new Gson().toJson(tab), new Gson().toJson(back));
        }
    }
}
