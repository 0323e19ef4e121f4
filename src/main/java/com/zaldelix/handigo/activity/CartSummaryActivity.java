/*
 * Shows the cart summary layout; on back it uses the inherited handling and then applies the
 * right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class CartSummaryActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_summary_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No explicit finish() here, so closing depends on super.onBackPressed(); the fade pair is
        // then applied.
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
