package com.vivo.sdkplugin.Utils;

import android.content.Context;

/**
 * Looks resources up by name, as the plug-in is built without its own R class: the id of `name`
 * of the given type ("layout", "id", "string", "drawable", "style", ...) in the context's package,
 * or 0 when there is no such resource.
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		int id = 0;
		try {
			id = context.getResources().getIdentifier(name, className, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (id == 0) {
			VivoLog.e("MResource", "no " + className + " named " + name);
		}
		return id;
	}
}
