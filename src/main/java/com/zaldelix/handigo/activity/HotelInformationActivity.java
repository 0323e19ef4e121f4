/*
 * Shows the hotel information layout, calling cn.jzvd Shared.clearListBanner on entry and exit,
 * and leaves with a right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class HotelInformationActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_information_activity);
        // Unlike sibling screens, this clear runs after setContentView, so the layout is already
        // inflated.
        Shared.clearListBanner(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Shared.clearListBanner(this);
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
