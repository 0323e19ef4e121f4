package com.module.utils;

/**
 * Base hosts for the API, photo lookups and translation services.
 */
public interface ConfigurationPath {
    /*
    DOMAIN
     */
    String BASE_URL = "https://api.service.example";
    String BASE_URL_PHOTO_LOGIN = "https://maps.googleapis.com";
    /**
     * This host uses plain http, unlike the others.
     */
    String BASE_URL_TRANSLATE = "http://livechat.service.example";
}
