/*
 * Logs the runtime subclass name with the package, then hides the panel; subclasses call
 * super.excute before their own step.
 */
package com.vivo.assist.command;

import android.content.Context;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.util.LogUtil;

/**
 * The step every command takes first: the panel closes.
 */
public class BaseCommand implements Command {
	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		LogUtil.command(getClass().getSimpleName() + " for " + packageName);
		windowManager.hideAssistPanel();
	}
}
