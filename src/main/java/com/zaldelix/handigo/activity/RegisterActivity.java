/*
 * Inflates the registration layout; MainActivity opens it after the logout request returns. Back
 * simply defers to the base behavior.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class RegisterActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
