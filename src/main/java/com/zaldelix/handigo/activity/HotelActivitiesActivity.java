/*
 * Shows the hotel activities layout, calling cn.jzvd Shared.clearListBanner on entry and exit, and
 * leaves with a right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class HotelActivitiesActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.hotel_activities_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed() here, whereas in onCreate the clear comes before
        // setContentView.
        Shared.clearListBanner(this);
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
