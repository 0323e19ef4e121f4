/*
 * Shows the spa order-type layout, calling cn.jzvd Shared.clearListBanner both when opening and
 * when leaving, and exits with a right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class BookOrderTypeSpaActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the clear happens before this screen's views are
        // inflated.
        Shared.clearListBanner(this);
        setContentView(R.layout.book_order_type_spa_activity);
    }

    @Override
    public void onBackPressed() {
        // Placed before super.onBackPressed() so the clear runs ahead of the inherited back
        // handling.
        Shared.clearListBanner(this);
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
