/*
 * Lists the menu items of one dining category in a two-column grid, loading them from the API five
 * per page as the user scrolls, and lets a long press add an item to a cart kept in shared
 * storage. A badge shows the cart's total quantity. initFragment reads the category id from the
 * host activity's intent, builds the shared API callback, sets up the grid and requests the first
 * page. mStatus records whether the pending request is the first load or a load-more, and the
 * callback uses it either to fill the adapter or to remove the progress row and append. Tapping an
 * item opens its detail screen and the cart frame opens the cart summary; when either returns
 * RESULT_OK, the host activity finishes with RESULT_OK too.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.HotelDiningInMenu;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.activity.HotelDiningDetailsItemActivity;
import com.zaldelix.handigo.adapter.HotelDiningDetailsGridAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.configuration.SpaceItemDecoration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit2.Call;

public class HotelDiningDetailsFragment extends LFragment implements View.OnClickListener {

    /**
     * Held as a string and parsed on every request, so a non-numeric id makes Integer.parseInt
     * throw in callApiData.
     */
    private String catId;
    private OnAPICallListener<Resp<HotelDiningInMenu>> mCallbackDiningInMenu;
    private List<HotelDiningInMenu.Menu> mListDataDetail;
    /**
     * True until the first onStart; it makes the first start skip the add-to-cart recommendation
     * check.
     */
    private boolean isOnCreate = true;
    private HotelDiningDetailsGridAdapter hotelAdapter;
    private RecyclerView recyclerView;
    /**
     * Page number sent to the API; raised before each load-more and lowered again on failure, so a
     * failed page is requested again on the next scroll.
     */
    private int currentPage = 1;
    private final int pageLimit = 5;
    /**
     * One field shared by every request, so the callback sees the status of the latest call, not
     * the status that was current when its own request was sent.
     */
    private int mStatus;
    private ProgressBar mProgressBar;
    /**
     * Cart badge; onStart and long-press adds keep its text equal to the stored total quantity.
     */
    private TextView tvQty;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_dining_details_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        initToolbar();
        catId = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_DINING_CAT_ID.getValue()));
        Log.e("catId+++",catId);
        // The callback must exist before callApiData runs, and the adapter it uses is created in
        // initRecyclerView, so these three calls must stay in this order.
        dataCallback();
        initRecyclerView();
        callApiData(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());

    }

    private void dataCallback() {
        mCallbackDiningInMenu = new OnAPICallListener<Resp<HotelDiningInMenu>>() {
            @Override
            public void onResponse(Call<Resp<HotelDiningInMenu>> call, final Resp<HotelDiningInMenu> data) {

                // The progress bar is hidden on every response; a first page that is null or empty
                // leaves the grid's visibility unchanged.
                mProgressBar.setVisibility(View.GONE);
                if(mStatus == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()){
                    if(data.getData() != null && data.getData().size()!=0){
                        recyclerView.setVisibility(View.VISIBLE);
                        hotelAdapter.updateListAll(data.getData());
                    }
                }else if(mStatus == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()){
                    // The progress row is removed at once, and the new items are appended one
                    // second later through a Handler created on the thread that runs this
                    // callback.
                    hotelAdapter.removeProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null or empty page appends nothing, and any exception from
                                // appending is printed instead of propagated.
                                if (data.getData()!= null && data.getData() != null && data.getData().size() != 0) {
                                    hotelAdapter.appendBottomPosition(data.getData());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }

            }

            @Override
            public void onFailure(int statusCode, String title, String msg) {
                // On a first-load failure only the progress bar is hidden; on a load-more failure
                // the progress row is removed and the page is rolled back. For example, a failed
                // request for page 3 sets currentPage back to 2, so the next scroll asks for page
                // 3 again.
                if(mStatus == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()){
                    mProgressBar.setVisibility(View.GONE);
                }else if(mStatus == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()){
                    hotelAdapter.removeProgress();
                    currentPage--;
                }
            }
        };
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_dining_details);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                currentPage++;
                hotelAdapter.insertProgress();
                callApiData(Enum.LOAD_DATA.LOAD_MORE.getStatusLoad());
            }
        });
        hotelAdapter = new HotelDiningDetailsGridAdapter(getActivity(),mListDataDetail, new HotelDiningDetailsGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelDiningInMenu.Menu item) {
                // The item is parcelled into the extras, and the request code lets
                // onActivityResult react when the detail screen returns.
                Intent intent = new Intent(getActivity(), HotelDiningDetailsItemActivity.class);
                intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_DINING_DETAILS_ITEM.getValue(), Parcels.wrap(item));
                startActivityForResult(intent, Enum.RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            }

            @Override
            public void onItemClickLong(HotelDiningInMenu.Menu item) {

                if(item.getOutOfStock()){
                    Toast.makeText(getContext(), getString(R.string.label_out_of_stock), Toast.LENGTH_SHORT).show();
                }else {

                    // Defaults come from the item; if the stored cart has an entry whose key
                    // equals the item id, its quantity and maximum replace them.
                    int qty = 0;
                    int maxQty = item.getMaxQuantity();
                    CartItemDetails details = new CartItemDetails();
                    Map<String, ?> countMap = Shared.getCartSummary(getActivity()).getAll();
                    long countLength = countMap.size();
                    if (countLength != 0) {
                        for (Map.Entry<String, ?> entry : countMap.entrySet()) {
                            if (entry.getKey().equals(item.getId())) {
                                details = Shared.getCartDataSummary(getActivity(), entry.getKey());
                                qty = details.getQty();
                                maxQty = details.getMaxQty();
                            }
                        }
                    }

                    // For example, a stored quantity of 2 with a maximum of 3 adds one, making 3;
                    // the next long press finds 3 < 3 false and shows the limit message.
                    if (qty < maxQty) {
                        isRecommendCart();
                        // The new cart total is the badge text plus one rather than a sum of
                        // stored entries, so the badge text must parse as an integer.
                        int finalQty = Integer.parseInt(((TextView) findViewById(R.id.tv_qty)).getText().toString())+1;
                        details.setId(item.getId());
                        details.setName(item.getName());
                        details.setPrice(item.getPrice());
                        details.setQty(qty+1);
                        details.setNote("");
                        details.setUrl(item.getImg());
                        // The stored maximum is reset from the item, not kept from the earlier
                        // cart entry.
                        details.setMaxQty(item.getMaxQuantity());

                        // Entries are keyed by item id, so this overwrites the item's earlier
                        // entry instead of adding a second one.
                        Shared.commitCartSummary(getActivity(), item.getId(), details);
                        Shared.commitCartQty(getActivity(), finalQty);

                        if(tvQty.getVisibility() == View.GONE){
                            tvQty.setVisibility(View.VISIBLE);
                        }
                        tvQty.setText(String.valueOf(finalQty));

                        Toast.makeText(getActivity(), R.string.cart_add_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.cart_limit_items, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Two columns, matching the GridLayoutManager span above, with edge spacing included.
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.app_gridview_padding);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spanCount, spacing, includeEdge,0));
        recyclerView.setAdapter(hotelAdapter);
        // When the dining cart is disabled the cart frame is hidden, although its click listener
        // is still attached below.
        if (!Shared.isHotelDiningIsCart(getActivity())) {
            findViewById(R.id.frame_cart).setVisibility(View.GONE);
        }
        findViewById(R.id.frame_cart).setOnClickListener(this);


    }

    private void callApiData(int status) {
        mStatus = status;
        Log.e("statusInMenu"+mStatus,"currentPageInMenu"+currentPage);
        int categoryId = Integer.parseInt(catId);
        String token = Shared.getToken(getActivity());
        int languageId = Shared.getAppLanguageId(getActivity());
        callAPI(initAPI().getHotelDiningInMenu(token, categoryId, languageId, currentPage, pageLimit), mCallbackDiningInMenu);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start so changes made on other screens show on return; a stored total
        // of 0 leaves the badge hidden.
        TextView txtQty = (TextView) findViewById(R.id.tv_qty);
        int qty = Shared.getCartQty(getActivity());
        txtQty.setVisibility(View.GONE);
        if (qty != 0) {
            txtQty.setVisibility(View.VISIBLE);
            txtQty.setText(String.valueOf(qty));
        }
        // Only later starts with a positive total run the recommendation check.
        if (isOnCreate) {
            isOnCreate = false;
        } else {
            if (qty > 0) {
                isRecommendCart();
            }
        }
    }

    private void isRecommendCart() {
        // Passes the add-first-cart frame to HandigoTools, which decides what to show in it.
        HandigoTools.checkIsAddFirstCart(getActivity(),findViewById(R.id.frame_add_first_cart));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dining_details);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host activity using the reverse of the animation used to open
                // screens from here.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });

        HandigoTools.setColorToView(findViewById(R.id.toolbar_dining_details),Shared.getColorPrimary(getContext()), getContext());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_cart:
                Intent intent = new Intent(getActivity(), CartSummaryActivity.class);
                // Opens the cart summary with the in-room cart type.
                intent.putExtra(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue(), Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue());
                startActivityForResult(intent, Enum.RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either the item detail or the cart summary is passed up with an empty
        // intent and the host closes; any other result leaves this screen open.
        if (requestCode == Enum.RESULT_CODE.RESULT_BACK.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }
}
