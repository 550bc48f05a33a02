/*
 * Menu entry for the forum. It resolves its icon and title resource ids by name and runs the
 * command that opens the forum tab.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartForumActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class ForumFunction extends Function {
	public ForumFunction(Context context) {
		command = new StartForumActivityCommand() ;
		icon = MResource.getIdByName(context, "drawable", "floatview_item_24") ;
		id = FunctionFactory.FORUM ;
		title = MResource.getIdByName(context, "string", "forum") ;
	}
}
