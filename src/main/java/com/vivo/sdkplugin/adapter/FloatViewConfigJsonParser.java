/*
 * Turns a JSON string into a list of FloatViewConfigData entries. The constructor does all the
 * parsing: it reads configInfo.menuItemList and keeps the result for getConfigListInfo. Each
 * failure is printed and swallowed, so the list is never null. Unparsable text or a missing
 * configInfo yields an empty list.
 */
package com.vivo.sdkplugin.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatViewConfigJsonParser {

    private ArrayList mConfigList;

    /**
     * For example, {"configInfo":{"menuItemList":[{...},{...}]}} with two complete items gives a
     * two-entry list.
     */
    public FloatViewConfigJsonParser(final String json) {
        this.mConfigList = new ArrayList();
        JSONObject obj = null;
        JSONObject jsonObject2 = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject2 = obj.getJSONObject("configInfo");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            this.mConfigList = parseMenuItems(jsonObject2.getJSONArray("menuItemList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every item needs id, serialNum, name, openType and link. The first item missing one ends the
     * loop and returns the entries parsed before it, so a bad third item yields two entries.
     */
    private static ArrayList parseMenuItems(final JSONArray jsonArray) {
        ArrayList configList = new ArrayList();
        final int length = jsonArray.length();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").setTimeZone(TimeZone
        .getTimeZone("GMT+8"));
        for (int i = 0; i < length; ++i) {
            try {
                configList.add(new FloatViewConfigData(jsonArray.getJSONObject(i).getString("id"),
                jsonArray.getJSONObject(i).getString("serialNum"),
                jsonArray.getJSONObject(i).getString("name"),
                jsonArray.getJSONObject(i).getString("openType"),
                jsonArray.getJSONObject(i).getString("link")));

            } catch (JSONException e) {
                e.printStackTrace();
                return configList;
            }
        }
        return configList;
    }

    public ArrayList getConfigListInfo() {
        return this.mConfigList;
    }
}
