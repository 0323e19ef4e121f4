package com.module.model;

/**
 * Response of the province lookup. No member of it is read by the app.
 */
public class ProvinceModel {
}
