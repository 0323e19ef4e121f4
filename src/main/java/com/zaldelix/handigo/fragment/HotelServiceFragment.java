/*
 * Reads the menu id from the host activity's intent, fetches that menu's services, caches them
 * under the id and lists them. A tap either confirms at once or, for a service with the date
 * option, opens a dialog whose day list, time list and positive button are kept in step by
 * setDate. The booking request is built from the tapped item together with the cached menu, then
 * sent while a blocking progress dialog is shown.
 */
package com.zaldelix.handigo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.BookItems;
import com.module.model.HotelService;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.HotelServiceAdapter;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerDateTime;
import com.zaldelix.handigo.configuration.BottomSheetDialogPickerSelect;
import com.zaldelix.handigo.utils.DataTimeReserves;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_MENU_ID;
import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_TEXT_TITLE;

/**
 * Housekeeping: lists the room services of the menu id that the host activity received and sends
 * a request for the one tapped. A service with the date option asks for a day and a time first.
 */
public class HotelServiceFragment extends LFragment {
    /**
     * The host activity's intent extras, which hold the menu id and the title.
     */
    private Bundle mBundle;
    private ProgressBar mProgressBar;
    /**
     * Kept as a String because it serves both as the cache key in Shared and, once parsed, as the
     * API's menu id.
     */
    private String mKeyMenuId;
    /**
     * The progress dialog shown while a booking request is in flight.
     */
    private MaterialDialog builderDialog;
    private TextView tvSpinnerDate, tvSpinnerTime;
    /**
     * Parallel lists: index i of listDate is the day as shown and index i of listServerDate is the
     * same day in the server's format.
     */
    private List<String> listDate, listServerDate;
    /**
     * The index of the day picked last. Both the confirm button and the time picker read it.
     */
    private int lastPositionDate;
    /**
     * Holds the time ranges of the selected day. It is one instance per fragment, refilled by
     * setDate and read by the time picker.
     */
    private final DataTimeReserves dataTimeReserves = new DataTimeReserves();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_service_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        // Assumes the activity was started with extras; HotelFragment.openMenu always puts the
        // menu id and the title.
        mBundle = getActivity().getIntent().getExtras();
        mKeyMenuId = mBundle.getString(KEY_MENU_ID.getValue());
        HandigoTools.setColorToView(findViewById(R.id.toolbar_service), Shared.getColorPrimary(getContext()), getContext());
        initToolbar();
        callApiData();
    }

    private void callApiData() {
        // The menu id is parsed from the String it was passed as.
        callAPI(initAPI().getHotelService(Shared.getToken(getActivity()), Integer.parseInt(mKeyMenuId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelService>>() {
            @Override
            public void onResponse(Call<Resp<HotelService>> call, Resp<HotelService> response) {
                // The progress bar is hidden on both outcomes.
                mProgressBar.setVisibility(View.GONE);
                // Cached under the menu id; the request reads its menu and bill type from there.
                Shared.commitHotelService(getActivity(), mKeyMenuId, response.getData());
                // Only the items are listed; the menu and bill type stay in the cache for
                // setBookItem.
                setData(response.getData().getItem());
            }

            @Override
            public void onFailure(int code, String message, String description) {
                // On failure the list stays empty and no message is shown.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setData(List<HotelService.Item> items) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new HotelServiceAdapter(getActivity(), items, new HotelServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final HotelService.Item item) {
                // Only items with the date option ask for a day and a time.
                if (item.isOptionDate()) {
                    chooseDateTime(item);
                } else {
                    HandigoDialog.bookItem(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // Without the date option, an empty date and a null time are sent.
                            setBookItem(item, "", null);
                        }
                    });
                }
            }
        }));
    }

    /**
     * The confirmation with a day, from today for maxDateReserve days, and a time of that day.
     */
    private void chooseDateTime(final HotelService.Item item) {
        // Both lists are rebuilt on each call, so they always start from the current day.
        listDate = new ArrayList<>();
        listServerDate = new ArrayList<>();
        SimpleDateFormat formatDate = new SimpleDateFormat(Enum.SUP_CONTENT_TYPE.FORMAT_TIME.getValue(), new Locale(Enum.LANG.EN.getValue()));
        // The server takes the day at midnight, as the activity booking sends it.
        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", new Locale(Enum.LANG.EN.getValue()));
        Calendar day = Calendar.getInstance();
        // One entry per allowed day, starting today. For example, maxDateReserve 3 gives today,
        // tomorrow and the day after, at indices 0 to 2.
        for (int i = 0; i < item.getMaxDateReserve(); i++) {
            listDate.add(formatDate.format(day.getTime()));
            listServerDate.add(formatServer.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_book_title)
                .customView(R.layout.dialog_service_date_time, false)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(getActivity())))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(getActivity())))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Sends the server form of the chosen day and the time exactly as the
                        // dialog shows it.
                        setBookItem(item, listServerDate.get(lastPositionDate), tvSpinnerTime.getText().toString());
                    }
                })
                .show();
        // The custom view exists only once the dialog has been built, so the fields are looked up
        // after show.
        View view = dialog.getCustomView();
        tvSpinnerDate = view.findViewById(R.id.tv_sp_date);
        tvSpinnerTime = view.findViewById(R.id.tv_sp_time);
        HandigoTools.setColorToTextView(tvSpinnerDate, Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(tvSpinnerTime, Shared.getColorPrimary(getContext()));
        // Starts on index 0, which is today.
        setDate(dialog, item, 0);

        view.findViewById(R.id.picker_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the day picked last and hands its choice to setDate, which
                // refreshes the times and the button.
                new BottomSheetDialogPickerSelect(getActivity(), listDate, lastPositionDate, new BottomSheetDialogPickerSelect.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(int position) {
                        setDate(dialog, item, position);
                    }
                }).pickerDialogShow();
            }
        });
        view.findViewById(R.id.picker_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker gets the ranges setDate stored, the advance time, a rounded
                // current time and whether the chosen day is today.
                new BottomSheetDialogPickerDateTime(getActivity(), dataTimeReserves, item.getReserveAdvanceTimes(), HandigoTools.setRoundDateTime(),
                        HandigoTools.isToday(listDate.get(lastPositionDate)), new BottomSheetDialogPickerDateTime.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(String dateTime) {
                        tvSpinnerTime.setText(dateTime);
                    }
                }).pickerDialogShow();
            }
        });
    }

    /**
     * Shows the day at this position with the first time it offers. Today offers only the time
     * ranges not over yet; a day with none cannot be requested.
     */
    private void setDate(MaterialDialog dialog, HotelService.Item item, int position) {
        // Stored first, because the confirm button and the time picker read this index later.
        lastPositionDate = position;
        boolean isToday = HandigoTools.isToday(listDate.get(position));
        List<DataTimeReserves.TimeReserf> timeReserveList = new ArrayList<>();
        for (HotelService.Item.TimeReserf range : item.getTimeReserves()) {
            // On any other day every range is kept. Today drops a range when compareTime returns
            // true for its start, end and the item's advance time.
            if (!isToday || !HandigoTools.compareTime(range.getStartTime(), range.getEndTime(), item.getReserveAdvanceTimes())) {
                DataTimeReserves.TimeReserf ts = new DataTimeReserves.TimeReserf();
                ts.setStartTime(range.getStartTime());
                ts.setEndTime(range.getEndTime());
                timeReserveList.add(ts);
            }
        }
        // Replaces the ranges the time picker offers with those of this day only.
        dataTimeReserves.setTimeReserve(timeReserveList);
        tvSpinnerDate.setText(listDate.get(position));
        if (timeReserveList.size() > 0) {
            // The first time offered is derived by setTimeInit from the first kept range's start
            // on this day and the advance time.
            tvSpinnerTime.setText(HandigoTools.setTimeInit(listDate.get(position) + " " + timeReserveList.get(0).getStartTime(), item.getReserveAdvanceTimes()));
        } else {
            tvSpinnerTime.setText(getResources().getString(R.string.dialog_no_time));
        }
        // The confirm button is enabled only while the day offers at least one range.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(timeReserveList.size() > 0);
    }

    /**
     * Sends one request for the service, with the menu and bill type of the cached answer.
     */
    private void setBookItem(HotelService.Item item, String selectDate, String selectTime) {
        // Cannot be cancelled, so the user waits for the answer; both callbacks dismiss it.
        builderDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.label_loading)
                .content(R.string.dialog_book_saving)
                .cancelable(false)
                .progress(true, 0)
                .show();

        BookItems.Item bookItem = new BookItems.Item();
        // One unit of the tapped service, identified by its parsed id.
        bookItem.setObjectId(Integer.parseInt(item.getId()));
        bookItem.setQuantity(1);
        bookItem.setSelectDate(selectDate);
        bookItem.setSelectTime(selectTime);
        List<BookItems.Item> listItem = new ArrayList<>();
        listItem.add(bookItem);

        // Read under the same key callApiData stored it with. A tap is possible only after that
        // response has filled the list, so the entry exists by then.
        HotelService hotelService = Shared.getHotelService(getActivity(), mKeyMenuId);
        BookItems bookItems = new BookItems();
        // The menu id and the bill type come from the cached response's id and group_id.
        bookItems.setMenuId(Integer.parseInt(hotelService.getId()));
        bookItems.setBillType(Integer.parseInt(hotelService.getGroup_id()));
        bookItems.setItems(listItem);
        bookItems.setCountry_id(Shared.getAppLanguageId(getActivity()));

        callAPI(initAPI().setBookingItems(Shared.getToken(getActivity()), bookItems), new OnAPICallListener<Resp<ResponeBookItems>>() {
            @Override
            public void onResponse(Call<Resp<ResponeBookItems>> call, Resp<ResponeBookItems> response) {
                builderDialog.dismiss();
                // On success the progress dialog gives way to the completion dialog.
                HandigoDialog.finishBookService(getActivity());
            }

            @Override
            public void onFailure(int code, String message, String description) {
                builderDialog.dismiss();
                // The concatenation turns a null message into the text "null" rather than passing
                // null to the toast.
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initToolbar() {
        ((TextView) findViewById(R.id.title_service)).setText(mBundle.getString(KEY_TEXT_TITLE.getValue()));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_service);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow acts like the system back button.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * This screen handles no event-bus messages.
     */
    @Override
    protected void eventBus(Bundle bundle) {
    }
}
