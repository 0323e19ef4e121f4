package com.module.model;

/**
 * Hotel room service response, stored as JSON in the preferences. No member of it is read by the app.
 */
public class HotelService {
}
