/*
 * Calls the base step first, which logs and closes the panel, then hides the button, so both leave
 * the screen.
 */
package com.vivo.assist.command;

import android.content.Context;

import com.vivo.assist.AssistWindowManager;

/**
 * The Hide button: closes the panel and takes the assist button off the screen.
 */
public class HideAssistButtonCommand extends BaseCommand {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		windowManager.hideAssistButton();
	}
}
