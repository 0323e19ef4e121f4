/*
 * Shows the emergency layout and closes with a right-to-left fade when back is pressed.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class EmergencyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Comes right after finish() so this fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
