/*
 * Shows the hotel restaurant layout, calling cn.jzvd Shared.clearListBanner on entry and exit, and
 * leaves with a right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class HotelRestaurantActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.hotel_restaurant_activity);
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed() so the clear precedes the inherited back handling.
        Shared.clearListBanner(this);
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
