/*
 * Shows the chat layout and, on back, finishes with the right-to-left fade pair.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;

public class ChatActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Follows finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
