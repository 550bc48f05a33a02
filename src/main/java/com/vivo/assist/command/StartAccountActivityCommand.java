/*
 * After the base command runs, opens the personal center activity. The new-task flag is needed to
 * start an activity from a Context that may not be an Activity.
 */
package com.vivo.assist.command;

import android.content.Context;
import android.content.Intent;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.activity.AccountPersonalCenterActivity;

public class StartAccountActivityCommand extends BaseCommand {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		context.startActivity(new Intent(context, AccountPersonalCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
