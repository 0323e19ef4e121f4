package com.module.model;

/**
 * Response of the photo reference request. No member of it is read by the app.
 */
public class LoginResultModel {
}
