/*
 * Shows the second cart summary layout and, on back, returns RESULT_OK to the caller before
 * closing with a fade.
 */
package com.zaldelix.handigo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class CartSummaryActivityV2 extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_summary_activity_v2);
    }

    @Override
    public void onBackPressed() {

        // Empty Intent, so the caller gets RESULT_OK with no extras; super.onBackPressed() is not
        // called, so this method alone decides how the screen closes.
        Intent i = new Intent();

        setResult(android.app.Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
