/*
 * Shows a full-screen view pager layout and picks how to close on back according to the platform
 * version.
 */
package com.zaldelix.handigo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class ViewPagerFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_pager_full_screen_activity);
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();

        // From API 21 the activity finishes after its return transition plays; older versions
        // finish at once with the fade animation pair.
        if (Build.VERSION.SDK_INT >= 21)
            ActivityCompat.finishAfterTransition( this );
        else {
            finish();
            overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }

    }
}
