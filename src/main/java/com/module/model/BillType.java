package com.module.model;

/**
 * Response of the bill type endpoint. No member of it is read by the app.
 */
public class BillType {
}
