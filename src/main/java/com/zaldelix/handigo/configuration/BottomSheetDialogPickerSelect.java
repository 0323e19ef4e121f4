/*
 * Shows a list of strings in a platform NumberPicker inside a bottom sheet. The strings become the
 * picker's displayed values over the range 0 to size minus 1, so the picker value is the list
 * index. Every change of value is sent to the listener at once. Wrapping is off and the picker's
 * child views cannot take focus. The close text is tinted with the primary color and only
 * dismisses the sheet.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

public class BottomSheetDialogPickerSelect{
    private BottomSheetDialog bottomSheetDialog;

    public void pickerDialogShow() {
        this.bottomSheetDialog.show();
    }

    public BottomSheetDialogPickerSelect(final Context context, List<String> dataList, int initPosition, final OnItemPickerListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView attaches the view to the sheet.
        View view = inflater.inflate(R.layout.bottom_sheet_layout_select, null);
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        final TextView dismiss = view.findViewById(R.id.tv_dismiss);
        HandigoTools.setColorToTextView(dismiss, Shared.getColorPrimary(context));

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reports nothing; value changes were already reported as the wheel moved.
                bottomSheetDialog.dismiss();
            }
        });
        final NumberPicker numberPicker = view.findViewById(R.id.loopView);

        String[] data = dataList.toArray(new String[dataList.size()]);

        // Blocking focus on the picker's children keeps its inner text field from taking focus, so
        // values are chosen by scrolling, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        // Example: 4 strings give the range 0 to 3, one value per displayed string.
        numberPicker.setMaxValue(dataList.size()-1);

        // The displayed values are set after the range, so the array of size entries matches the
        // range of max minus min plus 1 values.
        numberPicker.setDisplayedValues(data);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                // Reads the new value from the picker; it equals the new-value argument and is an
                // index into dataList.
                listener.onItemPicker(numberPicker.getValue());
            }
        });

        // initPosition-1+1 equals initPosition. setValue clamps it to the range and, being a
        // programmatic change, does not call the change listener, so the start position is not
        // reported.
        numberPicker.setValue(initPosition-1+1);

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

    public interface OnItemPickerListener {
        void onItemPicker(int item);
    }
}
