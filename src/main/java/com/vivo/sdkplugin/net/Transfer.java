/*
 * Carries out one request end to end on the thread that calls run. The target is rewritten by
 * resolve, and the parameters are merged with device and SDK fields and form-encoded once. once()
 * is then called until a 2xx answer, cancellation or the try limit. Each try opens a new
 * HttpURLConnection and publishes it in current, which lets disconnect on another thread break off
 * a blocked read; cancelled then stops further tries. On success, body and contentType are left
 * for text() and isImage().
 */
package com.vivo.sdkplugin.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request (made anew for each connect call) of HttpConnect or HttpConnectSDK: builds the parameters, sends them by GET (mode 0)
 * or POST (mode 1), tries again up to `retry` more times when the network fails, and can be
 * stopped by disconnect(). When the `sdk.server` system property is set, every request goes to that
 * origin with its own path (leading slashes as one) and query.
 */
final class Transfer {
	static final String TAG = "HttpConnect";
	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	static final int TIMEOUT = 15000;

	final Context context;
	final String charset;
	final String userAgent;
	final boolean appendGeneral;
	final boolean appendSDKGeneral;
	/**
	 * volatile because disconnect writes these from a different thread than the one in run.
	 */
	volatile boolean cancelled;
	volatile HttpURLConnection current;

	/** Filled by run(): the body and its content type. */
	byte[] body;
	String contentType;

	Transfer(Context context, String charset, String userAgent, boolean appendGeneral, boolean appendSDKGeneral) {
		this.context = context;
		this.charset = charset == null ? "UTF-8" : charset;
		this.userAgent = userAgent;
		this.appendGeneral = appendGeneral;
		this.appendSDKGeneral = appendSDKGeneral;
	}

	static String resolve(String url) {
		String server = System.getProperty("sdk.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
		String rest = scheme < 0 ? (url.startsWith("/") ? url : "/" + url) : (path < 0 ? "" : url.substring(path));
		// a path that starts with "//" is read by a web server as one "/"
		return server + rest.replaceFirst("^//+", "/");
	}

	Map<String, String> params(Map given) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		if (given != null) {
			for (Iterator it = given.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// Keys and values become strings, and a null value is sent as an empty one.
				out.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
			}
		}
		// Appended fields never replace a caller's key, so a given "time" is sent as passed. The
		// caller's entries come first, then these, in insertion order.
		if (appendGeneral || appendSDKGeneral) {
			putAbsent(out, "imei", imei());
			putAbsent(out, "model", Build.MODEL);
			putAbsent(out, "av", String.valueOf(Build.VERSION.SDK_INT));
			putAbsent(out, "time", String.valueOf(System.currentTimeMillis()));
		}
		if (appendSDKGeneral) {
			putAbsent(out, "p_n", VivoMakeDiffUtil.getPackageName(context));
			putAbsent(out, "verCode", VivoMakeDiffUtil.getSdkApkVersion(context));
		}
		return out;
	}

	private static void putAbsent(Map<String, String> map, String key, String value) {
		// A null value is skipped rather than sent, so a null package name leaves p_n out.
		if (!map.containsKey(key) && value != null) {
			map.put(key, value);
		}
	}

	/**
	 * Any RuntimeException from the lookup falls back to the fixed value below instead of failing
	 * the request.
	 */
	private String imei() {
		try {
			return FunctionUtils.getDeviceIMEI(context);
		} catch (RuntimeException e) {
			// No telephony or no permission to read the device id.
			return "012345678987654";
		}
	}

	String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder form encoding: both key and value are escaped in charset, and spaces
			// become "+".
			sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
					.append(URLEncoder.encode(e.getValue(), charset));
		}
		return sb.toString();
	}

	/** Runs the request; true when the server answered 2xx. */
	boolean run(String url, Map headers, Map given, int mode, int retry) {
		String target = resolve(url);
		String query;
		try {
			// Encoded once before the loop, so every try sends the same query, including the same
			// time value.
			query = encode(params(given));
		} catch (Exception e) {
			Log.e(TAG, "bad parameters for " + url, e);
			return false;
		}
		// retry 0 gives one try and retry 2 up to three. A non-2xx answer and an exception both
		// lead to the next try, and cancellation is checked before each one.
		for (int tries = 1; !cancelled && tries <= retry + 1; tries++) {
			try {
				if (once(target, headers, query, mode == 1)) {
					return true;
				}
			} catch (Exception e) {
				Log.e(TAG, "try " + tries + " of " + target + " failed: " + e);
			}
		}
		return false;
	}

	private boolean once(String target, Map headers, String query, boolean post) throws Exception {
		String address = target;
		// GET puts the query on the URL, joined with & when the target already holds a ?. POST
		// sends the query as the body instead.
		if (!post && query.length() > 0) {
			address = target + (target.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// Published before any I/O so that disconnect can close the connection in the middle of a
		// try.
		current = conn;
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			if (headers != null) {
				for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
				}
			}
			if (post) {
				byte[] out = query.getBytes(charset);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				// Fixed length from the encoded bytes, so the body is streamed unbuffered with a
				// matching Content-Length.
				conn.setFixedLengthStreamingMode(out.length);
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int httpCode = conn.getResponseCode();
			// A non-2xx answer returns before the body is read, leaving body and contentType
			// untouched.
			if (httpCode < 200 || httpCode >= 300) {
				Log.e(TAG, "HTTP " + httpCode + " from " + target);
				return false;
			}
			contentType = conn.getContentType();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			body = buf.toByteArray();
			return true;
		} finally {
			// Runs on every exit, success or exception, and clears current so disconnect does not
			// touch a finished connection.
			conn.disconnect();
			current = null;
		}
	}

	String text() {
		try {
			return body == null ? null : new String(body, charset);
		} catch (Exception e) {
			// Used when charset is not supported: the platform default charset decodes the bytes
			// instead.
			return new String(body);
		}
	}

	boolean isImage() {
		return contentType != null && contentType.startsWith("image/");
	}

	void disconnect() {
		// The flag is set before closing. Any failure the close causes in the running try
		// therefore ends run's loop, and the runners skip the responder.
		cancelled = true;
		HttpURLConnection conn = current;
		if (conn != null) {
			conn.disconnect();
		}
	}
}
