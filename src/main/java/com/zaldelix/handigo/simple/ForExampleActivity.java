/*
 * Shows a single screen whose content view is inflated from the for_example_activity layout when
 * the activity is created.
 */
package com.zaldelix.handigo.simple;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.R;

public class ForExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_example_activity);
    }
}
