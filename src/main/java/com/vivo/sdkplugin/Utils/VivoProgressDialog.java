/*
 * Builds a title-less dialog from the layout vivo_progress_dialog, looked up by name through
 * MResource, and sets the given message on its vivo_progress_message text view.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * The plug-in's loading dialog: a spinner and a message (layout vivo_progress_dialog).
 */
public class VivoProgressDialog extends Dialog {

	public VivoProgressDialog(Context context, String message) {
		super(context);
		// This has to come before setContentView, because Android refuses window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(context, "layout", "vivo_progress_dialog"));
		TextView text = (TextView) findViewById(MResource.getIdByName(context, "id", "vivo_progress_message"));
		text.setText(message);
	}
}
