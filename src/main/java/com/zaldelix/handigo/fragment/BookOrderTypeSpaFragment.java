/*
 * Shows the detail of one booking or order, chosen by an id, type and title read from the host
 * activity's intent extras. initFragment binds the views, reshapes the layout for service
 * bookings, then requests the detail over the API. The success callback stores the detail and its
 * VAT and service-charge percents, then calls setData. setData fills the texts, computes the price
 * breakdown through setResultPrice and builds an image pager from the first item's covers.
 * mDataItemDetail is shared state read later by the pager adapter and the call button, and two
 * local broadcast receivers let other screens close the activity or move the pager.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.BannerCover;

import com.module.api.OnAPICallListener;
import com.module.model.BookingAndOrderDetail;
import com.module.model.Cover;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

import retrofit2.Call;

/**
 * View fields are bound in initFragment, and value fields are filled when the API response
 * arrives, so the adapter and price code rely on the response having been handled first.
 */
public class BookOrderTypeSpaFragment extends HandigoPermissionFragment implements View.OnClickListener {
    private ProgressBar progressbar;
    private ViewPager viewPagerImg;
    private BookingAndOrderDetail mDataItemDetail;
    private List<String> listUrl;
    private LinearLayout mFrameDateTime;
    private LinearLayout framePrice;
    private FrameLayout frameSubTotal;
    private FrameLayout frameVat;
    private TextView tvPrice;
    private TextView tvSubTotal;
    private TextView tvTxtVat;
    private TextView tvVat;
    private TextView tvServiceCharge;
    private TextView tvTotalServiceCharge;
    private RelativeLayout frameServiceCharge;
    /**
     * Whole-number VAT percent copied from the response before setData runs; zero or below hides
     * the VAT row.
     */
    private int mCurrentVat;
    /**
     * Whole-number service-charge percent; zero or below hides that row.
     */
    private int mCurrentPercentServiceCharge;
    /**
     * Starts as the item's unit price and is overwritten in setResultPrice by the computed price
     * passed to it.
     */
    private double mCurrentPrice;
    /**
     * Stays zero for service bookings, because only non-service types read the quantity, yet the
     * quantity label is still set from it.
     */
    private int mCurrentItems;
    /**
     * Compared with the service content type both when laying out and when deciding whether to
     * compute prices, so it must be non-null.
     */
    private String bookType;

    /**
     * Moves the image pager to the position held in the singleton, without animation, when the
     * full-screen gallery broadcast arrives; it uses viewPagerImg, which setData assigns.
     */
    public BroadcastReceiver refreshViewPager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPagerImg.setCurrentItem(SingletonHandigo.getInstance().getCurrentPositionViewPager(), false);
        }
    };

    /**
     * Lets other screens close the host activity by sending the action registered in onCreate.
     */
    public BroadcastReceiver mBroadcastFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the finish signal is heard for the
        // fragment's whole life, including while paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastFinish,
                new IntentFilter("finishBookingFragment"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastFinish);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared pager position is reset to the first page on every resume; the gallery
        // receiver below is active only between resume and pause.
        SingletonHandigo.getInstance().setCurrentPositionViewPager(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshViewPager,
                new IntentFilter(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver added in onResume so registration stays paired.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshViewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.booking_order_type_spa_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        HandigoTools.setColorToView(findViewById(R.id.toolbar), Shared.getColorPrimary(getContext()), getContext());
        initToolbar();
        progressbar = (ProgressBar) findViewById(R.id.progress_data);
        framePrice = (LinearLayout) findViewById(R.id.frame_price);
        frameSubTotal = (FrameLayout) findViewById(R.id.frame_sub_total);
        frameVat = (FrameLayout) findViewById(R.id.frame_vat);
        frameServiceCharge = (RelativeLayout) findViewById(R.id.frame_service_charge);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        tvTxtVat = (TextView) findViewById(R.id.tv_percent_vat);
        tvVat = (TextView) findViewById(R.id.tv_vat);
        tvServiceCharge = (TextView) findViewById(R.id.tv_percent_service);
        tvTotalServiceCharge = (TextView) findViewById(R.id.tv_total_service_charge);
        // Each extra is a Parcels-wrapped value; the book id must hold a numeric string because it
        // is parsed to an int when the request is built.
        String bookId = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_BOOK_ORDER.getValue()));
        bookType = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_BOOK_TYPE.getValue()));
        // Publishes the id on the shared singleton as the current booking.
        SingletonHandigo.getInstance().setCurrentBookingId(bookId);
        String bookTitle = Parcels.unwrap(getActivity().getIntent().getExtras().getParcelable(BUNDLE_KEY.KEY_BOOK_TITLE.getValue()));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_toolbar);
        tvTitle.setText(bookTitle);

        // For service bookings the free-request block and the whole price breakdown are hidden,
        // and the date and time rows are shrunk to the padding dimension.
        if (bookType.equals(CONTENT_TYPE.KEY_SERVICE.getValue())) {
            findViewById(R.id.request_item_free).setVisibility(View.GONE);
            findViewById(R.id.frame_date).getLayoutParams().height = (int) getResources().getDimension(R.dimen.app_padding_content);
            findViewById(R.id.frame_time).getLayoutParams().height = (int) getResources().getDimension(R.dimen.app_padding_content);
            frameSubTotal.setVisibility(View.GONE);
            frameVat.setVisibility(View.GONE);
            frameServiceCharge.setVisibility(View.GONE);
        }

        // The request is asynchronous; the progress bar stays visible until either callback hides
        // it.
        callBookingAndOrderDetail(bookId);
        findViewById(R.id.frame_call).setOnClickListener(this);

        HandigoTools.setColorToTextView(findViewById(R.id.tv_date), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_time), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_price), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.item_quantity), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_person), Shared.getColorPrimary(getContext()));
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    private void callBookingAndOrderDetail(String bookId) {
        // Token and language id come from stored preferences; a non-numeric bookId throws
        // NumberFormatException before any call is made.
        callAPI(initAPI().getBookingAndOrderDetail(Shared.getToken(getActivity()), Integer.parseInt(bookId), Shared.getAppLanguageId(getActivity())),
                new OnAPICallListener<Resp<BookingAndOrderDetail>>() {
                    @Override
                    public void onResponse(Call<Resp<BookingAndOrderDetail>> call, Resp<BookingAndOrderDetail> response) {
                        // The detail and both percents are stored before setData because
                        // setResultPrice reads the percent fields rather than the response.
                        progressbar.setVisibility(View.GONE);
                        mDataItemDetail = response.getData();
                        mCurrentVat = response.getData().getVat();
                        mCurrentPercentServiceCharge = response.getData().getServiceChargePercent();
                        setData(response.getData());
                    }

                    @Override
                    public void onFailure(int code, String message, String type) {
                        // On failure only the progress bar is hidden; mDataItemDetail stays null,
                        // so the call button does nothing.
                        progressbar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Everything comes from the first entry of the item list. When covers exist, each becomes a
     * BannerCover committed through the cn.jzvd Shared store, and listUrl collects their full urls
     * for the gallery; with no covers listUrl stays empty.
     */
    private void setData(BookingAndOrderDetail response) {
        listUrl = new ArrayList<>();
        if (mDataItemDetail.getListItem().get(0).getCover() != null) {
            List<BannerCover> list = new ArrayList<>();
            for (int i = 0; i < mDataItemDetail.getListItem().get(0).getCover().size(); i++) {
                BannerCover data = new BannerCover();
                data.setUrl(mDataItemDetail.getListItem().get(0).getCover().get(i).getUrl());
                data.setThumbnailUrl(mDataItemDetail.getListItem().get(0).getCover().get(i).getThumbnailUrl());
                data.setMediaType(mDataItemDetail.getListItem().get(0).getCover().get(i).getMediaType());
                list.add(data);
            }
            cn.jzvd.Shared.commitListBanner(getActivity(), list);
            for (int i = 0; i < mDataItemDetail.getListItem().get(0).getCover().size(); i++) {
                listUrl.add(mDataItemDetail.getListItem().get(0).getCover().get(i).getUrl());
            }
        }
        ((TextView) findViewById(R.id.tv_name)).setText(response.getListItem().get(0).getTitle());
        ((TextView) findViewById(R.id.tv_detail_time)).setText(response.getListItem().get(0).getTime());
        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        HandigoTools.setTextSupportLink(getActivity(), tvDetail, response.getListItem().get(0).getDescription());
        ((TextView) findViewById(R.id.tv_date)).setText(parseTimeToStr(response.getListItem().get(0).getSelectDate()));
        ((TextView) findViewById(R.id.tv_time)).setText(response.getListItem().get(0).getSelectTime());
        // Prices apply only to non-service types; for example a unit price 150.0 with quantity 2
        // passes 300.0 to setResultPrice.
        if (!bookType.equals(CONTENT_TYPE.KEY_SERVICE.getValue())) {
            mCurrentItems = response.getListItem().get(0).getQuantity();
            mCurrentPrice = response.getListItem().get(0).getPrice();
            double price = (mCurrentPrice * (double) mCurrentItems);
            setResultPrice(price);
        }
        mFrameDateTime = (LinearLayout) findViewById(R.id.request_item_nofree);
        // The date and time request block is hidden when the item has no date option.
        if (!response.getListItem().get(0).isOptionDate()) {
            mFrameDateTime.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.item_quantity)).setText(String.valueOf(mCurrentItems));

        viewPagerImg = (ViewPager) findViewById(R.id.viewPager_image_item);
        final CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.view_indicator);
        // Created after mDataItemDetail is set, since getCount and getItem read it.
        ImagePager adapter = new ImagePager(getChildFragmentManager());
        viewPagerImg.setAdapter(adapter);
        circleIndicator.setViewPager(viewPagerImg);
        HandigoTools.setViewpagerTransform(getActivity(), viewPagerImg);

        // The booking button frame is hidden only when sub-total, VAT and both request blocks are
        // all gone, for instance a service booking whose item has no date option.
        if (checkFrameVisible()) {
            findViewById(R.id.frame_booking_button).setVisibility(View.GONE);
        }
    }

    private boolean checkFrameVisible() {
        return frameSubTotal.getVisibility() == View.GONE && frameVat.getVisibility() == View.GONE &&
                findViewById(R.id.request_item_free).getVisibility() == View.GONE &&
                findViewById(R.id.request_item_nofree).getVisibility() == View.GONE;
    }

    /**
     * Adds percentage charges on top of the given price; the VAT is taken on price plus service
     * charge. Example: price 1000, service 10%, VAT 7% gives service 100, VAT 7 × 1100 / 100 = 77,
     * and a total of 1177 after the currency symbol. A zero price shows the free label and hides
     * the breakdown instead.
     */
    private void setResultPrice(double price) {
        mCurrentPrice = price;
        if (price == 0) {
            tvPrice.setText(getActivity().getString(R.string.hotel_item_free));
            frameSubTotal.setVisibility(View.GONE);
            frameVat.setVisibility(View.GONE);
            frameServiceCharge.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the price frame's space in the layout.
            framePrice.setVisibility(View.INVISIBLE);
        } else {
            // The sub-total shows the price before any charges.
            tvSubTotal.setText(HandigoTools.setStringCommasAndDigit(price));
            double vat = 0;
            double serviceCharge = 0;
            if (mCurrentPercentServiceCharge <= 0) {
                frameServiceCharge.setVisibility(View.GONE);
            } else {
                serviceCharge = (double) mCurrentPercentServiceCharge * price / 100;
                tvServiceCharge.setText(String.format(getResources().getString(R.string.label_service_charge), mCurrentPercentServiceCharge));
                tvTotalServiceCharge.setText(HandigoTools.setStringCommasAndDigit(serviceCharge));
            }
            if (mCurrentVat <= 0) {
                frameVat.setVisibility(View.GONE);
            } else {
                // VAT applies to the price including the service charge
                vat = (double) mCurrentVat * (price + serviceCharge) / 100;
                // The percent sign is appended after the formatted label.
                tvTxtVat.setText(String.format(getResources().getString(R.string.label_vat), mCurrentVat) + "%");
                tvVat.setText(HandigoTools.setStringCommasAndDigit(vat));
            }
            // The total is price plus VAT plus service charge, with either charge zero when its
            // percent is zero or below.
            String pri = Shared.getHotelCurrency(getActivity()).getSymbol() + HandigoTools.setStringCommasAndDigit(price + vat + serviceCharge);
            tvPrice.setText(pri);
        }
    }

    /**
     * One page per cover of the first item; image covers show their full url and other media types
     * their thumbnail, and every page also gets the full url list and the media type.
     */
    private class ImagePager extends FragmentPagerAdapter {
        ImagePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageGalleryFullScreenFragment.newInstance(position,
                    mDataItemDetail.getListItem().get(0).getCover().get(position).getMediaType().equals(BANNER_COVER.IMAGE.getValue()) ?
                            mDataItemDetail.getListItem().get(0).getCover().get(position).getUrl() : mDataItemDetail.getListItem().get(0).getCover().get(position).getThumbnailUrl(),
                    Parcels.wrap(listUrl),
                    mDataItemDetail.getListItem().get(0).getCover().get(position).getMediaType());
        }

        @Override
        public int getCount() {
            // A null or empty cover list gives zero pages, so getItem is never asked for a
            // position.
            if (mDataItemDetail.getListItem().get(0).getCover() == null) {
                return 0;
            } else {
                if (mDataItemDetail.getListItem().get(0).getCover().size() == 0) {
                    return 0;
                } else {
                    return mDataItemDetail.getListItem().get(0).getCover().size();
                }
            }
        }
    }

    /**
     * Reformats a timestamp such as the pattern below into day/month/year using the default
     * locale; the hour field uses the 12-hour hh letter, and any text that fails to parse yields
     * "-".
     */
    private String parseTimeToStr(String time) {
        String inputPattern = "yyyy-MM-dd'T'hh:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        Date date = null;
        try {
            // DateFormat.parse(String) reads from the start of the text, so trailing characters
            // after the seconds do not cause a failure.
            date = inputFormat.parse(time);
            String outputPattern = "dd/MM/yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "-";
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // Back navigation finishes the activity with the same slide animation pair used on exit.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_call:
                // Clicks before the response arrives, or after a failed request, are ignored.
                if (mDataItemDetail == null) {
                    break;
                }
                // Hands the booking type and the detail's menu id to the base fragment's
                // onFreeCall.
                onFreeCall(bookType, mDataItemDetail.getMenuId());
                break;
        }
    }
}
