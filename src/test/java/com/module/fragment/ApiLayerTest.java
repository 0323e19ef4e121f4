/*
 * Runs the app's fragment API helpers (initAPI() for the request, callAPI for sending it) against
 * the server AppRun starts, with a token that server rejects. It checks two effects: the
 * listener's onFailure receives the server's message, and the application is asked to start an
 * activity with the MAIN action and a "401" extra. The reply comes back on network threads, so
 * AppRun.waitFor turns the main looper until the listener has answered.
 */
package com.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.module.api.OnAPICallListener;
import com.zaldelix.handigo.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;

import retrofit2.Call;

/** The app's API layer against the stand-in server: a token the server never gave out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ApiLayerTest {
    /**
     * Gives LFragment a plain view and empty hooks, so that only its API helpers do any work.
     */
    public static class ApiFragment extends LFragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
            return new View(getActivity());
        }

        @Override
        protected void initFragment() {
        }

        @Override
        protected void eventBus(Bundle bundle) {
        }
    }

    @Test
    public void wrongTokenFailsWithTheServersMessageAndRestartsTheApp() {
        // Sets the server URLs and the device up before the activity is built, so the application
        // starts against that server.
        Application app = AppRun.host();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiFragment fragment = new ApiFragment();
        // commitNow attaches the fragment at once, so it already has its activity when callAPI
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "api").commitNow();

        // A one-element array, because the anonymous listener cannot assign a local; null means no
        // answer yet.
        final String[] failure = new String[1];
        fragment.callAPI(fragment.initAPI().getHotelCurrency("not-a-token"), new OnAPICallListener() {
            @Override
            public void onResponse(Call call, Object data) {
                // A success also ends the wait, but the assertion below then fails and shows
                // "answered".
                failure[0] = "answered";
            }

            @Override
            public void onFailure(int code, String message, String dev) {
                failure[0] = message;
            }
        });
        AppRun.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failure[0] != null;
            }
        });
        assertEquals("Token invalid", failure[0]);
        // The restart is read from the application's record of started activities.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaldelix.handigo.action.MAIN", restart.getAction());
        assertEquals("401", restart.getStringExtra("401"));
    }
}
