/*
 * Declares an empty class in the local preferences package, with no fields or methods.
 */
package com.zaldelix.handigo.local.prefs;

public class AppSingleton {
}
