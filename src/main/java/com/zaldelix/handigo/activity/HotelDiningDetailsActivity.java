/*
 * Shows the hotel dining details layout and closes with a right-to-left fade when back is pressed.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class HotelDiningDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_dining_details_activity);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so finish() plus the fade pair is the whole back
        // behavior.
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
