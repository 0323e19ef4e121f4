/*
 * Builds a bottom sheet for one emergency place with phone, map and cancel rows. Each tap first
 * closes the sheet and then, for phone and map, calls the listener. The phone row sends the
 * international phone number. The map row sends the vicinity together with the latitude and
 * longitude from the place geometry. The phone and map rows are set visible only when the
 * formatted phone number or the vicinity is non-null; otherwise they keep the visibility the
 * layout gives them. The sheet is fully built in the constructor and appears only when
 * pickerDialogShow is called.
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

import com.module.model.EmergencyDetail;
import com.zaldelix.handigo.R;

public class BottomSheetDialogEmergency {
    private BottomSheetDialog bottomSheetDialog;

    public void pickerDialogShow() {
        this.bottomSheetDialog.show();
    }

    public BottomSheetDialogEmergency(final Context context, final EmergencyDetail content, final OnItemPickerListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView attaches the view to the sheet.
        View view = inflater.inflate(R.layout.bottom_sheet_emergency, null);
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        LinearLayout linearLayoutPhone = view.findViewById(R.id.frame_tel);
        linearLayoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the sheet is already closing when the listener runs.
                bottomSheetDialog.dismiss();
                listener.onItemPicker(content.getGooglePlaceDetail().getInternationalPhoneNumber());
            }
        });

        LinearLayout linearLayoutVicinity = view.findViewById(R.id.frame_map);
        linearLayoutVicinity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the phone row: close the sheet, then pass the vicinity and
                // coordinates.
                bottomSheetDialog.dismiss();
                listener.onLatLongMap(content.getGooglePlaceDetail().getVicinity(), content.getGooglePlaceDetail().getGeometry().getLocation().getLat(), content.getGooglePlaceDetail().getGeometry().getLocation().getLng());
            }
        });

        LinearLayout dismiss = view.findViewById(R.id.frame_cancel);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel row only closes the sheet and calls no listener method.
                bottomSheetDialog.dismiss();
            }
        });

        Log.e("phone", "aaa" + content.getGooglePlaceDetail().getFormattedPhoneNumber());

        // The content detail is dereferenced here and in the clicks, so content and its place
        // detail must be non-null.
        if (content.getGooglePlaceDetail().getFormattedPhoneNumber() != null) {
            linearLayoutPhone.setVisibility(View.VISIBLE);
        }

        if (content.getGooglePlaceDetail().getVicinity() != null) {
            linearLayoutVicinity.setVisibility(View.VISIBLE);
        }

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
     * This class calls only onItemPicker and onLatLongMap; onItemMap is declared but never called
     * here.
     */
    public interface OnItemPickerListener {
        void onItemPicker(String item);
        void onItemMap(String item);
        void onLatLongMap(String item, double lat, double lng);
    }
}
