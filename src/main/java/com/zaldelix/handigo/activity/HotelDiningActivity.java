/*
 * Shows the hotel dining layout and guards back navigation with the cart: the screen leaves only
 * when the cart is empty, and otherwise the cancel-cart dialog is raised.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.Shared;

public class HotelDiningActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_dining_activity);
    }

    @Override
    public void onBackPressed() {

        checkCart();
    }

    /**
     * Shared here is the app's utils class. With quantity 0 the screen finishes with a fade; with
     * quantity 2, HandigoDialog.cancelCart(this) is called instead and the screen is not finished
     * here.
     */
    public void checkCart() {

        if (Shared.getCartQty(this) == 0){

            finish();
            overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }else{
            HandigoDialog.cancelCart(this);
        }
    }
}
