/*
 * Shows a list of strings on a LoopView wheel inside a bottom sheet. The wheel is tinted with the
 * primary color and starts at initPosition. Each selection the wheel reports is passed straight to
 * the listener as an index, so there is no separate confirm step. The dismiss text only closes the
 * sheet. Everything is built in the constructor, and the sheet appears when pickerDialogShow is
 * called.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

public class BottomSheetDialogPicker{
    private BottomSheetDialog bottomSheetDialog;

    public void pickerDialogShow() {
        this.bottomSheetDialog.show();
    }

    public BottomSheetDialogPicker(final Context context, List<String> dataList, int initPosition, final OnItemPickerListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView attaches the view to the sheet.
        View view = inflater.inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        TextView dismiss = view.findViewById(R.id.tv_dismiss);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No selection is sent on dismiss; selections were already reported as the wheel
                // moved.
                bottomSheetDialog.dismiss();
            }
        });
        LoopView loopView = view.findViewById(R.id.loopView);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index refers to dataList, so the caller maps it back to its own list.
                listener.onItemPicker(index);
            }
        });
        loopView.setItems(dataList);
        // initPosition is an index into dataList, set after the items so it refers to the loaded
        // list.
        loopView.setInitPosition(initPosition);

        // Looks up the same wheel by id again and tints it with the primary color.
        HandigoTools.setColorToView(view.findViewById(R.id.loopView), Shared.getColorPrimary(context), context);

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
     * Receives an index into the list given to the constructor, not the item text.
     */
    public interface OnItemPickerListener {
        void onItemPicker(int item);
    }
}
