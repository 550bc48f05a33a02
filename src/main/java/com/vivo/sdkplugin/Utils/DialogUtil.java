/*
 * Builds the plugin's network-warning and progress dialogs. Titles, messages and button labels are
 * looked up as string resource ids by name. The static showNetworkDialog needs only a Context.
 * createDialog goes through the builder made in the constructor, so an instance must exist before
 * it is called. Both network-dialog paths turn off cancelling, so the dialog closes only through
 * its button or key listeners.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class DialogUtil {
	private Context context;
	private AlertDialog.Builder builder;

	Activity activity;

	/**
	 * Keeps both the activity and the context, but the builder is bound to the context, not to the
	 * activity.
	 */
	public DialogUtil(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}

	public static void showNetworkDialog(Context ctx) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setTitle(MResource.getIdByName(ctx, "string",
				"vivo_net_work_not_connect_title"));
		b.setMessage(MResource.getIdByName(ctx, "string",
				"vivo_net_work_not_connect_info"));
		b.setCancelable(false);
		b.setPositiveButton(
				MResource.getIdByName(ctx, "string", "vivo_set_network"),
				new NetworkSettingsListener(ctx));

		b.setNegativeButton(
				MResource.getIdByName(ctx, "string", "vivo_cancle"),
				new CancelClickListener2());

		b.setOnKeyListener(new DialogBackKeyListener());

		AlertDialog networkDialog = b.create();
		networkDialog.show();

	}

	public static Dialog createNormalLoginDialog(Context pContext,
			String pTitle) {
		VivoProgressDialog dialog = new VivoProgressDialog(pContext, pTitle);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Only type 100 is handled: it builds, shows and returns the network dialog. Any other value
	 * is logged and null is returned, so callers must check for null.
	 */
	public AlertDialog createDialog(int dialogType) {
		Log.d("DialogUtil", "createDialog,id=" + dialogType);

		AlertDialog dialog;

		switch (dialogType) {
		case 100:// 未连接网络

			builder.setTitle(MResource.getIdByName(context, "string",
					"vivo_net_work_not_connect_title"));
			builder.setMessage(MResource.getIdByName(context, "string",
					"vivo_net_work_not_connect_info"));
			builder.setCancelable(false);
			builder.setPositiveButton(
					MResource.getIdByName(context, "string", "vivo_set_network"),
					new DialogNetworkSettingsListener(this));

			builder.setNegativeButton(
					MResource.getIdByName(context, "string", "vivo_cancle"),
					new DialogCancelClickListener(this));

			builder.setOnKeyListener(new DialogKeyListener(this));

			dialog = builder.create();
			dialog.show();

			return dialog;
		default:
			Log.d("DialogUtil", "Unsupport type");

		}

		return null;
	}

}
