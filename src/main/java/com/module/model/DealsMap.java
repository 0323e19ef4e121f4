package com.module.model;

/**
 * Deals map response, stored as JSON in the preferences. No member of it is read by the app.
 */
public class DealsMap {
}
