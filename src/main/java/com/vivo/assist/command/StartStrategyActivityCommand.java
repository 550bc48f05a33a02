/*
 * After the base command runs, opens the game info list activity in a new task, as required when
 * starting from a Context.
 */
package com.vivo.assist.command;

import android.content.Context;
import android.content.Intent;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.activity.GameInfoMoreListActivity;

public class StartStrategyActivityCommand extends BaseCommand {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		context.startActivity(new Intent(context, GameInfoMoreListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
