/*
 * Turns the update query's JSON text into an AppUpdateInfo by reading each key through
 * JsonParserUtils into the field of the same name: ints, raw strings and one boolean. Any
 * exception stops the reading and is only logged, never thrown to the caller.
 */
package com.vivo.upgrade;

import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.JsonParserUtils;

import org.json.JSONObject;

/**
 * Parses the update query's JSON answer into an AppUpdateInfo; null when the text is no JSON.
 */
public class AppUpdateJsonParser {
    private static final String TAG = "Upgrade.AppUpdateJsonParser";

    /**
     * Declared as Object, but the result is always null or an AppUpdateInfo.
     */
    public Object parseData(String data) {
        AppUpdateInfo info = null;
        try {
            // Text that is not a JSON object throws here, before info exists, so the method
            // returns null.
            JSONObject json = new JSONObject(data);
            // From here on info is non-null: if a later read throws, the partly filled object is
            // still returned, with the unread fields at their Java defaults (0, null, false).
            info = new AppUpdateInfo();
            info.stat = JsonParserUtils.getInt("stat", json);
            info.level = JsonParserUtils.getInt("level", json);
            info.vercode = JsonParserUtils.getInt("vercode", json);
            info.mode = JsonParserUtils.getInt("mode", json);
            info.size = JsonParserUtils.getInt("size", json);
            info.patchSize = JsonParserUtils.getInt("patchSize", json);
            info.description = JsonParserUtils.getRawString("description", json);
            info.version = JsonParserUtils.getRawString("version", json);
            info.durl = JsonParserUtils.getRawString("durl", json);
            info.md5 = JsonParserUtils.getRawString("md5", json);
            info.lowMd5 = JsonParserUtils.getRawString("lowMd5", json);
            info.filename = JsonParserUtils.getRawString("filename", json);
            info.patchUrl = JsonParserUtils.getRawString("patchUrl", json);
            info.patchMd5 = JsonParserUtils.getRawString("patchMd5", json);
            info.patchFilename = JsonParserUtils.getRawString("patchFilename", json);
            info.logswitch = JsonParserUtils.getBoolean("logswitch", json);
        } catch (Exception e) {
            DebugLog.e(TAG, "parseData error", e);
        }
        return info;
    }
}
