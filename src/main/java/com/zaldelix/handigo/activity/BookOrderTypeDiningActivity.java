/*
 * Shows the dining order-type layout and, on back, finishes with the right-to-left fade pair.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class BookOrderTypeDiningActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_order_type_dining_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Called right after finish() so the two fade animations override the default exit
        // transition.
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
