/*
 * Shows a hotel's souvenir catalogue as a searchable two-column grid and keeps a shopping cart in
 * storage through the Shared helper. initFragment reads the menu id and title from the host
 * activity's intent extras, sets up the toolbar, and starts the souvenir and currency requests.
 * Only a successful souvenir response reaches setData, which builds the grid, the search box and
 * the cart button. A tap on an item opens its detail screen, and a long press adds one unit to the
 * cart, capped by that item's maximum quantity. The tv_qty badge shows the stored total cart count
 * and is refreshed on every start.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.HotelCurrency;
import com.module.model.HotelSouvenir;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.activity.HotelSouvenirActivity;
import com.zaldelix.handigo.activity.HotelSouvenirDetailActivity;
import com.zaldelix.handigo.adapter.HotelSouvenirAdapter;
import com.zaldelix.handigo.configuration.SpaceItemDecoration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.Map;

import org.parceler.Parcels;

import retrofit2.Call;

public class HotelSouvenirFragment extends LFragment implements View.OnClickListener {

    private Bundle mBundle;
    private ProgressBar mProgressBar;
    /**
     * Stays null until the souvenir response arrives; setData and query both read it.
     */
    private HotelSouvenir mDataHotelSouvenir;
    private HotelSouvenirAdapter mAdapter;
    /**
     * Lets onStart tell the first start apart from a return to this screen.
     */
    private boolean isOnCreate = true;
    private String mKeyMenuId;
    /**
     * The cart badge; it holds the total unit count as plain digits, which onItemClickLong parses
     * back.
     */
    private TextView tvQty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_souvenir_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        // The host's extras must contain the menu id and title; nothing here checks for null.
        mBundle = getActivity().getIntent().getExtras();
        // Kept as a string and parsed in callApiData, where a non-numeric id throws
        // NumberFormatException.
        mKeyMenuId = mBundle.getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue());

        tvQty = (TextView) findViewById(R.id.tv_qty);

        HandigoTools.setColorToView(findViewById(R.id.toolbar_souvenir), Shared.getColorPrimary(getContext()), getContext());

        initToolbar();
        callApiData(mKeyMenuId);
    }

    private void callApiData(String keyMenuId) {
        // The souvenir and currency requests run independently of each other. On success the
        // souvenir data is stored under the menu id, and its VAT percent is stored beside it.
        callAPI(initAPI().getHotelSouvenir(Shared.getToken(getActivity()), Integer.parseInt(keyMenuId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelSouvenir>>() {
            @Override
            public void onResponse(Call<Resp<HotelSouvenir>> call, Resp<HotelSouvenir> response) {
                mProgressBar.setVisibility(View.GONE);
                mDataHotelSouvenir = response.getData();
                Shared.commitHotelSouvenir(getActivity(), mKeyMenuId, response.getData());
                Shared.commitVat(getActivity(), response.getData().getVat_percent());
                // This is the only call to setData, so the grid, the search box and the cart
                // button are wired up only after a successful load. On failure the spinner is
                // hidden and nothing else happens.
                setData();
            }

            @Override
            public void onFailure(int errorCode, String error, String errorBody) {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        callAPI(initAPI().getHotelCurrency(HandigoTools.getTokenApp(getActivity())), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> response) {
                // The currency is only stored here. A failed request is ignored.
                Shared.commitHotelCurrency(getActivity(), response.getData());
            }

            @Override
            public void onFailure(int errorCode, String error, String errorBody) {

            }
        });
    }

    private void setData() {

        // The search box is installed here rather than in initFragment, so query never runs before
        // the data and the adapter exist.
        initSearView();

        Shared.commitMenuId(getActivity(), mBundle.getString(Enum.BUNDLE_KEY.KEY_MENU_ID.getValue()));

        mAdapter = new HotelSouvenirAdapter(getActivity(), mDataHotelSouvenir.getItem(), new HotelSouvenirAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelSouvenir.Item item) {
                Intent intent = new Intent(getActivity(), HotelSouvenirDetailActivity.class);
                intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_SOUVENIR.getValue(), Parcels.wrap(item));
                // Opens the detail screen for a result, using RESULT_BACK as the request code.
                startActivityForResult(intent, Enum.RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            }

            @Override
            public void onItemClickLong(HotelSouvenir.Item item) {
                // An out-of-stock item is never added; the user only sees a toast.
                if(item.getOutOfStock()) {
                    Toast.makeText(getContext(), getString(R.string.label_out_of_stock), Toast.LENGTH_SHORT).show();
                } else {
                    CartItemDetails cartItems = new CartItemDetails();
                    int qty = 0;
                    int itemQty = 0;
                    int maxQty = item.getMaxQuantity();
                    // Cart keys are item ids. If the item is already in the cart, its stored
                    // record, quantity and stored maximum replace the defaults. Otherwise itemQty
                    // stays 0 and the limit comes from the item.
                    Map<String, ?> allCart = Shared.getCartSummary(getActivity()).getAll();
                    if (allCart.size() != 0) {
                        for (Map.Entry<String, ?> entry : allCart.entrySet()) {
                            if (entry.getKey().equals(item.getId())) {
                                cartItems = Shared.getCartDataSummary(getActivity(), entry.getKey());
                                itemQty = cartItems.getQty();
                                maxQty = cartItems.getMaxQty();
                            }
                        }
                    }

                    // Example: stored qty 2 and stored max 3 passes, and the qty becomes 3. The
                    // next long press fails because 3 < 3 is false, so the limit toast shows. A
                    // new item whose max is 0 is never added.
                    if (itemQty < maxQty) {

                        isRecommendCart();

                        TextView tvCartQty = (TextView) findViewById(R.id.tv_qty);
                        // The total is read back from the badge, which onStart always sets to
                        // digits. This total rises by one for each unit added across all items,
                        // separately from the per-item qty.
                        qty = Integer.parseInt(tvCartQty.getText().toString());
                        qty += 1;
                        cartItems.setId(item.getId());
                        cartItems.setName(item.getName());
                        cartItems.setPrice(item.getPrice());
                        itemQty += 1;
                        cartItems.setQty(itemQty);
                        cartItems.setNote("");
                        cartItems.setUrl(item.getImg());
                        // The maximum is rewritten from the item, so the next check uses the
                        // item's current limit.
                        cartItems.setMaxQty(item.getMaxQuantity());
                        // The per-item record and the overall count are stored separately and are
                        // both updated on every add.
                        Shared.commitCartSummary(getActivity(), item.getId(), cartItems);
                        Shared.commitCartQty(getActivity(), qty);
                        if(tvQty.getVisibility() == View.GONE) {
                            tvQty.setVisibility(View.VISIBLE);
                        }
                        tvQty.setText(String.valueOf(qty));
                        Toast.makeText(getActivity(), R.string.cart_add_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.cart_limit_items, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_souvenir);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(manager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.app_gridview_padding);
        // The column count of 2 matches the grid span set above.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, spacing, true, 0));
        mRecyclerView.setAdapter(mAdapter);

        // The cart button gets its listener only once data has loaded.
        findViewById(R.id.souvenir_item_cart).setOnClickListener(this);

    }

    private void isRecommendCart() {
        HandigoTools.checkIsAddFirstCart(getActivity(), findViewById(R.id.frame_add_first_cart));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The badge is reset first and then shown only for a non-zero stored total. This way,
        // changes made on the cart or detail screens appear when the user comes back.
        int qty = Shared.getCartQty(getActivity());
        tvQty.setText(String.valueOf(0));
        tvQty.setVisibility(View.GONE);
        if(qty != 0) {
            tvQty.setVisibility(View.VISIBLE);
            tvQty.setText(String.valueOf(qty));
        }

        // The first start is skipped. Later starts with items in the cart run the first-cart
        // check.
        if (isOnCreate) {
            isOnCreate = false;
        } else {
            if(qty > 0) {
                isRecommendCart();
            }
        }
    }

    private void initSearView() {
        SearchView searchView = (SearchView) findViewById(R.id.search_souvenir);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on each keystroke. Returning false leaves the SearchView's default
                // handling in place.
                query(s);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the title while the search field is expanded; onClose shows it again.
                findViewById(R.id.title_souvenir).setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                findViewById(R.id.title_souvenir).setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    /**
     * Does a case-insensitive substring match on item names, so "mug" matches "Coffee Mug". An
     * empty query matches every item and restores the full list. A null or empty item list leaves
     * the adapter untouched.
     */
    private void query(String query) {

        ArrayList<HotelSouvenir.Item> listSearch = new ArrayList<>();
        if (mDataHotelSouvenir.getItem() != null && mDataHotelSouvenir.getItem().size() > 0) {
            for (int i = 0; i < mDataHotelSouvenir.getItem().size(); i++) {
                if (mDataHotelSouvenir.getItem().get(i).getName().toLowerCase().contains(query.toLowerCase())) {

                    listSearch.add(mDataHotelSouvenir.getItem().get(i));
                }
            }
            mAdapter.setSearchFilter(listSearch);
        }
    }

    private void initToolbar() {
        final String mTitle = mBundle.getString(Enum.BUNDLE_KEY.KEY_TEXT_TITLE.getValue());
        ((TextView) findViewById(R.id.title_souvenir)).setText(mTitle);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_souvenir);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // Back navigation goes through the host's checkCart. The cast requires the host to be a
        // HotelSouvenirActivity, or it throws ClassCastException.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HotelSouvenirActivity) getActivity()).checkCart();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.souvenir_item_cart) {
            Intent intent = new Intent(getActivity(), CartSummaryActivity.class);
            // Tells the cart screen to open in souvenir mode.
            intent.putExtra(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue(), Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue());
            startActivityForResult(intent, Enum.RESULT_CODE.RESULT_BACK.getValue());
            getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
        }
    }

    @Override
    protected void eventBus(Bundle bundle) {
    }
}
