package com.module.model;

/**
 * Hotel about page, stored as JSON in the preferences. No member of it is read by the app.
 */
public class About {
}
