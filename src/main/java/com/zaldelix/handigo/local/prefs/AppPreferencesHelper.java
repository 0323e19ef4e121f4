/*
 * Implements the PreferencesHelper token read and write contract for the local preferences layer
 * and declares a key name for the token entry.
 */
package com.zaldelix.handigo.local.prefs;

public class AppPreferencesHelper implements PreferencesHelper{
    private static final String PREF_KEY_TOKEN = "PREF_KEY_TOKEN";

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public void setToken(String token) {

    }
}
