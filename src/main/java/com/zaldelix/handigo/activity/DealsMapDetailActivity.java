/*
 * Shows the deals map detail layout and closes with a right-to-left fade when back is pressed.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class DealsMapDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deals_map_detail_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Must follow finish() so the fade pair overrides the default exit transition.
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
