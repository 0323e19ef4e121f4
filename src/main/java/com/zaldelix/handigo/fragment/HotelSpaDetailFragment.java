/*
 * Shows one spa treatment passed in the activity's intent and lets the guest book it for a day, a
 * time and a number of people. onCreate unwraps the treatment and publishes its covers as banners.
 * initFragment, working on the inflated views, then reads the stored spa page and VAT, fills the
 * gallery, labels, text and price, and builds the offered days and the first day's time ranges
 * only when the treatment is in stock and booking is enabled. listDate and arrDaysDate are filled
 * together and both indexed by lastPositionDate, and dataTimeReserves is the single holder the
 * time picker reads. Booking passes a confirmation dialog, then setBookItem sends one item built
 * from the picked day, the shown time and the quantity.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.BannerCover;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.api.OnAPICallListener;
import com.module.model.BookItems;
import com.module.model.HotelSpa;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerDateTime;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerSelect;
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
 * One spa treatment, from the menu tab: covers, labels, text and price, and its booking for a date,
 * a time and a number of people, in the ways of HotelActivitiesDetailFragment.
 */
public class HotelSpaDetailFragment extends HandigoPermissionFragment implements View.OnClickListener {

    /**
     * Progress dialog of the booking call, dismissed on both success and failure.
     */
    private MaterialDialog builderDialog;
    /**
     * The treatment unwrapped in onCreate; almost every other step reads it, so it must be set
     * before initFragment runs.
     */
    private HotelSpa.TabMenu.ContentMenu mDataItemDetail;
    /**
     * The spa page read in initFragment; it supplies the service charge percent here and the menu
     * id and bill type of the booking.
     */
    private HotelSpa mDataHotelSpa;
    private ViewPager viewPagerImg;
    private TextView tvPrice, tvQTY, tvSpinnerDate, tvSpinnerTime, tvSubTotal, tvVat, tvTotalServiceCharge;
    private Button btnBook;
    /**
     * Quantity starts at 1 and the plus and minus buttons keep it between 1 and the treatment's
     * maxPeopleReserve; VAT and service charge are whole percentages.
     */
    private int mCurrentQTY = 1, mCurrentVat, mCurrentPercentServiceCharge;
    /**
     * Cover URLs in cover order, so index i matches gallery page i; every page receives the whole
     * list.
     */
    private List<String> listUrl = new ArrayList<>();
    /**
     * Display text of each offered day, shown by the date picker; it always has the same length
     * and order as arrDaysDate.
     */
    private List<String> listDate = new ArrayList<>();
    // Pairs each offered day with its epoch millis, as HandigoTools.parseTimeToStr reads them
    private List<String> arrDaysDate = new ArrayList<>();
    /**
     * Index of the picked day in listDate and arrDaysDate; 0 is the first day offered.
     */
    private int lastPositionDate = 0;
    /**
     * Set by setNewListTime for the picked day and handed to the time picker.
     */
    private boolean isToday;
    /**
     * One instance for the fragment's life; setNewListTime swaps its list on each day change, and
     * the time picker is given this same object.
     */
    private final DataTimeReserves dataTimeReserves = new DataTimeReserves();

    @Override
    public void onResume() {
        super.onResume();
        // The shared gallery position goes back to 0 on every resume, before the receiver starts
        // listening; onPause unregisters it again.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager, new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    /**
     * When the full-screen gallery broadcasts, the pager jumps without animation to the position
     * stored in SingletonHandigo.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must carry this extra; the unwrapped treatment is read straight away with
        // no null check.
        mDataItemDetail = Parcels.unwrap(this.getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_DATA_HOTEL_SPA_DETAILS.getValue()));
        // With no covers nothing is committed and ImagePager reports zero pages.
        if (mDataItemDetail.getCover() != null) {
            List<BannerCover> coverList = new ArrayList<>();
            // Each cover becomes one BannerCover with its URL, thumbnail and media type, and its
            // URL is added to listUrl in the same order.
            for (int i = 0; i < mDataItemDetail.getCover().size(); i++) {
                BannerCover bannerCover = new BannerCover();
                bannerCover.setUrl(mDataItemDetail.getCover().get(i).getUrl());
                bannerCover.setThumbnailUrl(mDataItemDetail.getCover().get(i).getThumbnailUrl());
                bannerCover.setMediaType(mDataItemDetail.getCover().get(i).getMediaType());
                coverList.add(bannerCover);
                listUrl.add(mDataItemDetail.getCover().get(i).getUrl());
            }
            cn.jzvd.Shared.commitListBanner(getActivity(), coverList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_spa_detail_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // The spa page stored by HotelSpaFragment: its id, bill type, service charge and VAT
        mDataHotelSpa = Shared.getHotelSpa(getActivity(), Shared.getMenuId(getActivity()));
        mCurrentVat = Shared.getVat(getActivity());
        // The service charge percent comes from the spa page, not from the treatment.
        mCurrentPercentServiceCharge = mDataHotelSpa.getServiceChargePercent();

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        viewPagerImg.setAdapter(new ImagePager(getChildFragmentManager()));
        ((CircleIndicator) findViewById(R.id.view_indicator)).setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        ((TextView) findViewById(R.id.tv_name)).setText(mDataItemDetail.getTitle());
        ((TextView) findViewById(R.id.tv_detail_time)).setText(mDataItemDetail.getTime());
        // The description goes through setTextSupportLink rather than setText.
        HandigoTools.setTextSupportLink(getActivity(), (TextView) findViewById(R.id.tv_detail), mDataItemDetail.getDetail().getDescription());

        // The label frame appears only when there is at least one label; each known name reveals
        // its icon, unknown names are skipped, and a repeated name only sets the same icon visible
        // again.
        if (mDataItemDetail.getListProductLabel() != null && mDataItemDetail.getListProductLabel().size() > 0) {
            findViewById(R.id.frame_product_label).setVisibility(View.VISIBLE);
            for (HotelSpa.TabMenu.ContentMenu.ListProductLabel label : mDataItemDetail.getListProductLabel()) {
                if (PRODUCT_LABEL.LABEL_RECOMMENDED.getValue().equals(label.getLabelName())) {
                    findViewById(R.id.iv_product_rec).setVisibility(View.VISIBLE);
                } else if (PRODUCT_LABEL.LABEL_NEW.getValue().equals(label.getLabelName())) {
                    findViewById(R.id.iv_product_new).setVisibility(View.VISIBLE);
                } else if (PRODUCT_LABEL.LABEL_BEST_SELLER.getValue().equals(label.getLabelName())) {
                    findViewById(R.id.iv_product_best).setVisibility(View.VISIBLE);
                }
            }
        }

        tvPrice = (TextView) findViewById(R.id.item_price);
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        tvVat = (TextView) findViewById(R.id.tv_vat);
        tvTotalServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);
        tvQTY = (TextView) findViewById(R.id.item_quantity);
        ((TextView) findViewById(R.id.tv_unit)).setText(Shared.getHotelCurrency(getActivity()).getSymbol());
        // A zero or negative percent hides the service charge row; with 0, setTextPrice computes a
        // charge of 0.
        if (mCurrentPercentServiceCharge <= 0) {
            findViewById(R.id.frame_service_charge).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_percent_service)).setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
        }
        // The VAT row is hidden the same way when the stored VAT is 0 or less.
        if (mCurrentVat <= 0) {
            findViewById(R.id.frame_vat).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_percent_vat)).setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
        }
        // Must run after tvQTY and the three total views are found, since it writes to all of
        // them.
        setTextPrice();

        findViewById(R.id.view_btn_back).setOnClickListener(this);
        Button btnFreeCall = (Button) findViewById(R.id.btn_free_call);
        // The free-call button is shown or hidden by the treatment's own flag.
        HandigoTools.checkButtonVisible(btnFreeCall, mDataItemDetail.getDisplayButtonFreecall());
        HandigoTools.setColorToView(btnFreeCall, Shared.getColorPrimary(getContext()), getContext());
        btnFreeCall.setOnClickListener(this);
        btnBook = (Button) findViewById(R.id.btn_request);
        btnBook.setOnClickListener(this);
        // Default state; the out-of-stock branch, initSpinner or setNewListTime may switch it to
        // unavailable, and the last call wins.
        setBookable(true);

        HandigoTools.setColorToTextView(findViewById(R.id.tv_unit), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(tvPrice, Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(tvQTY, Shared.getColorPrimary(getContext()));

        // Out of stock: no date, time or people, and the button says unavailable. Without the
        // book-now flag there is no button.
        if (mDataItemDetail.getOutOfStock() != null && mDataItemDetail.getOutOfStock()) {
            setBookable(false);
        } else if (mDataItemDetail.getDisplayButtonBookNow() != null && mDataItemDetail.getDisplayButtonBookNow()) {
            // Only this branch attaches the plus and minus listeners and the pickers, so elsewhere
            // the quantity stays at 1 and tvSpinnerDate and tvSpinnerTime are never found.
            findViewById(R.id.request_item_nofree).setVisibility(View.VISIBLE);
            findViewById(R.id.frame_people).setVisibility(View.VISIBLE);
            findViewById(R.id.img_plus).setOnClickListener(this);
            findViewById(R.id.img_minus).setOnClickListener(this);
            initSpinner();
        } else {
            // Neither out of stock nor bookable: the book button is hidden.
            HandigoTools.checkButtonVisible(btnBook, false);
        }
    }

    /**
     * Needs btnBook to be found first, because both of its paths end in setBookable.
     */
    private void initSpinner() {
        tvSpinnerDate = (TextView) findViewById(R.id.tv_sp_date);
        tvSpinnerTime = (TextView) findViewById(R.id.tv_sp_time);
        HandigoTools.setColorToTextView(tvSpinnerDate, Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(tvSpinnerTime, Shared.getColorPrimary(getContext()));
        createDataDate();
        // The list is empty when a date fails to parse, when the first candidate day is already
        // past the end date, or when maxDateReserve is 0; the pickers then get no listeners.
        if (listDate.isEmpty()) {
            tvSpinnerDate.setText(R.string.dialog_no_date);
            tvSpinnerTime.setText(R.string.dialog_no_time);
            setBookable(false);
        } else {
            tvSpinnerDate.setText(listDate.get(0));
            findViewById(R.id.picker_date).setOnClickListener(this);
            findViewById(R.id.picker_time).setOnClickListener(this);
            setNewListTime();
        }
    }

    /**
     * The days offered: from the later of the start date and today plus the advance days, up to the
     * end date, at most maxDateReserve of them.
     */
    private void createDataDate() {
        // Display format in an English locale; these strings are what the date picker shows and
        // what isToday and setTimeInit receive.
        SimpleDateFormat formatDate = new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), new Locale(Enum.LANG.EN.getValue()));
        try {
            // Server dates are parsed in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
            Date startDate = simpleDateFormat.parse(mDataItemDetail.getDetail().getStartDate());
            Date endDate = simpleDateFormat.parse(mDataItemDetail.getDetail().getEndDate());

            // Candidate start is today at midnight plus the advance days; for example, today 10
            // May with 2 advance days gives 12 May 00:00.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            start.add(Calendar.DATE, mDataItemDetail.getDetail().getReserveAdvanceDays());
            // A later start date replaces that, time of day included: a start of 15 May 10:00
            // makes the days run 15 May 10:00, 16 May 10:00, and so on.
            if (startDate.after(start.getTime())) {
                start.setTime(startDate);
            }
            // The end day counts only if the candidate is not after endDate, and a null
            // maxDateReserve means no cap; with start 15 May 00:00, end 20 May 00:00 and a cap of
            // 3, the days are 15, 16 and 17 May.
            while (!start.getTime().after(endDate) && (mDataItemDetail.getDetail().getMaxDateReserve() == null || listDate.size() < mDataItemDetail.getDetail().getMaxDateReserve())) {
                String calculate = formatDate.format(start.getTime());
                listDate.add(calculate);
                // Each entry is the display text, a dash, then the day's epoch millis.
                arrDaysDate.add(calculate + "-" + start.getTimeInMillis());
                start.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time ranges of the picked day: today only those still open after the advance hours.
     * Shows the first time offered, or no time with the button unavailable.
     */
    private void setNewListTime() {
        // Whether the picked day is today is judged from its display text.
        isToday = HandigoTools.isToday(listDate.get(lastPositionDate));
        HotelSpa.TabMenu.ContentMenu.Detail detail = mDataItemDetail.getDetail();
        List<DataTimeReserves.TimeReserf> timeReserveList = new ArrayList<>();
        // On any day other than today every range is kept as it stands.
        for (HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf range : detail.getTimeReserves()) {
            if (!isToday || !HandigoTools.compareTime(range.getStartTime(), range.getEndTime(), detail.getReserveAdvanceTimes())) {
                DataTimeReserves.TimeReserf ts = new DataTimeReserves.TimeReserf();
                ts.setStartTime(range.getStartTime());
                ts.setEndTime(range.getEndTime());
                timeReserveList.add(ts);
            }
        }
        // The picker opened after this sees only the ranges kept for the picked day.
        dataTimeReserves.setTimeReserve(timeReserveList);
        boolean isTime = timeReserveList.size() > 0;
        // The first kept range's start time, joined to the day's text, passes through setTimeInit
        // with the advance hours, and that text is what setBookItem later sends as the time.
        tvSpinnerTime.setText(isTime ? HandigoTools.setTimeInit(listDate.get(lastPositionDate) + " " + timeReserveList.get(0).getStartTime(), detail.getReserveAdvanceTimes()) : getString(R.string.dialog_no_time));
        // With no ranges left the time picker cannot be opened and booking is disabled.
        findViewById(R.id.picker_time).setClickable(isTime);
        setBookable(isTime);
    }

    /**
     * Enabled state, label and colour always change together, grey when unavailable.
     */
    private void setBookable(boolean bookable) {
        btnBook.setEnabled(bookable);
        btnBook.setText(bookable ? R.string.hotel_spa_book : R.string.label_unavailable);
        HandigoTools.setColorToView(btnBook, bookable ? Shared.getColorPrimary(getContext()) : "#888888", getContext());
    }

    /**
     * Service charge is a percentage of the subtotal, and VAT is charged on the subtotal plus
     * service charge, as on the activity screen.
     */
    private void setTextPrice() {
        // Example: 2 people at 100 with 10% service and 7% VAT give a subtotal of 200, a service
        // charge of 20, VAT of 22 × 7 / 10 = 15.4 on 220, and a total of 235.4.
        double subTotal = mCurrentQTY * mDataItemDetail.getDetail().getPrice();
        double serviceCharge = subTotal * mCurrentPercentServiceCharge / 100;
        double vat = (subTotal + serviceCharge) * mCurrentVat / 100;
        // The quantity view is refreshed here as well, so plus and minus only change mCurrentQTY
        // and call this.
        tvQTY.setText(String.valueOf(mCurrentQTY));
        tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(subTotal));
        tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(serviceCharge));
        tvVat.setText(HandigoTools.setStringCommasAndDigit(vat));
        tvPrice.setText(HandigoTools.setStringCommasAndDigit(subTotal + serviceCharge + vat));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_back:
                // Finishes the activity, then sets the exit animation.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                break;
            case R.id.btn_free_call:
                // The free call is made with the spa content type and the stored menu id.
                onFreeCall(CONTENT_TYPE.KEY_SPA.getValue(), Shared.getMenuId(getActivity()));
                break;
            case R.id.picker_date:
                // The picker opens at the current day; a pick updates the index and the date text,
                // then rebuilds the times, which may disable booking.
                new BottomSheetDialogPickerSelect(getActivity(), listDate, lastPositionDate, new BottomSheetDialogPickerSelect.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(int position) {
                        lastPositionDate = position;
                        tvSpinnerDate.setText(listDate.get(position));
                        setNewListTime();
                    }
                }).pickerDialogShow();
                break;
            case R.id.picker_time:
                // The picker gets the shared slot holder, the advance hours, a rounded current
                // time and isToday; its result replaces the time text that setBookItem sends.
                new BottomSheetDialogPickerDateTime(getActivity(), dataTimeReserves, mDataItemDetail.getDetail().getReserveAdvanceTimes(), HandigoTools.setRoundDateTime(), isToday, new BottomSheetDialogPickerDateTime.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(String dateTime) {
                        tvSpinnerTime.setText(dateTime);
                    }
                }).pickerDialogShow();
                break;
            case R.id.img_plus:
                // No more people than the treatment takes at once
                if (mCurrentQTY < mDataItemDetail.getDetail().getMaxPeopleReserve()) {
                    mCurrentQTY++;
                }
                setTextPrice();
                break;
            case R.id.img_minus:
                // Never below one person; at 1 the tap only redraws the prices.
                if (mCurrentQTY > 1) {
                    mCurrentQTY--;
                }
                setTextPrice();
                break;
            case R.id.btn_request:
                // Booking starts only from this dialog's callback, which closes it first.
                HandigoDialog.bookItem(getActivity(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        dialog.dismiss();
                        setBookItem();
                    }
                });
                break;
        }
    }

    /**
     * Sends one booking for the treatment: the picked day, the time shown and the people. A blocking
     * progress dialog is shown until the call returns, then the thank-you dialog.
     */
    private void setBookItem() {
        // Not cancelable, so the screen is blocked until one of the two callbacks dismisses it.
        builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.label_loading)
                .content(R.string.dialog_book_saving)
                .cancelable(false)
                .progress(true, 0)
                .show();

        BookItems.Item item = new BookItems.Item();
        // The treatment id must be a numeric string, or parseInt throws before the call is made.
        item.setObjectId(Integer.parseInt(mDataItemDetail.getId()));
        // The date comes from arrDaysDate at lastPositionDate, which is why that list must stay
        // parallel to listDate.
        item.setSelectDate(HandigoTools.parseTimeToStr(arrDaysDate.get(lastPositionDate)));
        item.setSelectTime(tvSpinnerTime.getText().toString());
        item.setQuantity(mCurrentQTY);

        // The request always holds exactly this one item.
        List<BookItems.Item> listItem = new ArrayList<>();
        listItem.add(item);

        BookItems bookItems = new BookItems();
        // Menu id and bill type are the spa page's id and group id, both of which must parse as
        // integers.
        bookItems.setMenuId(Integer.parseInt(mDataHotelSpa.getId()));
        bookItems.setBillType(Integer.parseInt(mDataHotelSpa.getGroup_id()));
        bookItems.setItems(listItem);
        bookItems.setCountry_id(Shared.getAppLanguageId(getActivity()));

        // The request is sent with the stored token; success shows the thank-you dialog, failure
        // shows the message in a toast.
        callAPI(initAPI().setBookingItems(Shared.getToken(getActivity()), bookItems), new OnAPICallListener<Resp<ResponeBookItems>>() {
            @Override
            public void onResponse(Call<Resp<ResponeBookItems>> call, Resp<ResponeBookItems> response) {
                builderDialog.dismiss();
                HandigoDialog.finishBook(getActivity());
            }

            @Override
            public void onFailure(int id, String message, String errorMessage) {
                builderDialog.dismiss();
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void eventBus(Bundle eventBundle) {

    }

    /**
     * One page per cover: images pass their URL, other media their thumbnail.
     */
    private class ImagePager extends FragmentPagerAdapter {

        ImagePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Images pass their URL and any other media type passes its thumbnail; the position,
            // the full URL list and the media type go along too.
            return ImageGalleryFullScreenFragment.newInstance(position, mDataItemDetail.getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ? mDataItemDetail.getCover().get(position).getUrl() : mDataItemDetail.getCover().get(position).getThumbnailUrl(), Parcels.wrap(listUrl), mDataItemDetail.getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // Zero pages when the treatment has no cover list.
            return mDataItemDetail.getCover() == null ? 0 : mDataItemDetail.getCover().size();
        }
    }
}
