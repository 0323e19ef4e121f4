/*
 * Shows the shopping cart stored through Shared, totals it with service charge and VAT, and on
 * confirmation books the items through the API and then flags Firebase notification nodes.
 * initFragment reads the cart type from the hosting activity's intent, and setTypeBookItem turns
 * that type into the menu id, group id and service-charge percent. setDataList then parses each
 * stored entry and drives setResultPrice and setResultItem. Confirming runs setBookItem, then
 * pushNotificationFirebase, then setDataRoomCount, then finishBook, in that order. The bill id
 * from the booking response and the shared progress dialog carry state across those asynchronous
 * steps.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.BookItems;
import com.module.model.CartItemDetails;
import com.module.model.NotificationList;
import com.module.model.NotificationListCount;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.CartSummaryAdapter;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CartSummaryFragment extends LFIREFragment implements View.OnClickListener {

    private FrameLayout frameSubTotal, frameVat;
    private RelativeLayout frameServiceCharge;
    /**
     * tvPrice shows the grand total with the currency symbol, tvSubTotal the pre-charge sum, tvVat
     * and tvTotalServiceCharge the computed amounts, and tvTxtVat and tvServiceCharge the
     * percentage labels.
     */
    private TextView tvPrice, tvItem, tvTxtVat, tvVat, tvSubTotal, tvServiceCharge, tvTotalServiceCharge;
    /**
     * Sum of price times quantity over all cart entries, rebuilt from zero by each setDataList
     * call.
     */
    private double mCurrentPrice;
    /**
     * The service-charge percent comes from the menu config chosen in setTypeBookItem; the VAT
     * percent comes from Shared in initFragment.
     */
    private int mCurrentPercentServiceCharge, mCurrentVat;
    private CartSummaryAdapter cartAdapter;
    private List<CartItemDetails> mDataDetailItemList;
    private MaterialDialog builderDialog;
    /**
     * mTotalQty is added to by setBookItem; mMenuIdBook and mGroupIdBook are filled by
     * setTypeBookItem and sent with the booking.
     */
    private int mCurrentItems, mTotalQty, mMenuIdBook, mGroupIdBook;
    /**
     * mBillId is set from the booking response and becomes part of the room notification path in
     * setDataRoomCount.
     */
    private String mBillId, cartType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_summary_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.toolbar_cart_summary), Shared.getColorPrimary(getContext()), getContext());
        // cartType must end up non-null, because setTypeBookItem and setDataList both call equals
        // on it.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            cartType = bundle.getString(Enum.BUNDLE_KEY.KEY_TYPE_CART.getValue());
        }
        // Must run before the service-charge check below, because it is what sets
        // mCurrentPercentServiceCharge.
        setTypeBookItem(cartType);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // The list passed here is later replaced through updateListAll; the item callback ignores
        // the id, price and qty it receives and rebuilds everything from storage through
        // setDataList.
        cartAdapter = new CartSummaryAdapter(getActivity(), mDataDetailItemList,cartType, new CartSummaryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id, double price, int qty) {
                setDataList();
            }
        });
        recyclerView.setAdapter(cartAdapter);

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

        HandigoTools.setColorToView(findViewById(R.id.btn_confirm), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_price), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToView(findViewById(R.id.btn_go_list), Shared.getColorPrimary(getContext()), getContext());

        // VAT
        mCurrentVat = Shared.getVat(getActivity());
        // The VAT row appears only for a positive percent; for example, 7 fills the label format
        // and appends "%".
        if (mCurrentVat > 0) {
            tvTxtVat.setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
        } else {
            frameVat.setVisibility(View.GONE);
        }

        // service charge
        if (mCurrentPercentServiceCharge > 0) {
            tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
        } else {
            frameServiceCharge.setVisibility(View.GONE);
        }

        // Runs last, because it needs the adapter, the views and both percentages to be ready.
        setDataList();

    }

    /**
     * Rebuilds the list and both totals from scratch out of the map returned by
     * Shared.getCartSummary. Example: entries at price 50 with qty 2 and price 20 with qty 1 give
     * mCurrentPrice 120 and mCurrentItems 3.
     */
    private void setDataList() {
        mDataDetailItemList = new ArrayList<>();
        mCurrentPrice = 0;
        mCurrentItems = 0;
        Map<String, ?> map = Shared.getCartSummary(getActivity()).getAll();
        // An empty map swaps the data frame for the empty frame; all three known cart types set
        // the same button text, and any other type keeps the layout's default text.
        if (map.size() == 0) {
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

        } else {
            findViewById(R.id.frame_data).setVisibility(View.VISIBLE);

            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Each stored value's string form is parsed as JSON into a CartItemDetails, so the
                // map values must hold that JSON.
                CartItemDetails c = new Gson().fromJson(entry.getValue().toString(), CartItemDetails.class);
                mDataDetailItemList.add(c);
                mCurrentPrice += c.getPrice() * c.getQty();
                mCurrentItems += c.getQty();
            }
            cartAdapter.updateListAll(mDataDetailItemList);

            setResultPrice();
            setResultItem();
        }


    }

    /**
     * Service charge is taken on the subtotal, and VAT is then taken on the subtotal plus service
     * charge. Example: subtotal 1000, 10% service gives 100, 7% VAT on 1100 gives 77, so the total
     * is 1177.
     */
    private void setResultPrice() {

        // total price including service charge and VAT
        double vatTotal = 0, totalServiceCharge = 0;

        // A zero subtotal hides the subtotal, VAT and service-charge rows, and tvPrice is set to
        // the free label but made invisible.
        if (mCurrentPrice == 0) {
            tvPrice.setText(getString(R.string.hotel_item_free));
            frameSubTotal.setVisibility(View.GONE);
            frameVat.setVisibility(View.GONE);
            frameServiceCharge.setVisibility(View.GONE);
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            frameSubTotal.setVisibility(View.VISIBLE);
            // With a zero percent, totalServiceCharge stays 0 and the VAT base is just the
            // subtotal.
            if (mCurrentPercentServiceCharge > 0) {
                totalServiceCharge = (mCurrentPrice * mCurrentPercentServiceCharge) / 100;
                tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(totalServiceCharge));
            }
            if (mCurrentVat > 0) {
                vatTotal = ((mCurrentPrice + totalServiceCharge) * mCurrentVat) / 100;
                tvVat.setText(HandigoTools.setStringCommasAndDigit(vatTotal));
            }
            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(mCurrentPrice));
            double price = mCurrentPrice + vatTotal + totalServiceCharge;
            // The grand total is prefixed with the hotel currency symbol, while the breakdown rows
            // carry no symbol.
            String resultPrice = Shared.getHotelCurrency(getActivity()).getSymbol() + HandigoTools.setStringCommasAndDigit(price);
            tvPrice.setText(resultPrice);
        }
    }

    /**
     * A zero quantity sum shows the empty state even when entries exist, for example when every
     * entry has qty 0; otherwise the count is shown and saved with commitCartQty.
     */
    private void setResultItem() {
        if (mCurrentItems == 0) {
            findViewById(R.id.frame_data).setVisibility(View.GONE);
            findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
        } else {
            tvItem.setText(HandigoTools.setNumberFormatCommas(mCurrentItems));
            Shared.commitCartQty(getActivity(), mCurrentItems);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:
                // Reloads the menu id, group id and service charge right before the dialog, so the
                // booking uses current config values.
                setTypeBookItem(cartType);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .content(R.string.dialog_checkout_title)
                        .contentColor(getResources().getColor(R.color.black))
                        .cancelable(true)
                        .positiveText(R.string.dialog_ok)
                        .positiveColor(Color.parseColor(Shared.getColorPrimary(getActivity())))
                        .negativeText(R.string.dialog_cancel)
                        .negativeColor(Color.parseColor(Shared.getColorPrimary(getActivity())));

                // setBookItem runs only after the user accepts the dialog; the negative button
                // just dismisses it.
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        setBookItem();
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;
            // Closing finishes without setting a result, unlike btn_go_list, which returns
            // RESULT_OK with an empty intent.
            case R.id.img_close:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
            case R.id.btn_go_list:
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
        }
    }

    /**
     * The non-cancelable progress dialog stays up through the API call and, on success, until the
     * Firebase steps finish or fail.
     */
    private void setBookItem() {

        builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.label_loading)
                .content(R.string.dialog_book_saving)
                .cancelable(false)
                .progress(true, 0)
                .show();
        builderDialog.show();

        List<BookItems.Item> mItemList = new ArrayList<>();
        Map<String, ?> map = Shared.getCartSummary(getActivity()).getAll();
        // Items are re-read from storage rather than taken from mDataDetailItemList, so the
        // booking matches what is persisted at this moment.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            CartItemDetails c = new Gson().fromJson(entry.getValue().toString(), CartItemDetails.class);
            BookItems.Item item = new BookItems.Item();
            // Cart item ids must be numeric strings; any other value makes parseInt throw
            // NumberFormatException.
            item.setObjectId(Integer.parseInt(c.getId()));
            item.setQuantity(c.getQty());
            item.setNote(c.getNote());
            mItemList.add(item);
            mTotalQty += c.getQty();
        }

        BookItems bookItems = new BookItems();
        bookItems.setMenuId(mMenuIdBook);
        // The group id from setTypeBookItem is sent as the bill type.
        bookItems.setBillType(mGroupIdBook);
        bookItems.setItems(mItemList);
        bookItems.setCountry_id(Shared.getAppLanguageId(getActivity()));

        // On success the returned bill id is kept for the room notification path, the cart and its
        // stored quantity are cleared, and the Firebase notification chain starts.
        callAPI(initAPI().setBookingItems(Shared.getToken(getActivity()), bookItems), new OnAPICallListener<Resp<ResponeBookItems>>() {
            @Override
            public void onResponse(Call<Resp<ResponeBookItems>> call, Resp<ResponeBookItems> response) {
                builderDialog.dismiss();
                mBillId = response.getData().getBillId();
                Shared.clearCart(getActivity());
                Shared.clearCartQty(getActivity());

                pushNotificationFirebase();

            }

            @Override
            public void onFailure(int statusCode, String message, String error) {
                builderDialog.dismiss();
                Toast.makeText(getActivity(), "Error Code : " + statusCode, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads the hotel's notification-total node once. If the node exists, is_update is set to true
     * through a string path; if not, a new NotificationList with is_update true is written at the
     * same path. Both branches then continue to setDataRoomCount, while a cancelled read skips
     * straight to the thank-you dialog.
     */
    private void pushNotificationFirebase() {
        getDatabaseRef().child(HandigoTools.PATH_NOTIFICATION_LIST_TOTAL(getActivity())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The listener fires asynchronously, so the fragment may already be detached, and
                // getActivity would then be unusable.
                if (!isAdded())
                    return;

                // The path is built as "hotel_id:" plus the guest's hotel app key, followed by
                // "/notification_list/is_update".
                String refUpdateHotelNoti = "hotel_id:" + Shared.getRegisterApp(getActivity()).getGuestInfo().getHotelAppKey() + "/notification_list/is_update";

                if (snapshot.exists()) {
                    NotificationList notificationList = snapshot.getValue(NotificationList.class);
                    setValue(refUpdateHotelNoti, true);
                    setDataRoomCount();
                } else {
                    NotificationList data = new NotificationList();
                    data.setIs_update(true);
                    updateDatabase(HandigoTools.PATH_NOTIFICATION_LIST_TOTAL(getActivity()), data);
                    setDataRoomCount();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                finishBook();
            }
        });
    }


    /**
     * Handles the per-bill count node keyed by room id, group id and the new bill id. If the node
     * exists, count is set to 1 rather than incremented; if not, a NotificationListCount with
     * count 1 is written. Either way the progress dialog closes and finishBook runs.
     */
    private void setDataRoomCount() {

        getDatabaseRef().child(HandigoTools.PATH_NOTIFICATION_ROOM_COUNT(getActivity(),
                Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId(),
                String.valueOf(mGroupIdBook), mBillId
        )).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (!isAdded())
                    return;

                // Mirrors the path from HandigoTools.PATH_NOTIFICATION_ROOM_COUNT but is assembled
                // by hand with "/count" at the end for setValue.
                String refUpdateRoomNoti = "hotel_id:" + Shared.getRegisterApp(getActivity()).getGuestInfo().getHotelAppKey() + "/notification_list/room/" + Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId() + "/" + String.valueOf(mGroupIdBook) + "/" + mBillId + "/count";
                Log.e("refRoomCount", refUpdateRoomNoti);
                if (snapshot.exists()) {
                    NotificationListCount notificationList = snapshot.getValue(NotificationListCount.class);
                    setValue(refUpdateRoomNoti, 1);
                } else {
                    NotificationListCount data = new NotificationListCount();
                    data.setCount(1);
                    updateDatabase(HandigoTools.PATH_NOTIFICATION_ROOM_COUNT(getActivity(), Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomId(), String.valueOf(mGroupIdBook), mBillId), data);
                }
                builderDialog.dismiss();
                finishBook();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read still ends in the thank-you dialog, because the booking itself
                // already succeeded.
                builderDialog.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                finishBook();
            }
        });
    }

    /**
     * The thank-you dialog is cancelable, so dismissing it without pressing OK leaves the activity
     * open; OK returns RESULT_OK and uses the same exit animation as btn_go_list.
     */
    private void finishBook() {
        MaterialDialog.Builder builderThankyou = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_thankyou_head)
                .content(R.string.dialog_thankyou_detail)
                .contentColor(getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(getActivity())));

        builderThankyou.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();

                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });

        builderThankyou.show();
    }


    /**
     * Selects the stored menu config for the menu id from Shared.getMenuId: request item, souvenir
     * or in-room dining. It fetches that config once per field, and parses both the id and the
     * group id as integers. A type matching none of the three leaves all three fields unchanged,
     * which is zero on the first call.
     */
    private void setTypeBookItem(String type) {
        String menuId = Shared.getMenuId(getActivity());
        if (type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelRequestItem(getActivity(), menuId).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelRequestItem(getActivity(), menuId).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelRequestItem(getActivity(), menuId).getServiceChargePercent();
        } else if (type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelSouvenir(getActivity(), menuId).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelSouvenir(getActivity(), menuId).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelSouvenir(getActivity(), menuId).getServiceChargePercent();
        } else if (type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue())) {
            mMenuIdBook = Integer.parseInt(Shared.getHotelDining(getActivity(), menuId).getId());
            mGroupIdBook = Integer.parseInt(Shared.getHotelDining(getActivity(), menuId).getGroup_id());
            mCurrentPercentServiceCharge = Shared.getHotelDining(getActivity(), menuId).getServiceChargePercent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
