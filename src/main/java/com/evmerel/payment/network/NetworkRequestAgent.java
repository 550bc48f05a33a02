/*
 * Both public methods build a request body and share post, which sends it through
 * HttpURLConnection with 30-second connect and read timeouts and reads the whole reply as UTF-8
 * text. The URL is passed through NetworkUtilities.getServerUrl before connecting. Any status
 * other than 200, and any I/O error, is logged and rethrown as UncheckedIOException, so callers
 * receive a string only for a 200 reply.
 */
package com.evmerel.payment.network;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

import com.vivo.sdkplugin.net.NetworkUtilities;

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

    /** Posts the parameters form-encoded (UTF-8); null entries are left out. */
    public String sendRequest(String url, NameValuePair[] params) {
        // Pairs ("uid", "a b") and ("page", "1") give "uid=a+b&page=1", since URLEncoder turns a
        // space into '+'.
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    // A null pair is skipped entirely, so it adds no stray '&'.
                    if (pair == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // URLEncoder with "UTF-8" can throw UnsupportedEncodingException, an IOException, only
            // if the platform lacked that charset.
            throw new UncheckedIOException(e);
        }
        return post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
    }

    /** Posts a JSON text (the usage events) and returns the reply. */
    public String sendCollectMsg(Context context, String url, String json) {
        return post(url, "application/json; charset=UTF-8", json);
    }

    private String post(String url, String contentType, String body) {
        String to = NetworkUtilities.getServerUrl(url);
        HttpURLConnection conn = null;
        try {
            // openConnection does not connect yet; the connection is made when the output stream
            // is opened below.
            conn = (HttpURLConnection) new URL(to).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Blocks until the reply's status line arrives, within the read timeout.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + status + " for " + to);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream, collecting the reply in memory
            // before decoding.
            for (int n; (n = in.read(buf)) > 0;) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "request failed: " + to + ", " + e.getMessage());
            throw new UncheckedIOException(e);
        } finally {
            // Runs on success and on failure alike, so no connection is left open.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
