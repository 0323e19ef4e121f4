// Stand-in for com.google.firebase.database.ServerValue (firebase-database, not served in a version
// that fits): the placeholder the in-process database replaces with System.currentTimeMillis().
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
