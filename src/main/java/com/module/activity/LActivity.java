/*
 * Base activity that builds Retrofit clients for two base URLs and enqueues their calls through
 * wrappers. The wrappers turn each response into a single onResponse or onFailure call on an
 * OnAPICallListener. Every enqueued call, including retry clones, goes into a shared list so that
 * onDestroy can cancel it. callAPI also reads a status code inside the body; a body status of 401
 * makes the activity start a main screen chosen by the stored app type.
 */
package com.module.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.module.api.ApiEndpointInterface;
import com.module.api.OnAPICallListener;
import com.module.converter.ToStringConverterFactory;
import com.module.model.Resp;
import com.module.utils.ConfigurationPath;
import com.module.utils.Enum.APP_TYPE;
import com.module.utils.Shared;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LActivity extends AppCompatActivity {

    /**
     * Holds the calls started by this activity until cancelCallAPI runs. Vector synchronizes its
     * methods, and calls are added both from the call methods and from retry callbacks.
     */
    private Vector<Call> vCall = new Vector<>();

    /**
     * Retrofit tries converter factories in the order they are added, so ToStringConverterFactory
     * gets the first chance at each type and Gson handles what it declines.
     */
    protected ApiEndpointInterface initAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiEndpointInterface.class);
    }

    protected ApiEndpointInterface initAPILoginPhoto() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL_PHOTO_LOGIN)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiEndpointInterface.class);
    }

    /**
     * Checks only for HTTP 200 with a non-null body and never casts to Resp, so the body can be
     * any converted type. Transport errors reach the listener as code 500 with the exception
     * message.
     */
    protected void callAPILoginPhoto(@NonNull final Call apiCall, @NonNull final OnAPICallListener listener) {
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response apiResponse) {
                if (apiResponse.code() == 200 && apiResponse.body() != null) {
                    listener.onResponse(call, apiResponse.body());
                } else {
                    listener.onFailure(apiResponse.code(), apiResponse.message(), call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });

        vCall.add(apiCall);
    }

    /**
     * Same as callAPILoginPhoto, but the response must also report isSuccessful before the body
     * reaches onResponse.
     */
    protected void callAPIBaseModel(@NonNull final Call apiCall, @NonNull final OnAPICallListener listener) {
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response apiResponse) {
                if (apiResponse.isSuccessful() && apiResponse.code() == 200 && apiResponse.body() != null) {
                    listener.onResponse(call, apiResponse.body());
                } else {
                    listener.onFailure(apiResponse.code(), apiResponse.message(), call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });

        vCall.add(apiCall);
    }

    /**
     * Checks the response at two levels: HTTP 200 with a body, then a Resp status of 200. For
     * example, HTTP 200 with body status 401 calls listener.onFailure with code 200, meaning the
     * HTTP code rather than the body status, and the body's message, then runs caseApi401.
     */
    protected void callAPI(@NonNull final Call apiCall, @NonNull final OnAPICallListener listener) {
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response apiResponse) {
                if (apiResponse.isSuccessful() && apiResponse.code() == 200 && apiResponse.body() != null) {
                    if (((Resp) apiResponse.body()).getStatus() == 200) {
                        listener.onResponse(call, apiResponse.body());
                    } else {
                        // The URL comes from the raw OkHttp response's request here, while the
                        // transport-failure path reads it from call.request().
                        listener.onFailure(apiResponse.code(), ((Resp) apiResponse.body()).getMessage(), apiResponse.raw().request().url().toString());

                        if (((Resp) apiResponse.body()).getStatus() == 401) {
                            caseApi401();
                        }
                    }
                } else {
                    System.out.println("LFragment onResponse failure " + apiResponse.message() + " " + apiResponse.raw().request().url().toString());
                    listener.onFailure(apiResponse.code(), apiResponse.message(), apiResponse.raw().request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });

        vCall.add(apiCall);
    }

    /**
     * Only transport failures are retried. HTTP errors and non-200 body statuses go straight to
     * the listener, exactly as in the two-argument callAPI.
     */
    protected void callAPI(@NonNull final Call apiCall, @NonNull final OnAPICallListener listener, int tryMaxCount) {
        // A one-element array lets the anonymous callback change the counter. Because the same
        // callback is reused for each clone, all attempts share one count. With tryMaxCount 2, the
        // first two failures each start a clone and the third reports 500, so there are at most
        // tryMaxCount + 1 attempts.
        final int[] mRetry = {0};
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response apiResponse) {
                if (apiResponse.isSuccessful() && apiResponse.code() == 200 && apiResponse.body() != null) {
                    if (((Resp) apiResponse.body()).getStatus() == 200) {
                        listener.onResponse(call, apiResponse.body());
                    } else {
                        listener.onFailure(apiResponse.code(), ((Resp) apiResponse.body()).getMessage(), apiResponse.raw().request().url().toString());

                        if (((Resp) apiResponse.body()).getStatus() == 401) {
                            caseApi401();
                        }
                    }
                } else {
                    System.out.println("LFragment onResponse failure " + apiResponse.message() + " " + apiResponse.raw().request().url().toString());
                    listener.onFailure(apiResponse.code(), apiResponse.message(), apiResponse.raw().request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();

                // a cancelled call is not retried
                if (!call.isCanceled() && mRetry[0] < tryMaxCount) {
                    // A Retrofit call can run only once, so each retry runs a clone. Clones are
                    // added to vCall, so cancelCallAPI cancels them too.
                    Call retryCall = call.clone();
                    vCall.add(retryCall);
                    retryCall.enqueue(this);
                    mRetry[0]++;
                } else {
                    listener.onFailure(500, t.getMessage(), call.request().url().toString());
                }

            }
        });

        // The first call is tracked here; each retry clone is tracked when it is enqueued.
        vCall.add(apiCall);
    }

    /**
     * Cancels every tracked call and then empties the list. A call enqueued after this is tracked
     * again when it is added.
     */
    protected void cancelCallAPI() {
        for (int i = 0; i < vCall.size(); i++) {
            vCall.get(i).cancel();
        }
        vCall.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests started by this activity are cancelled when it is destroyed, after the
        // superclass has finished its own teardown.
        cancelCallAPI();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Compares the app type stored in com.module.utils.Shared with the HOTEL and USER values. Each
     * match starts the action for that app, with a "401" extra and FLAG_ACTIVITY_NEW_TASK. If
     * neither matches, nothing happens.
     */
    private void caseApi401() {
        if (Shared.getAppType(this).equals(APP_TYPE.HOTEL.getValue())) {
            Intent broadcast = new Intent("com.zaldelix.handigoconcierge.action.MAIN");
            broadcast.putExtra("401", "401");
            broadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(broadcast);
        } else if (Shared.getAppType(this).equals(APP_TYPE.USER.getValue())) {
            Intent broadcast = new Intent("com.zaldelix.handigo.action.MAIN");
            broadcast.putExtra("401", "401");
            broadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(broadcast);
        }
    }
}
