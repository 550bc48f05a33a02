/*
 * Connects a WebView's page events to its host screen. Each progress step becomes message 55 on
 * the given handler before the default handling runs. Each JavaScript alert or confirm becomes a
 * dialog built on the given context, and the script waits until one of the dialog's button
 * listeners answers its JsResult.
 */
package com.vivo.sdkplugin.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The assist web page's chrome: sends the loading progress to the page's handler (message 55 with
 * the percent) and shows the page's JavaScript alerts and confirms as dialogs.
 */
public class WebChrome extends WebChromeClient {
	private final Handler progressHandler;
	private final Context context;

	public WebChrome(Handler progressHandler, Context context) {
		this.progressHandler = progressHandler;
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The message obj is the boxed progress value, from 0 to 100.
		progressHandler.sendMessage(progressHandler.obtainMessage(55, Integer.valueOf(newProgress)));
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Not cancelable, so back cannot close the dialog without a button answering result.
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result)).show();
		// Returning true tells the WebView that this client shows the dialog itself, so the
		// WebView's default dialog is not shown.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// OK goes to ConfirmClickListener and Cancel to CancelClickListener, each given the same
		// JsResult.
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, result)).show();
		return true;
	}
}
