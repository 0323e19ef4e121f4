/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldelix.handigo;

public class DataBindingInfo {
}
