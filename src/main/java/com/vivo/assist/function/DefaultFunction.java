/*
 * Configurable menu entry. It keeps its title as literal text instead of a resource id, so title
 * stays 0, and passes the same text and id to its command.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartDefaultActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class DefaultFunction extends Function {
	public DefaultFunction(Context context, String title, int id) {
		icon = MResource.getIdByName(context, "drawable", "floatview_item_34") ;
		this.id = id ;
		titleText = title;
		command = new StartDefaultActivityCommand(this.id, title) ;
	}
}
