// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not served in a version that
// fits): one random token per app run, since Google's push servers can't be reached.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        // Never null, unlike Firebase before a token exists.
        return token;
    }
}
