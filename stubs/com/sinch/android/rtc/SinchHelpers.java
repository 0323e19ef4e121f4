// Stand-in for com.sinch.android.rtc.SinchHelpers (Sinch SDK, not served).
package com.sinch.android.rtc;

import java.util.Map;

public final class SinchHelpers {

    /**
     * The stand-in's call push: the data map holds this key, whose value is a JSON object with
     * "user_id" (the caller) and "public_headers" (the call headers, as JSON text).
     */
    static final String PAYLOAD_KEY = "sinch";

    private SinchHelpers() {
    }

    public static boolean isSinchPushPayload(Map<String, String> payload) {
        return payload != null && payload.containsKey(PAYLOAD_KEY);
    }
}
