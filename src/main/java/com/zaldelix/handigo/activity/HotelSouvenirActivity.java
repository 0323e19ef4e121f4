/*
 * Shows the souvenir layout and guards back navigation with the cart. The screen leaves only when
 * the cart is empty, clearing the cn.jzvd banner list first, and otherwise the cancel-cart dialog
 * is raised.
 */
package com.zaldelix.handigo.activity;

import android.os.Bundle;

import cn.jzvd.Shared;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoDialog;

public class HotelSouvenirActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.clearListBanner(this);
        setContentView(R.layout.hotel_souvenir_activity);
    }

    @Override
    public void onBackPressed() {
        checkCart();
    }

    /**
     * Quantity comes from the fully qualified utils Shared because the imported Shared is
     * cn.jzvd's. For example, 0 clears the banner list, finishes and fades, while 3 calls
     * HandigoDialog.cancelCart(this) and leaves the screen open here.
     */
    public void checkCart() {

        if (com.zaldelix.handigo.utils.Shared.getCartQty(this) == 0){

            Shared.clearListBanner(this);
            finish();
            overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }else{
            HandigoDialog.cancelCart(this);
        }
    }
}
