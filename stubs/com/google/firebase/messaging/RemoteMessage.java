// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served in a
// version that fits): a push message with its data map.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
