/*
 * Menu entry for the personal center. It resolves its icon and title resource ids by name and runs
 * the account command when chosen.
 */
package com.vivo.assist.function;

import android.content.Context;

import com.vivo.assist.command.StartAccountActivityCommand;
import com.vivo.sdkplugin.Utils.MResource;

public class AccountFunction extends Function {
	public AccountFunction(Context context) {
		command = new StartAccountActivityCommand() ;
		icon = MResource.getIdByName(context, "drawable", "floatview_item_36") ;
		id = FunctionFactory.ACCOUNT ;
		title = MResource.getIdByName(context, "string", "personal_center") ;
	}
}
