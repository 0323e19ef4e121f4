/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldelix.handigo.coreapi;

public class ApiService {

}
