/*
 * Shows the notification detail layout. It calls the cn.jzvd Shared.clearListBanner helper both on
 * creation and before going back, then finishes with the right-to-left fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jzvd.Shared;

import com.zaldelix.handigo.R;

public class NotificationDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.activity_notification_detail);
    }

    @Override
    public void onBackPressed() {
        Shared.clearListBanner(this);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
