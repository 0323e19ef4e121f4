/*
 * Shows the guest's notifications in a list that is fetched through the API in one of two ways,
 * chosen by the stored login mode. Hotel mode sends the token, language, hotel and room ids and
 * asks page by page, `limitItem` items per page; guest mode makes a single call with no paging.
 * `initFragment` builds the views and callbacks and then starts the first load. `mStatus` tells
 * the shared callback whether a response fills the list (first load) or appends a page
 * (load-more). Pull-to-refresh uses a second callback that empties and refills the list, and a
 * local broadcast reloads from page 1.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.google.gson.JsonObject;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.BaseModel;
import com.module.model.Notifications;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.NotificationDetailActivity;
import com.zaldelix.handigo.adapter.NotificationAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Enum.LOAD_DATA;
import com.zaldelix.handigo.utils.HandigoCustomDialog;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NotificationFragment extends LFIREFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NotificationAdapter mNotificationAdapter;
    private Notifications mDataNotification;
    private List<Notifications.Notification> mDataDetailItemList;
    private OnAPICallListener<Resp<Notifications>> mCallbackNotifications;
    private ProgressBar mProgressBar;
    private int mStatus;
    private SwipeRefreshLayout swipeContainer;
    private OnAPICallListener<Resp<Notifications>> mCallbackNotificationsRefresh;
    private HandigoCustomDialog handigoCustomDialog;
    private boolean isPullToRefresh;
    private int currentPage = 1, limitItem = 20;
    private String mRoomId;
    private boolean isUpdateNotiFCM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen as the current fragment in the app-wide singleton as soon as it is
        // created, before any view exists.
        SingletonHandigo.getInstance().setCurrentFragment(
                Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle bundle) {}

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.whatson_progress);
        mProgressBar.setVisibility(View.VISIBLE);

        // Hotel mode keeps the room id because `onDestroyView` needs it to build its
        // broadcast-list path, then calls `removeValue` on the path built from the activity alone.
        if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            mRoomId = Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId();
            removeValue(HandigoTools.PATH_BROADCAST_LIST(getActivity()));
        } else if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
            // Guest mode sets the stored badge count to 0 and sends an `UPDATE_NOTIFICATION_LIST`
            // event with `broadcast_noti_list` = 0, so other listeners can clear their counters.
            Shared.commitNumBadge(getActivity(), 0);

            Bundle bundle = new Bundle();
            bundle.putInt("broadcast_noti_list", 0);
            driveEventBus(Enum.BROADCAST_RECEIVER.UPDATE_NOTIFICATION_LIST.getValue(), bundle);
        }
        // The filter's action is the fragment's own enum value, so only intents sent with that
        // action reach `mUpdateNotification`. `onDestroyView` unregisters it to balance this call.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mUpdateNotification, new IntentFilter(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue()));

        // The adapter is built on this list, so it must exist before the adapter is constructed.
        mDataDetailItemList = new ArrayList<>();
        // Must run before `loadDataNotification` at the end of this method, because that call
        // hands `mCallbackNotifications` to `callAPI`.
        initCallbackApi(getActivity());

        HandigoTools.setColorToView(
                findViewById(R.id.notification_toolbar), Shared.getColorPrimary(getContext()), getContext());
        initToolbar();

        mRecyclerView = (RecyclerView) findViewById(R.id.notification_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Needs `mLayoutManager` to be set already, because the endless-scroll listener is built
        // from it. It adds a listener only in hotel mode.
        setLoadMore();

        mNotificationAdapter = new NotificationAdapter(getActivity(), mDataDetailItemList,
                new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
                // The id string is parsed to an int, so a non-numeric id throws a
                // `NumberFormatException` here.
                intent.putExtra(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), Integer.parseInt(id));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            }

            @Override
            public void onItemDel(String id) {
                // The loading dialog is kept in a field so that either API callback below can
                // dismiss it.
                handigoCustomDialog = new HandigoCustomDialog().build(getActivity()).loading();

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", Integer.parseInt(id));

                callAPIBaseModel(initAPI().setDelBroadcastNotification(
                        Shared.getRegisterApp(getActivity()).getGuestInfo().getToken(), jsonObject),
                        new OnAPICallListener<BaseModel>() {
                            @Override
                            public void onResponse(Call<BaseModel> call, BaseModel data) {
                                // On success the dialog stays up for another 1000 ms, then it is
                                // dismissed and the adapter drops its deleted row. The response
                                // body itself is not inspected.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handigoCustomDialog.dismiss();
                                        mNotificationAdapter.removeDeletedRow();
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(int statusCode, String message, String detail) {
                                handigoCustomDialog.dismiss();
                                Toast.makeText(getActivity(), "Error: " + statusCode, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // Single mode lets only one swipe row be open at a time, so opening a row's delete action
        // closes any other open row.
        mNotificationAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mNotificationAdapter);

        initSwipeRefresh();

        mCallbackNotificationsRefresh = new OnAPICallListener<Resp<Notifications>>() {
            @Override
            public void onResponse(Call<Resp<Notifications>> call, Resp<Notifications> data) {
                // Replaces the scroll listener with a fresh one, which discards any paging state
                // held by the old listener. This matches `currentPage` being reset to 1 in
                // `onRefresh`.
                mRecyclerView.clearOnScrollListeners();
                setLoadMore();
                mNotificationAdapter.removeAll();
                // A null payload or a null list leaves the list empty after `removeAll`, instead
                // of throwing.
                if (data.getData() != null && data.getData().getNotification() != null) {
                    mNotificationAdapter.addAll(data.getData().getNotification());
                }
                swipeContainer.setRefreshing(false);
                // Clearing the flag lets `onLoadMore` request pages again. Both the success path
                // and the failure path reset it.
                isPullToRefresh = false;
            }

            @Override
            public void onFailure(int statusCode, String message, String detail) {
                swipeContainer.setRefreshing(false);
                isPullToRefresh = false;
                Toast.makeText(getActivity(), "Error : " + statusCode, Toast.LENGTH_SHORT).show();
            }
        };

        // The first request is tagged `LOAD_FIRST`, so its response goes through the fill branch
        // of `mCallbackNotifications`.
        mStatus = LOAD_DATA.LOAD_FIRST.getStatusLoad();
        loadDataNotification(getActivity());
    }

    private void setLoadMore() {
        if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // Load-more requests are ignored while a pull-to-refresh is running. Otherwise
                    // the page counter goes up; for example, after page 1 has loaded, reaching the
                    // end asks for page 2 with limit 20, and a progress row is shown at the
                    // bottom.
                    if (!isPullToRefresh) {
                        currentPage++;
                        mNotificationAdapter.insertProgress();
                        mStatus = LOAD_DATA.LOAD_MORE.getStatusLoad();
                        loadDataNotification(getActivity());
                    }
                }
            });
        } else if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {

        }
    }

    private void initSwipeRefresh() {
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag blocks load-more while this refresh is running. Only
                // `mCallbackNotificationsRefresh` clears it.
                isPullToRefresh = true;
                currentPage = 1;
                mStatus = LOAD_DATA.LOAD_FIRST.getStatusLoad();
                if (Shared.getLoginMode(getContext()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
                    callAPI(initAPI().getNotifications(
                            Shared.getToken(getActivity()), Shared.getAppLanguageId(getActivity()),
                            Integer.parseInt(Shared.getRegisterApp(getActivity()).getGuestInfo().getHotelId()),
                            Integer.parseInt(Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId()),
                            currentPage, limitItem), mCallbackNotificationsRefresh);
                } else if (Shared.getLoginMode(getContext()).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
                    // The guest call takes no paging arguments, so a refresh reloads the whole
                    // guest list.
                    callAPI(initAPI().getNotificationsGuest(), mCallbackNotificationsRefresh);
                }
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    private void initCallbackApi(final Context context) {
        mCallbackNotifications = new OnAPICallListener<Resp<Notifications>>() {
            @Override
            public void onResponse(Call<Resp<Notifications>> call, final Resp<Notifications> data) {
                // The spinner is hidden on every response, whichever branch then handles it.
                mProgressBar.setVisibility(View.GONE);

                // On a first load, items are added only when the list is non-empty, and
                // `mDataNotification` is set only in that case. Any exception thrown while reading
                // the payload is caught and printed, so the screen stays as it is.
                if (mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    try {
                        if (data.getData() != null) {
                            if (data.getData().getNotification().size() != 0) {
                                mDataNotification = data.getData();
                                mNotificationAdapter.addAll(data.getData().getNotification());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // The bottom progress row is removed at once, and the new page is appended
                    // 1000 ms later. Only a non-null, non-empty list is appended.
                    mNotificationAdapter.removeProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (data.getData() != null) {
                                    if (data.getData().getNotification() != null) {
                                        if (data.getData().getNotification().size() != 0) {
                                            mNotificationAdapter.appendBottomPosition(
                                                    data.getData().getNotification());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String detail) {
                Log.e("errror", statusCode + "/" + message);
                mProgressBar.setVisibility(View.GONE);
                // When a first load fails, a reload started by the broadcast only clears its flag
                // and shows nothing. A user-visible load shows the retry frame, tinted with the
                // primary colour.
                if (mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    if (isUpdateNotiFCM) {
                        isUpdateNotiFCM = false;
                    } else {
                        final LinearLayout frameRetry = (LinearLayout) findViewById(R.id.frame_retry);
                        frameRetry.setVisibility(View.VISIBLE);
                        HandigoTools.setColorToView(findViewById(R.id.btn_retry),
                                Shared.getColorPrimary(context), context);
                        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry hides the frame, shows the spinner again and repeats the
                                // first load with the current page.
                                frameRetry.setVisibility(View.GONE);
                                mProgressBar.setVisibility(View.VISIBLE);
                                mStatus = LOAD_DATA.LOAD_FIRST.getStatusLoad();
                                loadDataNotification(context);
                            }
                        });
                    }
                } else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // A failed load-more only removes the bottom progress row, and the items
                    // already shown stay in place.
                    mNotificationAdapter.removeProgress();
                }
            }
        };
    }

    private void loadDataNotification(Context context) {
        // The branch is chosen by the stored login mode. A mode that is neither hotel nor guest
        // sends no request, so the spinner set in `initFragment` stays visible.
        if (Shared.getLoginMode(getContext()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            callAPI(initAPI().getNotifications(
                    Shared.getToken(context), Shared.getAppLanguageId(context),
                    Integer.parseInt(Shared.getRegisterApp(context).getGuestInfo().getHotelId()),
                    Integer.parseInt(Shared.getRegisterApp(context).getGuestInfo().getRoomId()),
                    currentPage, limitItem), mCallbackNotifications);
        } else if (Shared.getLoginMode(context).equals(Enum.LOGIN_MODE.GUEST.getValue())) {
            callAPI(initAPI().getNotificationsGuest(), mCallbackNotifications);
        }
    }

    /**
     * Reacts to the local broadcast registered in `initFragment`. Setting `isUpdateNotiFCM` keeps
     * a failed reload from showing the retry frame, and resetting to page 1 with `LOAD_FIRST`
     * sends the response through the fill branch.
     */
    public BroadcastReceiver mUpdateNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdateNotiFCM = true;
            mStatus = LOAD_DATA.LOAD_FIRST.getStatusLoad();
            currentPage = 1;
            loadDataNotification(context);
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters the receiver before the view goes away, so the broadcast cannot trigger a
        // load against released views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateNotification);
        if (Shared.getLoginMode(getActivity()).equals(Enum.LOGIN_MODE.HOTEL.getValue())) {
            // Here the broadcast-list path also includes the room id saved in `initFragment`.
            removeValue(HandigoTools.PATH_BROADCAST_LIST(getActivity(), mRoomId));
        }
        super.onDestroyView();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.notification_toolbar);
        mToolbar.setNavigationIcon(R.drawable.navicon);
        // The navigation icon opens the drawer. This assumes the host is a `MainActivity`; any
        // other host makes the cast throw a `ClassCastException`.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawerInActivity();
            }
        });
    }
}
