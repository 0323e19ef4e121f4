/*
 * Shows the hotel spa layout, calling cn.jzvd Shared.clearListBanner on entry and exit, and leaves
 * with a right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class HotelSpaActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.hotel_spa_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed(), so the clear comes after the inherited back handling.
        Shared.clearListBanner(this);
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
