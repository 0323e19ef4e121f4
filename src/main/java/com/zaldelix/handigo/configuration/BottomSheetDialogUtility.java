package com.zaldelix.handigo.configuration;

import android.content.Context;

import com.module.model.UtilityDetail;

/**
 * Bottom sheet offering call, map or cancel for a utility place: the emergency sheet, with the same
 * layout and listener.
 */
public class BottomSheetDialogUtility extends BottomSheetDialogEmergency {

    public BottomSheetDialogUtility(Context context, UtilityDetail content, OnItemPickerListener listener) {
        // UtilityDetail is an EmergencyDetail, so the emergency sheet binds it with no conversion.
        super(context, content, listener);
    }
}
