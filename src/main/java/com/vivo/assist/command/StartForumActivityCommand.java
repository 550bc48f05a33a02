/*
 * After the base command runs, opens the assist web-view activity with a fixed forum label as its
 * "tab" extra.
 */
package com.vivo.assist.command;

import android.content.Context;
import android.content.Intent;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;

public class StartForumActivityCommand extends BaseCommand {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		// A still-running instance held in the static field is finished first, before the new
		// launch.
		if (AccountAssistWebViewActivity.mActivity != null && !AccountAssistWebViewActivity.mActivity.isFinishing()) {
			AccountAssistWebViewActivity.mActivity.finish();
		}
		context.startActivity(new Intent(context, AccountAssistWebViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab", "论坛"));
	}

}
