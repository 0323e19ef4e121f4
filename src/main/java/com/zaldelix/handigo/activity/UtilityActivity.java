/*
 * Shows the utility layout on a plain AppCompatActivity and, on back, finishes with the
 * right-to-left fade animation pair in place of the default exit.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class UtilityActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utility_activity);

    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }

}
