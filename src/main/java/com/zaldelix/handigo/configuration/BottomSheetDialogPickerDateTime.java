/*
 * Shows a bottom sheet that picks a time inside one of the periods held by a DataTimeReserves and
 * passes the result, an hour, minute and am/pm string, to an OnItemPickerListener. The
 * constructors build the 24-entry hour list and the view, and setListTimeReserve fills the period
 * wheel. Picking a period runs checkCurrentRangeTime, rounds the bounds and calls
 * setDataChoosePeriod, which refills the hour, minute and am/pm wheels in that order. Fields such
 * as mCurrentHH, isCurrentRangeTime, mCurrentAdvanceTime, crossesMidnight and beginStartTime are
 * written there and read later by the wheel listeners. Reserve times come in as "HH:mm:ss" and are
 * turned into "hh:mm a", and the fixed-position substring helpers depend on those layouts.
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

/**
 * Not a dialog itself: it owns a BottomSheetDialog that is fully built and filled inside the
 * constructor, so the dialog is ready before pickerDialogShow is called.
 */
public class BottomSheetDialogPickerDateTime {

    private Context mContext;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * mFrameShowPeriod holds the period wheel (page 0) and mFrameChoosePeriod the hour, minute and
     * am/pm wheels (page 1); the click handlers and setListTimeReserve show one and hide the
     * other.
     */
    private LinearLayout mFrameShowPeriod, mFrameChoosePeriod;
    private TextView tvBack, tvDone;

    /**
     * Called when Done is pressed on page 1, and also on every change of the hour or minute wheel.
     */
    private OnItemPickerListener mListener;
    /**
     * 0 is the period page and 1 the time page; tvDone reads it to decide between moving forward
     * and returning a result.
     */
    private int mCurrentPage = 0;

    public interface OnItemPickerListener{
        void onItemPicker(String dateTime);
    }

    //all list hh
    private List<String> listAllHH;
    //all list mm
    private List<String> listAllMM;

    //list hh
    private List<String> listDisplayHH;
    /**
     * Two-character hour texts shown on npHour, kept index-aligned with listDisplayHH, which holds
     * the full "hh a" label plus any " (+1)" mark.
     */
    private List<String> listWheelHH;
    //list mm
    private List<String> listDisplayMM;
    //list amPm
    private List<String> listDisplayAmPm;

    /**
     * The index of a period in getTimeReserve() equals the value of numberPickerListDateTime,
     * which is how the wheel listener finds its period.
     */
    private DataTimeReserves mDataTimeReserves;

    /**
     * mIsToday comes from the constructor and isCurrentRangeTime from checkCurrentRangeTime; only
     * when both are true do the wheels start from mCurrentAdvanceTime instead of the period start.
     */
    private boolean mIsToday, isCurrentRangeTime;
    /**
     * mOriginalDateTime plus mAdvanceHours; assigned only when checkCurrentRangeTime parses
     * successfully, and read only under mIsToday && isCurrentRangeTime.
     */
    private Date mCurrentAdvanceTime;
    /**
     * Set when there is exactly one period and the sheet opens directly on page 1.
     */
    private boolean mIsOneList = false;
    /**
     * mSpaceTime is the minute step, so a full hour gives 00, 15, 30 and 45. mAdvanceHours is
     * added to mOriginalDateTime and stays 0 with the short constructor.
     */
    private int mSpaceTime = 15, mAdvanceHours;
    /**
     * Parsed as "dd/MM/yyyy HH:mm:ss"; its first two characters are compared with the advance day.
     * Null with the short constructor, which turns off the in-range path.
     */
    private String mOriginalDateTime;
    /**
     * Rounded bounds of the selected period in "hh:mm a" form; the hour listener passes them back
     * to setDataMM when the first or last hour is chosen.
     */
    private String beginStartTime, beginEndTime;
    /**
     * mCurrentHH is either an "hh a" label or a listDisplayHH entry; only its first two characters
     * go into the result, and setDataMM matches it with contains.
     */
    private String mCurrentHH, mCurrentMM, mCurrentAmPm;
    /**
     * True when the raw period start is later than its end; it steers setDataHH's branch when the
     * in-range path is not taken.
     */
    private Boolean crossesMidnight = false;

    private NumberPicker numberPickerListDateTime;
    private NumberPicker npHour, npMinute, npAmPm;

    /**
     * Full constructor. mIsToday, mOriginalDateTime and mAdvanceHours are assigned before initView
     * because initView runs setListTimeReserve, which reads them through checkCurrentRangeTime.
     */
    public BottomSheetDialogPickerDateTime(Context context, DataTimeReserves dataTime, int advanceHours , String originalDateTime,
                                           boolean isToday, OnItemPickerListener listener){

        this.mContext = context;
        this.mListener = listener;
        this.mDataTimeReserves = dataTime;
        this.mAdvanceHours = advanceHours;
        this.mOriginalDateTime = originalDateTime;
        this.mIsToday = isToday;
        this.mCurrentPage = 0;


        // The lists must exist before setListAllTime and initView, which fill them.
        listAllHH = new ArrayList<>();
        listAllMM = new ArrayList<>();
        listDisplayHH = new ArrayList<>();
        listWheelHH = new ArrayList<>();
        listDisplayMM = new ArrayList<>();
        listDisplayAmPm = new ArrayList<>();

        //set all time for 24 hours
        setListAllTime();

        //initialize view
        initView();
    }

    /**
     * Leaves mOriginalDateTime null, mIsToday false and mAdvanceHours 0, so checkCurrentRangeTime
     * returns false early and the wheels cover the whole rounded period.
     */
    public BottomSheetDialogPickerDateTime(Context context, DataTimeReserves dataTime, OnItemPickerListener listener){

        this.mContext = context;
        this.mListener = listener;
        this.mDataTimeReserves = dataTime;
        this.mCurrentPage = 0;


        listAllHH = new ArrayList<>();
        listAllMM = new ArrayList<>();
        listDisplayHH = new ArrayList<>();
        listWheelHH = new ArrayList<>();
        listDisplayMM = new ArrayList<>();
        listDisplayAmPm = new ArrayList<>();

        //set all time for 24 hours
        setListAllTime();

        //initialize view
        initView();
    }

    /**
     * The sheet and all wheels are already built by the constructor; this only displays it.
     */
    public void pickerDialogShow(){
        bottomSheetDialog.show();
    }


    /**
     * set list time for all 24 hours
     */
    private void setListAllTime(){

        // set hh
        listAllHH.add(String.format("%02d", 12)+" AM");
        // After this loop listAllHH holds "12 AM" at 0, "01 AM" to "11 AM" at 1 to 11 and "12 PM"
        // at 12, so an index equals the 24-hour hour.
        for (int i=1;i<13;i++){
            String amPm;
            if (i == 12){
                amPm = "PM";
            }else {
                amPm = "AM";
            }
            String rsHH = String.format("%02d", i);
            listAllHH.add(rsHH+" "+amPm);
        }

        // Adds "01 PM" to "11 PM" at indexes 13 to 23, completing the 24 entries.
        for(int j =1;j<12;j++){
            String rsHH = String.format("%02d", j);
            listAllHH.add(rsHH+" PM");//PM
        }

        // Logs the hour list as JSON; nothing else reads this string.
        String dataListAll = new Gson().toJson(listAllHH);
        Log.e("dataListAll", dataListAll);

        // set mm
        for (int i=0;i<60;i++){
            // Index equals minute, so listAllMM.get(j) gives j as unpadded text, for example "5",
            // padded later by setNumberFormat.
            listAllMM.add(String.valueOf(i));
        }
    }

    /**
     * The buttons, frames and pickers are looked up before setListTimeReserve runs, since that
     * method reads all of them.
     */
    private void initView() {

        // Inflated with no parent; the dialog becomes its parent through setContentView.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bottom_sheet_picker_date_time, null);
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(contentView);

        mFrameShowPeriod = contentView.findViewById(R.id.frame_show_period);
        mFrameChoosePeriod = contentView.findViewById(R.id.frame_choose_period);

        tvBack = contentView.findViewById(R.id.tv_back);
        HandigoTools.setColorToTextView(tvBack, Shared.getColorPrimary(mContext));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the period page, restores the "next" label and hides itself.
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
            public void onClick(View v) {
                // On page 0 Done only moves to page 1 without reporting; on page 1 it builds the
                // result and closes.
                if (mCurrentPage == 0){
                    mFrameShowPeriod.setVisibility(View.GONE);
                    mFrameChoosePeriod.setVisibility(View.VISIBLE);
                    tvBack.setVisibility(View.VISIBLE);
                    tvDone.setText(mContext.getResources().getString(R.string.dialog_done));
                    mCurrentPage = 1;
                }else{
                    // For example, mCurrentHH "02 PM", minute "30" and am/pm "PM" give "02:30 PM";
                    // an am/pm entry of "AM (+1)" gives "01:15 AM (+1)".
                    String resStr = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " +
                            listDisplayAmPm.get(npAmPm.getValue());
                    //return to activity
                    mListener.onItemPicker(resStr);

                    //close bottom sheet dialog
                    bottomSheetDialog.dismiss();
                }
            }
        });

        numberPickerListDateTime = contentView.findViewById(R.id.np_list_period);
        npHour = contentView.findViewById(R.id.np_hour);
        npMinute = contentView.findViewById(R.id.np_minute);
        npAmPm = contentView.findViewById(R.id.np_am_pm);

        //set data default for first time
        setListTimeReserve();


        //On show
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // Show and dismiss listeners do nothing, so dismissal resets none of the picker state.
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        //On dismiss
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        //bottom sheet state callback
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
    }

    /**
     * Builds one label per period and sets up the defaults for the period on the wheel's starting
     * value.
     */
    private void setListTimeReserve() {
        List<String> listTimeReserf = new ArrayList<>();
        // Example: "22:00:00" to "02:00:00" gives "10:00 PM - 02:00 AM (+1)".
        for (int s = 0; s< mDataTimeReserves.getTimeReserve().size(); s++){
            String strOverNight = setStrPlus(mDataTimeReserves.getTimeReserve().get(s).getStartTime(),
                    mDataTimeReserves.getTimeReserve().get(s).getEndTime());
            String strTimeRange = parseTOAmPm(mDataTimeReserves.getTimeReserve().get(s).getStartTime())
                    +" - "+parseTOAmPm(mDataTimeReserves.getTimeReserve().get(s).getEndTime());

            listTimeReserf.add(strTimeRange+strOverNight);
        }

        if (listTimeReserf.size() > 0){

            // With a single period there is nothing to choose, so the sheet opens on page 1 with
            // Done showing.
            if (listTimeReserf.size() == 1) {
                tvDone.setText(mContext.getResources().getString(R.string.dialog_done));
                mFrameShowPeriod.setVisibility(View.GONE);
                mFrameChoosePeriod.setVisibility(View.VISIBLE);
                mCurrentPage = 1;
                mIsOneList = true;
            }

            String[] itemsTimePickerList = new String[listTimeReserf.size()];
            itemsTimePickerList = listTimeReserf.toArray(itemsTimePickerList);
            // Keeps the picker's inner text field from taking focus, so values change only by
            // scrolling.
            numberPickerListDateTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // No wrapping, so the first and last periods stay at the ends of the wheel.
            numberPickerListDateTime.setWrapSelectorWheel(false);
            numberPickerListDateTime.setMinValue(0);
            numberPickerListDateTime.setMaxValue(itemsTimePickerList.length-1);
            numberPickerListDateTime.setDisplayedValues(itemsTimePickerList);

            numberPickerListDateTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The range check runs first because setDataChoosePeriod reads
                    // isCurrentRangeTime and mCurrentAdvanceTime, and crossesMidnight must be set
                    // before setDataHH reads it. Both use the raw, unrounded times.
                    String originalStart = mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime();
                    String originalEnd = mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime();
                    checkCurrentRangeTime(originalStart, originalEnd);
                    crossesMidnight = compareTime(originalStart, originalEnd);

                    // The start is rounded up and the end down to a quarter hour before display, so
                    // the hour and minute lists only hold 15-minute steps within the period.
                    String rStart = roundStartTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime());
                    String rEnd = BottomSheetDialogPickerDateTimeForActivity.roundEndTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

                    beginStartTime = parseTOAmPm(rStart);
                    beginEndTime = parseTOAmPm(rEnd);

                    setDataChoosePeriod(beginStartTime, beginEndTime, numberPickerListDateTime.getValue());
                }
            });

            // getValue() is still the wheel's starting value here, the first period, so these
            // defaults match the first label shown.
            checkCurrentRangeTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime(),
                    mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

            String startRangeTime = roundStartTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime());
            String endRangeTime = BottomSheetDialogPickerDateTimeForActivity.roundEndTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());
            beginStartTime = parseTOAmPm(startRangeTime);
            beginEndTime = parseTOAmPm(endRangeTime);

            // For example a start of "21:07:00" rounds to "21:15:00", giving "15".
            mCurrentMM = strMM(startRangeTime);
            crossesMidnight = compareTime(mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getStartTime(),
                    mDataTimeReserves.getTimeReserve().get(numberPickerListDateTime.getValue()).getEndTime());

            // Index 0 matches the first period used for the defaults just above.
            setDataChoosePeriod(beginStartTime, beginEndTime, 0);

        }else {
            // With no periods Done is hidden, so the listener is never called, and the wheel shows
            // only the "no time" text; the hour, minute and am/pm wheels are left empty.
            tvDone.setVisibility(View.GONE);

            numberPickerListDateTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            numberPickerListDateTime.setWrapSelectorWheel(false);
            numberPickerListDateTime.setMinValue(0);

            String[] itemsTimePickerList = {mContext.getResources().getString(R.string.dialog_no_time)};
            numberPickerListDateTime.setDisplayedValues(itemsTimePickerList);
        }
    }

    /**
     * Chooses the starting hour label, then refills the hour, minute and am/pm wheels; setDataMM
     * reads listDisplayHH, so setDataHH must run first.
     */
    private void setDataChoosePeriod(String startTime, String endTime, int currentListIdx) {

        // Turns the start, for example "09:15 AM", into its label "09 AM"; only one entry contains
        // both the hour text and AM/PM, so the missing break changes nothing.
        for(int i=0;i<listAllHH.size();i++){
            if (listAllHH.get(i).contains(strHH(startTime))&&listAllHH.get(i).contains(strAmPm(startTime))){
                mCurrentHH = listAllHH.get(i);
            }
        }

        //today and current + advance time is inside the range: start from the advance hour
        if (mIsToday && isCurrentRangeTime){
            // Uses the advance hour in the same "hh a" form, for example "02 PM".
            SimpleDateFormat s_st = new SimpleDateFormat("hh a", new Locale("en"));
            mCurrentHH = s_st.format(mCurrentAdvanceTime);
        }

        //set data hour
        setDataHH(startTime, endTime);

        //set data minute
        setDataMM(startTime, endTime, false);

        //set data am pm
        //today and in range: am/pm of the advance time, "(+1)" when it falls on the next day
        if (mIsToday && isCurrentRangeTime){
            // Formats the advance time as day and am/pm, for example "16/AM"; a different day from
            // the first two characters of mOriginalDateTime adds "(+1)" with no space, giving
            // "AM(+1)".
            SimpleDateFormat s_st = new SimpleDateFormat("dd/a", new Locale("en"));
            String strCurST = s_st.format(mCurrentAdvanceTime);
            String[] name2 = strCurST.split("/");

            String day_d = mOriginalDateTime.substring(0, 2);

            String plus1 = "";
            if (!name2[0].equals(day_d)){
                plus1 = "(+1)";
            }
            setDataAmPm(name2[1]+plus1, endTime);
        }else {
            // Otherwise the am/pm of the rounded start, for example "PM" for "10:00 PM".
            setDataAmPm(strAmPm(startTime), endTime);
        }
    }

    /**
     * Fills the hour picker for the period. Indexes come from listAllHH, so 22 to 2 (a wrap) gives
     * indexes 22 and 23 followed by 0, 1 and 2. The hours after midnight get " (+1)" in
     * listDisplayHH, while the picker shows listWheelHH.
     */
    private void setDataHH(String startTime, String endTime) {
        // Cleared so that choosing another period replaces the hours instead of adding to them.
        listDisplayHH.clear();
        listWheelHH.clear();

        String startAmPm = startTime.toUpperCase().trim().substring(6, 8);
        String endAmPm = endTime.toUpperCase().trim().substring(6, 8);

        // 24-hour indexes, for example "10:00 PM" gives 22 and "02:00 AM" gives 2.
        int positionOfHH_From = parseListHHToIndex(startTime);
        int positionOfHH_To = parseListHHToIndex(endTime);

        String[] strStart = startTime.substring(0,5).split(":");
        String hhMMStart = strStart[0]+strStart[1];
        String[] strEnd = endTime.substring(0,5).split(":");
        String hhMMEnd = strEnd[0]+strEnd[1];

        if (mIsToday && isCurrentRangeTime){

            //today and in range: hours start from the current + advance time
            SimpleDateFormat s_ad = new SimpleDateFormat("hh:mm a", new Locale("en"));
            String strCurAD = s_ad.format(mCurrentAdvanceTime);

            Log.e("inrangeAd", strCurAD);

            String st_hh_mm = strCurAD.replace(":", "");
            String strxx = st_hh_mm.substring(0, 4);

            // Index of the advance hour, for example 23 for "11:00 PM".
            int positionOfHH_inRangeAdvFrom = parseListHHToIndex(strCurAD);
            // When the start index is greater than the end index, the period crosses midnight. The
            // list runs from the advance hour to 23, then from 0 to the end hour, or straight from
            // the advance hour to the end hour when the advance hour is already past midnight.
            if (positionOfHH_From > positionOfHH_To) {
                //first is current range
                for (int m = positionOfHH_inRangeAdvFrom; m <= 23 && positionOfHH_inRangeAdvFrom >= positionOfHH_From; m++) {
                    listWheelHH.add(strHH(listAllHH.get(m)));

                    String displayTime = listAllHH.get(m);
                    if (strHH(listAllHH.get(m)).equals("12 AM")) {
                        displayTime = "12 PM";
                    } else if (strHH(listAllHH.get(m)).equals("12 PM")) {
                        displayTime = "12 AM";
                    }
                    listDisplayHH.add(displayTime);
                }

                for (int l = (positionOfHH_inRangeAdvFrom < positionOfHH_From) ? positionOfHH_inRangeAdvFrom : 0; l <= positionOfHH_To; l++) {
                    listWheelHH.add(strHH(listAllHH.get(l)));

                    String displayTime = listAllHH.get(l);
                    if (strHH(listAllHH.get(l)).equals("12 AM")) {
                        displayTime = "12 PM";
                    } else if (strHH(listAllHH.get(l)).equals("12 PM")) {
                        displayTime = "12 AM";
                    }
                    listDisplayHH.add(displayTime + " (+1)");
                }
            }else {

                // Period does not cross midnight. Otherwise the hours run from the advance hour to
                // the end hour, for example 14 to 17 for a 9-to-17 period with the advance at 14.
                if (positionOfHH_inRangeAdvFrom > positionOfHH_To){
                    for (int m = positionOfHH_inRangeAdvFrom; m <= 23; m++) {
                        listWheelHH.add(strHH(listAllHH.get(m)));

                        String displayTime = listAllHH.get(m);
                        if (strHH(listAllHH.get(m)).equals("12 AM")) {
                            displayTime = "12 PM";
                        } else if (strHH(listAllHH.get(m)).equals("12 PM")) {
                            displayTime = "12 AM";
                        }
                        listDisplayHH.add(displayTime);
                    }
                }else{
                    for (int m = positionOfHH_inRangeAdvFrom; m <= positionOfHH_To; m++) {
                        listWheelHH.add(strHH(listAllHH.get(m)));

                        String displayTime = listAllHH.get(m);
                        if (strHH(listAllHH.get(m)).equals("12 AM")) {
                            displayTime = "12 PM";
                        } else if (strHH(listAllHH.get(m)).equals("12 PM")) {
                            displayTime = "12 AM";
                        }
                        listDisplayHH.add(displayTime);
                    }
                }
            }
        }

        //start hour not before end hour and the period goes over midnight
        else if(positionOfHH_From >= positionOfHH_To && crossesMidnight){

            //from start up to midnight, then up to end with "(+1)"
            for(int i=positionOfHH_From;i<=23;i++){
                listWheelHH.add(strHH(listAllHH.get(i)));

                String displayTime = listAllHH.get(i);
                if (strHH(listAllHH.get(i)).equals("12 AM")){
                    displayTime = "12 PM";
                }else if (strHH(listAllHH.get(i)).equals("12 PM")){
                    displayTime = "12 AM";
                }
                listDisplayHH.add(displayTime);
            }

            for (int i=0;i<=positionOfHH_To;i++){
                listWheelHH.add(strHH(listAllHH.get(i)));

                String displayTime = listAllHH.get(i);
                if (strHH(listAllHH.get(i)).equals("12 AM")){
                    displayTime = "12 PM";
                }else if (strHH(listAllHH.get(i)).equals("12 PM")){
                    displayTime = "12 AM";
                }
                listDisplayHH.add(displayTime+" (+1)");
            }

        }else{
            // * NOT crossesMidnight
            for(int i=positionOfHH_From;i<=positionOfHH_To;i++){
                listWheelHH.add(strHH(listAllHH.get(i)));

                String displayTime = listAllHH.get(i);
                if (strHH(listAllHH.get(i)).equals("12 AM")){
                    displayTime = "12 PM";
                }else if (strHH(listAllHH.get(i)).equals("12 PM")){
                    displayTime = "12 AM";
                }
                listDisplayHH.add(displayTime);
            }
        }

        // listWheelHH and listDisplayHH always gain entries together, so their sizes match
        // and setMaxValue can use either.
        String[] itemsTimePickerHH = new String[listWheelHH.size()];
        itemsTimePickerHH = listWheelHH.toArray(itemsTimePickerHH);
        // Clears the old labels so a previous, shorter array is never paired with a larger range
        // while min and max change; the same step is used for the minute and am/pm wheels.
        npHour.setDisplayedValues(null);

        npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npHour.setWrapSelectorWheel(false);
        npHour.setMinValue(0);
        npHour.setMaxValue(listDisplayHH.size()-1);
        npHour.setDisplayedValues(itemsTimePickerHH);

        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // mCurrentHH becomes the full label here, for example "01 AM (+1)", which
                // setDataMM matches with contains.
                mCurrentHH = listDisplayHH.get(npHour.getValue());

                // The first and last hours get minutes limited by the period bounds; the other
                // hours get a full hour through isMid, and the "123" arguments are not read when
                // isMid is true.
                if (npHour.getValue() == 0){
                    setDataMM(beginStartTime, beginEndTime, false);
                }else if (npHour.getValue() == listDisplayHH.size()-1){
                    setDataMM(beginStartTime, beginEndTime, false);
                }else {
                    setDataMM("123", "123", true);
                }
                //set data am pm
                setDataAmPm(listDisplayHH.get(npHour.getValue()).substring(3), "aaaaaaaaa");
                // Reports right after each hour change, not only on Done, using the minute wheel
                // just rebuilt by setDataMM.
                String resStr = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " +
                        listDisplayAmPm.get(npAmPm.getValue());
                mListener.onItemPicker(resStr);
            }
        });
    }

    /**
     * Fills the minute picker in mSpaceTime steps. For a one-hour period it runs from the start
     * minute to the end minute; for example, 30 to 45 gives 30 and 45. In the first hour it runs
     * from the start minute to 59, in the last hour from 0 to the end minute, otherwise 0 to 59.
     * When today's advance time is in range, its minute replaces the start minute.
     */
    private void setDataMM(String startTime, String endTime, boolean isMid) {
        // Cleared so the wheel only holds the minutes of the current hour.
        listDisplayMM.clear();

        if (mIsToday && isCurrentRangeTime){

            if (isMid){
                // Middle hour: 00, 15, 30 and 45.
                for (int j = 0;j <= 59;j+= mSpaceTime){
                    listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                }
            }else {
                //today and in range: minutes start from the current + advance time
                SimpleDateFormat s_ad = new SimpleDateFormat("hh:mm a", new Locale("en"));
                String strCurAD = s_ad.format(mCurrentAdvanceTime);
                // The advance minute is not rounded, so steps follow it; a minute of 07 gives 07,
                // 22, 37 and 52.
                String strMMAD = strMM(strCurAD);
                String strHHST = strHH(strCurAD);
                String strHHEND = strHH(endTime);
                String strMMEND = strMM(endTime);

                // Only one hour available: from the advance minute to the end minute, for example
                // 07 to 45 gives 07, 22 and 37.
                if (listDisplayHH.size() == 1){
                    //1 list

                    int minute_st = Integer.parseInt(strMMAD);
                    int minute_end = Integer.parseInt(strMMEND);
                    for(int j = minute_st;j <= minute_end;j+=mSpaceTime){
                        listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                    }
                }else {
                    // The chosen hour matches the last label: 0 up to the end minute, for example
                    // 30 gives 00, 15 and 30.
                    if (mCurrentHH.contains(listDisplayHH.get(listDisplayHH.size()-1))){
                        int minute = Integer.parseInt(strMMEND);
                        for(int j = 0;j <= minute;j+= mSpaceTime){
                            listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                        }
                    }else {
                        // The chosen hour is the advance hour: from the advance minute up to 59.
                        if (mCurrentHH.contains(strHHST)){
                            int minute = Integer.parseInt(strMMAD);
                            for (int j = minute;j <= 59;j+= mSpaceTime){
                                listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                            }
                        }else {
                            for (int j = 0;j <= 59;j+= mSpaceTime){
                                listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                            }
                        }
                    }
                }
            }
        }else {
            if (isMid){
                for (int j = 0;j <= 59;j+= mSpaceTime){
                    listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                }
            }else {
                String strHHST = strHH(startTime);
                String strMMST = strMM(startTime);
                String strHHEND = strHH(endTime);
                String strMMEND = strMM(endTime);

                if (listDisplayHH.size() == 1){
                    //1 list
                    int minute_st = Integer.parseInt(strMMST);
                    int minute_end = Integer.parseInt(strMMEND);
                    for(int j = minute_st;j <= minute_end;j+=mSpaceTime){
                        listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                    }
                }else {
                    // Last hour first, then first hour; in a one-hour period the size check above
                    // already handled it.
                    if (mCurrentHH.contains(listDisplayHH.get(listDisplayHH.size()-1))){
                        int minute = Integer.parseInt(strMMEND);
                        for(int j = 0;j <= minute;j+= mSpaceTime){
                            listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                        }
                    }else if (mCurrentHH.contains(listDisplayHH.get(0))){
                        int minute = Integer.parseInt(strMMST);
                        for (int j = minute;j <= 59;j+= mSpaceTime){
                            listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                        }
                    }else {
                        for (int j = 0;j <= 59;j+= mSpaceTime){
                            listDisplayMM.add(setNumberFormat(listAllMM.get(j)));
                        }
                    }
                }
            }
        }
        String[] itemsTimePickerMM = new String[listDisplayMM.size()];
        itemsTimePickerMM = listDisplayMM.toArray(itemsTimePickerMM);
        npMinute.setDisplayedValues(null);
        npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npMinute.setWrapSelectorWheel(false);
        npMinute.setMinValue(0);
        // The wheel range follows the size of the new list, so the index 0 to length-1 maps
        // directly onto listDisplayMM.
        npMinute.setMaxValue(itemsTimePickerMM.length-1);
        npMinute.setDisplayedValues(itemsTimePickerMM);

        npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Stores the minute and reports the new time right away, as the hour listener
                // does.
                mCurrentMM = listDisplayMM.get(npMinute.getValue());
                Log.e("mCurrentMM", mCurrentMM);
                String resStr = strHH(mCurrentHH) + ":" + listDisplayMM.get(npMinute.getValue()) + " " +
                        listDisplayAmPm.get(npAmPm.getValue());
                mListener.onItemPicker(resStr);
            }
        });
    }

    /**
     * The wheel always holds exactly one entry, the given text, so the am/pm value follows the
     * chosen hour and cannot be changed by scrolling.
     */
    private void setDataAmPm(String startTime, String endTime) {
        listDisplayAmPm.clear();

        listDisplayAmPm.add(startTime);

        String[] itemsTimePickerAmPm = new String[listDisplayAmPm.size()];
        itemsTimePickerAmPm = listDisplayAmPm.toArray(itemsTimePickerAmPm);
        npAmPm.setDisplayedValues(null);
        npAmPm.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npAmPm.setWrapSelectorWheel(false);
        npAmPm.setMinValue(0);
        npAmPm.setMaxValue(itemsTimePickerAmPm.length-1);
        npAmPm.setDisplayedValues(itemsTimePickerAmPm);

        npAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCurrentAmPm = listDisplayAmPm.get(npAmPm.getValue());
            }
        });
    }

    /**
     * Converts 24-hour text to 12-hour text, for example "14:30:00" to "02:30 PM"; returns "-"
     * when parsing fails.
     */
    private String parseTOAmPm(String source){
        try{
            SimpleDateFormat dfs = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            Date date = dfs.parse(source);
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", new Locale("en"));

            return dateFormat.format(date);

        } catch (ParseException e){
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Fixed positions for "hh:mm a": "02:30 PM" gives "02", "30" and "PM". strHH and strMM also
     * give the hour and minute of "HH:mm:ss" text, and strHH gives "11" from the label "11 PM".
     */
    private String strHH(String data){
        return data.substring(0,2);
    }
    private String strMM(String data){
        return data.substring(3,5);
    }
    private String strAmPm(String data){
        return data.substring(6,8);
    }

    /**
     * Finds the label with the same hour text and AM/PM, so the result is the 24-hour hour;
     * returns 0, the "12 AM" slot, when nothing matches.
     */
    private int parseListHHToIndex(String hh){
        for(int i=0;i<listAllHH.size();i++){
            if (listAllHH.get(i).contains(strHH(hh))&&listAllHH.get(i).contains(strAmPm(hh))){
                return i;
            }
        }
        return 0;
    }

    /**
     * Pads one-digit minutes, for example "5" becomes "05"; two-digit text is returned unchanged.
     */
    private String setNumberFormat(String numb){
        if (numb.length() == 1){
            numb = "0"+numb;
        }
        return numb;
    }

    //get +1 to string
    private String setStrPlus(String startT, String endT){

        // Compares HHmm as numbers: "22:00:00" to "02:00:00" gives 2200 >= 200, so " (+1)"; equal
        // start and end is also marked.
        String[] strStart = startT.substring(0,5).split(":");
        String hhMMStart = strStart[0]+strStart[1];
        String[] strEnd = endT.substring(0,5).split(":");
        String hhMMEnd = strEnd[0]+strEnd[1];

        if (Integer.parseInt(hhMMStart) >= Integer.parseInt(hhMMEnd)){
            return " (+1)";
        }

        return "";
    }

    //if current is in range of selected start time, display first in range
    private void checkCurrentRangeTime(String startTime, String endTime) {
        Date currentDate = null;
        // Without an original date time the in-range path is off and mCurrentAdvanceTime is left
        // as it was.
        if (mOriginalDateTime == null) {
            isCurrentRangeTime = false;
            return;
        }
        Log.e("originalDateTime", mOriginalDateTime);
        try {

            String[] strStart = startTime.substring(0,5).split(":");
            String hhMMStart = strStart[0]+strStart[1];
            String[] strEnd = endTime.substring(0,5).split(":");
            String hhMMEnd = strEnd[0]+strEnd[1];

            // An end not later than the start belongs to the next day, so 1 is added to the day
            // below.
            int endPlus = (Integer.parseInt(hhMMEnd) > Integer.parseInt(hhMMStart)) ? 0 : 1;

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
            SimpleDateFormat s_d = new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));
            SimpleDateFormat s_t = new SimpleDateFormat("HH:mm:ss", new Locale("en"));
            Date date_dt = sdf.parse(mOriginalDateTime);
            String resS = s_d.format(date_dt);
            String resT = s_t.format(date_dt);
            Log.e("orginal_D_T", resS+"***"+resT);

            String[] resArr = resS.split("/");
            // The day is rebuilt as an unpadded int plus endPlus; SimpleDateFormat's default
            // lenient parsing rolls a day past the month's end into the next month.
            int date = Integer.parseInt(resArr[0]) + endPlus;
            String month = resArr[1];
            String year = resArr[2];

            String hhE = strEnd[0];
            String mmE = strEnd[1];

            String originalEnd = date+"/"+month+"/"+year+" "+hhE+":"+mmE+":00";
            Log.e("originalEnd", originalEnd);

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("en"));
            currentDate = sdf1.parse(mOriginalDateTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // Advance time is the original moment plus mAdvanceHours, for example 20:00 plus 2
            // gives 22:00.
            cal.add(Calendar.HOUR, mAdvanceHours);
            mCurrentAdvanceTime = cal.getTime();
            Log.e("current+advance", ""+mCurrentAdvanceTime);

            Date dateOflast_End = sdf1.parse(sdf1.format(sdf1.parse(originalEnd)));
            Log.e("lastEndDate", ""+dateOflast_End);

            // startTime is appended after the original date, so it must be "HH:mm:ss" text, as the
            // reserves provide.
            Date dt_start_end = sdf1.parse(sdf1.format(sdf1.parse(resS+" "+startTime)));
            Log.e("lastStartDate", ""+dt_start_end);
            // Both ends are strict. For 21:00 to 02:00 with the advance at 22:00 the result is
            // true; an advance of exactly 21:00 gives false.
            isCurrentRangeTime = mCurrentAdvanceTime.after(dt_start_end) && mCurrentAdvanceTime.before(dateOflast_End);

            Log.e("return++++", "bo"+isCurrentRangeTime);

        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure turns the in-range path off.
            isCurrentRangeTime = false;
        }
    }

    /**
     * Strips colons and compares numbers, for example "22:00:00" gives 220000 > 20000, so true;
     * equal times give false, unlike setStrPlus, which marks them.
     */
    private Boolean compareTime(String fromTiem, String toTiem){
        return (Integer.parseInt(fromTiem.replace(":", "")) > Integer.parseInt(toTiem.replace(":","")));
    }

    /**
     * Rounds a "HH:mm:ss" time up to the next quarter hour and returns it as "HH:mm:00".
     */
    private String roundStartTime(String startTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:00", new Locale("en")); //24h

        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(formatter.parse(startTime));

            //the number of minutes to add
            int minutesToAdd = 0;
            //round if is not multiple of 15
            if (calendar.get(Calendar.MINUTE) % 15 != 0) {
                String minStr = String.valueOf(calendar.get(Calendar.MINUTE));
                // Minutes up to 15 add 15 minus the minute (07 adds 8, giving 15); later minutes
                // add 15 minus the remainder (37 adds 8, giving 45; 50 adds 10, giving the next
                // hour's 00, so 23:50 becomes 00:00).
                minutesToAdd = 15 - (calendar.get(Calendar.MINUTE) <= 15 ? Integer.parseInt(minStr) : calendar.get(Calendar.MINUTE) % 15);
            }

            calendar.add(Calendar.MINUTE, Math.abs(minutesToAdd));

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the current clock time is returned in the same format, unrounded.
            return formatter.format(new Date());
        }

        // For example "21:07:00" becomes "21:15:00", which parseTOAmPm reads back as "09:15 PM".
        return formatter.format(calendar.getTime());
    }
}
