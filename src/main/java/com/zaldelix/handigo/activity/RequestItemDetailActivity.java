/*
 * Shows the request item detail layout and, on back, finishes the screen with the right-to-left
 * fade animation pair in place of the default exit.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class RequestItemDetailActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.request_item_detail_activity);
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
