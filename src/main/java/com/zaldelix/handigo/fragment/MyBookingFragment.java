/*
 * Lists the user's bookings and orders from one request and opens a detail screen for a tapped
 * entry, for booking extras on the intent that launched the host activity, or for a local
 * "startBookingDetail" broadcast. initFragment checks the launch extras first, then sets up
 * toolbar, spinner and recycler, starts the list request, wires the back-to-list button and
 * fetches the hotel currency into Shared. All three entry points map content type to activity the
 * same way and forward the type as an extra.
 */
package com.zaldelix.handigo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.BookingAndOrderList;
import com.module.model.HotelCurrency;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.BookOrderTypeDiningActivity;
import com.zaldelix.handigo.activity.BookOrderTypeSpaActivity;
import com.zaldelix.handigo.adapter.MyBookingAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

import retrofit2.Call;

public class MyBookingFragment extends LFragment implements View.OnClickListener{

    private LinearLayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;

    private int page = 0;
    private int limit = 20;

    /**
     * Null until the first non-empty response; loadData creates it then and later successes go
     * through addAll instead.
     */
    private MyBookingAdapter mBookingAdapter;

    private ProgressBar mProgressBar;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the local "startBookingDetail" action; the receiver is removed again in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastStartBookingDetail, new IntentFilter("startBookingDetail"));
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastStartBookingDetail);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_booking_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Runs first so a notification launch opens the detail screen at once, while this list is
        // still loaded behind it.
        checkTypeForNotificationBooking();

        HandigoTools.setColorToView(findViewById(R.id.toolbar_booking), Shared.getColorPrimary(getContext()), getContext());

        initToolbar();

        mProgressBar = (ProgressBar) findViewById(R.id.booking_progress);
        mProgressBar.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_booking);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The recycler stays hidden until a non-empty response arrives, so the spinner, empty
        // frame or retry frame is what shows first.
        mRecyclerView.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // the whole list comes in one call, nothing more to load
            }
        });

        // LOAD_FIRST marks the initial load; only this status shows the retry frame on failure.
        loadData(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());

        findViewById(R.id.btn_go_list).setOnClickListener(this);

        HandigoTools.setColorToView(findViewById(R.id.btn_go_list), Shared.getColorPrimary(getContext()), getContext());

        // The currency request is independent of the booking list and its result only goes to
        // Shared.
        getDataHotelCurrency();
    }

    private void checkTypeForNotificationBooking() {
        Bundle bundle = getActivity().getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        // Bundle.getBoolean returns false for a missing key, so a normal launch leaves title,
        // orderID and dataType as "" and none of the branches below matches.
        Boolean isNotification = bundle.getBoolean("notification_booking");

        String title = "";
        String orderID = "";
        String dataType = "";

        if (isNotification) {
            title = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_TITLE.getValue());
            orderID = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_ORDER.getValue());
            dataType = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_TYPE.getValue());
        }

        // Dining, item and souvenir open the dining activity; spa, service and activities open the
        // spa activity; the type string goes along as an extra, and an unknown type opens nothing.
        if (dataType.equals(Enum.CONTENT_TYPE.KEY_DINING.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_DINING.getValue());
        } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SPA.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SPA.getValue());
        } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_ITEM.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_ITEM.getValue());
        } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SERVICE.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SERVICE.getValue());
        } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue());
        } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue())) {
            bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue());
        }
    }

    /**
     * Reads the same extras as checkTypeForNotificationBooking, but from the broadcast intent, so
     * a detail screen can be opened while this list is already showing.
     */
    public BroadcastReceiver mBroadcastStartBookingDetail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                return;
            }

            // Unless notification_booking is true, the three strings stay "" and no detail screen
            // opens.
            Boolean isNotification = bundle.getBoolean("notification_booking");

            String title = "";
            String orderID = "";
            String dataType = "";

            if (isNotification) {
                title = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_TITLE.getValue());
                orderID = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_ORDER.getValue());
                dataType = bundle.getString(Enum.BUNDLE_KEY.KEY_BOOK_TYPE.getValue());
            }

            if (dataType.equals(Enum.CONTENT_TYPE.KEY_DINING.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_DINING.getValue());
            } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SPA.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SPA.getValue());
            } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_ITEM.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_ITEM.getValue());
            } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SERVICE.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SERVICE.getValue());
            } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue());
            } else if (dataType.equals(Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue())) {
                bookingDetail(title, orderID, BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue());
            }
        }
    };

    private void getDataHotelCurrency() {
        // The token comes from HandigoTools.getTokenApp here, while the list request uses
        // Shared.getToken.
        callAPI(initAPI().getHotelCurrency(HandigoTools.getTokenApp(getActivity())), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> resp) {
                // Response data is committed to Shared as received; onFailure is empty, so a
                // failed fetch writes nothing.
                Shared.commitHotelCurrency(getActivity(), resp.getData());
            }

            @Override
            public void onFailure(int code, String msg, String str) {

            }
        });
    }

    /**
     * Builds the detail intent; every extra is wrapped with Parcels.wrap, so the target activity
     * must read it with Parcels.unwrap rather than getStringExtra. Title and order ID come from
     * the notification extras or from the tapped item.
     */
    private void bookingDetail(String title, String orderID, Class activity, String type) {
        Intent i = new Intent(getActivity(), activity);
        i.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_TITLE.getValue(), Parcels.wrap(title));
        i.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_ORDER.getValue(), Parcels.wrap(orderID));
        i.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_TYPE.getValue(), Parcels.wrap(type));
        startActivity(i);

        // Left-to-right fade pair, the reverse of the pair used when btn_go_list closes the
        // activity.
        getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
    }

    /**
     * main_status only changes failure handling; the request has no paging parameters, so every
     * success carries the full list.
     */
    private void loadData(final int main_status) {
        callAPI(initAPI().getBookingAndOrder(
                Shared.getToken(getActivity()),
                Shared.getAppLanguageId(getActivity())
        ), new OnAPICallListener<Resp<BookingAndOrderList>>() {
            @Override
            public void onResponse(Call<Resp<BookingAndOrderList>> call, Resp<BookingAndOrderList> resp) {
                mProgressBar.setVisibility(View.GONE);

                // Null or empty data shows the empty frame and leaves the recycler hidden.
                if (resp.getData() == null || resp.getData().size() == 0) {
                    findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.frame_empty).setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The first non-empty response creates the adapter with the click handler and
                    // attaches it; a later success appends through addAll rather than building a
                    // new adapter.
                    if (mBookingAdapter == null) {
                        mBookingAdapter = new MyBookingAdapter(getActivity(), resp.getData(), new MyBookingAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BookingAndOrderList.BookingAndOrder content) {
                                // A content type that matches none of the six values falls
                                // through, and the tap does nothing.
                                if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_DINING.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_DINING.getValue());
                                } else if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_SPA.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SPA.getValue());
                                } else if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_ITEM.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_ITEM.getValue());
                                } else if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_SERVICE.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_SERVICE.getValue());
                                } else if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeDiningActivity.class, Enum.CONTENT_TYPE.KEY_SOUVENIR.getValue());
                                } else if (content.getContentType().equals(Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue())) {
                                    bookingDetail(content.getTitle(), content.getId(), BookOrderTypeSpaActivity.class, Enum.CONTENT_TYPE.KEY_ACTIVITIES.getValue());
                                }
                            }
                        });
                        mRecyclerView.setAdapter(mBookingAdapter);
                    } else {
                        mBookingAdapter.addAll(resp.getData());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, String str) {
                mProgressBar.setVisibility(View.GONE);
                // Only the first load offers retry; any other status just hides the spinner.
                if (main_status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    final LinearLayout frameRetry = (LinearLayout) findViewById(R.id.frame_retry);
                    frameRetry.setVisibility(View.VISIBLE);
                    HandigoTools.setColorToView(findViewById(R.id.btn_retry), Shared.getColorPrimary(getContext()), getContext());
                    findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry hides the frame, shows the spinner and repeats the first load;
                            // the adapter is still null after a failed first load, so a later
                            // success creates it.
                            frameRetry.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.VISIBLE);

                            loadData(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    private void initToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar_booking);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back defers to the activity's own back handling, while btn_go_list
                // finishes it with an explicit transition.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // initFragment registers only btn_go_list with this listener; clicks from any other id are
        // ignored.
        if (v.getId() == R.id.btn_go_list) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }
    }
}
