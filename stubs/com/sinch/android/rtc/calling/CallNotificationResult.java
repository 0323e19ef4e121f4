// Stand-in for com.sinch.android.rtc.calling.CallNotificationResult (Sinch SDK, not served): the
// incoming call a push payload announced.
package com.sinch.android.rtc.calling;

import java.util.Map;

public class CallNotificationResult {

    private final Map<String, String> mHeaders;

    CallNotificationResult(Map<String, String> headers) {
        mHeaders = headers;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
