/*
 * Menu entry for activities. It resolves its icon and title resource ids by name and runs the
 * command that opens the activity tab.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartActivityActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class ActivityFunction extends Function {
	public ActivityFunction(Context context) {
		command = new StartActivityActivityCommand() ;
		icon = MResource.getIdByName(context, "drawable", "floatview_item28") ;
		id = FunctionFactory.ACTIVITY ;
		title = MResource.getIdByName(context, "string", "activity") ;
	}
}
