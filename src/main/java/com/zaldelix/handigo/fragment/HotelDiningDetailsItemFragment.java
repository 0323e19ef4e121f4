/*
 * Shows one hotel dining menu item and lets the guest add it to the cart. The item arrives in the
 * hosting activity's intent in onCreate, and initFragment fills the image pager, labels, price and
 * quantity controls from it. onStart reads the running cart count and any stored cart entry for
 * this item, then works out how many more units may be added and shows or hides the controls to
 * match. Clicking add-to-cart writes the merged entry and the new total back through Shared, then
 * closes the activity. A local broadcast from the full-screen gallery moves the pager to the
 * position kept in SingletonHandigo.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.BannerCover;
import cn.jzvd.Shared;

import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.HotelDiningInMenu;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class HotelDiningDetailsItemFragment extends LFragment implements View.OnClickListener {

    /**
     * Item being displayed, unwrapped in onCreate; initFragment, the cart logic and the pager
     * adapter all read it, so it must be set before any of them run.
     */
    private HotelDiningInMenu.Menu mDataDetailItem;
    /**
     * Cart entry being edited: loaded from the cart store when this item id is already there,
     * otherwise a fresh one from setDataDefault.
     */
    CartItemDetails mDataCartSummary;

    private ViewPager viewPagerImg;
    private TextView tvItemCart;

    private TextView tvPrice;
    private EditText etNote;
    private FrameLayout framePlus;
    private FrameLayout frameMinus;
    private TextView tvQTY;
    private Button btnAddCart;

    /**
     * Total cart count read in onStart; it drives the badge and is added to when the item is
     * saved.
     */
    private int mCurrentCartQty;
    /**
     * Quantity chosen in the stepper for this visit, always between 1 and mMaxQTY while the
     * buttons are used.
     */
    private int mCurrentQTY;
    /**
     * Units still allowed: the item's max minus what is already in the cart, e.g. max 5 with 3
     * stored gives 2.
     */
    private int mMaxQTY;
    /**
     * Quantity already stored for this item, 0 when it is not in the cart; added to the chosen
     * quantity on save.
     */
    private int mOldQty;
    private Map<String, ?> dataSharpSummary;
    private double mCurrentPrice;

    private List<String> listUrl;

    /**
     * Jumps without animation to the position the full-screen gallery left in the singleton.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent myIntent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The shared position is reset to 0 on each resume before listening; registration is
        // paired with the unregister in onPause.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(Enum.BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }


    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the activity's extras to hold the item under the hotel-dining details key.
        mDataDetailItem = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_DINING_DETAILS_ITEM.getValue()));

        listUrl = new ArrayList<>();

        if (mDataDetailItem.getCover()!= null) {

            // Cover media is copied into BannerCover objects and stored through
            // Shared.commitListBanner.
            List<BannerCover> listMedia = new ArrayList<>();
            for (int i = 0; i < mDataDetailItem.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataDetailItem.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataDetailItem.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataDetailItem.getCover().get(i).getMediaType());
                listMedia.add(bannerCover);
            }

            Shared.commitListBanner(getActivity(), listMedia);


            // Only the URLs, in cover order, are kept so every gallery page receives the whole
            // list.
            for (int i = 0; i < mDataDetailItem.getCover().size(); i++) {
                listUrl.add(mDataDetailItem.getCover().get(i).getUrl());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_dining_details_item_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        ImagePagerAdapter adapterViewPager = new ImagePagerAdapter(getChildFragmentManager());
        viewPagerImg.setAdapter(adapterViewPager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);

        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(mDataDetailItem.getName());

        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(), tvDetail, mDataDetailItem.getDescription());

        // Each label matching recommended, new or best seller reveals its badge; other label names
        // are ignored, and the label frame is shown only for a non-empty list.
        if (mDataDetailItem.getListProductLabel()!= null) {
            if (mDataDetailItem.getListProductLabel().size() > 0) {
                findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
                for (int i = 0; i < mDataDetailItem.getListProductLabel().size(); i++) {
                    if (mDataDetailItem.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        findViewById(R.id.iv_product_rec).setVisibility(View.VISIBLE);
                    } else if (mDataDetailItem.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        findViewById(R.id.iv_product_new).setVisibility(View.VISIBLE);
                    } else if (mDataDetailItem.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        findViewById(R.id.iv_product_best).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        tvPrice = (TextView) findViewById(R.id.item_price);
        TextView tvUnit = (TextView) findViewById(R.id.tv_unit);
        mCurrentPrice = mDataDetailItem.getPrice();

        tvUnit.setText(com.zaldelix.handigo.utils.Shared.getHotelCurrency(getActivity()).getSymbol());
        // A zero price swaps the unit text for the free string, then leaves both price and unit
        // INVISIBLE, so they still take layout space.
        if (mCurrentPrice == 0) {
            tvPrice.setVisibility(View.GONE);
            tvUnit.setText(R.string.hotel_item_free);

            tvPrice.setVisibility(View.INVISIBLE);
            tvUnit.setVisibility(View.INVISIBLE);
        }

        TextView tvPrices = (TextView)findViewById(R.id.item_price);
        // Shows the unit price; the plus and minus buttons later replace it with quantity times
        // price, e.g. 3 at 25000 gives 75000 before formatting.
        tvPrices.setText(HandigoTools.setStringCommasAndDigit(mCurrentPrice));
        etNote = (EditText) findViewById(R.id.et_note);

        findViewById(R.id.view_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_summary_cart).setOnClickListener(this);
        btnAddCart = (Button) findViewById(R.id.btn_add_cart);
        btnAddCart.setOnClickListener(this);

        framePlus = (FrameLayout) findViewById(R.id.img_plus);
        framePlus.setOnClickListener(this);

        frameMinus = (FrameLayout) findViewById(R.id.img_minus);
        frameMinus.setOnClickListener(this);

        tvItemCart = (TextView) findViewById(R.id.tv_cart);
        tvQTY = (TextView) findViewById(R.id.tv_quantity);
        // Starting quantity comes from the layout's text; parseInt throws if that text is not a
        // whole number.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());

        HandigoTools.setColorToTextView(findViewById(R.id.tv_unit), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_price), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_quantity),com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToView(findViewById(R.id.et_note),com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()),getContext());
    }

    private void setTextQTY(int quantity) {
        tvQTY.setText(String.valueOf(quantity));
    }

    /**
     * Used when no more units may be added: hides the note and stepper and greys out the button.
     */
    private void disableAddItem() {
        etNote.setVisibility(View.GONE);
        framePlus.setVisibility(View.GONE);
        frameMinus.setVisibility(View.GONE);
        tvQTY.setVisibility(View.GONE);
        btnAddCart.setEnabled(false);
        btnAddCart.setBackgroundResource(R.drawable.button_theme_grey);
    }

    /**
     * Visibility is set in steps and later checks override earlier ones: controls are shown first,
     * out of stock then hides the stepper and disables the button, and a hotel without dining cart
     * hides the cart parts as well.
     */
    private void enableAddItem() {
        etNote.setVisibility(View.VISIBLE);
        framePlus.setVisibility(View.VISIBLE);
        frameMinus.setVisibility(View.VISIBLE);
        tvQTY.setVisibility(View.VISIBLE);
        btnAddCart.setEnabled(true);
        HandigoTools.setColorToView(findViewById(R.id.btn_add_cart),com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()),getContext());

        if (mDataDetailItem.getOutOfStock()) {
            tvQTY.setVisibility(View.GONE);
            framePlus.setVisibility(View.GONE);
            frameMinus.setVisibility(View.GONE);
            btnAddCart.setBackgroundResource(R.drawable.button_out_of_stock_disable);
            btnAddCart.setText(getResources().getString(R.string.label_out_of_stock));
            btnAddCart.setEnabled(false);
        }

        if (!com.zaldelix.handigo.utils.Shared.isHotelDiningIsCart(getActivity())){
            findViewById(R.id.btn_summary_cart).setVisibility(View.GONE);
            findViewById(R.id.frame_add_cart).setVisibility(View.GONE);
            tvQTY.setVisibility(View.GONE);
            frameMinus.setVisibility(View.GONE);
            framePlus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With an empty cart the badge is hidden and the controls enabled before the stored entry
        // is checked.
        mCurrentCartQty = com.zaldelix.handigo.utils.Shared.getCartQty(getActivity());
        if (mCurrentCartQty != 0) {
            tvItemCart.setVisibility(View.VISIBLE);
            tvItemCart.setText(String.valueOf(mCurrentCartQty));
        } else {
            tvItemCart.setVisibility(View.GONE);
            enableAddItem();
        }
        getDataCart();
        // Re-reading the displayed text overrides the 1 set by setDataDefault, so mCurrentQTY
        // matches what the stepper shows.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());
    }

    private void getDataCart(){
        // Entries whose key differs each reset to defaults and enable the controls; the first
        // entry matching this item's id loads the stored data and returns. For example, a max of 5
        // with 5 stored gives mMaxQTY 0 and disables adding, while no match at all leaves the
        // defaults.
        dataSharpSummary = com.zaldelix.handigo.utils.Shared.getCartSummary(getActivity()).getAll();
        if (dataSharpSummary.size() != 0) {
            for (Map.Entry<String, ?> entry : dataSharpSummary.entrySet()) {
                if (entry.getKey().equals(mDataDetailItem.getId())) {
                    mDataCartSummary = com.zaldelix.handigo.utils.Shared.getCartDataSummary(getActivity(), entry.getKey());
                    mOldQty = mDataCartSummary.getQty();
                    mMaxQTY = mDataDetailItem.getMaxQuantity() - mDataCartSummary.getQty();
                    if (mMaxQTY == 0) {
                        disableAddItem();
                        return;
                    } else {
                        enableAddItem();
                        return;
                    }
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
     * Default state for an item not in the cart: a blank entry, the full max quantity, chosen 1
     * and nothing stored.
     */
    private void setDataDefault(){
        mDataCartSummary = new CartItemDetails();
        mMaxQTY = mDataDetailItem.getMaxQuantity();
        mCurrentQTY = 1;
        mOldQty = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_cart:
                // Nothing is saved for an out-of-stock item; the click is ignored.
                if (!mDataDetailItem.getOutOfStock()) {
                    mDataCartSummary.setId(mDataDetailItem.getId());
                    mDataCartSummary.setName(mDataDetailItem.getName());
                    mDataCartSummary.setPrice(mDataDetailItem.getPrice());
                    // Stored quantity merges old and new, e.g. 2 stored plus 3 chosen gives 5; the
                    // note typed now replaces any earlier note.
                    mDataCartSummary.setQty(mCurrentQTY + mOldQty);
                    mDataCartSummary.setNote(etNote.getText().toString());
                    mDataCartSummary.setUrl(mDataDetailItem.getImg());
                    mDataCartSummary.setMaxQty(mDataDetailItem.getMaxQuantity());

                    com.zaldelix.handigo.utils.Shared.commitCartSummary(getActivity(), mDataDetailItem.getId(), mDataCartSummary);
                    // The cart total grows by the chosen quantity only, e.g. a total of 4 plus 3
                    // chosen gives 7, since mOldQty was already counted in it.
                    com.zaldelix.handigo.utils.Shared.commitCartQty(getActivity(), mCurrentQTY + mCurrentCartQty);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                }
                break;
            case R.id.btn_summary_cart:
                Intent intent = new Intent(getActivity(), CartSummaryActivity.class);
                intent.putExtra(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue(), Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue());
                // Opens the in-room cart summary; its result is handled in onActivityResult.
                startActivityForResult(intent, Enum.RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                break;
            case R.id.img_plus:
                // Plus is capped by the remaining allowance and minus stops at 1; both update the
                // shown total price.
                if (mCurrentQTY < mMaxQTY) {
                    mCurrentQTY = mCurrentQTY + 1;
                    setTextQTY(mCurrentQTY);
                    tvPrice.setText(HandigoTools.setStringCommasAndDigit(mCurrentQTY * mDataDetailItem.getPrice()));
                }
                break;
            case R.id.img_minus:
                if (mCurrentQTY > 1) {
                    mCurrentQTY -= 1;
                    setTextQTY(mCurrentQTY);
                    tvPrice.setText(HandigoTools.setStringCommasAndDigit(mCurrentQTY * mDataDetailItem.getPrice()));
                }
                break;
            case R.id.view_btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the cart summary returns OK, the same result is passed back to this activity's
        // caller and the activity closes.
        if (requestCode == Enum.RESULT_CODE.RESULT_BACK.getValue()){
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Pager adapter with one page per cover entry; every page is a full-screen gallery fragment.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Image media shows its full URL, while any other media type shows its thumbnail; each
            // page also gets its position, the whole URL list and its media type.
            return ImageGalleryFullScreenFragment.newInstance(position, mDataDetailItem.getCover().get(position).getMediaType().equals(Enum.BANNER_COVER.IMAGE.getValue()) ? mDataDetailItem.getCover().get(position).getUrl()
                    : mDataDetailItem.getCover().get(position).getThumbnailUrl(), Parcels.wrap(listUrl), mDataDetailItem.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // Returns 0 when the item or its cover list is missing, so no page is built.
            if (mDataDetailItem == null) {
                return 0;
            }
            if (mDataDetailItem.getCover() == null) {
                return 0;
            }
            return mDataDetailItem.getCover().size();
        }
    }

}
