/*
 * Transparent activity that keeps the screen on, wakes the device and draws over the lock screen,
 * then finishes itself half a second later.
 */
package com.zaldelix.handigo.utils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zaldelix.handigo.R;

public class ShowNotificationOnLockScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Passing the same value as mask and flags sets both bits and leaves other window flags,
        // such as the keep-screen-on flag added above, untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The runnable runs on the main thread after 500 ms; on API 21 and later,
        // finishAndRemoveTask also removes the task from the recents list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        }, 500);
    }
}
