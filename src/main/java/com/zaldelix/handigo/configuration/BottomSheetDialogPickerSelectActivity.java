/*
 * Variant of the NumberPicker bottom sheet that reports a choice once instead of on every change.
 * The value-change listener does nothing. Tapping the close text sends the picker's current index
 * to the listener and then dismisses the sheet. Closing the sheet any other way, for example by
 * tapping outside it, reports nothing, because the dismiss listener is empty. The range and
 * displayed values are set up as in BottomSheetDialogPickerSelect, with the picker value equal to
 * the list index.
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

public class BottomSheetDialogPickerSelectActivity {
    private BottomSheetDialog bottomSheetDialog;

    public void pickerDialogShow() {
        this.bottomSheetDialog.show();
    }

    public BottomSheetDialogPickerSelectActivity(final Context context, List<String> dataList, int initPosition, final OnItemPickerListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView attaches the view to the sheet.
        View view = inflater.inflate(R.layout.bottom_sheet_layout_select, null);
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        final NumberPicker numberPicker = view.findViewById(R.id.loopView);

        String[] data = dataList.toArray(new String[dataList.size()]);

        // Blocking focus on the picker's children keeps its inner text field from taking focus, so
        // values are only scrolled.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        // Example: 4 strings give the range 0 to 3, matching the 4 displayed values set next.
        numberPicker.setMaxValue(dataList.size()-1);

        numberPicker.setDisplayedValues(data);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            }
        });

        // initPosition-1+1 equals initPosition; setValue clamps it to the range and fires no
        // change callback.
        numberPicker.setValue(initPosition-1+1);
        final TextView dismiss = view.findViewById(R.id.tv_dismiss);
        // The close text is tinted with the primary color, since it acts as the confirm action
        // here.
        HandigoTools.setColorToTextView(dismiss, Shared.getColorPrimary(context));

        // The selection is reported only when the sheet is closed
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the wheel was never moved, this sends initPosition clamped to the range; the
                // value is read before dismiss, while the picker still holds the chosen index.
                listener.onItemPicker(numberPicker.getValue());
                bottomSheetDialog.dismiss();
            }
        });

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
     * Receives an index into the list given to the constructor.
     */
    public interface OnItemPickerListener {
        void onItemPicker(int item);
    }
}
