/*
 * Three base URLs, each read from a system property when the interface is first used, with a
 * built-in default as fallback.
 */
package com.module.utils;

public interface ConfigurationPath {
    /*
    DOMAIN
     */
    String BASE_URL = System.getProperty("handigo.base_url", "https://api.service.example");
    String BASE_URL_PHOTO_LOGIN = System.getProperty("handigo.photo_url", "https://maps.googleapis.com");
    String BASE_URL_TRANSLATE = System.getProperty("handigo.translate_url", "http://livechat.service.example");
}
