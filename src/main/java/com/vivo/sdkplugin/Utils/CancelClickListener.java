/*
 * Dialog click handler that cancels the held JavaScript dialog result; the WebChrome argument is
 * accepted but not kept.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final JsResult jsResult;
	
	CancelClickListener(WebChrome webChrome, JsResult jsResult) {
		this.jsResult = jsResult;
	}
    
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.cancel();
    }
}
