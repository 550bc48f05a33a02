/*
 * Report-request counterpart of HttpConnect with the same threading. Every connect makes a new
 * Transfer, starts it through HttpConnect.start and answers the HttpResponedSDK on the request
 * thread. active holds only the newest Transfer, so disconnect stops that one alone.
 */
package com.vivo.sdkplugin.net;

import android.content.Context;

import java.util.Map;

/**
 * HttpConnect for the report requests: the same transfer, without headers, always with the general
 * information, and calling an HttpResponedSDK with 300 and the answer or 202 on failure.
 */
public class HttpConnectSDK {
	private final Context context;
	private final String charset;
	private final String userAgent;
	private volatile Transfer active;

	public HttpConnectSDK(Context context, String charset, String userAgent) {
		this.context = context;
		this.charset = charset;
		this.userAgent = userAgent;
	}

	public void connect(final String url, final Map params, final int mode, final int retry, final Object tag,
			final HttpResponedSDK responder) {
		// The flags are fixed here: general fields on, SDK fields off.
		final Transfer transfer = new Transfer(context, charset, userAgent, true, false);
		active = transfer;
		HttpConnect.start(new Runnable() {
			public void run() {
				boolean ok = transfer.run(url, null, params, mode, retry);
				if (!transfer.cancelled && responder != null) {
					// There is no image branch: any successful body, whatever its content type, is
					// passed on as text.
					responder.respond(HttpConnectSDK.this, tag, ok ? HttpConnect.CONNECT_SUCCESS : HttpConnect.CONNECT_FAILED,
							ok ? transfer.text() : null);
				}
			}
		});
	}

	public void disconnect() {
		Transfer transfer = active;
		if (transfer != null) {
			transfer.disconnect();
		}
	}
}
