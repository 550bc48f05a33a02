package com.evmerel.payment.network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Posts the payment module's requests and returns the server's reply as text. When the system
 * property {@code sdk.server} is set (e.g. http://127.0.0.1:8080), every request goes to that
 * origin instead, keeping its path and query. A failed request throws an unchecked exception.
 */
public class NetworkRequestAgent {

    private static final String TAG = "NetworkRequestAgent";
    private static final int TIMEOUT = 30000;

    private Context context;

    public NetworkRequestAgent(Context context) {
        this.context = context;
    }

    /** The URL to call: the given one, or its path and query on the `sdk.server` origin. */
    static String target(String url) {
        String server = System.getProperty("sdk.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return server.replaceAll("/+$", "") + rest;
    }

    /** Posts the parameters form-encoded (UTF-8); null entries are left out. */
    public String sendRequest(String url, NameValuePair[] params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair != null) {
                    list.add(pair);
                }
            }
        }
        HttpPost post = new HttpPost(target(url));
        post.setEntity(new UrlEncodedFormEntity(list, java.nio.charset.StandardCharsets.UTF_8));
        return execute(post);
    }

    /** Posts a JSON text (the usage events) and returns the reply. */
    public String sendCollectMsg(Context context, String url, String json) {
        HttpPost post = new HttpPost(target(url));
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    private String execute(HttpPost post) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT).build();
        post.setConfig(config);
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (status != 200) {
                throw new IOException("http status " + status + " for " + post.getURI());
            }
            return body;
        } catch (IOException e) {
            Log.e(TAG, "request failed: " + post.getURI() + ", " + e.getMessage());
            throw new UncheckedIOException(e);
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
