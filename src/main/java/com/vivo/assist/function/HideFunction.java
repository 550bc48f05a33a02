/*
 * Menu entry that hides the assist button. It resolves its icon and title resource ids by name and
 * runs the hide command.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.HideAssistButtonCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class HideFunction extends Function {
	public HideFunction(Context context) {
		command = new HideAssistButtonCommand() ;
		icon = MResource.getIdByName(context, "drawable", "hide") ;
		id = FunctionFactory.HIDE ;
		title = MResource.getIdByName(context, "string", "hide") ;
	}
}
