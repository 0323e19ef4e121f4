package com.module.model;

/**
 * Response of the hotel-side booking and order list endpoints. No member of it is read by the app.
 */
public class BookingAndOrderListHotel {
}
