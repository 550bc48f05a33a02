package com.vivo.upgrade.utils;

import java.net.URI;

/**
 * Addresses of the update server.
 */
public class DataLoader {
    // The plug-in's own update check asks the same host and path (Contants.CHECK_APP_UPDATE_URL).
    public static final String CHECK_APP_UPDATE_URL = "http://common.service.example/upapk/apk/query";

    /**
     * With the system property sdk.server set (e.g. http://127.0.0.1:8080), the request goes to that
     * origin with its own path and query.
     */
    public static String toServer(String url) {
        String server = System.getProperty("sdk.server");
        if (server == null || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        String query = uri.getRawQuery();
        return server + uri.getRawPath() + (query == null ? "" : "?" + query);
    }
}
