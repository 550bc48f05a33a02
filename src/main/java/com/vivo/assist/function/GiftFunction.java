/*
 * Menu entry for gifts. It resolves its icon and title resource ids by name and runs the command
 * that opens the gift tab.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartGiftActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class GiftFunction extends Function {
	public GiftFunction(Context context) {
		command = new StartGiftActivityCommand() ;
		icon = MResource.getIdByName(context, "drawable", "floatview_item_34") ;
		id = FunctionFactory.GIFT ;
		title = MResource.getIdByName(context, "string", "gift") ;
	}
}
