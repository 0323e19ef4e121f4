/*
 * Shows one request item's detail screen and adds a chosen quantity of it to one of two cart
 * stores. onCreate unwraps the item from the host activity's intent extras and builds its cover
 * lists, and initFragment binds the views that onStart and the click handlers later use. onStart
 * reads the cart total and the store picked by the "from_cart_v2" flag, then sets how many more
 * units may still be added. Plus and minus clicks move the quantity inside that limit and reprice
 * it, and the add click writes the merged entry and the new cart total before the activity
 * finishes. While resumed, a local broadcast moves the image pager to a position held in
 * SingletonHandigo.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jzvd.BannerCover;
import cn.jzvd.Shared;

import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.HotelRequestItem;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.activity.CartSummaryActivityV2;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class RequestItemDetailFragment extends LFragment implements View.OnClickListener {

    // views
    private Spinner mSpinnerPackage;
    private FrameLayout mFrameMinus;
    private FrameLayout mFramePlus;
    private TextView tvQTY;
    private TextView tvUnit;
    private TextView tvPrice;
    private Button btnAddCart;
    private TextView tvTextQty;

    /**
     * Jumps the image pager to the position stored in SingletonHandigo; passing false skips the
     * scroll animation. It only receives while registered, between onResume and onPause.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Resets the stored pager position to 0 before listening, so a broadcast that arrives
        // before anything stores a new position sends the pager to its first page.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                refreshViewPager,
                new IntentFilter(Enum.BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcast reaches the pager while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    private Bundle bundle;
    /**
     * Cart entry for this item: loaded from the store when the item is already in the cart,
     * otherwise a fresh object that the add click fills in.
     */
    private CartItemDetails mDataCartSummary;
    private List<String> mSpinnerDataPackage;
    private Map<String, ?> dataSharpSummary;
    private HotelRequestItem.Item mDataItemDetail;
    /**
     * Unit price of the item, multiplied by mCurrentQTY in setTextPrice.
     */
    private double mCurrentPrice;
    /**
     * Number of units that may still be added: the item's max quantity minus what the cart already
     * holds. For example, a max of 5 with 3 in the cart leaves 2.
     */
    private int mMaxQTY;
    private int mCurrentQTY;
    /**
     * Quantity of this item already in the cart; it is added to mCurrentQTY when the entry is
     * saved.
     */
    private int mOldQty;
    /**
     * Total cart count read in onStart, used for the badge and raised by the added quantity on
     * save.
     */
    private int mCurrentCartQty;
    private TextView tvItemCart;
    private boolean isFromCartV2;
    private ArrayList<CartItemDetails> mListCartItemV2;
    /**
     * Position of this item in mListCartItemV2, or -1 when the V2 list does not contain it.
     */
    private int indexArr;

    private ViewPager viewPagerImg;
    private List<String> listUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtra
        bundle = getActivity().getIntent().getExtras();
        // Requires the host activity's intent to carry the item under this key; initFragment and
        // every later step read mDataItemDetail.
        mDataItemDetail = Parcels.unwrap(bundle.getParcelable(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_ITEM_DETAILS.getValue()));

        //commit to sharp list cover
        listUrl = new ArrayList<>();
        // With no covers, listUrl stays empty and the pager adapter reports zero pages.
        if (mDataItemDetail.getCover() != null) {
            List<BannerCover> listCover = new ArrayList<>();
            for (int i = 0; i < mDataItemDetail.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataItemDetail.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataItemDetail.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataItemDetail.getCover().get(i).getMediaType());
                listCover.add(bannerCover);
            }
            // Hands the cover media to Shared.commitListBanner in the same order as the item's
            // covers.
            Shared.commitListBanner(getActivity(), listCover);

            // listUrl holds only the full URLs, in cover order. Every gallery page gets the whole
            // list along with its own position.
            for (int j = 0; j < mDataItemDetail.getCover().size(); j++) {
                listUrl.add(mDataItemDetail.getCover().get(j).getUrl());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_item_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // Reads the flag from the bundle kept in onCreate. It decides, here and in onStart,
        // onClick and onActivityResult, whether the list-based V2 cart or the per-id cart is used.
        isFromCartV2 = bundle.getBoolean("from_cart_v2");
        mListCartItemV2 = new ArrayList<>();

        // setViewPager
        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        RequestItemDetailPager mHotelRequestItemDetailPager = new RequestItemDetailPager(getChildFragmentManager());
        viewPagerImg.setAdapter(mHotelRequestItemDetailPager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        //        Set data
        ((TextView) findViewById(R.id.tv_name)).setText(mDataItemDetail.getName());
        TextView mTextViewDetails = (TextView) findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(), mTextViewDetails, mDataItemDetail.getDescription());

        //        Set product label
        if (mDataItemDetail.getListProductLabel() != null) {
            if (mDataItemDetail.getListProductLabel().size() > 0) {
                findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
                for (int i = 0; i < mDataItemDetail.getListProductLabel().size(); i++) {
                    if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        findViewById(R.id.iv_product_rec).setVisibility(View.VISIBLE);
                    } else if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        findViewById(R.id.iv_product_new).setVisibility(View.VISIBLE);
                    } else if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        findViewById(R.id.iv_product_best).setVisibility(View.VISIBLE);
                    }
                }

            }
        }

//        Set price
        tvUnit = (TextView) findViewById(R.id.unit_price);
        tvPrice = (TextView) findViewById(R.id.item_price);
        tvUnit.setText(com.zaldelix.handigo.utils.Shared.getHotelCurrency(getActivity()).getSymbol());
//        free item
        if (mDataItemDetail.getPrice() == 0) {
            tvPrice.setText(getActivity().getString(R.string.hotel_item_free));
            tvUnit.setVisibility(View.GONE);
            tvPrice.setVisibility(View.INVISIBLE);
            tvUnit.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setText(HandigoTools.setStringCommasAndDigit(mDataItemDetail.getPrice()));
        }

        //        Set listener
        findViewById(R.id.view_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_summary_cart).setOnClickListener(this);

        // qty
        tvQTY = (TextView) findViewById(R.id.item_quantity);
        mMaxQTY = mDataItemDetail.getMaxQuantity();
        // The starting quantity comes from the layout's quantity text, which must parse as an
        // integer.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());
        mCurrentPrice = mDataItemDetail.getPrice();
        tvItemCart = (TextView) findViewById(R.id.tv_cart);
        btnAddCart = (Button) findViewById(R.id.btn_add_cart);
        btnAddCart.setOnClickListener(this);
        mFramePlus = (FrameLayout) findViewById(R.id.img_plus);
        mFramePlus.setOnClickListener(this);
        mFrameMinus = (FrameLayout) findViewById(R.id.img_minus);
        mFrameMinus.setOnClickListener(this);
        tvTextQty = (TextView) findViewById(R.id.tv_text_qty);

        //set color theme
        HandigoTools.setColorToTextView(findViewById(R.id.unit_price), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_price), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_quantity), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
    }

    private void setTextQTY(int qty) {
        tvQTY.setText(String.valueOf(qty));
    }

    @Override
    public void onStart() {
        super.onStart();
//        Set cart qty
        mCurrentCartQty = com.zaldelix.handigo.utils.Shared.getCartQty(getActivity());
        // The badge is reset first; a cart total of 0 hides it and enables adding. A non-zero
        // total leaves the button state to the cart lookup that follows.
        tvItemCart.setText(String.valueOf(0));
        if (mCurrentCartQty == 0) {
            tvItemCart.setVisibility(View.GONE);
            enableAddItem();
        } else {
            tvItemCart.setVisibility(View.VISIBLE);
            tvItemCart.setText(String.valueOf(mCurrentCartQty));
        }
//        Set data cart summary
        if (isFromCartV2) {
            // A new entry object is created before the V2 lookup, so an item that is not found is
            // saved as a fresh entry.
            mDataCartSummary = new CartItemDetails();
            getDataCartV2();
        } else {
            getDataCart();
        }
        // The quantity is re-read from the displayed text after the lookups. The stepper value
        // shown on screen therefore wins over the 1 that setDataDefault assigns.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());
    }

    /**
     * Scans the V2 list for this item's id. On a match it records the index and the quantity
     * already in the cart and shrinks the limit; for example, a max of 5 with 5 in the cart gives
     * 0 and disables adding. Each non-matching element visited before the match resets to
     * defaults, and the break ends the scan at the first match.
     */
    private void getDataCartV2() {
        mListCartItemV2 = com.zaldelix.handigo.utils.Shared.getCartSummaryV2(getActivity());
        indexArr = -1;
        if (mListCartItemV2 != null) {
            if (mListCartItemV2.size() > 0) {
                for (int i = 0; i < mListCartItemV2.size(); i++) {
                    if (mListCartItemV2.get(i).getId().equals(mDataItemDetail.getId())) {
                        indexArr = i;
                        mOldQty = mListCartItemV2.get(indexArr).getQty();
                        mMaxQTY = mDataItemDetail.getMaxQuantity() - mListCartItemV2.get(i).getQty();
                        if (mMaxQTY == 0) {
                            disableAddItem();
                        } else {
                            enableAddItem();
                        }
                        break;
                    } else {
                        setDataDefault();
                        enableAddItem();
                    }
                }
            } else {
                // An empty or missing list means the item is not in the cart, so the defaults
                // apply and indexArr stays -1.
                setDataDefault();
            }
        } else {
            setDataDefault();
        }
    }

    /**
     * Walks the stored cart map, whose keys are compared with the item id. A matching key loads
     * that entry and sets the old quantity and the remaining limit, as in the V2 lookup. Entries
     * visited before the match reset to defaults, and an empty map applies the defaults directly.
     */
    private void getDataCart() {
        dataSharpSummary = com.zaldelix.handigo.utils.Shared.getCartSummary(getActivity()).getAll();
        if (dataSharpSummary.size() != 0) {
            for (Map.Entry<String, ?> entry : dataSharpSummary.entrySet()) {
                if (entry.getKey().equals(mDataItemDetail.getId())) {
                    // set data
                    mDataCartSummary = com.zaldelix.handigo.utils.Shared.getCartDataSummary(getActivity(), entry.getKey());
                    mOldQty = mDataCartSummary.getQty();
                    mMaxQTY = mDataItemDetail.getMaxQuantity() - mDataCartSummary.getQty();
                    if (mMaxQTY == 0) {
                        disableAddItem();
                    } else {
                        enableAddItem();
                    }
                    break;
                } else {
                    setDataDefault();
                    enableAddItem();
                }
            }
        } else {
            setDataDefault();
        }
    }

    /**
     * Defaults for an item not in the cart: a fresh entry, the full max quantity as the limit, a
     * quantity of 1 and nothing already held.
     */
    private void setDataDefault() {
        mDataCartSummary = new CartItemDetails();
        mMaxQTY = mDataItemDetail.getMaxQuantity();
        mCurrentQTY = 1;
        mOldQty = 0;
    }

    /**
     * Shows the stepper and a themed, enabled add button. The out-of-stock check runs last so that
     * it overrides all of this: it hides the stepper, relabels the button and disables it.
     */
    private void enableAddItem() {
        tvTextQty.setVisibility(View.VISIBLE);
        mFramePlus.setVisibility(View.VISIBLE);
        mFrameMinus.setVisibility(View.VISIBLE);
        tvQTY.setVisibility(View.VISIBLE);
        btnAddCart.setEnabled(true);
        HandigoTools.setColorToView(findViewById(R.id.btn_add_cart), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()), getContext());

        if (mDataItemDetail.getOutOfStock()) {
            tvTextQty.setVisibility(View.GONE);
            mFramePlus.setVisibility(View.GONE);
            mFrameMinus.setVisibility(View.GONE);
            tvQTY.setVisibility(View.GONE);
            btnAddCart.setBackgroundResource(R.drawable.button_out_of_stock_disable);
            btnAddCart.setText(getResources().getString(R.string.label_out_of_stock));
            btnAddCart.setEnabled(false);
        }
    }

    /**
     * Used when the remaining limit is 0: hides the stepper and greys out and disables the add
     * button.
     */
    private void disableAddItem() {
        tvTextQty.setVisibility(View.GONE);
        mFramePlus.setVisibility(View.GONE);
        mFrameMinus.setVisibility(View.GONE);
        tvQTY.setVisibility(View.GONE);
        btnAddCart.setEnabled(false);
        btnAddCart.setBackgroundResource(R.drawable.button_theme_grey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_cart:
                // if out of stock, don't add data to sharppref
                if (!mDataItemDetail.getOutOfStock()) {
                    if (isFromCartV2) {
                        mDataCartSummary.setId(mDataItemDetail.getId());
                        mDataCartSummary.setName(mDataItemDetail.getName());
                        mDataCartSummary.setPrice(mCurrentPrice);
                        // The saved quantity is what the cart already held plus the stepper value;
                        // for example, 2 in the cart plus 3 chosen saves 5.
                        mDataCartSummary.setQty(mCurrentQTY + mOldQty);
                        mDataCartSummary.setNote("");
                        mDataCartSummary.setUrl(mDataItemDetail.getImg());
                        mDataCartSummary.setMaxQty(mDataItemDetail.getMaxQuantity());

                        // Replaces the existing list entry in place at indexArr, or appends when
                        // the item is not yet in the list.
                        if (mListCartItemV2 == null) {
                            mListCartItemV2 = new ArrayList<>();
                        }
                        // indexArr comes from the lookup in onStart. An in-range index replaces
                        // the entry in place; anything else appends a new one.
                        if (indexArr >= 0 && indexArr < mListCartItemV2.size()) {
                            mListCartItemV2.set(indexArr, mDataCartSummary);
                        } else {
                            mListCartItemV2.add(mDataCartSummary);
                        }

                        //                Set to sharp pref
                        com.zaldelix.handigo.utils.Shared.commitCartSummaryV2(getActivity(), mListCartItemV2);
                        // The cart total grows by the stepper value; for example, a total of 4
                        // plus 3 chosen commits 7.
                        com.zaldelix.handigo.utils.Shared.commitCartQty(getActivity(), mCurrentQTY + mCurrentCartQty);
                        Intent intent = new Intent();

                        // Only the V2 path hands RESULT_OK back to the caller before finishing.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                    } else {
                        //                    Set data summary
                        mDataCartSummary.setId(mDataItemDetail.getId());
                        mDataCartSummary.setName(mDataItemDetail.getName());
                        mDataCartSummary.setPrice(mCurrentPrice);
                        mDataCartSummary.setQty(mCurrentQTY + mOldQty);
                        mDataCartSummary.setNote("");
                        mDataCartSummary.setUrl(mDataItemDetail.getImg());
                        mDataCartSummary.setMaxQty(mDataItemDetail.getMaxQuantity());

                        //                Set to sharp pref
                        com.zaldelix.handigo.utils.Shared.commitCartSummary(getActivity(), mDataItemDetail.getId(), mDataCartSummary);
                        com.zaldelix.handigo.utils.Shared.commitCartQty(getActivity(), mCurrentQTY + mCurrentCartQty);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                    }
                }
                break;
            case R.id.view_btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
            case R.id.btn_summary_cart:
                if (isFromCartV2) {
                    Intent intentCartV2 = new Intent(getActivity(), CartSummaryActivityV2.class);
                    intentCartV2.putExtra(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue(), Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue());
                    // Opens the summary for a result under the RESULT_BACK request code, which
                    // onActivityResult checks.
                    startActivityForResult(intentCartV2, Enum.RESULT_CODE.RESULT_BACK.getValue());
                    getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                } else {
                    Intent intentCart = new Intent(getActivity(), CartSummaryActivity.class);
                    intentCart.putExtra(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue(), Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue());
                    startActivityForResult(intentCart, Enum.RESULT_CODE.RESULT_BACK.getValue());
                    getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                }

                break;
            case R.id.img_plus:
                // The plus button stops at the remaining limit; with a limit of 2, the quantity
                // can rise from 1 to 2 and no further.
                if (mCurrentQTY < mMaxQTY) {
                    mCurrentQTY += 1;
                    setTextQTY(mCurrentQTY);
                    setTextPrice();
                }

                break;
            case R.id.img_minus:
                // The minus button never goes below 1.
                if (mCurrentQTY > 1) {
                    mCurrentQTY -= 1;
                    setTextQTY(mCurrentQTY);
                    setTextPrice();
                }
                break;
        }
    }

    /**
     * Reprices the total as quantity × unit price; for example, 3 × 2.5 shows 7.5 after
     * formatting. It also re-shows the unit symbol, but skips items whose price is 0.
     */
    private void setTextPrice() {

        double mTempPrice = mCurrentQTY * mCurrentPrice;
        if (mDataItemDetail.getPrice() != 0) {
            tvPrice.setText(String.valueOf(HandigoTools.setStringCommasAndDigit(mTempPrice)));
            tvUnit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void eventBus(Bundle eventBus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the summary launched under RESULT_BACK counts. In V2 mode the
        // screen also needs the "book_success" extra before it closes; the other mode closes on
        // any OK. Either way RESULT_OK is passed on to this activity's caller.
        if (requestCode == Enum.RESULT_CODE.RESULT_BACK.getValue() && resultCode == Activity.RESULT_OK) {
            if (isFromCartV2) {
                if (data.getBooleanExtra("book_success", false)) {
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            } else {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Supplies one gallery page per cover of the item, built by
     * ImageGalleryFullScreenFragment.newInstance.
     */
    private class RequestItemDetailPager extends FragmentPagerAdapter {
        RequestItemDetailPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Image covers pass their full URL and other media types pass their thumbnail URL.
            // Each page also gets its position, the full URL list and the media type.
            ImageGalleryFullScreenFragment f = ImageGalleryFullScreenFragment.newInstance(
                    position,
                    mDataItemDetail.getCover().get(position).getMediaType().equals(Enum.BANNER_COVER.IMAGE.getValue()) ? mDataItemDetail.getCover().get(position).getUrl() :
                            mDataItemDetail.getCover().get(position).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataItemDetail.getCover().get(position).getMediaType()
            );

            return f;
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no item or no cover list, so getItem only indexes covers
            // that exist.
            if (mDataItemDetail == null)
                return 0;
            if (mDataItemDetail.getCover() == null)
                return 0;
            return mDataItemDetail.getCover().size();
        }
    }
}
