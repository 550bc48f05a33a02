/*
 * Callback pair that HttpConnect calls on its request thread. At most one of the two methods runs
 * per request, chosen by the answer's content type.
 */
package com.vivo.sdkplugin.net;

import android.graphics.Bitmap;

/**
 * Result of an HttpConnect request. connStatus is HttpConnect.CONNECT_SUCCESS (300) with the
 * server's answer, or HttpConnect.CONNECT_FAILED (202) with null when the network failed.
 */
public interface HttpResponed {

	void respond(HttpConnect connect, Object tag, int connStatus, String response);

	/** Called instead of the text form when the server answers with an image. */
	void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap);
}
