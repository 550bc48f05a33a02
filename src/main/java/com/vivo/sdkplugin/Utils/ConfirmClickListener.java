/*
 * Dialog click handler that confirms the held JavaScript dialog result, completing the page's
 * dialog call; the WebChrome argument is not kept.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final JsResult jsResult;
	
	ConfirmClickListener(WebChrome webChrome, JsResult jsResult) {
		this.jsResult = jsResult;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
