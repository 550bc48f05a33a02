/*
 * One method, excute, which takes the context, the game package and the window manager.
 */
package com.vivo.assist.command;

import android.content.Context;

import com.vivo.assist.AssistWindowManager;

/**
 * What a panel button does when tapped.
 */
public interface Command {
	void excute(Context context, String packageName, AssistWindowManager windowManager);
}
