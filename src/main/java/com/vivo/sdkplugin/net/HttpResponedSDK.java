/*
 * Text-only callback that HttpConnectSDK calls on its request thread, at most once per request.
 */
package com.vivo.sdkplugin.net;

/**
 * Result of an HttpConnectSDK request: status 300 with the server's answer, or 202 with null when
 * the network failed.
 */
public interface HttpResponedSDK {

	void respond(HttpConnectSDK connect, Object tag, int connStatus, String response);
}
