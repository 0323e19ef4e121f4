/*
 * Shows the detail screen for one hotel activity and books it. The item comes parceled in the host
 * activity's intent, and its covers feed an image pager. Its price, service charge and VAT are
 * shown and recalculated as the guest changes the quantity. initFragment wires the views and calls
 * initSpinner first, which builds the bookable date list and the time-slot list that the rest of
 * the setup reads. Picking a date re-fetches per-slot people limits from the server and rebuilds
 * the slots, and picking a slot sets the quantity ceiling through setNewMaxQty. The book button
 * asks for confirmation, then posts the chosen date, time and quantity; a reply saying the slot is
 * full marks that slot and disables booking.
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

import cn.jzvd.BannerCover;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.module.api.OnAPICallListener;
import com.module.model.BookItems;
import com.module.model.HotelActivities;
import com.module.model.PeopleActivity;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerDateTimeForActivity;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerSelectActivity;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.DataTimeReserves;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.CONTENT_TYPE;
import com.zaldelix.handigo.utils.Enum.PRODUCT_LABEL;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

/**
 * Handles clicks for the back, free-call and book views itself; the plus, minus, date and time
 * frames get their own anonymous listeners.
 */
public class HotelActivitiesDetailFragment extends HandigoPermissionFragment implements View.OnClickListener {

    /**
     * Progress dialog shown while the booking request runs; both the response branch and the
     * failure branch dismiss it.
     */
    private MaterialDialog builderDialog;
    /**
     * The activity being shown, unwrapped in onCreate; nearly every method reads it, so it must be
     * set before initFragment runs.
     */
    private HotelActivities.Item mDataItemDetail;
    private ViewPager viewPagerImg;
    private TextView tvPrice, tvQTY, tvSpinnerDate, tvSpinnerTime, tvSubTotal, tvVat, tvServiceCharge, tvTotalServiceCharge,tvTxtVat;
    private FrameLayout frameSubTotal,frameVat;
    private RelativeLayout frameServiceCharge;
    /**
     * mCurrentQTY starts from the quantity view's layout text, and the plus and minus buttons keep
     * it between 1 and mMaxQTY. mMaxQTY is 99 unless people limits apply. VAT and service charge
     * are whole percentages.
     */
    private int mCurrentQTY, mMaxQTY, mCurrentVat, mCurrentPercentServiceCharge;
    private double mCurrentPrice, mCurrentServiceCharge;
    /**
     * listUrl holds every cover URL in cover order and is handed to each pager page; listDate is
     * the same list object that createDataDate fills as spinnerDataDate.
     */
    private List<String> listUrl,listDate;

    /**
     * Indexes of the last picks in the date list and in the time-slot list; setBookItem and the
     * full-slot handling read them.
     */
    private int lastPositionDate = 0;
    private int lastPositionTime = 0;

    private String mFirstDate, mBillId,keyMenuId;
    private Button btnBook;
    /**
     * Parallel to spinnerDataDate. Each entry is the displayed date, a dash, and that day's
     * midnight in epoch milliseconds, so the same index finds the value sent when booking.
     */
    private List<String> arrDaysDate;
    private ArrayList<String> spinnerDataDate;

    /**
     * isDate turns false when no bookable date exists, and isTime turns false when no slot list
     * applies; setBookItem only sends the date or the time while the matching flag is true.
     */
    private boolean isDate = true;
    private boolean isTime = true;
    private boolean isToday;
    private FrameLayout framePickerTime;
    private FrameLayout framePickerDate;
    private LinearLayout mFrameDateTime;
    /**
     * Rounded current time from HandigoTools.setRoundDateTime, refreshed each time the slot list
     * is rebuilt and passed to the time picker.
     */
    private String mCurrentDateTime = "";
    /**
     * Slot list read by the time picker and by the setup checks; setNewListTimeReservse replaces
     * its list in place instead of creating a new holder.
     */
    final DataTimeReserves mDataTimeReserves = new DataTimeReserves();
    /**
     * For today only, the original slot index of each slot still shown. Position i in the filtered
     * list maps to listPeopleToday.get(i) in the item's full slot list and in its people limits.
     */
    private List<Integer> listPeopleToday = new ArrayList<>();
    /**
     * People limit per slot as strings, in full slot-list order; it starts from the item and each
     * people response replaces it.
     */
    private List<String> listCurrentPeopleReserve = new ArrayList<>();
    /**
     * Set when the first slot fails the time-range check at setup; while it is set and the chosen
     * date is today, changing the date keeps booking disabled.
     */
    private Boolean isNoTime = false;
    /**
     * Slot positions the server reported as full after a booking attempt; the time picker checks
     * it on each slot change.
     */
    private ArrayList<Integer> positionFull;


    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared pager position before listening, so a broadcast that arrives with no
        // newer stored position moves the pager back to the first cover.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        // The receiver is registered only between onResume and onPause, so the pager moves only
        // while this screen is in front.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps without animation to the position stored in SingletonHandigo when the
            // full-screen gallery broadcast arrives.
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the item from the host activity's intent extras under KEY_DATA_HOTEL_ACTIVITIES;
        // the rest of the fragment assumes it is there.
        mDataItemDetail = Parcels.unwrap(this.getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_DATA_HOTEL_ACTIVITIES.getValue()));
        listUrl = new ArrayList<>();
        positionFull = new ArrayList<>();
        // Without covers, listUrl stays empty and the pager's getCount returns 0.
        if (mDataItemDetail.getCover() != null) {
            // Copies each cover's URL, thumbnail and media type into BannerCover objects, then
            // commits them through cn.jzvd.Shared with the activity as context.
            List<BannerCover> coverList = new ArrayList<>();
            for (int i = 0; i < mDataItemDetail.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataItemDetail.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataItemDetail.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataItemDetail.getCover().get(i).getMediaType());
                coverList.add(bannerCover);
            }
            cn.jzvd.Shared.commitListBanner(getActivity(), coverList);

            // Same order as the covers, so page position i and listUrl index i name the same
            // cover.
            for (int j = 0; j < mDataItemDetail.getCover().size(); j++) {
                listUrl.add(mDataItemDetail.getCover().get(j).getUrl());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's views are looked up later in initFragment, not here.
        View view = inflater.inflate(R.layout.hotel_activities_detail_fragment, container, false);
        return view;
    }

    @Override
    protected void initFragment() {

        // The menu id keys the activities settings read here and the ids sent in the free-call,
        // people and booking requests.
        keyMenuId = Shared.getMenuId(getActivity());

        mCurrentVat = Shared.getVat(getActivity());
        mCurrentPercentServiceCharge = Shared.getHotelActivities(getActivity(), keyMenuId).getServiceChargePercent();

        tvSpinnerTime = (TextView) findViewById(R.id.tv_sp_time);
        frameSubTotal = (FrameLayout) findViewById(R.id.frame_sub_total);
        frameVat = (FrameLayout) findViewById(R.id.frame_vat);
        frameServiceCharge = (RelativeLayout) findViewById(R.id.frame_service_charge);
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        tvVat = (TextView) findViewById(R.id.tv_vat);
        tvTxtVat = (TextView) findViewById(R.id.tv_percent_vat);
        tvServiceCharge = (TextView) findViewById(R.id.tv_percent_service);
        tvTotalServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);

        framePickerTime = (FrameLayout) findViewById(R.id.picker_time);
        framePickerDate = (FrameLayout) findViewById(R.id.picker_date);

        // The per-slot list replaces the empty default only when the item uses people limits;
        // otherwise setNewMaxQty falls back to 99 and never reads it.
        if (mDataItemDetail.getPeopleReserve() != null && mDataItemDetail.isPeopleReserve()) {
            listCurrentPeopleReserve = mDataItemDetail.getPeopleReserve();
        }

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        // Uses the child fragment manager because the pages are fragments nested in this one.
        RequestItemDetailPager mRequestItemDetailPager = new RequestItemDetailPager(getChildFragmentManager());
        viewPagerImg.setAdapter(mRequestItemDetailPager);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.view_indicator);
        indicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        TextView mTVName = (TextView) findViewById(R.id.tv_name);
        mTVName.setText(mDataItemDetail.getName());

        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(), tvDetail, mDataItemDetail.getDescription());

        tvQTY = (TextView) findViewById(R.id.item_quantity);
        // The starting quantity is parsed from the layout's text, so that text must be a plain
        // integer.
        mCurrentQTY = Integer.parseInt(tvQTY.getText().toString());

        //Show Label
        if (mDataItemDetail.getListProductLabel() != null && mDataItemDetail.getListProductLabel().size() > 0) {
            findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
            for (int i = 0; i < mDataItemDetail.getListProductLabel().size(); i++) {
                // Each label name turns on its matching badge. Unknown names are ignored, and
                // several badges can show at once.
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
        tvUnit.setText(Shared.getHotelCurrency(getActivity()).getSymbol());
        // Worked example: price 100, quantity 1, service charge 10 and VAT 7 give subtotal 100,
        // service charge 10, VAT (100 + 10) * 7 / 100 = 7.7 and a shown price of 117.7. VAT is
        // taken on subtotal plus service charge.
        if (mDataItemDetail.getPrice() > 0) {
            mCurrentPrice = mDataItemDetail.getPrice();

            //Term Calculator SubTotal , ServiceCharge , Vat
            double dbSubTotal = mCurrentQTY * mCurrentPrice;
            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(dbSubTotal));
            double dbTotalServiceCharge;
            double dbVat;

            // A percent of zero or below hides the service-charge row and adds 0 to the VAT base.
            if (mCurrentPercentServiceCharge <= 0) {
                dbTotalServiceCharge = 0;
                frameServiceCharge.setVisibility(View.GONE);
            } else {
                dbTotalServiceCharge = dbSubTotal * mCurrentPercentServiceCharge / 100;
                tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
                tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(dbTotalServiceCharge));
            }

            //term vat
            if (mCurrentVat <= 0) {
                dbVat = 0;
                frameVat.setVisibility(View.GONE);
            } else {
                dbVat = (dbSubTotal + dbTotalServiceCharge) * mCurrentVat / 100;
                tvTxtVat.setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
                tvVat.setText(HandigoTools.setStringCommasAndDigit(dbVat));

            }
            tvPrice.setText(HandigoTools.setStringCommasAndDigit(dbSubTotal + dbVat + dbTotalServiceCharge));
        } else {
            // A price of 0 tells plus, minus and the people callbacks to skip setTextPrice, so the
            // hidden totals are never written.
            mCurrentPrice = 0;
            tvUnit.setText(getString(R.string.hotel_item_free));
            tvPrice.setVisibility(View.GONE);
            frameSubTotal.setVisibility(View.GONE);
            frameVat.setVisibility(View.GONE);
            frameServiceCharge.setVisibility(View.GONE);

            tvUnit.setVisibility(View.INVISIBLE);
            tvPrice.setVisibility(View.INVISIBLE);
        }

        FrameLayout btnBack = (FrameLayout) findViewById(R.id.view_btn_back);
        btnBack.setOnClickListener(this);

        btnBook = (Button) findViewById(R.id.btn_request);
        btnBook.setOnClickListener(this);
        HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());

        // initSpinner must run here. It assigns tvSpinnerDate, mFirstDate and isToday and fills
        // mDataTimeReserves, and the time-slot block and the no-date check below read all of them.
        initSpinner();
        initPlusItem();
        initMinusItem();
        findViewById(R.id.btn_free_call).setOnClickListener(this);

        //Set Color
        HandigoTools.setColorToView(findViewById(R.id.btn_free_call), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_unit), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_price), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_quantity), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_sp_date), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_sp_time), Shared.getColorPrimary(getContext()));


        // A null flag counts as false and hides the per-people price row.
        if (mDataItemDetail.getIs_price_limit() == null || !mDataItemDetail.getIs_price_limit()) {
            findViewById(R.id.frame_price_people).setVisibility(View.GONE);
        }

        if (mDataItemDetail.getDisplayButtonFreecall() != null) {
            Button btnFreeCall = (Button) findViewById(R.id.btn_free_call);
            HandigoTools.checkButtonVisible(btnFreeCall, mDataItemDetail.getDisplayButtonFreecall());
            HandigoTools.setColorToView(findViewById(R.id.btn_free_call), Shared.getColorPrimary(getContext()), getContext());
            findViewById(R.id.btn_free_call).setOnClickListener(this);
        }

        mFrameDateTime = (LinearLayout) findViewById(R.id.request_item_nofree);
        // The date and time frame shows only when OptionDate is true, and the two checks below can
        // hide it again.
        if (mDataItemDetail.getOptionDate() != null) {
            if (mDataItemDetail.getOptionDate()) {
                mFrameDateTime.setVisibility(View.VISIBLE);
            }
        }

        // A null or false book-now flag hides the date and time frame even when OptionDate showed
        // it.
        if (mDataItemDetail.getDisplayButtonBookNow() != null && mDataItemDetail.getDisplayButtonBookNow()) {
            findViewById(R.id.frame_people).setVisibility(View.VISIBLE);
        } else {
            mFrameDateTime.setVisibility(View.GONE);
        }

        // Out of stock overrides the rules above: the frame and the people row are hidden, and the
        // book button is greyed, relabelled and disabled.
        if (mDataItemDetail.getOutOfStock() != null) {
            if (mDataItemDetail.getOutOfStock()) {
                mFrameDateTime.setVisibility(View.GONE);
                HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                findViewById(R.id.frame_people).setVisibility(View.GONE);
                btnBook.setText(R.string.label_unavailable);
                btnBook.setEnabled(false);
            }
        }
        // With book-now explicitly false and stock explicitly available,
        // HandigoTools.checkButtonVisible gets false for the book button; a null stock flag skips
        // this call.
        if (mDataItemDetail.getDisplayButtonBookNow() != null && !mDataItemDetail.getDisplayButtonBookNow()) {
            if (mDataItemDetail.getOutOfStock() != null && !mDataItemDetail.getOutOfStock()) {
                HandigoTools.checkButtonVisible(btnBook, mDataItemDetail.getDisplayButtonBookNow());
            }
        }

        // Sets the first slot's time for the first date; this needs at least one slot and a
        // bookable date.
        if (mDataTimeReserves.getTimeReserve() != null && mDataTimeReserves.getTimeReserve().size() > 0 && isDate) {

            // Removing the colon lets the times compare as numbers; for example, 22:00 becomes
            // 2200 and 02:00 becomes 200.
            String currentStartTime = mDataTimeReserves.getTimeReserve().get(0).getStartTime().replace(":", "");
            String currentEndTime = mDataTimeReserves.getTimeReserve().get(0).getEndTime().replace(":", "");
            // A start later than the end, as in 2200 against 200, is a slot that crosses midnight.
            // It skips the range check and always gets its first hour.
            if (Integer.parseInt(currentStartTime) > Integer.parseInt(currentEndTime)) {
                String firstHour = HandigoTools.setTimeInit(mFirstDate + " " + mDataTimeReserves.getTimeReserve().get(0).getStartTime(), mDataItemDetail.getReserveAdvanceTimes());
                tvSpinnerTime.setText(HandigoTools.setTimeShowDisplay(firstHour));
                if (isToday) {
                    // For today, index 0 of the filtered list maps through listPeopleToday to the
                    // slot's original index, which picks its people limit.
                    setNewMaxQty(listPeopleToday.get(0));
                } else {
                    setNewMaxQty(0);
                }

            } else {
                // For a slot within one day, HandigoTools.isRangeTime decides with the advance
                // time whether the first slot on the first date can still be booked. If it cannot,
                // the time shows as unavailable and booking is blocked.
                boolean isDateSoon = HandigoTools.isRangeTime(mFirstDate + " " + mDataTimeReserves.getTimeReserve().get(0).getStartTime(), mFirstDate + " " + mDataTimeReserves.getTimeReserve().get(0).getEndTime(), mDataItemDetail.getReserveAdvanceTimes());
                if (isDateSoon) {
                    String firstHour = HandigoTools.setTimeInit(mFirstDate + " " + mDataTimeReserves.getTimeReserve().get(0).getStartTime(), mDataItemDetail.getReserveAdvanceTimes());
                    tvSpinnerTime.setText(HandigoTools.setTimeShowDisplay(firstHour));
                    if (isToday) {
                        setNewMaxQty(listPeopleToday.get(0));
                    } else {
                        setNewMaxQty(0);
                    }
                } else {
                    // Remembered so a later date change to today keeps booking blocked.
                    isNoTime = true;
                    tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
                    HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                    btnBook.setText(R.string.label_unavailable);
                    btnBook.setClickable(false);
                    framePickerTime.setClickable(false);
                }
            }

        }

        // initSpinner writes the no-date text when no date qualifies; matching that text here also
        // shuts the time picker.
        if (tvSpinnerDate.getText().equals(getResources().getString(R.string.dialog_no_date))) {
            tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
            tvSpinnerTime.setClickable(false);
            framePickerDate.setClickable(false);
            framePickerTime.setClickable(false);
            isDate = false;
        }
    }

    private void initPlusItem() {
        FrameLayout imgPlus = (FrameLayout) findViewById(R.id.img_plus);
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the ceiling the quantity is not raised; the view is rewritten with mMaxQTY
                // and the price is refreshed.
                if (mCurrentQTY >= mMaxQTY) {
                    setTextQTY(mMaxQTY);
                    if (mCurrentPrice != 0) {
                        setTextPrice();
                    }
                } else {
                    // Each tap adds one; only priced items are repriced.
                    mCurrentQTY = mCurrentQTY + 1;
                    setTextQTY(mCurrentQTY);
                    if (mCurrentPrice != 0) {
                        setTextPrice();
                    }
                }
            }
        });
    }

    private void initMinusItem() {
        FrameLayout imgMinus = (FrameLayout) findViewById(R.id.img_minus);
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One is the floor: a tap at 1 leaves the quantity there.
                if (mCurrentQTY == 1) {
                    setTextQTY(1);
                    if (mCurrentPrice != 0) {
                        setTextPrice();
                    }
                } else {
                    mCurrentQTY = mCurrentQTY - 1;
                    setTextQTY(mCurrentQTY);
                    if (mCurrentPrice != 0) {
                        setTextPrice();
                    }
                }
            }
        });
    }

    /**
     * Repeats initFragment's price formula for the current quantity. For example, quantity 3 at 50
     * with 10 percent service and 7 percent VAT gives subtotal 150, service 15, VAT 11.55 and
     * total 176.55.
     */
    private void setTextPrice() {
        double subTotal = mCurrentQTY * mCurrentPrice;
        double mTotalServiceCharge;
        double vat;

        if (mCurrentPercentServiceCharge > 0) {
            mTotalServiceCharge = subTotal * mCurrentPercentServiceCharge / 100;
        } else {
            mTotalServiceCharge = 0;
        }

        if (mCurrentVat > 0) {
            vat = (subTotal + mTotalServiceCharge) * mCurrentVat / 100;
        } else {
            vat = 0;
        }

        // Writes all four values even when initFragment hid the service or VAT row; a hidden row
        // always gets 0 here.
        tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(subTotal));
        tvVat.setText(HandigoTools.setStringCommasAndDigit(vat));
        tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(mTotalServiceCharge));
        tvPrice.setText(HandigoTools.setStringCommasAndDigit(subTotal + vat + mTotalServiceCharge));
    }

    /**
     * The parameter shadows the field, and only the view text changes, so callers update
     * mCurrentQTY themselves. setBookItem later reads the quantity from this text.
     */
    private void setTextQTY(int mCurrentQTY) {
        tvQTY.setText(String.valueOf(mCurrentQTY));
    }

    /**
     * Runs after a date pick, once lastPositionDate and isToday hold the new choice.
     */
    private void setNewListTimeOnScrollDate() {
        // isNoTime comes only from the setup check, so it blocks booking only when the newly
        // picked date is today.
        if (isNoTime && isToday) {
            tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
            HandigoTools.setColorToView(btnBook, "#888888", getActivity());
            btnBook.setText(R.string.label_unavailable);
            btnBook.setClickable(false);
            framePickerTime.setClickable(false);
        } else {
            btnBook.setText(R.string.hotel_spa_book);
            btnBook.setClickable(true);
            framePickerTime.setClickable(true);
            // Rebuilds the slots for the new date; for today, slots rejected by
            // HandigoTools.compareTime drop out.
            setNewListTimeReservse();
            if (mDataTimeReserves.getTimeReserve() != null && mDataTimeReserves.getTimeReserve().size() > 0) {
                framePickerTime.setClickable(true);
                btnBook.setEnabled(true);
                btnBook.setText(R.string.hotel_spa_book);
                HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());
                // mFirstDate follows the picked date, so the first slot's time is computed on that
                // day. Unlike at setup, this time text is not passed through setTimeShowDisplay.
                mFirstDate = listDate.get(lastPositionDate);
                String firstHour = HandigoTools.setTimeInit(mFirstDate + " " + mDataTimeReserves.getTimeReserve().get(0).getStartTime(), mDataItemDetail.getReserveAdvanceTimes());
                tvSpinnerTime.setText(firstHour);
                isTime = true;
            } else {
                HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                btnBook.setText(R.string.label_unavailable);
                btnBook.setEnabled(false);
                tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
                framePickerTime.setClickable(false);
                isTime = false;
            }
        }

    }


    private void initSpinner() {


        tvSpinnerDate = (TextView) findViewById(R.id.tv_sp_date);

        // createDataDate returns its spinnerDataDate list, so listDate and spinnerDataDate are one
        // list and a picker position indexes both.
        listDate = createDataDate();

        if (listDate != null && listDate.size() > 0) {
            mFirstDate = listDate.get(0);
            tvSpinnerDate.setText(listDate.get(0));
            // isToday decides which slots setNewListTimeReservse keeps and how slot positions map
            // to people limits.
            isToday = HandigoTools.isToday(listDate.get(0));
            framePickerDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new BottomSheetDialogPickerSelectActivity(getActivity(), listDate, lastPositionDate, new BottomSheetDialogPickerSelectActivity.OnItemPickerListener() {
                        @Override
                        public void onItemPicker(int position) {

                            // Starts the people request for the picked date before the local state
                            // changes. Its response handler reads isToday and listPeopleToday,
                            // which this callback and setNewListTimeOnScrollDate update.
                            String selectedDate = spinnerDataDate.get(position);
                            callApiGetPeople(selectedDate, "aaa");
                            lastPositionDate = position;
                            isToday = HandigoTools.isToday(spinnerDataDate.get(position));
                            try {
                                tvSpinnerDate.setText(spinnerDataDate.get(position));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setNewListTimeOnScrollDate();
                        }
                    }).pickerDialogShow();
                }
            });
        } else {
            // No date is in range: the date picker stays shut, and the false isDate keeps the date
            // out of the booking.
            tvSpinnerDate.setText(getResources().getString(R.string.dialog_no_date));
            framePickerDate.setClickable(false);
            isDate = false;
        }

        // Slot handling is set up only when the item has slots; otherwise isTime is false and the
        // quantity ceiling comes from index 0.
        if (mDataItemDetail.getTimeReserve() != null && mDataItemDetail.getTimeReserve().size() > 0) {

            setNewListTimeReservse();

            if (this.mDataTimeReserves != null && mDataTimeReserves.getTimeReserve().size() <= 0) {
                HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
                btnBook.setText(R.string.label_unavailable);
                btnBook.setEnabled(false);
            }
            framePickerTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilds the slot list before each opening, so the picker gets the current
                    // rounded time and today's filtered slots.
                    setNewListTimeReservse();
                    new BottomSheetDialogPickerDateTimeForActivity(getActivity(), mDataTimeReserves, mDataItemDetail.getReserveAdvanceTimes(), mCurrentDateTime, isToday, new BottomSheetDialogPickerDateTimeForActivity.OnItemPickerListener() {
                        @Override
                        public void onItemPicker(String position) {
                            // The picker's chosen time string becomes the displayed time, and
                            // setBookItem sends it unchanged.
                            tvSpinnerTime.setText(position);
                        }

                        @Override
                        public void onPositionChange(int position) {
                            if (positionFull.size() > 0) {
                                for (int i = 0; i < positionFull.size(); i++) {
                                    if (position == i) {
                                        HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                                        btnBook.setText(R.string.label_unavailable);
                                        btnBook.setEnabled(false);
                                    } else {
                                        btnBook.setEnabled(true);
                                        btnBook.setText(R.string.hotel_spa_book);
                                        HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());

                                    }
                                }
                            }

                            // Kept so that a full reply to the next booking can mark this slot in
                            // positionFull.
                            lastPositionTime = position;
                            // Turns the picked slot into a people-limit index, through
                            // listPeopleToday for today and directly for other days, then resets
                            // the quantity to 1 and reprices.
                            setNewMaxQty(isToday ? listPeopleToday.get(position) : position);
                            mCurrentQTY = 1;
                            setTextQTY(mCurrentQTY);
                            if (mCurrentPrice != 0) {
                                setTextPrice();
                            }
                            // A slot with zero or fewer places left blocks booking; any positive
                            // limit enables it again.
                            if (mMaxQTY <= 0) {
                                HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                                btnBook.setText(R.string.label_unavailable);
                                btnBook.setEnabled(false);
                            } else {
                                btnBook.setEnabled(true);
                                btnBook.setText(R.string.hotel_spa_book);
                                HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());

                            }
                        }
                    }).pickerDialogShow();
                }
            });
        } else {
            isTime = false;
            setNewMaxQty(0);
        }
    }

    /**
     * The argument is an index into listCurrentPeopleReserve, not a count. Example: with limits 5,
     * 0, 8 and today's list [1, 2], picking the first remaining slot calls this with 1 and sets
     * mMaxQTY to 0. Without people limits the ceiling is a fixed 99.
     */
    private void setNewMaxQty(int position) {
        if (mDataItemDetail.getPeopleReserve() != null && mDataItemDetail.isPeopleReserve()) {
            mMaxQTY = Integer.parseInt(listCurrentPeopleReserve.get(position));
        } else {
            mMaxQTY = 99;
        }
        Log.e("lastPositionTime", "" + mMaxQTY);
    }


    /**
     * Builds the bookable days as display strings. It starts from the later of the start date and
     * now, adds the advance days, and adds one entry per day up to the end date. Example: a start
     * in the past, today on day 10, an advance of 2 and an end on day 14 at midnight give days 12,
     * 13 and 14, since a day equal to the end is not after it.
     */
    private List<String> createDataDate() {
        spinnerDataDate = new ArrayList<>();
        arrDaysDate = new ArrayList<>();
        SimpleDateFormat formatDate = new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), new Locale(Enum.LANG.EN.getValue()));

        try {
            // Parses the item's start and end stamps; a parse failure is caught below and leaves
            // both lists empty.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", new Locale("en"));
            String mStart = mDataItemDetail.getStartDate();
            String mEnd = mDataItemDetail.getEndDate();

            int day = mDataItemDetail.getReserveAdvanceDays();

            Date startDate = simpleDateFormat.parse(mStart);
            Date endDate = simpleDateFormat.parse(mEnd);

            Date availableDateComp = new Date();
            // Past days are not offered: a start before now is moved up to now.
            if (startDate.before(availableDateComp)) {
                startDate = availableDateComp;
            }

            Calendar start = Calendar.getInstance();
            start.setTime(startDate);
            // Midnight of the start day, so each one-day step lands on a midnight and compares
            // evenly with the end stamp.
            start.set(Calendar.HOUR_OF_DAY, 00);
            start.set(Calendar.MINUTE, 00);
            start.set(Calendar.SECOND, 00);
            start.set(Calendar.MILLISECOND, 00);
            // The reserve-advance days push the first offered day forward.
            start.add(Calendar.DATE, day);

            Date result = start.getTime();

            while (!result.after(endDate)) {
                String calculate = formatDate.format(start.getTime());
                spinnerDataDate.add(calculate);
                arrDaysDate.add(calculate + "-" + start.getTimeInMillis());
                start.add(Calendar.DATE, 1);
                result = start.getTime();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return spinnerDataDate;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_back:
                getActivity().finish();
                // Finishes the host activity with the slide transition.
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
            case R.id.btn_free_call:
                // The free call uses the activities content type and the activities settings id
                // for this menu.
                onFreeCall(CONTENT_TYPE.KEY_ACTIVITIES.getValue(), Shared.getHotelActivities(getActivity(), keyMenuId).getId());
                break;
            case R.id.btn_request:
                // A null out-of-stock flag is treated as in stock.
                if (mDataItemDetail.getOutOfStock() == null || !mDataItemDetail.getOutOfStock()) {
                    // Booking goes through HandigoDialog.bookItem's confirmation; only its
                    // callback starts the request.
                    HandigoDialog.bookItem(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            dialog.dismiss();
                            setBookItem();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends one booking line for this item and shows a progress dialog that cannot be cancelled
     * until the reply comes.
     */
    private void setBookItem() {

        builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.label_loading)
                .content(R.string.dialog_book_saving)
                .cancelable(false)
                .progress(true, 0)
                .show();
        builderDialog.show();

        BookItems.Item item = new BookItems.Item();
        item.setObjectId(Integer.parseInt(mDataItemDetail.getId()));
        // With OptionDate true, a date is sent only if a bookable date exists; without OptionDate,
        // an empty date string is sent.
        if (mDataItemDetail.getOptionDate() != null && mDataItemDetail.getOptionDate()) {
            if (isDate) {
                // HandigoTools.parseTimeToStr converts the arrDaysDate entry at the picked index,
                // epoch-millisecond suffix included.
                item.setSelectDate(HandigoTools.parseTimeToStr(arrDaysDate.get(lastPositionDate)));
            }
        } else {
            item.setSelectDate("");
        }
        // The time sent is the displayed slot text; when isTime is false, no time is set.
        if (isTime) {
            item.setSelectTime(tvSpinnerTime.getText().toString());
        }
        // The quantity comes from the view text, which plus, minus and the people callbacks keep
        // up to date.
        item.setQuantity(Integer.parseInt(tvQTY.getText().toString()));

        List<BookItems.Item> listItem = new ArrayList<>();
        listItem.add(item);

        BookItems bookItems = new BookItems();
        // Menu id and bill type both come from the activities settings for the current menu id and
        // are parsed from strings.
        bookItems.setMenuId(Integer.parseInt(Shared.getHotelActivities(getActivity(), keyMenuId).getId()));
        bookItems.setBillType(Integer.parseInt(Shared.getHotelActivities(getActivity(), keyMenuId).getGroup_id()));
        bookItems.setItems(listItem);
        bookItems.setCountry_id(Shared.getAppLanguageId(getActivity()));

        callAPI(initAPI().setBookingItems(Shared.getToken(getActivity()), bookItems), new OnAPICallListener<Resp<ResponeBookItems>>() {
            @Override
            public void onResponse(Call<Resp<ResponeBookItems>> call, Resp<ResponeBookItems> response) {
                // Stores the returned bill id, then closes the loading dialog and hands over to
                // HandigoDialog.finishBook.
                mBillId = response.getData().getBillId();
                builderDialog.dismiss();

                HandigoDialog.finishBook(getActivity());
            }

            @Override
            public void onFailure(int id, String message, String errorMessage) {
                builderDialog.dismiss();
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                // A failure message containing "full" refreshes the people limits for the shown
                // date, adds the current slot to positionFull and shuts booking until another slot
                // or date is picked.
                if(message.contains("full")){
                    callApiGetPeople(tvSpinnerDate.getText().toString());
                    positionFull.add(lastPositionTime);
                    HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                    btnBook.setText(R.string.label_unavailable);
                    btnBook.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void eventBus(Bundle eventBundle) {

    }

    /**
     * Pages one ImageGalleryFullScreenFragment per cover.
     */
    private class RequestItemDetailPager extends FragmentPagerAdapter {

        RequestItemDetailPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Image covers load their full URL and other media types their thumbnail. Each page
            // also gets its position, the whole URL list and the media type.
            return ImageGalleryFullScreenFragment.newInstance(position, mDataItemDetail.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ? mDataItemDetail.getCover().get(position).getUrl() : mDataItemDetail.getCover().get(position).getThumbnailUrl(), Parcels.wrap(listUrl), mDataItemDetail.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // A missing item or cover list gives no pages rather than an error.
            if (mDataItemDetail == null) {
                return 0;
            } else if (mDataItemDetail.getCover() == null) {
                return 0;
            } else {
                return mDataItemDetail.getCover().size();
            }
        }
    }

    /**
     * Rebuilds mDataTimeReserves from the item's slots. For today it keeps only slots for which
     * HandigoTools.compareTime returns false and records each kept slot's original index in
     * listPeopleToday; for other days it copies every slot and leaves listPeopleToday empty.
     */
    private void setNewListTimeReservse() {
        mCurrentDateTime = HandigoTools.setRoundDateTime();
        // Cleared on every call so its indexes always match the slot list just built.
        listPeopleToday.clear();
        DataTimeReserves dataTimeReserves = new DataTimeReserves();
        List<DataTimeReserves.TimeReserf> timeReserveList = new ArrayList<>();
        if (isToday) {
            for (int i = 0; i < mDataItemDetail.getTimeReserves().size(); i++) {
                if (!HandigoTools.compareTime(mDataItemDetail.getTimeReserves().get(i).getStartTime(), mDataItemDetail.getTimeReserves().get(i).getEndTime(), mDataItemDetail.getReserveAdvanceTimes())) {
                    DataTimeReserves.TimeReserf ts = new DataTimeReserves.TimeReserf();
                    ts.setStartTime(mDataItemDetail.getTimeReserves().get(i).getStartTime());
                    ts.setEndTime(mDataItemDetail.getTimeReserves().get(i).getEndTime());
                    timeReserveList.add(ts);
                    listPeopleToday.add(i);
                }
            }
        } else {
            for (int i = 0; i < mDataItemDetail.getTimeReserves().size(); i++) {
                DataTimeReserves.TimeReserf ts = new DataTimeReserves.TimeReserf();
                ts.setStartTime(mDataItemDetail.getTimeReserves().get(i).getStartTime());
                ts.setEndTime(mDataItemDetail.getTimeReserves().get(i).getEndTime());
                timeReserveList.add(ts);
            }
        }
        dataTimeReserves.setTimeReserve(timeReserveList);
        // The shared holder gets the new list; the time picker and the setup checks read this
        // holder.
        mDataTimeReserves.setTimeReserve(timeReserveList);
        Log.e("aaaa", new Gson().toJson(listPeopleToday));
    }

    private void setCurrentTime() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
        mCurrentDateTime = dateFormat.format(date);
    }

    /**
     * Fetches per-slot people limits for this menu and item on a date, after converting the date
     * with parseDatePeople.
     */
    private void callApiGetPeople(String date) {
        Log.e("ttt", date);
        Log.e("ttttttt", parseDatePeople(date));
        callAPI(initAPI().getHotelActivitiesPeople(Shared.getToken(getActivity()), Integer.parseInt(keyMenuId), Integer.parseInt(mDataItemDetail.getId()), parseDatePeople(date)), new OnAPICallListener<Resp<PeopleActivity>>() {
            @Override
            public void onResponse(Call<Resp<PeopleActivity>> call, Resp<PeopleActivity> response) {
                Log.e("ttt_s", new Gson().toJson(response));
                // Replaces the limits list, so later setNewMaxQty calls index the new counts.
                listCurrentPeopleReserve = response.getData().getPeopleReserve();
                if (isToday) {
                    if (listPeopleToday != null && listPeopleToday.size() > 0) {
                        // For today, the original index of the first remaining slot picks the
                        // limit, and booking is enabled again.
                        setNewMaxQty(listPeopleToday.get(0));
                        btnBook.setEnabled(true);
                        btnBook.setText(R.string.hotel_spa_book);
                        HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());
                    } else {
                        // No slot is left today: the limit comes from index 0, and both booking
                        // and the time picker are shut.
                        setNewMaxQty(0);
                        HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                        btnBook.setText(R.string.label_unavailable);
                        btnBook.setEnabled(false);
                        tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
                        framePickerTime.setClickable(false);
                    }
                } else {
                    // For other days the first slot's limit applies, matching the first time
                    // shown.
                    setNewMaxQty(0);
                }
                // The quantity goes back to 1 whenever the limits change, so it cannot stay above
                // a lower ceiling.
                mCurrentQTY = 1;
                setTextQTY(mCurrentQTY);
                if (mCurrentPrice != 0) {
                    setTextPrice();
                }
            }

            @Override
            public void onFailure(int id, String message, String errorMessage) {
                // Failures are only logged, and the previous limits stay.
                Log.e("ttt_f", id + message + errorMessage);
            }
        });
    }


    /**
     * Same request and response handling as the one-argument form; the date picker calls this
     * form.
     */
    private void callApiGetPeople(String date, String ppl) {
        Log.e("ttt", date);
        Log.e("ttttttt", parseDatePeople(date));
        callAPI(initAPI().getHotelActivitiesPeople(Shared.getToken(getActivity()), Integer.parseInt(keyMenuId), Integer.parseInt(mDataItemDetail.getId()), parseDatePeople(date)), new OnAPICallListener<Resp<PeopleActivity>>() {
            @Override
            public void onResponse(Call<Resp<PeopleActivity>> call, Resp<PeopleActivity> response) {
                Log.e("ttt_s", new Gson().toJson(response));
                listCurrentPeopleReserve = response.getData().getPeopleReserve();
                if (isToday) {
                    if (listPeopleToday != null && listPeopleToday.size() > 0) {
                        setNewMaxQty(listPeopleToday.get(0));
                        btnBook.setEnabled(true);
                        btnBook.setText(R.string.hotel_spa_book);
                        HandigoTools.setColorToView(btnBook, Shared.getColorPrimary(getContext()), getContext());
                    } else {
                        setNewMaxQty(0);
                        HandigoTools.setColorToView(btnBook, "#888888", getActivity());
                        btnBook.setText(R.string.label_unavailable);
                        btnBook.setEnabled(false);
                        tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
                        framePickerTime.setClickable(false);
                    }
                } else {
                    setNewMaxQty(0);
                }
                mCurrentQTY = 1;
                setTextQTY(mCurrentQTY);
                if (mCurrentPrice != 0) {
                    setTextPrice();
                }
            }

            @Override
            public void onFailure(int id, String message, String errorMessage) {
                Log.e("ttt_f", message);
            }
        });
    }

    // Turns dd/MM/yyyy into yyyy-MM-dd; other input is returned unchanged
    private String parseDatePeople(String date) {

        try {
            // Three slash-separated parts are reversed and joined with dashes, so a/b/c becomes
            // c-b-a. With fewer parts the index error is swallowed by the empty catch, and the
            // input comes back as given.
            String[] arrOfStr = date.split("/");
            date = arrOfStr[2] + "-" + arrOfStr[1] + "-" + arrOfStr[0];
        } catch (Exception e) {
        }
        return date;
    }
}
