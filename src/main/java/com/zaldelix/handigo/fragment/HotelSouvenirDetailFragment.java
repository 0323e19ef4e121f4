/*
 * Shows a hotel souvenir passed in the activity's extras and lets the user choose a quantity and
 * add it to a cart stored through the app's Shared helper. onCreate unwraps the item and prepares
 * the gallery lists; initFragment builds the gallery, labels, price and quantity controls; onStart
 * then reads the cart count and any existing cart entry for this item to set the remaining
 * quantity allowed. The plus and minus buttons move mCurrentQTY between 1 and mMaxQTY and redraw
 * the total price, and adding to the cart writes the entry with the old plus new quantity and
 * closes the screen. A receiver, active between onResume and onPause, syncs the gallery to the
 * position stored in SingletonHandigo.
 */
package com.zaldelix.handigo.fragment;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.BannerCover;
import cn.jzvd.Shared;

import com.module.fragment.LFragment;
import com.module.model.CartItemDetails;
import com.module.model.Cover;
import com.module.model.HotelSouvenir;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.CartSummaryActivity;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.PRODUCT_LABEL;
import com.zaldelix.handigo.utils.Enum.RESULT_CODE;
import com.zaldelix.handigo.utils.Enum.SUP_CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class HotelSouvenirDetailFragment extends LFragment implements View.OnClickListener {

    private TextView tvPrice;
    private TextView tvQTY;
    private Button btnAddCart;
    private HotelSouvenir.Item mDataItemDetail;
    private List<String> listUrl;
    private CartItemDetails mDataCartSummary;
    private FrameLayout mFramePlus;
    private FrameLayout mFrameMinus;
    private double mCurrentPrice;
    private int mCurrentCartQty;
    private Map<String, ?> dataSharpSummary;
    private TextView tvItemCart;
    private int mMaxQTY;
    private int mCurrentQTY;
    private int mOldQty;
    private TextView mTvTextQty;
    private ViewPager viewPagerImg;

    @Override
    public void onResume() {
        super.onResume();
        // The shared gallery position is reset to 0 on every resume, before the receiver is
        // registered again.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        IntentFilter i = new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue());
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, i);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so gallery broadcasts sent while this screen is paused are not
        // received.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item must be present in the activity's extras as a Parcels-wrapped parcelable; every
        // later step reads mDataItemDetail.
        mDataItemDetail = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_DATA_HOTEL_SOUVENIR.getValue()));
        listUrl = new ArrayList<>();
        if (mDataItemDetail.getCover() != null) {
            List<BannerCover> list = new ArrayList<>();
            for (int i = 0; i < mDataItemDetail.getCover().size(); i++) {
                BannerCover coverBanner = new BannerCover();
                coverBanner.setUrl(mDataItemDetail.getCover().get(i).getUrl());
                coverBanner.setThumbnailUrl(mDataItemDetail.getCover().get(i).getThumbnailUrl());
                coverBanner.setMediaType(mDataItemDetail.getCover().get(i).getMediaType());
                list.add(coverBanner);
            }
            // Shared in this method is the imported cn.jzvd.Shared; the app's own Shared helper is
            // written out with its full package everywhere else in this class.
            Shared.commitListBanner(getActivity(), list);
            for (int i = 0; i < mDataItemDetail.getCover().size(); i++) {
                listUrl.add(mDataItemDetail.getCover().get(i).getUrl());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_souvenir_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        RequestItemDetailPager requestItemDetailPager = new RequestItemDetailPager(getChildFragmentManager());
        viewPagerImg.setAdapter(requestItemDetailPager);
        ((CircleIndicator) findViewById(R.id.view_indicator)).setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        ((TextView) findViewById(R.id.tv_name)).setText(mDataItemDetail.getName());
        TextView detail = (TextView) findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(), detail, mDataItemDetail.getDescription());

        if (mDataItemDetail.getListProductLabel() != null && mDataItemDetail.getListProductLabel().size() > 0) {
            findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
            for (int i = 0; i < mDataItemDetail.getListProductLabel().size(); i++) {
                if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                    findViewById(R.id.iv_product_rec).setVisibility(View.VISIBLE);
                } else if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_NEW.getValue())) {
                    findViewById(R.id.iv_product_new).setVisibility(View.VISIBLE);
                } else if (mDataItemDetail.getListProductLabel().get(i).getLabelName().equals(PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                    findViewById(R.id.iv_product_best).setVisibility(View.VISIBLE);
                }
            }
        }

        tvPrice = (TextView) findViewById(R.id.item_price);
        TextView tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvUnit.setText(com.zaldelix.handigo.utils.Shared.getHotelCurrency(getActivity()).getSymbol());
        // A positive price becomes mCurrentPrice and is shown formatted; otherwise mCurrentPrice
        // is 0, which later stops the plus and minus buttons from redrawing the price. In that
        // branch the last visibility calls win, so both the price and the unit text end up
        // INVISIBLE.
        if (mDataItemDetail.getPrice() > 0) {
            mCurrentPrice = mDataItemDetail.getPrice();
            tvPrice.setText(HandigoTools.setStringCommasAndDigit(mDataItemDetail.getPrice()));
        } else {
            mCurrentPrice = 0;
            tvPrice.setVisibility(View.GONE);
            tvUnit.setText(getString(R.string.hotel_item_free));
            tvPrice.setVisibility(View.INVISIBLE);
            tvUnit.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.view_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_summary_cart).setOnClickListener(this);
        tvQTY = (TextView) findViewById(R.id.item_quantity);
        // This is the item's full limit; getDataCart in onStart lowers it by any quantity already
        // in the cart.
        mMaxQTY = mDataItemDetail.getMaxQuantity();
        // The starting quantity is parsed from the layout's text for the quantity view, so that
        // text must be a plain integer.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());
        tvItemCart = (TextView) findViewById(R.id.tv_cart);
        btnAddCart = (Button) findViewById(R.id.btn_add_cart);
        btnAddCart.setOnClickListener(this);
        mFramePlus = (FrameLayout) findViewById(R.id.img_plus);
        mFramePlus.setOnClickListener(this);
        mFrameMinus = (FrameLayout) findViewById(R.id.img_minus);
        mFrameMinus.setOnClickListener(this);
        mTvTextQty = (TextView) findViewById(R.id.test_qty);
        HandigoTools.setColorToTextView(findViewById(R.id.tv_unit), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_price), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_quantity), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()));
    }

    /**
     * Shows the quantity controls and enables the add button in the primary colour, unless the
     * item is out of stock: then the controls and quantity label are hidden and the button is
     * disabled with the out-of-stock text and background.
     */
    private void enableAddItem() {
        mFramePlus.setVisibility(View.VISIBLE);
        mFrameMinus.setVisibility(View.VISIBLE);
        tvQTY.setVisibility(View.VISIBLE);
        btnAddCart.setEnabled(true);
        HandigoTools.setColorToView(findViewById(R.id.btn_add_cart), com.zaldelix.handigo.utils.Shared.getColorPrimary(getContext()), getContext());
        if (mDataItemDetail.getOutOfStock()) {
            mTvTextQty.setVisibility(View.GONE);
            mFramePlus.setVisibility(View.GONE);
            mFrameMinus.setVisibility(View.GONE);
            tvQTY.setVisibility(View.GONE);
            btnAddCart.setBackgroundResource(R.drawable.button_out_of_stock_disable);
            btnAddCart.setText(getResources().getString(R.string.label_out_of_stock));
            btnAddCart.setEnabled(false);
        }
    }

    /**
     * Used when the cart already holds the item's full allowed quantity, so nothing more can be
     * added.
     */
    private void disableAddItem() {
        mFramePlus.setVisibility(View.GONE);
        mFrameMinus.setVisibility(View.GONE);
        tvQTY.setVisibility(View.GONE);
        btnAddCart.setEnabled(false);
        btnAddCart.setBackgroundResource(R.drawable.button_theme_grey);
    }

    private void setTextQTY(int text) {
        tvQTY.setText(String.valueOf(text));
    }

    @Override
    public void onStart() {
        // Uses views looked up in initFragment, so those must exist before this runs. It runs on
        // every start, so returning from the cart screen refreshes the badge and limits.
        super.onStart();
        mCurrentCartQty = com.zaldelix.handigo.utils.Shared.getCartQty(getActivity());
        // With an empty cart the badge is hidden and adding is enabled here; otherwise getDataCart
        // decides whether adding is enabled.
        if (mCurrentCartQty != 0) {
            tvItemCart.setVisibility(View.VISIBLE);
            tvItemCart.setText(String.valueOf(mCurrentCartQty));
        } else {
            tvItemCart.setVisibility(View.GONE);
            enableAddItem();
        }
        getDataCart();
        // Re-reading the displayed quantity replaces the 1 that setDataDefault may have just set,
        // so the number on screen is what gets added.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());
    }

    // Picks up the quantity already in the cart for this item, if any, and limits further additions.
    private void getDataCart() {
        // Holds every cart entry keyed by item id; only the keys are used here to find this item.
        dataSharpSummary = (com.zaldelix.handigo.utils.Shared.getCartSummary(getActivity()).getAll()) ;
        if (dataSharpSummary.size() > 0){
            for (Map.Entry<String, ?> entry : dataSharpSummary.entrySet()) {
                // Cart keys are compared with this item's id. For example, a limit of 5 with 3
                // already in the cart gives mOldQty 3 and mMaxQTY 2; with 5 in the cart mMaxQTY
                // becomes 0 and adding is disabled. Entries that don't match apply the defaults,
                // and a later match overrides them and returns.
                if (entry.getKey().equals(mDataItemDetail.getId())) {
                    mDataCartSummary = com.zaldelix.handigo.utils.Shared.getCartDataSummary(getActivity(),entry.getKey());
                    mOldQty = mDataCartSummary.getQty();
                    mMaxQTY = mDataItemDetail.getMaxQuantity() - mDataCartSummary.getQty();
                    if (mMaxQTY == 0)
                        disableAddItem();
                    else
                        enableAddItem();
                    return;
                } else {
                    setDataDefault();
                    enableAddItem();
                }
            }
        }else {
            // An empty cart map means this item has no entry, so it starts from the defaults.
            setDataDefault();
        }
    }

    /**
     * Starts a fresh cart entry with the item's full limit, a selected quantity of 1 and nothing
     * previously in the cart.
     */
    private void setDataDefault(){
        mDataCartSummary = new CartItemDetails();
        mMaxQTY = mDataItemDetail.getMaxQuantity();
        mCurrentQTY = 1;
        mOldQty = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_summary_cart:
                Intent i = new Intent(getActivity(), CartSummaryActivity.class);
                i.putExtra(BUNDLE_KEY.KEY_TYPE_CART.getValue(), SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue());
                // onActivityResult closes this screen too when the cart activity returns RESULT_OK
                // for this request code.
                startActivityForResult(i, RESULT_CODE.RESULT_BACK.getValue());
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
                break;
            case R.id.img_plus:
                // The count stops at mMaxQTY: with a limit of 2 and a count of 1, one tap reaches
                // 2 and further taps do nothing.
                if (mCurrentQTY < mMaxQTY) {
                    mCurrentQTY++;
                    setTextQTY(mCurrentQTY);

                    if (mCurrentPrice != 0) {
                        // The shown total is quantity times unit price, for example 3 × 12.5 =
                        // 37.5 before formatting.
                        tvPrice.setText(HandigoTools.setStringCommasAndDigit(setTextPrice(mCurrentQTY,mDataItemDetail.getPrice())));
                    }
                }
                break;
            case R.id.img_minus:
                // The count never goes below 1.
                if (mCurrentQTY > 1) {
                    mCurrentQTY--;
                    setTextQTY(mCurrentQTY);

                    if (mCurrentPrice != 0) {
                        tvPrice.setText(HandigoTools.setStringCommasAndDigit(setTextPrice(mCurrentQTY,mDataItemDetail.getPrice())));
                    }
                }
                break;
            case R.id.btn_add_cart:
                mDataCartSummary.setId(mDataItemDetail.getId());
                mDataCartSummary.setName(mDataItemDetail.getName());
                mDataCartSummary.setPrice(mCurrentPrice);
                // The stored quantity adds the new choice to what was already in the cart, for
                // example 3 + 2 = 5, while the stored price is the unit price, which is 0 for a
                // free item.
                mDataCartSummary.setQty(mCurrentQTY + mOldQty);
                mDataCartSummary.setNote("");
                mDataCartSummary.setUrl(mDataItemDetail.getImg());
                mDataCartSummary.setMaxQty(mDataItemDetail.getMaxQuantity());
                com.zaldelix.handigo.utils.Shared.commitCartSummary(getActivity(), mDataItemDetail.getId(), mDataCartSummary);
                // The overall cart count grows only by the newly chosen quantity, for example 4
                // items + 2 = 6.
                com.zaldelix.handigo.utils.Shared.commitCartQty(getActivity(),mCurrentQTY + mCurrentCartQty);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1,R.anim.fade_right_to_left_2);
                break;
            case R.id.view_btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1,R.anim.fade_right_to_left_2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE.RESULT_BACK.getValue()) {
            // A successful return from the cart screen is passed on as RESULT_OK to whatever
            // opened this activity.
            if (resultCode == getActivity().RESULT_OK) {
                Intent intent = new Intent();
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    protected void eventBus(Bundle b) {

    }

    /**
     * Creates one gallery page per cover of the souvenir, at the same index.
     */
    private class RequestItemDetailPager extends FragmentPagerAdapter {

        RequestItemDetailPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Image covers pass their full URL and other media types their thumbnail URL, together
            // with the shared listUrl, the position and the media type.
            return ImageGalleryFullScreenFragment.newInstance(position,
                    mDataItemDetail.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ?
                            mDataItemDetail.getCover().get(position).getUrl() : mDataItemDetail.getCover().get(position).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataItemDetail.getCover().get(position).getMediaType()
            );
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no item or no cover list, so getItem is never asked for a
            // missing cover.
            if(mDataItemDetail == null)
                return 0;
            else if (mDataItemDetail.getCover() == null)
                return 0;
            return mDataItemDetail.getCover().size();
        }
    }

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps without animation to the position stored in SingletonHandigo.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(),false);
        }
    };

    /**
     * Despite the name, this only returns the line total; the int quantity is widened to a double
     * before the multiplication.
     */
    public double setTextPrice(double qty,double price){
        return qty * price;
    }
}
