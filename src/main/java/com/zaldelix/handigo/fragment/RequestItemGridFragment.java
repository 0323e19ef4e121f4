/*
 * Shows the request items of one hotel menu, chosen by the menu id in the host activity's intent
 * extras. It fetches the hotel currency and the menu's items, then builds one of two screens. If
 * the menu's theme is "list", it shows a vertical list where the adapter edits per-item quantities
 * in a local cart, with a running subtotal, service charge, VAT and total. Otherwise it shows a
 * two-column grid where a long press adds one unit to a cart kept in Shared. Shared carries the
 * cart, its total quantity and the currency to and from the cart summary and detail activities.
 * onStart and onActivityResult read it back to refresh the badge and totals.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.HotelCurrency;
import com.module.model.HotelRequestItem;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.activity.CartSummaryActivityV2;
import com.zaldelix.handigo.activity.HotelRequestItemActivity;
import com.zaldelix.handigo.activity.RequestItemDetailActivity;
import com.zaldelix.handigo.adapter.HotelRequestItemGridAdapter;
import com.zaldelix.handigo.adapter.HotelRequestItemListAdapter;
import com.zaldelix.handigo.configuration.SpaceItemDecoration;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.RESULT_CODE;
import com.zaldelix.handigo.utils.Enum.SUP_CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.Map;

import org.parceler.Parcels;

import retrofit2.Call;

public class RequestItemGridFragment extends LFragment implements View.OnClickListener {
    /**
     * Menu id as a string from the extras; callApiData turns it into an int with Integer.parseInt,
     * which throws NumberFormatException on null or non-numeric text.
     */
    private String mKeyMenuId;
    private ProgressBar mProgressBar;
    private Bundle mBundle;
    private RecyclerView mRecyclerViewItem;
    private HotelRequestItemListAdapter mHotelAdapter;
    private LinearLayout mFrameMultiPrice;
    /**
     * All of these except tvQty are bound only in setDataList, so only list mode may use them;
     * tvQty is bound in initView and serves as the cart badge in both modes.
     */
    private TextView tvPrice, tvSubTotal,tvPriceVat,tvPriceServiceCharge,tvItems,tvQty,tvServiceCharge,tvVat;
    private FrameLayout frameVat;
    private RelativeLayout frameServiceCharge;
    private CartItemDetails mDataCartSummary;
    /**
     * Local list-mode cart with one entry per item, in the same order as the item list;
     * setDataMultiPrice replaces it with the adapter's list.
     */
    private ArrayList<CartItemDetails> mListItemCart;

    /**
     * The percentages come from the item response; the other values are reset and recomputed on
     * every setDataMultiPrice call.
     */
    private int mCurrentPercentVat;
    private int mCurrentPercentServiceCharge;
    private double mCurrentSubtotal;
    private double mCurrentPriceVat;
    private double mCurrentPriceServiceCharge;
    private int mCurrentItems;
    private double mCurrentPriceAll;
    /**
     * True until the first onStart has run, so that the first start does not call isRecommendCart.
     */
    private boolean isOnCreate = true;
    /**
     * Chooses list or grid behaviour in the click handlers, onStart, onActivityResult and the
     * toolbar back action.
     */
    private boolean mIsListMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_item_grid_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    protected void initFragment() {
        // The progress bar stays visible until the item call answers, whether it succeeds or
        // fails.
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);

        mBundle = getActivity().getIntent().getExtras();
        mKeyMenuId = mBundle.getString(BUNDLE_KEY.KEY_MENU_ID.getValue());
        // initView must run before callApiData, because the response callbacks use
        // mRecyclerViewItem and append to mListItemCart.
        initView();
        initToolbar();
        callApiData(mKeyMenuId);
    }

    private void initView(){
        // Starts empty; setDataList appends the menu's items with quantity 0.
        mListItemCart =  new ArrayList<>();
        mDataCartSummary = new CartItemDetails();

        tvQty = (TextView) findViewById(R.id.tv_qty);
        mRecyclerViewItem = (RecyclerView) findViewById(R.id.recycler_request_item);
        // Scrolling is left to the enclosing layout; setHasFixedSize tells RecyclerView that
        // adapter changes do not resize the view itself.
        mRecyclerViewItem.setNestedScrollingEnabled(false);
        mRecyclerViewItem.setHasFixedSize(true);

        HandigoTools.setColorToView(findViewById(R.id.toolbar_request_item),Shared.getColorPrimary(getActivity()),getActivity());
    }

    private void callApiData(String mKeyMenuId){
        // The currency is only stored, for setDataMultiPrice to read its symbol. A failure is
        // ignored, so Shared keeps whatever currency it already held. This call and the item call
        // run independently, and either may answer first.
        callAPI(initAPI().getHotelCurrency(HandigoTools.getTokenApp(getActivity())), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> response) {
                Shared.commitHotelCurrency(getActivity(),response.getData());
            }

            @Override
            public void onFailure(int errorCode, String message, String messageDetail) {
            }
        });
        // Uses Shared.getToken here, while the currency call uses HandigoTools.getTokenApp. The
        // language id selects the language of the returned item texts.
        callAPI(initAPI().getHotelItem(Shared.getToken(getActivity()),Integer.parseInt(mKeyMenuId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelRequestItem>>() {
            @Override
            public void onResponse(Call<Resp<HotelRequestItem>> call, Resp<HotelRequestItem> response) {
                mProgressBar.setVisibility(View.GONE);

                // A menu with no item list stops here, leaving the layout unset, mIsListMode false and
                // nothing committed; the progress bar is already hidden.
                if (response.getData().getItem() == null) return;

                //commit Hotel Request Item
                Shared.commitHotelRequestItem(getActivity(),response.getData().getId(),response.getData());

                //commit Vat
                Shared.commitVat(getActivity(),response.getData().getVat_percent());
                // Both percentages are whole numbers, used as value * percent / 100 in
                // setDataMultiPrice.
                mCurrentPercentVat = response.getData().getVat_percent();
                mCurrentPercentServiceCharge = response.getData().getServiceChargePercent();

                //update Id menu on shared
                Shared.commitMenuId(getActivity(),mBundle.getString(BUNDLE_KEY.KEY_MENU_ID.getValue()));
                // Only the exact string "list" selects list mode; a null theme or any other value
                // gives the grid.
                if (response.getData().getTheme() != null && response.getData().getTheme().equals("list")){
                    setDataList(response.getData());
                    // mIsListMode is set after setDataList, and onStart, onActivityResult, onClick and
                    // the toolbar all branch on it, so before this response arrives the fragment
                    // acts as the grid variant.
                    mIsListMode = true;
                }else {
                    setDataGrid(response.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String message, String messageDetail) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Overwrites any previously saved V2 cart with zero-quantity entries and resets the saved cart
     * quantity to 0. Each list-mode load therefore starts with an empty cart. tvItems shows
     * mCurrentItems, which is still 0 here.
     */
    private void setDataList(HotelRequestItem mData){
        mFrameMultiPrice = (LinearLayout) findViewById(R.id.frame_multi_price);
        mFrameMultiPrice.setVisibility(View.GONE);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvItems = (TextView) findViewById(R.id.tv_items);
        tvItems.setText(String.valueOf(mCurrentItems));
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);

        //set data vat
        frameVat = (FrameLayout) findViewById(R.id.frame_vat);
        tvVat = (TextView) findViewById(R.id.tv_percent_vat);
        tvPriceVat = (TextView) findViewById(R.id.tv_vat);

        //set data service charge
        frameServiceCharge = (RelativeLayout) findViewById(R.id.frame_service_charge);
        tvServiceCharge = (TextView) findViewById(R.id.tv_percent_service);
        tvPriceServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);

        HandigoTools.setColorToTextView(tvPrice,Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToView(findViewById(R.id.btn_confirm),Shared.getColorPrimary(getActivity()),getActivity());

        // Entry i of mListItemCart describes item i of mData.getItem(); the adapter receives both
        // lists and relies on that pairing.
        for (int i = 0; i < mData.getItem().size(); i++){
            HotelRequestItem.Item mDataItem = mData.getItem().get(i);
            //add list cart to local
            CartItemDetails mModelCart = new CartItemDetails();
            mModelCart.setId(mDataItem.getId());
            mModelCart.setName(mDataItem.getName());
            mModelCart.setPrice(mDataItem.getPrice());
            mModelCart.setQty(0);
            mModelCart.setNote("");
            mModelCart.setUrl(mDataItem.getImg());
            mModelCart.setMaxQty(mDataItem.getMaxQuantity());
            mListItemCart.add(mModelCart);
        }

        //commit Cart Summary
        Shared.commitCartSummaryV2(getActivity(),mListItemCart);
        Shared.commitCartQty(getActivity(),0);

        // Any quantity change made in a row calls onQtyItem, which updates the recommend-cart view
        // and recomputes every total from the adapter's list.
        mHotelAdapter = new HotelRequestItemListAdapter(getActivity(), mData.getItem(), mListItemCart, new HotelRequestItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelRequestItem.Item mData) {
                Intent intent = new Intent(getActivity(), RequestItemDetailActivity.class);
                intent.putExtra(BUNDLE_KEY.KEY_DATA_HOTEL_ITEM_DETAILS.getValue(), Parcels.wrap(mData));
                // The detail screen is opened for result with this flag, so returning with
                // RESULT_OK reloads the list and totals in onActivityResult.
                intent.putExtra("from_cart_v2",true);
                startActivityForResult(intent, RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
            }

            @Override
            public void onQtyItem() {
                isRecommendCart();
                setDataMultiPrice();
            }
        });
        // The list layout has no spacing decoration; the grid adds one.
        mRecyclerViewItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewItem.setAdapter(mHotelAdapter);
        // Both the cart icon and the confirm button lead to the V2 cart summary in list mode.
        findViewById(R.id.frame_price).setVisibility(View.VISIBLE);
        findViewById(R.id.request_item_cart).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * In grid mode there is no local cart: each long press writes the item straight into the
     * Shared cart summary, keyed by item id, and bumps the saved total quantity.
     */
    private void setDataGrid(HotelRequestItem mData){
        HotelRequestItemGridAdapter mHotelAdapter = new HotelRequestItemGridAdapter(getActivity(), mData.getItem(), new HotelRequestItemGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelRequestItem.Item mData) {
                Intent intent = new Intent(getActivity(), RequestItemDetailActivity.class);
                intent.putExtra(BUNDLE_KEY.KEY_DATA_HOTEL_ITEM_DETAILS.getValue(), Parcels.wrap(mData));
                // Unlike list mode, the detail screen opens without a result, so onStart alone
                // refreshes the badge on return.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
            }

            @Override
            public void onItemClickLong(HotelRequestItem.Item mData) {
                //add to cart
                if (mData.getOutOfStock()){
                    Toast.makeText(getContext(), getString(R.string.label_out_of_stock), Toast.LENGTH_SHORT).show();
                    return;
                }


                //check limit
                CartItemDetails mModelCart = new CartItemDetails();
                // Looks for a saved entry for this item. If one exists, its quantity and its saved
                // max quantity replace the defaults of 0 and the item's current maximum.
                Map<String, ?> mDataItem = Shared.getCartSummary(getActivity()).getAll();
                int mQty = 0;
                int mLimit = mData.getMaxQuantity();
                if (mDataItem.size() != 0) {
                    for (Map.Entry<String, ?> entry : mDataItem.entrySet()) {
                        if (entry.getKey().equals(mData.getId())) {
                            mModelCart = Shared.getCartDataSummary(getActivity(), entry.getKey());
                            mQty = mModelCart.getQty();
                            mLimit = mModelCart.getMaxQty();
                        }
                    }
                }
                // Example: a saved max of 3 with a saved quantity of 2 passes, and the entry is
                // saved with quantity 3. The next long press finds 3 < 3 false and shows the limit
                // toast.
                if (mQty < mLimit) {
                    isRecommendCart();
                    int mCount = 0;
                    // The running total is read back from the badge's text, not from Shared, so
                    // the badge must hold a number. onStart writes "0" or the saved quantity into
                    // it.
                    mCount = Integer.parseInt(((TextView) findViewById(R.id.tv_qty)).getText().toString());
                    mCount += 1;

                    // mModelCart is either the loaded saved entry or a new one, and it is refilled
                    // from the item. Only the quantity comes from the saved state, while the max
                    // quantity is set again from the item.
                    mModelCart.setId(mData.getId());
                    mModelCart.setName(mData.getName());
                    mModelCart.setPrice(mData.getPrice());
                    mModelCart.setQty(mQty+1);
                    mModelCart.setNote("");
                    mModelCart.setUrl(mData.getImg());
                    mModelCart.setMaxQty(mData.getMaxQuantity());
                    Shared.commitCartSummary(getActivity(), mData.getId(), mModelCart);
                    //commit qty
                    Shared.commitCartQty(getActivity(), mCount);
                    //set data Qty
                    if (tvQty.getVisibility() == View.GONE){tvQty.setVisibility(View.VISIBLE);}
                    tvQty.setText(String.valueOf(mCount));

                    Toast.makeText(getActivity(), R.string.cart_add_success, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), R.string.cart_limit_items, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Two columns with equal spacing from the dimension resource. The decoration is added on
        // each call, and it is called once per item response.
        mRecyclerViewItem.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int mSpacing = getResources().getDimensionPixelSize(R.dimen.app_gridview_padding);
        mRecyclerViewItem.addItemDecoration(new SpaceItemDecoration(2,mSpacing, true, 0));
        mRecyclerViewItem.setAdapter(mHotelAdapter);

        // Only the cart icon is wired here; btn_confirm gets its listener only in list mode.
        findViewById(R.id.request_item_cart).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        TextView mTvTotal = (TextView) findViewById(R.id.tv_qty);
        int mCartQty = Shared.getCartQty(getActivity());

        if (mIsListMode) {
            if (isOnCreate) {
                isOnCreate = false;
            } else {
                if (mCartQty > 0) {
                    isRecommendCart();
                }
            }
        }else {
            // Grid badge: hidden when the saved quantity is 0, otherwise shown with that number.
            // Example: a saved quantity of 4 gives a visible "4".
            mTvTotal.setText(String.valueOf(0));
            mTvTotal.setVisibility(View.GONE);
            if (mCartQty != 0){
                mTvTotal.setVisibility(View.VISIBLE);
                mTvTotal.setText(String.valueOf(mCartQty));
            }
            if (isOnCreate) {
                isOnCreate = false;
            } else {
                if (mCartQty > 0)
                    isRecommendCart();
            }
        }
    }

    private void isRecommendCart(){
        // Passes the frame_add_first_cart view to HandigoTools.checkIsAddFirstCart with the
        // activity. It runs after an add in grid mode, after a quantity change in list mode, and
        // on a later start when the saved cart quantity is above 0.
        View mFrameCart = findViewById(R.id.frame_add_first_cart);
        HandigoTools.checkIsAddFirstCart(getActivity(),mFrameCart);
    }

    /**
     * Title text comes from the same extras as the menu id. The back action casts the host to
     * HotelRequestItemActivity, so this fragment needs that activity as its host.
     */
    private void initToolbar(){
        String mTextTitle = mBundle.getString(BUNDLE_KEY.KEY_TEXT_TITLE.getValue());
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(mTextTitle);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_request_item);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check quantity item
                if (mIsListMode) {
                    // In list mode, checkCart gets true only if the saved V2 cart is non-empty;
                    // grid mode always passes false, since mIsListMode is false there.
                    if (Shared.getCartSummaryV2(getActivity()) !=null && Shared.getCartSummaryV2(getActivity()).size() > 0) {
                        ((HotelRequestItemActivity) getActivity()).checkCart(mIsListMode);
                    }else {
                        ((HotelRequestItemActivity) getActivity()).checkCart(false);
                    }
                }else {
                    ((HotelRequestItemActivity) getActivity()).checkCart(mIsListMode);
                }


            }
        });
    }

    /**
     * Opens the V2 cart summary for the request-item cart type and waits for a result, which
     * onActivityResult handles under the same request code.
     */
    private void cartSummaryV2(){
        Intent intent = new Intent(getActivity(), CartSummaryActivityV2.class);
        intent.putExtra(BUNDLE_KEY.KEY_TYPE_CART.getValue(), SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue());
        startActivityForResult(intent, RESULT_CODE.RESULT_BACK.getValue());
        getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
    }

    /**
     * Acts only on RESULT_BACK requests that return RESULT_OK, and only in list mode; grid mode
     * relies on onStart instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE.RESULT_BACK.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                if (mIsListMode) {
                    if (Shared.getCartSummaryV2(getActivity())!=null && Shared.getCartSummaryV2(getActivity()).size() > 0) {
                        // Reloads the adapter only when the saved V2 cart has entries, so an empty
                        // saved cart keeps the adapter's current data. The totals are recomputed
                        // in both cases.
                        mHotelAdapter.setNewData(Shared.getCartSummaryV2(getActivity()));
                    }
                    setDataMultiPrice();
                }
            }
        }
    }

    /**
     * Recomputes list-mode totals from the adapter's list, saves the cart and count, and updates
     * the summary views. Example: items priced 50 with quantity 2 and 20 with quantity 1 give 3
     * items and a subtotal of 120. A 10% service charge adds 12, and 11% VAT on 132 adds 14.52,
     * for a total of 146.52.
     */
    private void setDataMultiPrice(){
        mCurrentItems = 0;
        mCurrentPriceAll = 0;
        mCurrentPriceVat = 0;
        mCurrentPriceServiceCharge = 0;
        mCurrentSubtotal = 0;
        // Taking the adapter's list means quantities edited in the rows or reloaded through
        // setNewData are the ones counted and saved.
        mListItemCart = mHotelAdapter.getDataListItem();

        // With a null or empty list nothing is saved, the saved cart and count stay as they were,
        // and the "no items" branch below runs.
        if (mListItemCart != null && mListItemCart.size() > 0) {
            Shared.commitCartSummaryV2(getActivity(),mListItemCart);

            for (int i = 0; i < mListItemCart.size(); i++) {
                mCurrentItems = mCurrentItems + mListItemCart.get(i).getQty();
                mCurrentSubtotal += mListItemCart.get(i).getPrice() * mListItemCart.get(i).getQty();
            }
            Shared.commitCartQty(getActivity(),mCurrentItems);
        }

        if (mCurrentItems > 0) {
            if (mCurrentPercentServiceCharge > 0) {
                //show service charge
                mCurrentPriceServiceCharge = mCurrentSubtotal * mCurrentPercentServiceCharge / 100;
                tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
                tvPriceServiceCharge.setText(HandigoTools.setStringCommasAndDigit(mCurrentPriceServiceCharge));
            }else {
                frameServiceCharge.setVisibility(View.GONE);
            }
            if (mCurrentPercentVat > 0) {
                mCurrentPriceVat = (mCurrentSubtotal + mCurrentPriceServiceCharge) * mCurrentPercentVat / 100;
                // The formatted VAT label gets " %" appended after the percentage.
                StringBuilder mStringBuilder = new StringBuilder(String.format(getResources().getString(R.string.label_vat), mCurrentPercentVat)).append(" ").append("%");

                tvVat.setText(mStringBuilder);
                tvPriceVat.setText(HandigoTools.setStringCommasAndDigit(mCurrentPriceVat));
            }else {
                frameVat.setVisibility(View.GONE);
            }

            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(mCurrentSubtotal));
            tvItems.setText(String.valueOf(mCurrentItems));
            tvQty.setVisibility(View.VISIBLE);
            tvQty.setText(String.valueOf(mCurrentItems));

            //set total
            double mTotal = mCurrentSubtotal + mCurrentPriceVat + mCurrentPriceServiceCharge;
            // The currency symbol comes from the value stored by the currency call.
            String mCurrencyTotal = Shared.getHotelCurrency(getActivity()).getSymbol() + " " + HandigoTools.setStringCommasAndDigit(mTotal);
            // A positive count with a zero total, because all selected items cost 0, sets the
            // "free" text but keeps the price invisible.
            if (mTotal > 0) {
                tvPrice.setText(mCurrencyTotal);
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setText(getResources().getString(R.string.hotel_item_free));
                tvPrice.setVisibility(View.INVISIBLE);
            }
            mFrameMultiPrice.setVisibility(View.VISIBLE);
        }else {
            tvPrice.setText(getResources().getString(R.string.hotel_item_free));
            mFrameMultiPrice.setVisibility(View.GONE);
            tvQty.setVisibility(View.GONE);
            tvItems.setText("0");
            tvPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The cart icon opens the V2 summary in list mode and the original summary in grid mode.
        // Both use RESULT_BACK, which onActivityResult handles only in list mode.
        switch (v.getId()) {
            case R.id.request_item_cart:
                if (mIsListMode){
                    cartSummaryV2();
                }else {
                    //intent cart
                    Intent intent = new Intent(getActivity(), CartSummaryActivity.class);
                    intent.putExtra(BUNDLE_KEY.KEY_TYPE_CART.getValue(), SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue());
                    startActivityForResult(intent, RESULT_CODE.RESULT_BACK.getValue());
                    getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
                }
                break;
            // This listener is registered only in setDataList, so this case occurs only in list
            // mode.
            case R.id.btn_confirm:
                cartSummaryV2();
                break;
        }
    }
}
