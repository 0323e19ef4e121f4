/*
 * Shows the detail of one booking or order: it reads the booking id, type and title from the
 * hosting activity's intent extras, fetches the item list from the booking detail API, and fills a
 * RecyclerView plus subtotal, service charge, VAT, total and item-count views. initFragment binds
 * every view and builds the adapter before it starts the request, because the response handler
 * writes into those views and that adapter. setData rebuilds the running price and quantity from
 * the response, then setResultPrice and setResultItem turn them into text. A local
 * "finishBookingFragment" broadcast closes the activity from outside, and the call button maps the
 * booking type to a call category.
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.api.OnAPICallListener;
import com.module.model.BookingAndOrderDetailList;
import com.module.model.Resp;
import com.module.model.TranslateSend;
import com.module.model.TranslateText;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.BookOrderListAdapter;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.parceler.Parcels;

import retrofit2.Call;

import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_DINING;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_ITEM;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_RESTAURANT;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_SERVICE;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_SOUVENIR;

public class BookOrderTypeDiningFragment extends HandigoPermissionFragment implements View.OnClickListener {

    // Layout
    private TextView tvItems;
    private TextView tvPrice;
    private ProgressBar progressbar;
    /**
     * Stays null until the detail response arrives; onClick checks it so the call button does
     * nothing before then or after a failed request.
     */
    private BookingAndOrderDetailList mDataItemDetail;
    private String bookType;
    /**
     * Running quantity and price totals; setData resets and refills them, and setResultPrice and
     * setResultItem only read them.
     */
    private int mCurrentItems;
    /**
     * Whole-number percentages copied from the response before setData runs, because setData and
     * setResultPrice read these fields rather than the response object.
     */
    private int mCurrentVat;
    private double mCurrentPrice;
    private int mCurrentPercentServiceCharge;
    private String mCurrentCodeLang;
    private FrameLayout frameVat, frameSubTotal;
    private TextView tvSubTotal, tvTxtVat, tvVat, tvServiceCharge, tvTotalServiceCharge;
    private RelativeLayout frameServiceCharge;

    // Adapter
    private BookOrderListAdapter bookOrderListAdapter;

    // Data List
    private List<BookingAndOrderDetailList.ListItem> mDataDetailItemList;

    /**
     * Closes the hosting activity; registered in onCreate and removed in onDestroy, so it stays
     * active for the fragment's whole life, not only while it is visible.
     */
    public BroadcastReceiver mBroadcastFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and sent as the target language of every translate request the adapter
        // triggers.
        this.mCurrentCodeLang = Shared.getAppLanguage(getActivity());

        // Finish the screen when the booking fragment finish broadcast arrives
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastFinish, new IntentFilter("finishBookingFragment"));
    }

    @Override
    public void onDestroy() {
        // Unregister local broadcast
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastFinish);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.book_order_type_dining_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        HandigoTools.setColorToView(findViewById(R.id.toolbar), Shared.getColorPrimary(getContext()), getContext());

        // Init Layout
        initToolbar();

        // The extras must hold all three Parceler-wrapped values; the booking id is kept as a
        // string and parsed with Integer.parseInt later, so a non-numeric id throws
        // NumberFormatException.
        Bundle extras = getActivity().getIntent().getExtras();
        String currentBookId = Parcels.unwrap(extras.getParcelable(Enum.BUNDLE_KEY.KEY_BOOK_ORDER.getValue()));
        bookType = Parcels.unwrap(extras.getParcelable(Enum.BUNDLE_KEY.KEY_BOOK_TYPE.getValue()));
        String title = Parcels.unwrap(extras.getParcelable(Enum.BUNDLE_KEY.KEY_BOOK_TITLE.getValue()));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_toolbar);
        tvTitle.setText(title);

        progressbar = (ProgressBar) findViewById(R.id.progress_data);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvItems = (TextView) findViewById(R.id.tv_items);
        frameSubTotal = (FrameLayout) findViewById(R.id.frame_sub_total);
        frameVat = (FrameLayout) findViewById(R.id.frame_vat);
        frameServiceCharge = (RelativeLayout) findViewById(R.id.frame_service_charge);
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        tvTxtVat = (TextView) findViewById(R.id.tv_percent_vat);
        tvVat = (TextView) findViewById(R.id.tv_vat);
        tvServiceCharge = (TextView) findViewById(R.id.tv_percent_service);
        tvTotalServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);

        // Set id booking order
        SingletonHandigo.getInstance().setCurrentBookingId(currentBookId);

        // Colours the total price text with the same primary colour applied to the toolbar.
        HandigoTools.setColorToTextView(findViewById(R.id.tv_price), Shared.getColorPrimary(getContext()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list field is not yet assigned at this point; the adapter receives its real contents
        // later through updateListAll in setData.
        bookOrderListAdapter = new BookOrderListAdapter(getActivity(), mDataDetailItemList, bookType, new BookOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String currentBookId) {
            }

            // Posts the word with the cached language code; on success the translated message goes
            // back through the adapter's callback, on failure an empty string does, so each
            // request answers the callback once.
            @Override
            public void onTranslate(String word, final BookOrderListAdapter.onResTranslate listener) {
                TranslateSend send = new TranslateSend();
                send.setMessage(word);
                send.setLang(mCurrentCodeLang);
                callAPI(initTranslateAPI().translate(send), new OnAPICallListener<Resp<TranslateText>>() {
                    @Override
                    public void onResponse(Call<Resp<TranslateText>> call, final Resp<TranslateText> response) {
                        listener.onRes(response.getData().getMessage());
                    }

                    @Override
                    public void onFailure(int resultCode, String message, String error) {
                        listener.onRes("");
                    }
                });
            }
        });
        recyclerView.setAdapter(bookOrderListAdapter);

        // Started only after the views and adapter above exist, since the response handler uses
        // both.
        callBookingAndOrderDetail(currentBookId);

        findViewById(R.id.frame_call).setOnClickListener(this);

    }

    /**
     * Service : BookingAndDetail
     */
    private void callBookingAndOrderDetail(String currentBookId) {

        // Sends the saved token, the booking id parsed to int and the app language id.
        callAPI(initAPI().getBookingAndOrderDetailList(Shared.getToken(getActivity()), Integer.parseInt(currentBookId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<BookingAndOrderDetailList>>() {
            @Override
            public void onResponse(Call<Resp<BookingAndOrderDetailList>> call, final Resp<BookingAndOrderDetailList> response) {
                // Hidden progress bar
                progressbar.setVisibility(View.GONE);

                // Kept for onClick, which needs the menu id from this response.
                mDataItemDetail = response.getData();
                mCurrentVat = response.getData().getVat();
                mCurrentPercentServiceCharge = response.getData().getServiceChargePercent();

                // Set data
                setData(response.getData());
            }

            // Only the progress bar changes; the data views keep their layout state and
            // mDataItemDetail stays null.
            @Override
            public void onFailure(int resultCode, String message, String error) {
                // Hidden progress bar
                progressbar.setVisibility(View.GONE);
            }
        });

    }

    private void setData(final BookingAndOrderDetailList dataItemList) {

        // Resetting the totals keeps a repeated response from adding onto the previous one.
        mDataDetailItemList = new ArrayList<>();
        mCurrentPrice = 0;
        mCurrentItems = 0;

        // With no items only frame_data is hidden; setResultPrice and setResultItem are skipped on
        // this path, so the total and count views are never filled.
        if (dataItemList.getListItem().size() == 0) {

            findViewById(R.id.frame_data).setVisibility(View.GONE);

        } else {

            findViewById(R.id.frame_data).setVisibility(View.VISIBLE);

            // Percent VAT
            if (mCurrentVat > 0) {
                // The VAT label gets the percent formatted in and a literal "%" appended, so VAT 7
                // shows the label with 7 followed by "%"; the service charge label below gets no
                // appended sign.
                tvTxtVat.setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
            } else {
                frameVat.setVisibility(View.GONE);
            }

            // Percent Service Charge
            if (mCurrentPercentServiceCharge > 0) {
                tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
            } else {
                frameServiceCharge.setVisibility(View.GONE);
            }

            for (int i = 0; i < dataItemList.getListItem().size(); i++) {
                mDataDetailItemList.add(dataItemList.getListItem().get(i));
                // Each line adds price times quantity; for items 100×2 and 50×1 the price total is
                // 250 and the item count is 3.
                mCurrentPrice += (dataItemList.getListItem().get(i).getPrice() * dataItemList.getListItem().get(i).getQuantity());
                mCurrentItems += dataItemList.getListItem().get(i).getQuantity();
            }

            // Keyed by name plus trimmed note plus price, with the trimmed note followed by
            // "/original" as value; a null note counts as an empty string, and items sharing name,
            // note and price collapse into one entry, the later one winning.
            ConcurrentHashMap<String, String> mMapNoteOrigin = new ConcurrentHashMap<>();
            for (int x = 0; x < mDataDetailItemList.size(); x++) {
                mMapNoteOrigin.put(mDataDetailItemList.get(x).getName() + (mDataDetailItemList.get(x).getNote() != null ? mDataDetailItemList.get(x).getNote().trim() : "") + mDataDetailItemList.get(x).getPrice(),
                        (mDataDetailItemList.get(x).getNote() != null ? mDataDetailItemList.get(x).getNote().trim() : "") + "/original");
            }

            // Update data list
            bookOrderListAdapter.updateListAll(mDataDetailItemList, mMapNoteOrigin);

            // Set Result Price
            setResultPrice();

            // Set Result Item
            setResultItem();

        }

    }

    // Set Result Price
    private void setResultPrice() {

        // Exact comparison with zero on the double total; a free order hides the whole price
        // breakdown.
        if (mCurrentPrice != 0) {

            frameSubTotal.setVisibility(View.VISIBLE);

            double valueServiceCharge = 0;
            if (mCurrentPercentServiceCharge > 0) {
                // Service charge is taken on the subtotal, and VAT on subtotal plus service
                // charge: subtotal 250 with 10% service gives 25, then 7% VAT gives (275×7)/100 =
                // 19.25, for a total of 294.25.
                valueServiceCharge = (mCurrentPrice * mCurrentPercentServiceCharge) / 100D;
                tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(valueServiceCharge));
            }

            double valueVat = 0;
            // A zero VAT leaves valueVat at 0, so the total is just subtotal plus service charge,
            // and the VAT row was already hidden in setData.
            if (mCurrentVat > 0) {
                valueVat = ((mCurrentPrice + valueServiceCharge) * mCurrentVat) / 100D;
                tvVat.setText(HandigoTools.setStringCommasAndDigit(valueVat));
            }

            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(mCurrentPrice));

            double total = mCurrentPrice + valueVat + valueServiceCharge;
            // Only the total gets the hotel currency symbol; subtotal, VAT and service charge rows
            // show bare formatted numbers.
            String resultPrice = Shared.getHotelCurrency(getActivity()).getSymbol() + HandigoTools.setStringCommasAndDigit(total);
            tvPrice.setText(resultPrice);

        } else {
            // The free label is set but the view is then made INVISIBLE, so it keeps its space
            // without being shown.
            tvPrice.setText(getString(R.string.hotel_item_free));
            tvPrice.setVisibility(View.INVISIBLE);
            frameSubTotal.setVisibility(View.GONE);
            frameVat.setVisibility(View.GONE);
            frameServiceCharge.setVisibility(View.GONE);
        }

    }

    /**
     * Set Result Item
     */
    private void setResultItem() {
        // Checks the summed quantity, not the list size, so a non-empty list whose quantities are
        // all zero still shows the empty frame.
        if (mCurrentItems == 0) {
            findViewById(R.id.frame_data).setVisibility(View.GONE);
            findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
        } else {
            tvItems.setText(HandigoTools.setNumberFormatCommas(mCurrentItems));
        }
    }

    /**
     * InitToolbar
     */
    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Back navigation finishes the activity with a custom slide-out transition instead of the
        // default.
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.frame_call) {

            if (mDataItemDetail == null) {
                return;
            }

            // Item and souvenir bookings are called as the service category, dining as the
            // restaurant category, and any other type is passed through unchanged, always with the
            // detail's menu id.
            if (bookType.equals(KEY_ITEM.getValue()) ||
                    bookType.equals(KEY_SOUVENIR.getValue())) {
                onFreeCall(KEY_SERVICE.getValue(), mDataItemDetail.getMenuId());
            } else if (bookType.equals(KEY_DINING.getValue())) {
                onFreeCall(KEY_RESTAURANT.getValue(), mDataItemDetail.getMenuId());
            } else {
                onFreeCall(bookType, mDataItemDetail.getMenuId());
            }

        }

    }

    @Override
    protected void eventBus(Bundle arg) {

    }

}
