package com.vivo.upgrade.utils;

/**
 * Addresses of the update server.
 */
public class DataLoader {
    // The plug-in's own update check asks the same host and path (Contants.CHECK_APP_UPDATE_URL).
    public static final String CHECK_APP_UPDATE_URL = "http://common.service.example/upapk/apk/query";
}
