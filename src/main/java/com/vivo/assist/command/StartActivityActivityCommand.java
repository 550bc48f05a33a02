/*
 * After the base command runs, opens the assist web-view activity with a fixed label passed as its
 * "tab" extra.
 */
package com.vivo.assist.command;

import android.content.Context;
import android.content.Intent;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;

public class StartActivityActivityCommand extends BaseCommand {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		// A still-running instance referenced by the static field is finished before the new
		// launch, so the new launch opens with this tab.
		if (AccountAssistWebViewActivity.mActivity != null && !AccountAssistWebViewActivity.mActivity.isFinishing()) {
			AccountAssistWebViewActivity.mActivity.finish();
		}
		context.startActivity(new Intent(context, AccountAssistWebViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab", "活动"));
	}
}
