/*
 * Shows the hotel request item layout and routes every exit through checkCart. A cart holding
 * items raises the cancel-cart dialog, and an empty cart lets finishActivity clear the banner list
 * and close with a fade.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoDialog;

public class HotelRequestItemActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.hotel_request_item_activity);
    }

    @Override
    public void onBackPressed() {
        checkCart(false);
    }

    /**
     * Both branches test the same cart quantity with mirrored conditions. They differ only for a
     * negative count: with isSubmit true, a quantity of -1 fails "> 0" and finishes, while with
     * false, -1 fails "== 0" and raises the dialog.
     */
    public void checkCart(boolean isSubmit) {

        if (isSubmit) {

            // Fully qualified because the imported simple name Shared refers to cn.jzvd's class,
            // and the cart quantity comes from the app's utils Shared.
            if (com.zaldelix.handigo.utils.Shared.getCartQty(this) > 0) {
                HandigoDialog.cancelCart(this);
            } else {
                finishActivity();
            }
        } else {

            if (com.zaldelix.handigo.utils.Shared.getCartQty(this) == 0) {
                finishActivity();
            } else {
                HandigoDialog.cancelCart(this);
            }
        }
    }

    /**
     * Shared exit path: clears the cn.jzvd banner list, finishes, then applies the fade pair right
     * after finish().
     */
    private void finishActivity() {

        Shared.clearListBanner(this);
        finish();
        overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
    }
}
