/*
 * Checks email strings against Android's built-in EMAIL_ADDRESS pattern; the class cannot be
 * instantiated.
 */
package com.zaldelix.handigo.utils;

import android.util.Patterns;

public final class Common {

    private Common() {
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
