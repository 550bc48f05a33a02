/*
 * Menu entry for strategy. It resolves its icon and title resource ids by name and runs the
 * command that opens the game info list.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartStrategyActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class StrategyFunction extends Function {
	public StrategyFunction(Context context) {
		command = new StartStrategyActivityCommand() ;
		icon = MResource.getIdByName(context, "drawable", "floatview_item_26") ;
		id = FunctionFactory.STRATERY ;
		title = MResource.getIdByName(context, "string", "strategy") ;
	}
}
