package com.module.model;

/**
 * Response of the hotel staff login endpoint. No member of it is read by the app.
 */
public class HotelAdminUser {
}
