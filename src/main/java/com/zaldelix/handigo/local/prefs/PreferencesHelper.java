/*
 * Defines the token read and write contract that AppPreferencesHelper implements for local
 * preferences.
 */
package com.zaldelix.handigo.local.prefs;

public interface PreferencesHelper {

    String getToken();
    void setToken(String token);
}
