/*
 * Reads only the level field from the JSON; a missing level becomes "1".
 */
package com.vivo.sdkplugin.model;

import org.json.JSONObject;

/**
 * The plug-in APK's update answer (CHECK_APP_UPDATE_URL): level "3" is a forced update.
 */
public class MAppUpdateInfo {
	public String level;

	public MAppUpdateInfo(JSONObject data) {
		level = data.optString("level", "1");
	}
}
