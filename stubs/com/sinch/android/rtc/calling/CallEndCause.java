// Stand-in for com.sinch.android.rtc.calling.CallEndCause (Sinch SDK, not served): the causes the
// stand-in gives.
package com.sinch.android.rtc.calling;

public enum CallEndCause {
    NONE,
    /** Hung up before it was answered. */
    CANCELED,
    /** Nobody answered while it rang. */
    NO_ANSWER,
    /** Hung up after it was answered. */
    HUNG_UP
}
