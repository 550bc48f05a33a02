/*
 * Thin front end over Transfer. Each connect call makes a new Transfer with this object's settings
 * and runs it on a new daemon thread. connect therefore returns at once, and the responder is
 * called on that thread, never on the caller's. Only the newest Transfer is kept in active, so
 * disconnect and cancelConnect reach the latest request alone. The append flags are copied when
 * connect runs, so changing them affects later calls only.
 */
package com.vivo.sdkplugin.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;

/**
 * Sends a request on its own thread and calls the responder there with CONNECT_SUCCESS (300) and
 * the answer, or CONNECT_FAILED (202) when every try failed. mode 0 is GET and 1 is POST; retry
 * is the number of extra tries. The general information (imei, model, Android version, time) is
 * added unless turned off, the SDK general information (package, SDK version) when turned on.
 * After disconnect() no further try is made and the request in flight reports nothing.
 */
public class HttpConnect {
	public static final int CONNECT_SUCCESS = 300;
	public static final int CONNECT_FAILED = 202;

	private final Context context;
	private final String charset;
	private final String userAgent;
	/**
	 * With appendSDKGeneral on, Transfer adds the general fields too, even when this flag is
	 * false.
	 */
	private boolean appendGeneral = true;
	private boolean appendSDKGeneral = false;
	private volatile Transfer active;

	/** charset defaults to UTF-8; userAgent is sent when given. */
	public HttpConnect(Context context, String charset, String userAgent) {
		this.context = context;
		this.charset = charset;
		this.userAgent = userAgent;
	}

	public void setappendGreneralInfomation(boolean append) {
		appendGeneral = append;
	}

	public void setappendSDKGreneralInfomation(boolean append) {
		appendSDKGeneral = append;
	}

	public void connect(final String url, final Map headers, final Map params, final int mode, final int retry,
			final Object tag, final HttpResponed responder) {
		final Transfer transfer = begin();
		start(new Runnable() {
			public void run() {
				boolean ok = transfer.run(url, headers, params, mode, retry);
				// A disconnected request or a null responder ends silently, whatever the outcome.
				if (transfer.cancelled || responder == null) {
					return;
				}
				// An image/ content type picks the Bitmap overload; decodeByteArray gives null for
				// data it cannot decode.
				if (ok && transfer.isImage()) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(transfer.body, 0, transfer.body.length);
					responder.respond(HttpConnect.this, tag, CONNECT_SUCCESS, bitmap);
				} else if (ok) {
					responder.respond(HttpConnect.this, tag, CONNECT_SUCCESS, transfer.text());
				} else {
					// The cast picks the String overload, since a bare null would match both
					// respond methods.
					responder.respond(HttpConnect.this, tag, CONNECT_FAILED, (String) null);
				}
			}
		});
	}

	private Transfer begin() {
		Transfer transfer = new Transfer(context, charset, userAgent, appendGeneral, appendSDKGeneral);
		// The previous request is replaced here without being stopped, so it still runs and
		// reports.
		active = transfer;
		return transfer;
	}

	static void start(Runnable job) {
		Thread t = new Thread(job, "HttpConnect");
		t.setDaemon(true);
		t.start();
	}

	/** Cancels the request in flight (a login or a check the user gave up): the same as disconnect(). */
	public void cancelConnect() {
		disconnect();
	}

	/** Stops the latest request: its current try is broken off and it reports nothing. */
	public void disconnect() {
		Transfer transfer = active;
		if (transfer != null) {
			transfer.disconnect();
		}
	}
}
