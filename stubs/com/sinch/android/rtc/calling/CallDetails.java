// Stand-in for com.sinch.android.rtc.calling.CallDetails (Sinch SDK, not served).
package com.sinch.android.rtc.calling;

public class CallDetails {

    private final CallEndCause mEndCause;

    CallDetails(CallEndCause endCause) {
        mEndCause = endCause;
    }

    /** NONE while the call goes on. */
    public CallEndCause getEndCause() {
        return mEndCause;
    }
}
