/*
 * Abstract base fragment that bundles the shared plumbing: touch handling on the root view, a
 * broadcast-based event bus, building and dispatching Retrofit calls, fragment transactions and
 * dialogs. onViewCreated sets up touches and then calls initFragment. Broadcast receivers are kept
 * in hReceiver by action and enqueued calls in vCall, and onDestroyView releases both, so whatever
 * a subclass registers in initFragment is cleaned up with the view. API callbacks drop results
 * once the fragment is no longer added, and a 401 in the callAPI variants ends in caseApi401,
 * which starts a main activity chosen by app type.
 */
package com.module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.module.api.ApiEndpointInterface;
import com.module.api.OnAPICallListener;
import com.module.converter.ToStringConverterFactory;
import com.module.model.Resp;
import com.module.utils.ConfigurationPath;
import com.module.utils.Shared;
import com.module.utils.Utils;

import java.util.HashMap;
import java.util.Vector;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class LFragment extends Fragment {
    protected LayoutInflater mInflater;
    private View mView;
    /**
     * Holds every enqueued call, retry clones included, so cancelCallAPI can cancel them. Entries
     * are never removed on completion, only cleared there.
     */
    private Vector<Call> vCall = new Vector<>();
    /**
     * One receiver per action. Registering the same action twice overwrites the entry, so the
     * earlier receiver stays registered but is no longer tracked for unregistering.
     */
    private HashMap<String, BroadcastReceiver> hReceiver = new HashMap<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInflater = getActivity().getLayoutInflater();
        mView = view;
        mView.setOnTouchListener(new View.OnTouchListener() {      // Consume touches so they don't reach views underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Only direct children get this listener. It returns false, so a touch on a non-EditText
        // child hides the keyboard and the child still handles the touch as usual.
        if (mView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) mView).getChildCount(); i++) {
                View nextChild = ((ViewGroup) mView).getChildAt(i);
                if (!(nextChild instanceof EditText)) {
                    nextChild.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Utils.hideSoftInputWindow(getActivity());
                            return false;
                        }
                    });
                }
            }
        }

        // Runs after mView is set, so findViewById works inside initFragment.
        initFragment();
    }

    /**
     * Valid only from onViewCreated onward; before that mView is null.
     */
    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * Receivers are registered on the activity, so they live until unregistered. onDestroyView
     * does that through clearEventBus.
     */
    protected void registerEventBus(String event) {
        hReceiver.put(event, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every registered action lands in the same eventBus method, so the bundle is the
                // only way a subclass can tell events apart.
                eventBus(intent.getExtras());
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(event);
        getActivity().registerReceiver(hReceiver.get(event), filter);
    }

    /**
     * A single String argument binds to the non-varargs overload above. Each action here gets its
     * own receiver and filter, in the same way.
     */
    protected void registerEventBus(String... events) {
        for (int i = 0; i < events.length; i++) {
            final int position = i;
            hReceiver.put(events[i], new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    eventBus(intent.getExtras());
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(events[position]);
            getActivity().registerReceiver(hReceiver.get(events[position]), filter);
        }
    }

    protected void unregisterEventBus(String event) {
        // The map entry is removed first, so a later clearEventBus does not unregister this
        // receiver a second time.
        getActivity().unregisterReceiver(hReceiver.remove(event));
    }

    protected void clearEventBus() {
        for (BroadcastReceiver broadcastReceiver : hReceiver.values()) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        hReceiver.clear();
    }

    protected void driveEventBus(String event, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(event);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getActivity().getPackageName());
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        // Pending calls are cancelled and receivers dropped before the view goes away, so no
        // callback or broadcast reaches a destroyed view.
        cancelCallAPI();
        clearEventBus();
        super.onDestroyView();
    }

    protected abstract void initFragment();

    protected abstract void eventBus(Bundle bundle);

    /**
     * Each call builds a new OkHttp client and Retrofit instance. BASIC logging prints the request
     * line and the response code. Retrofit tries converter factories in the order they are added,
     * so ToStringConverterFactory gets the first chance before Gson.
     */
    protected ApiEndpointInterface initAPI() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL)
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return mRetrofit.create(ApiEndpointInterface.class);
    }

    /**
     * No logging interceptor here, so Retrofit's default OkHttp client is used.
     */
    protected ApiEndpointInterface initTranslateAPI() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL_TRANSLATE)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return mRetrofit.create(ApiEndpointInterface.class);
    }

    /**
     * Same base URL as initAPI, but the caller supplies the Gson, for example one with custom
     * deserializers registered. This client has no logging.
     */
    protected ApiEndpointInterface initAPI(Gson gson) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return mRetrofit.create(ApiEndpointInterface.class);
    }

    protected ApiEndpointInterface initAPILoginPhoto() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationPath.BASE_URL_PHOTO_LOGIN)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return mRetrofit.create(ApiEndpointInterface.class);
    }

    /**
     * Success means HTTP 200 with a non-null body. The body is not checked as a Resp, and a 401
     * does not trigger caseApi401.
     */
    protected void callAPILoginPhoto(Call call, OnAPICallListener listener) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Responses that arrive after the fragment has detached are dropped, so listeners
                // never run without an activity.
                if (!isAdded()) return;
                if (response.code() == 200 && response.body() != null) {
                    listener.onResponse(call, response.body());
                } else {
                    listener.onFailure(response.code(), response.message(), call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                // Transport errors are reported as code 500 with the exception message, so a
                // listener cannot tell them apart from a real server 500 by the code alone.
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });
        vCall.add(call);
    }

    /**
     * Cancelling a call that has already finished does nothing, so every tracked call can be
     * cancelled without checks.
     */
    protected void cancelCallAPI() {
        for (int i = 0; i < vCall.size(); i++) {
            vCall.get(i).cancel();
        }
        vCall.clear();
    }

    /**
     * Like callAPILoginPhoto, but a non-success HTTP response, and a 401 in particular, is passed
     * to the listener first and then goes to caseApi401.
     */
    protected void callAPIBaseModel(Call call, OnAPICallListener listener) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                    listener.onResponse(call, response.body());
                } else {
                    listener.onFailure(response.code(), response.message(), call.request().url().toString());
                    if (response.code() == 401) {
                        caseApi401();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });
        vCall.add(call);
    }

    /**
     * Two-level check: the body is cast to Resp, so every call passed here must yield a Resp. A
     * 200 response counts as success only when its status field is also 200.
     */
    protected void callAPI(Call call, OnAPICallListener listener) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                    if (((Resp) response.body()).getStatus() != 200) {
                        // The code passed is the HTTP code and not the body status. For example,
                        // HTTP 200 with body status 401 reaches the listener as (200, body
                        // message, url), and then caseApi401 runs.
                        listener.onFailure(response.code(), ((Resp) response.body()).getMessage(), response.raw().request().url().toString());
                        if (((Resp) response.body()).getStatus() == 401) {
                            caseApi401();
                        }
                    } else {
                        listener.onResponse(call, response.body());
                    }
                } else {
                    // Here a non-2xx or empty response is logged and reported with its HTTP code,
                    // and no 401 handling is done.
                    System.out.println("LFragment onResponse failure " + response.message() + " " + response.raw().request().url().toString());
                    listener.onFailure(response.code(), response.message(), response.raw().request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                listener.onFailure(500, t.getMessage(), call.request().url().toString());
            }
        });
        vCall.add(call);
    }

    /**
     * Only transport failures are retried; HTTP errors and body status errors are reported at
     * once. The counter lives in an array so the anonymous callback can change it. For example,
     * with maxRetry 2 there are up to three attempts, and the third failure goes to the listener.
     */
    protected void callAPI(Call call, OnAPICallListener listener, int maxRetry) {
        final int[] mRetry = {0};
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                    if (((Resp) response.body()).getStatus() != 200) {
                        listener.onFailure(response.code(), ((Resp) response.body()).getMessage(), response.raw().request().url().toString());
                        if (((Resp) response.body()).getStatus() == 401) {
                            caseApi401();
                        }
                    } else {
                        listener.onResponse(call, response.body());
                    }
                } else {
                    System.out.println("LFragment onResponse failure " + response.message() + " " + response.raw().request().url().toString());
                    listener.onFailure(response.code(), response.message(), response.raw().request().url().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                if (mRetry[0] < maxRetry) {
                    // A Retrofit call can run only once, so each retry enqueues a clone. The clone
                    // is tracked in vCall so onDestroyView can cancel it.
                    Call retryCall = call.clone();
                    vCall.add(retryCall);
                    // Passing this reuses the same callback, so every attempt shares one counter.
                    retryCall.enqueue(this);
                    mRetry[0]++;
                } else {
                    listener.onFailure(500, t.getMessage(), call.request().url().toString());
                }
            }
        });
        vCall.add(call);
    }

    /**
     * The listener is never called; both a response and a failure end in caseApi401.
     */
    protected void callAPI401(Call call, OnAPICallListener listener) {
        final int[] mRetry = {0};
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) return;
                caseApi401();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                caseApi401();
            }
        });
        vCall.add(call);
    }

    /**
     * The tag is the class's toString(), such as "class com.module.fragment.X", so getFragment by
     * tag needs that exact string. commitAllowingStateLoss lets the commit run after state is
     * saved, at the cost of losing it if the activity is later restored.
     */
    protected void addFragment(FragmentActivity fragmentActivity, int id, Fragment fragment) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(id, fragment, fragment.getClass().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addFragmentToBackStack(FragmentActivity fragmentActivity, int id, Fragment fragment) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(id, fragment, fragment.getClass().toString());
        fragmentTransaction.addToBackStack(fragment.getClass().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addFragmentToBackStack(FragmentActivity fragmentActivity, int id, Fragment fragment, int transition) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(id, fragment, fragment.getClass().toString());
        // transition takes one of FragmentTransaction's TRANSIT_ constants.
        fragmentTransaction.setTransition(transition);
        fragmentTransaction.addToBackStack(fragment.getClass().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addFragmentToBackStack(FragmentActivity fragmentActivity, int id, Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Set before add so the animations apply to this add and to its pop.
        fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
        fragmentTransaction.add(id, fragment, fragment.getClass().toString());
        fragmentTransaction.addToBackStack(fragment.getClass().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void replaceFragment(FragmentActivity fragmentActivity, int id, Fragment fragment) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(id, fragment, fragment.getClass().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void popBackStack(FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Runs the pop right away, not queued; the boolean result is ignored.
        fragmentManager.popBackStackImmediate();
    }

    public void popAllBackStack(FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected Fragment getFragment(FragmentActivity fragmentActivity, int id) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        return fragmentManager.findFragmentById(id);
    }

    protected Fragment getFragment(FragmentActivity fragmentActivity, String tag) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    protected LFragmentDialog showDialog(int layoutId, int themeId, LFragmentDialog.OnViewCycle onViewCycle) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        LFragmentDialog fragment = LFragmentDialog.newInstance(layoutId, themeId, onViewCycle);
        // All dialogs share the tag "dialog", so a lookup by tag finds only one of them.
        ft.add(fragment, "dialog").commitAllowingStateLoss();
        return fragment;
    }

    protected LFragmentDialog showDialog(int layoutId, int themeId, int widthPercent, int heightPercent, LFragmentDialog.OnViewCycle onViewCycle) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        LFragmentDialog fragment = LFragmentDialog.newInstance(layoutId, themeId, widthPercent, heightPercent, onViewCycle);
        ft.add(fragment, "dialog").commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Compares the stored app type with the two known types. On a match it starts that type's main
     * activity through an implicit action, with extra "401" and FLAG_ACTIVITY_NEW_TASK. Any other
     * type does nothing.
     */
    private void caseApi401() {
        if (Shared.getAppType(getActivity()).equals(com.module.utils.Enum.APP_TYPE.HOTEL.getValue())) {
            Intent mIntent = new Intent("com.zaldelix.handigoconcierge.action.MAIN");
            mIntent.putExtra("401", "401");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } else if (Shared.getAppType(getActivity()).equals(com.module.utils.Enum.APP_TYPE.USER.getValue())) {
            Intent mIntent = new Intent("com.zaldelix.handigo.action.MAIN");
            mIntent.putExtra("401", "401");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
    }
}
