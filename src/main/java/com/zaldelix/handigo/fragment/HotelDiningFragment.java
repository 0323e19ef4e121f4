/*
 * Shows a paged list of hotel dining menu categories for the menu id passed in the host activity's
 * intent extras, and opens the in-room cart summary. initFragment reads the extras, sets up the
 * toolbar, one shared data callback and the recycler view, then requests the currency and the
 * first page. Scrolling near the end raises currentPage and requests the next page through the
 * same callback, which picks its branch from mStatus as set by the most recent callApiData call.
 * The first non-empty page stores the menu id, dining data, VAT and cart flag in Shared, and
 * onStart refreshes the cart quantity badge.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.HotelCurrency;
import com.module.model.HotelDining;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.activity.HotelDiningActivity;
import com.zaldelix.handigo.adapter.HotelDiningAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.LOAD_DATA;
import com.zaldelix.handigo.utils.Enum.SUP_CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import retrofit2.Call;

public class HotelDiningFragment extends LFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HotelDiningAdapter hotelDiningAdapter;
    private Bundle mBundle;
    private ProgressBar mProgressBar;
    private FrameLayout mFrameCart;

    /**
     * One listener is reused for every page request, so its behaviour depends on mStatus when the
     * response arrives, not on which request produced it.
     */
    private OnAPICallListener<Resp<HotelDining>> mCallbackDining;
    /**
     * Holds the LOAD_FIRST or LOAD_MORE status of the most recently issued data request.
     */
    private int mStatus;
    /**
     * The page number sent to the server, starting at 1. It rises before each load-more request
     * and falls again on failure: if page 3 fails it returns to 2, so the next scroll asks for
     * page 3 again.
     */
    private int currentPage = 1;
    /**
     * Kept as a string from the extras and parsed with Integer.parseInt on every request.
     */
    private String mKeyMenuId;

    private HotelDining mDataHotelDining;

    public HotelDiningFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_dining_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    protected void initFragment() {
        // mBundle must be set first because initToolbar and the menu id lookup below both read it.
        mBundle = getActivity().getIntent().getExtras();
        initToolbar();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        mKeyMenuId = mBundle.getString(BUNDLE_KEY.KEY_MENU_ID.getValue());

        // The callback and the recycler view must exist before callApiData runs, since it passes
        // mCallbackDining and the response touches recyclerView and hotelDiningAdapter.
        dataCallback();
        initRecyclerView();
        callApiCurrency();
        callApiData(LOAD_DATA.LOAD_FIRST.getStatusLoad());
    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_dining);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // The page number given by the scroll listener is ignored; this fragment keeps its
                // own counter.
                currentPage++;
                // This progress row is removed again by the LOAD_MORE branch of either onResponse
                // or onFailure.
                hotelDiningAdapter.insertProgress();
                callApiData(LOAD_DATA.LOAD_MORE.getStatusLoad());
            }
        });

        // The adapter starts with a null list and is filled by updateListAll once the first page
        // arrives.
        hotelDiningAdapter = new HotelDiningAdapter(getActivity(), null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hotelDiningAdapter);


        mFrameCart = (FrameLayout) findViewById(R.id.frame_cart);
        mFrameCart.setOnClickListener(this);
    }

    private void dataCallback() {

        mCallbackDining = new OnAPICallListener<Resp<HotelDining>>() {
            @Override
            public void onResponse(Call<Resp<HotelDining>> call, final Resp<HotelDining> data) {

                // The spinner is hidden on every response, whichever status is active.
                mProgressBar.setVisibility(View.GONE);

                if (mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()) {

                    // A first page with no categories stores nothing and leaves the recycler view
                    // and cart button untouched.
                    if (data.getData().getCategories() != null && data.getData().getCategories().size() != 0) {

                        Shared.commitMenuId(getActivity(), mBundle.getString(BUNDLE_KEY.KEY_MENU_ID.getValue()));
                        mDataHotelDining = data.getData();

                        Shared.commitHotelDining(getActivity(), data.getData().getId(), data.getData());
                        Shared.commitVat(getActivity(), data.getData().getVat_percent());


                        Shared.commitHotelDiningIsCart(getActivity(), data.getData().isCart());
                        // The cart button is only ever made visible here, when the server reports
                        // the dining menu as cart-enabled.
                        if (data.getData().isCart()) {
                            mFrameCart.setVisibility(View.VISIBLE);
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        hotelDiningAdapter.updateListAll(data.getData().getCategories());
                    }
                } else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()) {

                    // The progress row is removed at once, but new categories are appended 1000 ms
                    // later. A null payload or an empty category list appends nothing, and any
                    // exception is only printed.
                    hotelDiningAdapter.removeProgress();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (data.getData() != null && data.getData().getCategories() != null) {
                                    if (data.getData().getCategories().size() != 0) {
                                        hotelDiningAdapter.appendBottomPosition(data.getData().getCategories());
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
            public void onFailure(int code, String messages, String detail) {

                // On the first load only the spinner is cleared. On a load-more failure the page
                // counter is stepped back to the last page shown.
                if (mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    mProgressBar.setVisibility(View.GONE);
                } else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    currentPage--;
                    hotelDiningAdapter.removeProgress();
                }
            }
        };
    }

    private void callApiData(int status) {
        // The status is recorded before the request so the shared callback can tell a first load
        // from a load-more.
        mStatus = status;
        Log.e("status" + mStatus, "currentPage" + currentPage);

        // Each request asks for a page of 5 items, using the user token and app language id from
        // Shared.
        callAPI(initAPI().getHotelDining(Shared.getToken(getActivity()), Integer.parseInt(mKeyMenuId), Shared.getAppLanguageId(getActivity()), currentPage, 5), mCallbackDining);
    }

    private void callApiCurrency() {

        // The currency request uses the app token rather than the user token. Its result is stored
        // in Shared, and a failure is ignored.
        callAPI(initAPI().getHotelCurrency(HandigoTools.getTokenApp(getActivity())), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, final Resp<HotelCurrency> resp) {
                Shared.commitHotelCurrency(getActivity(), resp.getData());
            }

            @Override
            public void onFailure(int code, String messages, String detail) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        TextView tvQty = (TextView) findViewById(R.id.tv_qty);
        // The badge is refreshed in onStart, so returning from the cart summary updates it. It
        // stays hidden for a quantity of 0 and otherwise shows the count.
        int qty = Shared.getCartQty(getActivity());
        tvQty.setVisibility(View.GONE);
        if (qty != 0) {
            tvQty.setVisibility(View.VISIBLE);
            tvQty.setText(String.valueOf(qty));
        }
    }

    private void initToolbar() {

        String textTitle = mBundle.getString(BUNDLE_KEY.KEY_TEXT_TITLE.getValue());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dining);

        ((TextView) findViewById(R.id.tv_title)).setText(textTitle);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // Back navigation is handed to the activity's checkCart, so this fragment must be hosted
        // by HotelDiningActivity or the cast fails.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((HotelDiningActivity) getActivity()).checkCart();
            }
        });

        // The toolbar is tinted with the primary colour stored in Shared.
        HandigoTools.setColorToView(findViewById(R.id.toolbar_dining), Shared.getColorPrimary(getContext()), getContext());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_cart:
                Intent cartSummaryIntent = new Intent(getActivity(), CartSummaryActivity.class);
                // The cart summary is opened with the in-room cart type so it shows this cart.
                cartSummaryIntent.putExtra(BUNDLE_KEY.KEY_TYPE_CART.getValue(), SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue());
                startActivity(cartSummaryIntent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
        }
    }
}
