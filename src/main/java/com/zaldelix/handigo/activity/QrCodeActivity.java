/*
 * Only inflates the QR code layout; all other behavior comes from the base activity.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class QrCodeActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);
    }

}
