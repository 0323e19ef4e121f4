/*
 * Shows the saved cart for one cart type, totals its quantities and prices with service charge and
 * VAT, and submits the lines with a quantity above zero as a booking. initFragment reads the cart
 * type from the host activity's intent, loads the stored cart list, resolves menu id, bill type
 * and service-charge percent through setTypeBookItem, and builds the adapter, whose quantity
 * callback reruns setDataOnClick. setDataOnClick recomputes every total, persists the adapter's
 * list and the total quantity, and switches to the empty panel when no quantity is left.
 * Confirming opens a dialog; setBookItem then posts the items and, on success, zeroes each line,
 * clears stored cart state and shows a thank-you dialog that finishes the activity.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.BookItems;
import com.module.model.CartItemDetails;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.CartSummaryAdapterV2;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CartSummaryFragmentV2 extends LFIREFragment implements View.OnClickListener {

    private String cartType;
    private CartSummaryAdapterV2 cartAdapter;
    private ArrayList<CartItemDetails> mDataDetailItemList;
    private CartItemDetails mDataCartDetail;
    /**
     * Filled by setTypeBookItem from the stored hotel record for the cart type and sent as the
     * booking's menu id and bill type.
     */
    private int mMenuIdBook;
    private int mGroupIdBook;
    private int mCurrentItems;
    private int mCurrentVat;
    /**
     * Whole-number percentage, e.g. 10 for 10%; a value of zero or less hides the service-charge
     * row.
     */
    private int mCurrentPercentServiceCharge;
    private double mCurrentPrice;
    private double mCurrentPriceVat;
    private double mCurrentPriceServiceCharge;
    private double mCurrentPriceAll;
    private double mCurrentSubtotal;
    /**
     * Kept as a field so the API callbacks in setBookItem can dismiss the progress dialog they did
     * not create.
     */
    private MaterialDialog builderDialog;
    private String mBillId;
    /**
     * Rebound to the adapter's list on every recompute, so the booking posts the quantities last
     * shown on screen.
     */
    private ArrayList<CartItemDetails> mListItemCart;
    private LinearLayout mFrameMultiPrice;
    private FrameLayout frameSubTotal;
    private FrameLayout frameVat;
    private RelativeLayout frameServiceCharge;
    private TextView tvPrice;
    private TextView tvItem;
    private TextView tvSubTotal;
    private TextView tvVat;
    private TextView tvTxtVat;
    private TextView tvServiceCharge;
    private TextView tvTotalServiceCharge;
    private int mTotalQty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_summary_fragment_v2, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.toolbar_cart_summary), Shared.getColorPrimary(getActivity()), getActivity());

        // Extras come from the host activity's intent, not fragment arguments; without extras
        // cartType stays null.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            cartType = bundle.getString(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue());
        }

        mListItemCart = new ArrayList<>();
        // The stored cart list becomes the adapter's initial data.
        mListItemCart = Shared.getCartSummaryV2(getActivity());

        // Must run before the service-charge check below, because it is what sets
        // mCurrentPercentServiceCharge.
        setTypeBookItem(cartType);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares mListItemCart; onQtyItem recomputes totals after each quantity
        // change, while onItemClick does nothing here.
        cartAdapter = new CartSummaryAdapterV2(getActivity(), mListItemCart, cartType, new CartSummaryAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(String data, int type, int value) {
            }

            @Override
            public void onQtyItem() {
                setDataOnClick();
            }
        });
        recyclerView.setAdapter(cartAdapter);

        mFrameMultiPrice = (LinearLayout) findViewById(R.id.frame_multi_price);
        frameSubTotal = (FrameLayout) findViewById(R.id.frame_sub_total);
        frameVat = (FrameLayout) findViewById(R.id.frame_vat);
        frameServiceCharge = (RelativeLayout) findViewById(R.id.frame_service_charge);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvItem = (TextView) findViewById(R.id.tv_items);
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        tvTxtVat = (TextView) findViewById(R.id.tv_percent_vat);
        tvVat = (TextView) findViewById(R.id.tv_vat);
        tvServiceCharge = (TextView) findViewById(R.id.tv_percent_service);
        tvTotalServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);

        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_go_list).setOnClickListener(this);
        HandigoTools.setColorToView(findViewById(R.id.btn_confirm), Shared.getColorPrimary(getActivity()), getActivity());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_price), Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToView(findViewById(R.id.btn_go_list), Shared.getColorPrimary(getActivity()), getActivity());
        // VAT percentage comes from stored settings; zero or less hides the VAT row.
        mCurrentVat = Shared.getVat(getActivity());
        if (mCurrentVat > 0) {
            tvTxtVat.setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
        } else {
            frameVat.setVisibility(View.GONE);
        }

        if (mCurrentPercentServiceCharge > 0) {
            tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
        } else {
            frameServiceCharge.setVisibility(View.GONE);
        }
        // Decides between the empty panel and the computed totals for the first display.
        setDataInit();

    }

    /**
     * When the adapter's checkData returns true the data panel is hidden and the empty panel
     * shown; otherwise totals are computed as after a quantity change.
     */
    private void setDataInit() {

        if (cartAdapter.checkData()) {
            findViewById(R.id.frame_data).setVisibility(View.GONE);
            Button btnGoList = (Button) findViewById(R.id.btn_go_list);
            findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
            // All three known cart types give the button the same label; any other type keeps the
            // label from the layout.
            if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            }
        } else {
            setDataOnClick();
        }
    }

    /**
     * Recomputes totals from scratch from the adapter's list and updates every price view; it runs
     * on first display and after each quantity change.
     */
    private void setDataOnClick() {

        // Accumulators are reset because this method runs repeatedly and would otherwise add onto
        // the previous totals.
        mCurrentItems = 0;
        mCurrentPriceAll = 0;
        mCurrentPriceVat = 0;
        mCurrentPriceServiceCharge = 0;
        mCurrentSubtotal = 0;

        mListItemCart = cartAdapter.getDataListItem();

        // Saves the adapter's current list so quantity changes survive leaving the screen.
        Shared.commitCartSummaryV2(getActivity(), cartAdapter.getDataListItem());
        // E.g. lines of qty 2 at 25.00 and qty 1 at 50.00 give 3 items and a subtotal of 100.00.
        for (int i = 0; i < mListItemCart.size(); i++) {
            mCurrentItems += mListItemCart.get(i).getQty();
            mCurrentSubtotal += mListItemCart.get(i).getPrice() * (double) mListItemCart.get(i).getQty();
        }
        // The stored total quantity is what other screens can read for the cart count.
        Shared.commitCartQty(getActivity(), mCurrentItems);
        if (mCurrentItems > 0) {
            if (mCurrentPercentServiceCharge > 0) {
                // With a 100.00 subtotal and 10%, 100.00 * 10 / 100 = 10.00; the double subtotal
                // keeps the division fractional.
                mCurrentPriceServiceCharge = mCurrentSubtotal * mCurrentPercentServiceCharge / 100;
                tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
                tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(mCurrentPriceServiceCharge));
            } else {
                frameServiceCharge.setVisibility(View.GONE);
            }

            // VAT is charged on the subtotal plus the service charge
            if (mCurrentVat > 0) {
                // With 7% VAT on 100.00 + 10.00 this gives 7.70.
                mCurrentPriceVat = (mCurrentSubtotal + mCurrentPriceServiceCharge) * mCurrentVat / 100;
                StringBuilder sbTxtVat = new StringBuilder(String.format(getResources().getString(R.string.label_vat), mCurrentVat)).append(" ").append("%");
                tvTxtVat.setText(sbTxtVat);
                tvVat.setText(HandigoTools.setStringCommasAndDigit(mCurrentPriceVat));
            } else {
                frameVat.setVisibility(View.GONE);
            }

            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(mCurrentSubtotal));

            tvItem.setText(String.valueOf(mCurrentItems));
            // Grand total is subtotal plus VAT plus service charge, prefixed with the hotel
            // currency symbol, e.g. 100.00 + 7.70 + 10.00 = 117.70.
            String price = Shared.getHotelCurrency(getActivity()).getSymbol() + " " + HandigoTools.setStringCommasAndDigit(mCurrentSubtotal + mCurrentPriceVat + mCurrentPriceServiceCharge);
            tvPrice.setText(price);
            mFrameMultiPrice.setVisibility(View.VISIBLE);

        } else {
            // Zero items left after changes shows the same empty panel as setDataInit.
            findViewById(R.id.frame_data).setVisibility(View.GONE);
            Button btnGoList = (Button) findViewById(R.id.btn_go_list);
            findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
            if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue())) {
                btnGoList.setText(getActivity().getString(R.string.cart_summary_dialog_button));
            }
        }
    }


    /**
     * Returns RESULT_OK with an empty intent, so the caller sees no book_success extra, then plays
     * the slide-out animation.
     */
    public void setDataOnBack() {
        Intent i = new Intent();
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                setDataOnBack();
                break;
            case R.id.btn_confirm:
                // Re-reads the menu id, bill type and service charge so the booking uses the
                // currently stored menu for this cart type.
                setTypeBookItem(cartType);
                MaterialDialog.Builder builderDialog = new MaterialDialog.Builder(getActivity())
                        .content(R.string.dialog_checkout_title)
                        .contentColor(getResources().getColor(R.color.black))
                        .cancelable(true)
                        .positiveText(R.string.dialog_ok)
                        .positiveColor(Color.parseColor(Shared.getColorPrimary(getActivity())))
                        .negativeText(R.string.dialog_cancel)
                        .negativeColor(Color.parseColor(Shared.getColorPrimary(getActivity())));
                builderDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The confirm dialog is dismissed first so the progress dialog from
                        // setBookItem is not stacked under it.
                        setBookItem();
                    }
                });
                builderDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builderDialog.show();
                break;

            // Same exit as setDataOnBack: RESULT_OK without a booking flag.
            case R.id.btn_go_list:
                Intent i = new Intent();
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;

            default:
                break;
        }
    }

    /**
     * Posts the cart as a booking behind a non-cancelable progress dialog, then resets the cart on
     * success or reports the error code on failure.
     */
    private void setBookItem() {
        //Dialog show wait a sec
        builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.label_loading)
                .content(R.string.dialog_book_saving)
                .cancelable(false)
                .progress(true, 0)
                .show();
        builderDialog.show();

        //Server api - bill book
        List<BookItems.Item> mItems = new ArrayList<>();
        // Lines with quantity zero are skipped; ids are parsed as ints, so a non-numeric id throws
        // NumberFormatException before any call is made.
        for (int i = 0; i < mListItemCart.size(); i++) {
            BookItems.Item beforeList = new BookItems.Item();
            beforeList.setObjectId(Integer.parseInt(mListItemCart.get(i).getId()));
            beforeList.setQuantity(mListItemCart.get(i).getQty());
            beforeList.setNote(mListItemCart.get(i).getNote());
            if (mListItemCart.get(i).getQty() > 0)
                mItems.add(beforeList);
        }
        BookItems book = new BookItems();
        book.setMenuId(mMenuIdBook);
        book.setBillType(mGroupIdBook);
        book.setItems(mItems);
        book.setCountry_id(Shared.getAppLanguageId(getActivity()));
        Log.e("dataBookItem", new Gson().toJson(book));
        // The request is authorised with the guest token from the stored app registration.
        callAPI(initAPI().setBookingItems(Shared.getRegisterApp(getActivity()).getGuestInfo().getToken(), book), new OnAPICallListener<Resp<ResponeBookItems>>() {
            @Override
            public void onResponse(Call<Resp<ResponeBookItems>> call, Resp<ResponeBookItems> ret) {
                builderDialog.dismiss();
                mBillId = ret.getData().getBillId();

                // Cart count is set to zero as soon as the server returns data.
                Shared.commitCartQty(getActivity(), 0);

                //for clear detail in list
                for (int i = 0; i < mListItemCart.size(); i++) {
                    CartItemDetails mDataCartDetail = new CartItemDetails();
                    mDataCartDetail.setId(mListItemCart.get(i).getId());
                    mDataCartDetail.setName(mListItemCart.get(i).getName());
                    mDataCartDetail.setPrice(mListItemCart.get(i).getPrice());
                    mDataCartDetail.setQty(0);
                    mDataCartDetail.setNote("");
                    mDataCartDetail.setUrl(mListItemCart.get(i).getUrl());
                    mDataCartDetail.setMaxQty(mListItemCart.get(i).getMaxQty());
                    mListItemCart.set(i, mDataCartDetail);
                }

                // The zeroed list is saved first, then the stored cart and cart quantity are
                // cleared.
                Shared.commitCartSummaryV2(getActivity(), mListItemCart);
                Shared.clearCart(getActivity());
                Shared.clearCartQty(getActivity());
                finishBook();
            }

            @Override
            public void onFailure(int code, String cause, String message) {
                // On failure the cart is left unchanged, so the guest can confirm again.
                builderDialog.dismiss();
                Toast.makeText(getActivity(), "Error Code : " + code, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the OK button finishes the activity with book_success set to true; as the dialog is
     * cancelable, dismissing it another way leaves the screen open.
     */
    private void finishBook() {
        MaterialDialog.Builder builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_thankyou_head)
                .content(R.string.dialog_thankyou_detail)
                .contentColor(getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(getActivity())));
        builderDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                Intent i = new Intent();
                i.putExtra("book_success", true);
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
        builderDialog.show();
    }

    @Override
    protected void eventBus(Bundle event) {

    }

    /**
     * Looks up the stored hotel record for the saved menu id according to the cart type and takes
     * its id, group id and service-charge percent; ids must be numeric, and an unknown type leaves
     * the fields at their previous values, zero at first.
     */
    private void setTypeBookItem(String cartType) {
        String id = Shared.getMenuId(getActivity());
        if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelRequestItem(getActivity(), id).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelRequestItem(getActivity(), id).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelRequestItem(getActivity(), id).getServiceChargePercent();
        } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelSouvenir(getActivity(), id).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelSouvenir(getActivity(), id).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelSouvenir(getActivity(), id).getServiceChargePercent();
        } else if (cartType.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelDining(getActivity(), id).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelDining(getActivity(), id).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelDining(getActivity(), id).getServiceChargePercent();

        }
    }

}
