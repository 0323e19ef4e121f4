/*
 * Builds a bottom-sheet dialog for picking a quarter-hour time inside one of the reserve periods
 * held by a DataTimeReserves. The first page lists each period as an AM/PM range and marks periods
 * that run past midnight with (+1). The second page shows hour, minute and AM/PM wheels bounded by
 * the chosen period, rebuilt in that order by setDataHH, setDataMM and setDataAmPm whenever the
 * period or hour changes. When the date is today and the original time plus the advance hours
 * falls inside the period, the wheels start from that advanced time. Choices reach the
 * OnItemPickerListener as text such as 09:30 AM.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.DataTimeReserves;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BottomSheetDialogPickerDateTimeForActivity {

    private Context mContext;
    private BottomSheetDialog bottomSheetDialog;
    private TextView tvDone, tvBack;
    private NumberPicker numberPickerListDateTime, npHour, npMinute, npAmPm;
    private LinearLayout mFrameChoosePeriod, mFrameShowPeriod;

    private OnItemPickerListener mListener;

    private DataTimeReserves mDataTimeReserves;

    /**
     * 0 while the period list is shown and 1 while the hour, minute and AM/PM wheels are shown;
     * the Done button reads it to decide between moving on and finishing.
     */
    private int mCurrentPage;
    /**
     * listAllHH holds 24 labels whose index equals the 24-hour hour (0 is 12 AM, 12 is 12 PM, 23
     * is 11 PM), and listAllMM holds 0 to 59 unpadded. listWheelHH and listDisplayHH are filled in
     * step, so one wheel index picks the same hour in both. listDisplayMM and listDisplayAmPm back
     * the minute and AM/PM wheels by index.
     */
    private List<String> listAllHH, listAllMM ,listDisplayHH, listWheelHH, listDisplayMM, listDisplayAmPm;
    /**
     * mCurrentHH holds the selected hour label, such as 09 AM; only its first two characters go
     * into the reported time.
     */
    private String mCurrentHH, mCurrentMM, mCurrentAmPm;

    /**
     * The chosen period's rounded start and end in hh:mm a form; the hour wheel reuses them to
     * bound the minutes of its first and last hour.
     */
    private String beginStartTime, beginEndTime;

    /**
     * Parsed as dd/MM/yyyy HH:mm:ss, and its first two characters are also taken as the day of
     * month.
     */
    private String mOriginalDateTime;
    /**
     * Hours added to mOriginalDateTime to get the earliest time that may be picked.
     */
    private int mAdvanceHours;
    /**
     * Set by checkCurrentRangeTime to the original date time plus mAdvanceHours.
     */
    private Date mCurrentAdvanceTime;
    private boolean mIsToday;
    /**
     * True when mCurrentAdvanceTime lies strictly between the selected period's start and end;
     * together with mIsToday it makes the wheels start at the advanced time.
     */
    private boolean isCurrentRangeTime;
    /**
     * Set true when there is exactly one period and the first page is skipped.
     */
    private boolean mIsOneList = false;

    /**
     * Minute step for the minute wheel, giving 00, 15, 30 and 45 for a full hour.
     */
    private int mSpaceTime = 15;

    /**
     * Read by setDataHH to decide whether the hour list wraps from 23 back to 0.
     */
    private Boolean crossesMidnight = false;

    /**
     * Stores the inputs and builds the whole dialog at once, so the DataTimeReserves must already
     * hold its periods. setListAllTime must run before initView, because the wheel setup reads
     * listAllHH and listAllMM.
     */
    public BottomSheetDialogPickerDateTimeForActivity(Context mContext, DataTimeReserves dataTimeReserves, int advanceHours,
                                  String originalDateTime, boolean today, BottomSheetDialogPickerDateTimeForActivity.OnItemPickerListener listener) {

        this.mContext = mContext;
        this.mListener = listener;
        this.mDataTimeReserves = dataTimeReserves;
        this.mAdvanceHours = advanceHours;
        this.mOriginalDateTime = originalDateTime;
        this.mIsToday = today;

        mCurrentPage = 0;

        listAllHH = new ArrayList<>();
        listAllMM = new ArrayList<>();
        listDisplayHH = new ArrayList<>();
        listWheelHH = new ArrayList<>();

        listDisplayMM = new ArrayList<>();
        listDisplayAmPm = new ArrayList<>();

        setListAllTime();

        initView();
    }

    public void pickerDialogShow() {
        bottomSheetDialog.show();
    }

    /**
     * onPositionChange gets the chosen period's index when Done finishes. onItemPicker gets the
     * time text, both on Done and each time the hour or minute wheel moves.
     */
    public interface OnItemPickerListener {
        public void onItemPicker(String period);
        public void onPositionChange(int position);
    }

    /**
     * Index 0 is 12 AM and 1 to 11 are 01 AM to 11 AM. Index 12 is 12 PM from the first loop's
     * last pass, and 13 to 23 are 01 PM to 11 PM, so a label's index is its 24-hour hour.
     */
    private void setListAllTime() {
        listAllHH.add(String.format("%02d" , 12) + " AM");

        for (int i = 1; i < 13; i++) {
            // Only the last pass, with i equal to 12, yields PM, which places noon at index 12.
            String ampm = i == 12 ? "PM" : "AM";
                String hh = String.format("%02d" , i);
                listAllHH.add(hh + " " +ampm);
        }

        for (int i = 1; i < 12; i++) {
            String hh = String.format("%02d" , i);
            listAllHH.add(hh + " PM");
        }

        Log.e("dataListAll", new Gson().toJson(listAllHH));

        // Minutes are kept unpadded here; setNumberFormat adds the leading zero when a wheel list
        // is built.
        for (int i = 0; i < 60; i++) {
            String mm = String.valueOf(i);
            listAllMM.add(mm);
        }
    }

    /**
     * Inflates the layout, wires the Back and Done buttons and the four wheels, then fills the
     * wheels through setListTimeReserve.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.bottom_sheet_picker_date_time, null);

        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(contentView);

        mFrameShowPeriod = contentView.findViewById(R.id.frame_show_period);
        mFrameChoosePeriod = contentView.findViewById(R.id.frame_choose_period);

        tvBack = contentView.findViewById(R.id.tv_back);
        HandigoTools.setColorToTextView(tvBack, Shared.getColorPrimary(mContext));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the period list and restores the Done button's next label.
                mCurrentPage = 0;
                tvDone.setText(mContext.getResources().getString(R.string.dialog_next));

                mFrameShowPeriod.setVisibility(View.VISIBLE);
                mFrameChoosePeriod.setVisibility(View.GONE);
                tvBack.setVisibility(View.GONE);
            }
        });

        tvDone = contentView.findViewById(R.id.tv_done);
        HandigoTools.setColorToTextView(tvDone, Shared.getColorPrimary(mContext));
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page Done only switches to the wheels; on the second it reports the
                // choice and closes the dialog.
                if (mCurrentPage == 0) {

                    mFrameShowPeriod.setVisibility(View.GONE);
                    mFrameChoosePeriod.setVisibility(View.VISIBLE);
                    tvBack.setVisibility(View.VISIBLE);
                    tvDone.setText(mContext.getResources().getString(R.string.dialog_done));
                    mCurrentPage = 1;

                } else {

                    // Reports the period index before the time text. The text joins mCurrentHH's
                    // first two characters, the shown minute and the shown AM/PM label, for
                    // example 09:30 AM.
                    mListener.onPositionChange(numberPickerListDateTime.getValue());

                    String period = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " + listDisplayAmPm.get(npAmPm.getValue());
                    mListener.onItemPicker(period);

                    bottomSheetDialog.dismiss();
                }
            }
        });

        numberPickerListDateTime = contentView.findViewById(R.id.np_list_period);

        npHour = contentView.findViewById(R.id.np_hour);
        npMinute = contentView.findViewById(R.id.np_minute);
        npAmPm = contentView.findViewById(R.id.np_am_pm);

        // Must run after tvDone and both frames are found, because with zero or one periods it
        // hides tvDone or switches pages.
        setListTimeReserve();

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };

    }

    /**
     * Builds the period list labels, for example 22:00:00 to 02:00:00 shown as 10:00 PM - 02:00 AM
     * (+1). It then sets up the wheels for the first period.
     */
    private void setListTimeReserve() {
        List<String> dataList = new ArrayList();
        String p_;
        for (int i = 0; i < mDataTimeReserves.getTimeReserve().size(); i++) {
            // setStrPlus yields (+1) when the end is not later than the start on the clock.
            p_ = setStrPlus(mDataTimeReserves.getTimeReserve().get(i).getStartTime(), mDataTimeReserves.getTimeReserve().get(i).getEndTime());
            String list = parseTOAmPm(mDataTimeReserves.getTimeReserve().get(i).getStartTime()) + " - " +
                    parseTOAmPm(mDataTimeReserves.getTimeReserve().get(i).getEndTime()) + p_;
            dataList.add(list);
        }

        // With no periods, Done is hidden and the wheel shows only the no-time text, so the user
        // cannot go on.
        if (dataList.size() <= 0) {
            tvDone.setVisibility(View.GONE);
            numberPickerListDateTime.setDescendantFocusability(numberPickerListDateTime.FOCUS_BLOCK_DESCENDANTS);
            numberPickerListDateTime.setWrapSelectorWheel(false);
            numberPickerListDateTime.setMinValue(0);
            String[] dataArray = {mContext.getResources().getString(R.string.dialog_no_time)};
            numberPickerListDateTime.setDisplayedValues(dataArray);

        } else {
            // A single period needs no choice, so the dialog opens straight on the wheels with the
            // Done label.
            if (dataList.size() == 1) {
                tvDone.setText(mContext.getResources().getString(R.string.dialog_done));
                mFrameShowPeriod.setVisibility(View.GONE);
                mFrameChoosePeriod.setVisibility(View.VISIBLE);
                mCurrentPage = 1;
                mIsOneList = true;
            }

            String[] dataArray = dataList.toArray(new String[dataList.size()]);
            // Blocking descendant focus keeps the picker's text field from taking typed input, so
            // only scrolling changes the value.
            numberPickerListDateTime.setDescendantFocusability(numberPickerListDateTime.FOCUS_BLOCK_DESCENDANTS);
            numberPickerListDateTime.setWrapSelectorWheel(false);
            numberPickerListDateTime.setMinValue(0);
            numberPickerListDateTime.setMaxValue(dataArray.length - 1);
            numberPickerListDateTime.setDisplayedValues(dataArray);
            // When another period is picked, the range check and the midnight flag are recomputed
            // first. setDataChoosePeriod and setDataHH read isCurrentRangeTime,
            // mCurrentAdvanceTime and crossesMidnight.
            numberPickerListDateTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    String sTime_ = mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime();
                    String eTime_ = mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime();
                    checkCurrentRangeTime(sTime_, eTime_);
                    crossesMidnight = compareTime(sTime_, eTime_);

                    String rStartTime = roundStartTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime());
                    String rEndTime = roundEndTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

                    beginStartTime = parseTOAmPm(rStartTime);
                    beginEndTime = parseTOAmPm(rEndTime);

                    setDataChoosePeriod(beginStartTime, beginEndTime, numberPickerListDateTime.getValue());
                }
            });

            // Runs for the initially selected period, index 0, before the wheels are built for it.
            checkCurrentRangeTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime(),
                    mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

            // The start is rounded up and the end down to a quarter hour before being shown. For
            // example, a start of 09:10:00 becomes 09:15:00.
            String rStartTime = roundStartTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime());
            String rEndTime = roundEndTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

            beginStartTime = parseTOAmPm(rStartTime);
            beginEndTime = parseTOAmPm(rEndTime);
            // strMM takes characters 3 to 5, which on HH:mm:ss text gives the minutes, for example
            // 15 from 09:15:00.
            mCurrentMM = strMM(rStartTime);

            // crossesMidnight is true when the start is later than the end on the clock, which marks a period
            // that runs past midnight.
            crossesMidnight = compareTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime(), mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

            // data Choose Boundary Period
            setDataChoosePeriod(beginStartTime, beginEndTime, 0);
        }
    }

    /**
     * Sets the starting hour label, then rebuilds the hour, minute and AM/PM wheels in that order.
     * setDataMM compares mCurrentHH with the hour list that setDataHH has just built.
     */
    private void setDataChoosePeriod(String start, String end, int endTime) {

        // Finds the listAllHH entry with the start's hour digits and AM/PM. The loop has no break,
        // so the last match is kept, for example 09 AM for 09:15 AM.
        for (int i = 0; i < listAllHH.size(); i++) {

            if ((listAllHH.get(i).contains(strHH(start))) && listAllHH.get(i).contains(strAmPm(start))) {
                mCurrentHH = listAllHH.get(i);
            }
        }
        // Inside the range today, the starting hour becomes the advanced time's hour instead, for
        // example 02 PM.
        if (mIsToday && isCurrentRangeTime) {

            SimpleDateFormat sdf = new SimpleDateFormat("hh a", new Locale("en"));

            mCurrentHH = sdf.format(mCurrentAdvanceTime);
        }

        setDataHH(start, end);

        setDataMM(start, end, false);

        if (mIsToday && isCurrentRangeTime) {

            // The AM/PM label follows the advanced time. If its day differs from the original
            // date's day, (+1) is appended with no space, for example PM(+1).
            SimpleDateFormat sdf = new SimpleDateFormat("dd/a", new Locale("en"));

            String date_ = sdf.format(mCurrentAdvanceTime);
            String[] date_Array = date_.split("/");
            String md = mOriginalDateTime.substring(0, 2);
            String md_ = !date_Array[0].equals(md) ? "(+1)" : "";

            setDataAmPm(date_Array[1] + md_, end);

        } else {
            // Otherwise the wheel shows characters 6 to 8 of the start, AM or PM.
            setDataAmPm(strAmPm(start), end);
        }
    }

    /**
     * Fills listWheelHH with two-digit hours for the wheel and listDisplayHH with full
     * labels at the same positions. Entries after midnight carry " (+1)". The "12 AM" and "12 PM"
     * labels are swapped in listDisplayHH.
     */
    private void setDataHH(String start, String end) {
        listDisplayHH.clear();
        listWheelHH.clear();
        String startAmPm = start.toUpperCase().trim().substring(6, 8);
        String endAmPm = end.toUpperCase().trim().substring(6, 8);

        int startN;
        int endN;

        // Both indexes are 24-hour hours from listAllHH, so 09:15 AM gives 9 and 02:00 AM gives 2.
        startN = parseListHHToIndex(start);
        endN = parseListHHToIndex(end);

        String[] sHHmm = start.substring(0, 5).split(":");

        String timeHHmm_ =  sHHmm[0] + sHHmm[1];

        String[] eHHmm = end.substring(0, 5).split(":");

        String timeHHmm = eHHmm[0] + eHHmm[1];

        if (mIsToday && isCurrentRangeTime) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", new Locale("en"));

            String timeCurrentAd_ = sdf.format(mCurrentAdvanceTime);
            Log.e("inrangeAd", timeCurrentAd_);

            String timeCurrentAd = timeCurrentAd_.replace(":", "").substring(0, 4);

            // currentAd is the advanced hour as a 24-hour index, for example 23 for 11:20 PM.
            int currentAd = parseListHHToIndex(timeCurrentAd_);

            // A start index greater than or equal to the end index, with the raw start later than
            // the raw end, means the period crosses midnight. In that case the hours run from the
            // advanced hour up to 23, then from 0 to the end hour on the next day, or straight from
            // the advanced hour to the end hour when that hour is already past midnight.
            if (startN >= endN && crossesMidnight) {

                // Runs only while the advanced hour is still on the start day, at or after startN.
                // For a period of 22:00 to 02:00 with the advance at 23:10, this loop adds 23 and
                // the next adds 0 to 2. With the advance at 01:10, this loop adds nothing and the
                // next runs from 1 to 2.
                for (int i = currentAd ; i <= 23 && currentAd >= startN; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_);
                }
                // Starts at 0 after the first part, or at the advanced hour when that hour is
                // already past midnight; each entry is labelled (+1).
                for (int i = currentAd >= startN ? 0 : currentAd; i <= endN; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_ + " (+1)");
                }

            } else if (currentAd > endN) {
                // Reached when the period does not cross midnight but the advanced hour index is
                // past endN; the hours then run from it to 23.
                for (int i = currentAd ; i <= 23; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_);
                }
            } else {
                // Usual case: hours from the advanced hour to the end hour on the same day.
                for (int i = currentAd ; i <= endN; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_);
                }
            }

        } else {

            // Outside the advanced range, the list starts at the period's own start hour.
            if (startN >= endN && crossesMidnight ) {

                // For a crossing period such as 22:00 to 02:00, this loop gives 22 and 23, and the
                // next gives 0 to 2 labelled (+1).
                for (int i = startN; i <= 23; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_);
                }

                for (int i = 0; i <= endN; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_ + " (+1)");
                }

            } else {

                // Same-day period: every hour from startN to endN, so 09:15 to 11:30 gives 09, 10
                // and 11.
                for (int i = startN; i <= endN; i++) {
                    listWheelHH.add(strHH(listAllHH.get(i)));
                    String time_ = listAllHH.get(i);
                    String hh = strHH(listAllHH.get(i));
                    if (hh.equals("12 AM")) {
                        time_ = "12 PM";
                    } else if (hh.equals("12 PM")) {
                        time_ = "12 AM";
                    }
                    listDisplayHH.add(time_);
                }
            }
        }

        // The wheel shows listWheelHH, which holds only two-digit hours. listDisplayHH at the same
        // index keeps the AM/PM and (+1) text that the listener reads.
        String[] dataHHArray = listWheelHH.toArray(new String[listWheelHH.size()]);
        // Clearing the shown values first lets the range change without the old label array, which
        // may be shorter than the new range.
        npHour.setDisplayedValues(null);
        npHour.setDescendantFocusability(npHour.FOCUS_BLOCK_DESCENDANTS);
        npHour.setWrapSelectorWheel(false);
        npHour.setMinValue(0);
        npHour.setMaxValue(listDisplayHH.size() - 1);
        npHour.setDisplayedValues(dataHHArray);
        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the first and last hours are bounded by the period's minutes. Any hour
                // between gets every quarter, and the 123 arguments are ignored because oneStop is
                // true.
                mCurrentHH = listDisplayHH.get(npHour.getValue());
                if (npHour.getValue() == 0) {
                    setDataMM(beginStartTime, beginEndTime, false);
                }
                 else if (npHour.getValue() == listDisplayHH.size() - 1) {
                    setDataMM(beginStartTime, beginEndTime, false);
                }
                 else {
                    setDataMM("123", "123", true);
                }
                // substring(3) drops the hour digits and the space, so 02 AM (+1) gives AM (+1) as
                // the single AM/PM label.
                String am_pm = listDisplayHH.get(npHour.getValue()).substring(3);
                setDataAmPm(am_pm, "aaaaaaaaa");

                // Each hour change reports the new time right away, before Done.
                String period = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " + listDisplayAmPm.get(npAmPm.getValue());
                mListener.onItemPicker(period);
            }
        });

    }

    /**
     * Fills the minute wheel in steps of mSpaceTime. oneStop gives the full 00 to 45. Otherwise
     * the bounds depend on whether mCurrentHH is the only hour, the last hour or the first hour.
     * Inside the range today, the advanced time takes the place of the start.
     */
    private void setDataMM(String start, String end, boolean oneStop) {
        listDisplayMM.clear();

        if (mIsToday && isCurrentRangeTime) {

            if (oneStop) {
                for (int i = 0; i <= 59; i += mSpaceTime) {
                    listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                }
            } else {

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", new Locale("en"));
                String adTime = sdf.format(mCurrentAdvanceTime);

                String adHH = strHH(adTime);
                String adMM = strMM(adTime);

                String endHH = strHH(end);
                String endMM = strMM(end);

                // With a single hour, the minutes run from the advanced minute to the end minute.
                // For 09:07 to 09:45 this gives 07, 22 and 37, since the advanced minute is not
                // rounded.
                if (listDisplayHH.size() == 1) {

                    for (int i = Integer.parseInt(adMM); i <= Integer.parseInt(endMM); i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }

                } else if (mCurrentHH.contains(listDisplayHH.get(listDisplayHH.size() - 1))) {

                    // The last hour runs from 00 up to the end minute, so an end of 11:30 gives
                    // 00, 15 and 30.
                    for (int i = 0; i <= Integer.parseInt(endMM); i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));

                    }
                } else if (mCurrentHH.contains(adHH)){

                    // The advanced hour runs from its own minute to 59, for example 09:40 gives 40
                    // and 55.
                    for (int i = Integer.parseInt(adMM); i <= 59; i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }
                } else {

                    // Any other hour gets the four quarters.
                    for (int i = 0; i <= 59; i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }
                }
            }

        } else {

            if (oneStop) {
                for (int i = 0; i <= 59; i += mSpaceTime) {
                    listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                }
            } else {
                String startHH = strHH(start);
                String startMM = strMM(start);
                String endHH = strHH(end);
                String endMM = strMM(end);

                // Same bounds with the rounded period start in place of the advanced time. A
                // period of 09:15 to 09:45 within one hour gives 15, 30 and 45.
                if (listDisplayHH.size() == 1) {

                    for (int i = Integer.parseInt(startMM); i <= Integer.parseInt(endMM); i+= mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }

                } else if (mCurrentHH.contains(listDisplayHH.get(listDisplayHH.size() - 1))) {

                    for (int i = 0; i <= Integer.parseInt(endMM) ; i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }

                } else if (mCurrentHH.contains(startHH)) {

                    // The first hour starts at the rounded start minute, so 09:15 gives 15, 30 and
                    // 45. The contains test matches on the two hour digits only.
                    for (int i = Integer.parseInt(startMM); i <= 59; i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }

                } else {

                    for (int i = 0; i <= 59; i += mSpaceTime) {
                        listDisplayMM.add(setNumberFormat(listAllMM.get(i)));
                    }
                }
            }
        }


        String[] dataMMArray = listDisplayMM.toArray(new String[listDisplayMM.size()]);
        // As with the hour wheel, shown values are cleared before the range is reset.
        npMinute.setDisplayedValues(null);
        npMinute.setDescendantFocusability(npMinute.FOCUS_BLOCK_DESCENDANTS);
        npMinute.setWrapSelectorWheel(false);
        npMinute.setMinValue(0);

        npMinute.setMaxValue(dataMMArray.length - 1);
        npMinute.setDisplayedValues(dataMMArray);
        // Moving the minute wheel stores the minute and reports the full time at once.
        npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCurrentMM = listDisplayMM.get(npMinute.getValue());
                Log.e("mCurrentMM", mCurrentMM);

                String period = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " + listDisplayAmPm.get(npAmPm.getValue());
                mListener.onItemPicker(period);

            }
        });
    }

    /**
     * The AM/PM wheel always holds exactly one entry, the given label, so it cannot be turned to
     * another value.
     */
    private void setDataAmPm(String start, String end) {
        listDisplayAmPm.clear();

        listDisplayAmPm.add(start);

        String[] dataAmPmArray = listDisplayAmPm.toArray(new String[listDisplayAmPm.size()]);
        npAmPm.setDisplayedValues(null);
        npAmPm.setDescendantFocusability(npAmPm.FOCUS_BLOCK_DESCENDANTS);
        npAmPm.setWrapSelectorWheel(false);
        npAmPm.setMinValue(0);
        npAmPm.setMaxValue(dataAmPmArray.length - 1);
        npAmPm.setDisplayedValues(dataAmPmArray);
        npAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCurrentAmPm = listDisplayAmPm.get(npAmPm.getValue());

            }
        });
    }

    /**
     * Turns 24-hour HH:mm:ss text into hh:mm a in English, for example 13:05:00 into 01:05 PM.
     * Text that does not parse gives a dash.
     */
    private String parseTOAmPm(String startDateTime) {
        SimpleDateFormat dateTurnFormatInput = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
        SimpleDateFormat dateTurnFormatOut = new SimpleDateFormat("hh:mm a", new Locale("en"));

        String reformattedStr = "-";
        try {
            Date date = dateTurnFormatInput.parse(startDateTime);
            reformattedStr = dateTurnFormatOut.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return reformattedStr;
    }

    /**
     * This helper and the two below it read fixed positions of hh:mm a text: 0 to 2 the hour, 3 to
     * 5 the minutes, 6 to 8 AM or PM. Shorter text throws StringIndexOutOfBoundsException.
     */
    private String strHH(String startTime) {
        return startTime.substring(0, 2);
    }

    private String strMM(String startTime) {
        return startTime.substring(3, 5);
    }

    private String strAmPm(String startTime) {
        return startTime.substring(6, 8);
    }

    /**
     * Returns the index of the first listAllHH label with the time's hour digits and AM/PM, which
     * is its 24-hour hour. For example, 02:00 PM gives 14, and no match gives 0.
     */
    private int parseListHHToIndex(String time) {
        int ii = 0;
       for (int i = 0; i < listAllHH.size(); i++) {

           if ((listAllHH.get(i).contains(strHH(time))) && listAllHH.get(i).contains(strAmPm(time))) {
               ii = i;
               break;
           }
       }

        return ii;
    }

    /**
     * Pads one-digit minutes, so 0 becomes 00 and 5 becomes 05.
     */
    private String setNumberFormat(String time) {
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

    /**
     * Compares start and end as HHmm numbers; 2200 against 0200 gives (+1). Equal times, such as
     * 09:00 to 09:00, also count as the next day.
     */
    private String setStrPlus(String s, String e) {
        String[] s_ = s.substring(0, 5).split(":");
        String ts = s_[0] + s_[1];

        String[] e_ = e.substring(0, 5).split(":");
        String te = e_[0] + e_[1];

        String p = "";
        if (Integer.parseInt(ts) >= Integer.parseInt(te)) {
            p = " (+1)";
        }

        return p;
    }

    /**
     * Places the period's start on the original date and its end on that date or the next. It adds
     * mAdvanceHours to the original date time and sets isCurrentRangeTime when that advanced time
     * lies strictly between the two.
     */
    private void checkCurrentRangeTime(String mStartTime, String mEndTime) {
        SimpleDateFormat sdfDateTime;
        SimpleDateFormat sdfDate;
        SimpleDateFormat sdfTime;

        try {
            Log.e("originalDateTime", mOriginalDateTime);

            Date oD;
            String day_original = "";

            // create oDT
            String[] s_ = mStartTime.substring(0, 5).split(":");
            String timeHHmm_ =  s_[0] + s_[1];

            String[] e_ = mEndTime.substring(0, 5).split(":");

            String timeHHmm = e_[0] + e_[1];

            int day = 0;
            // An end at or before the start on the clock puts the end on the next day, so 22:00 to
            // 02:00 ends on the following date.
            if (Integer.parseInt(timeHHmm) <= Integer.parseInt(timeHHmm_) ) {
                day = 1;
            }

            sdfDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
            sdfDate = new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));
            sdfTime = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            oD = sdfDateTime.parse(mOriginalDateTime);

            day_original = sdfDate.format(oD);
            Log.e("orginal_D_T", day_original + "***" + sdfTime.format(oD));

            String[] oD_ = day_original.split("/");
            // Adding one can give a day past the month's end, such as 32. SimpleDateFormat is
            // lenient by default, so parsing rolls that day into the next month.
            int day_ = Integer.parseInt(oD_[0]) + day;

            String oEndD = day_ + "/" + oD_[1] + "/" +oD_[2] + " " + e_[0] + ":" + e_[1] + ":00";
            Log.e("originalEnd", oEndD);

            // create Date current From OriginalDate
            sdfDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
            Date currentDate = sdfDateTime.parse(mOriginalDateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Adding with Calendar.HOUR shifts by whole hours, so 10:00 plus 3 gives 13:00.
            calendar.add(Calendar.HOUR, mAdvanceHours);

            Date currentAdvance = calendar.getTime();

            mCurrentAdvanceTime = currentAdvance;
            Log.e("current+advance", "" + currentAdvance);

            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
            Date endD;
            // Formatting and then parsing again with the same pattern normalises the lenient date
            // before the comparison.
            String endDate = sdfDateTime.format(s.parse(oEndD));
            endD = s.parse(endDate);
            Log.e("lastEndDate", "" + endD);

            // The start is the raw period start on the original date, not the rounded one.
            String startDate = sdfDateTime.format(s.parse(day_original + " " + mStartTime));
            Date startD = s.parse(startDate);
            Log.e("lastStartDate", "" + startD);

            // Both ends are exclusive: an advanced time exactly at the start or the end counts as
            // out of range.
            if (currentAdvance.after(startD) && (currentAdvance.before(endD))) {
                isCurrentRangeTime = true;
            } else {
                isCurrentRangeTime = false;
            }
            Log.e("return++++", "bo" + isCurrentRangeTime);

        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure counts as out of range, so the wheels fall back to the period
            // bounds.
            isCurrentRangeTime = false;
        }

    }

    /**
     * Drops the colons and compares the results as numbers, so 22:00:00 gives 220000 against
     * 020000 and returns true. Equal times give false, unlike setStrPlus.
     */
    private Boolean compareTime(String startTime, String endTime) {
       return Integer.parseInt(startTime.replace(":", "")) > Integer.parseInt(endTime.replace(":", ""));
    }

    /**
     * Rounds up with roundMinute, so 09:40:00 gives 09:45:00. Only the time of day is kept, so
     * 23:50:00 wraps to 00:00:00. A parse failure returns the current time of day.
     */
    private String roundStartTime(String dateStart) {
        Log.e("mmmm", dateStart);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:00", new Locale("en"));

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStart));
            int add = roundMinute(String.valueOf(calendar.get(Calendar.MINUTE)));
            calendar.add(Calendar.MINUTE, Math.abs(add));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", "2222");
            return sdf.format(new Date());
        }
        Log.e("mmmm+++", sdf.format(calendar.getTime()));

        return sdf.format(calendar.getTime());
    }

    /**
     * Rounds down to the previous quarter hour, so the end never passes the period close. Anything
     * after 23:45 gives 23:45:00 instead of wrapping past midnight.
     */
    static String roundEndTime(String dateStart) {
        Log.e("mmmm", dateStart);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:00", new Locale("en"));

        Calendar calendar = Calendar.getInstance();
        try {

            if (sdf.parse(dateStart).after(sdf.parse("23:45:00"))) {
                return "23:45:00";
            } else {
                calendar.setTime(sdf.parse(dateStart));
                // Subtracting the minute modulo 15 gives the previous quarter, so 17:50:00 becomes
                // 17:45:00. A parse failure returns the current time of day.
                calendar.add(Calendar.MINUTE, -(calendar.get(Calendar.MINUTE) % 15));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", "2222");
            return sdf.format(new Date());
        }
        Log.e("mmmm+++", sdf.format(calendar.getTime()));

        return sdf.format(calendar.getTime());
    }

    // minutes to add to reach the next quarter hour
    private int roundMinute(String mm) {
        int delta_round = 0;
        int minute = Integer.parseInt(mm);

        if (minute % 15 != 0) {
            // For minutes up to 15 the gap is 15 minus the minute; beyond that it is 15 minus the
            // remainder. So 10 gives 5, reaching 15, and 40 gives 5, reaching 45.
            delta_round = 15 - (minute <= 15 ? minute : minute % 15);
        }
        return delta_round;
    }

}
