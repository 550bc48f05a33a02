/*
 * Reads typed values from an org.json JSONObject and never lets an exception escape. Each getter
 * returns a fixed fallback (null, false, 0 or -1) when the key is absent, holds JSON null, or
 * can't be read as the wanted type. The numeric getters all go through getRawString: the value is
 * fetched as text first and then parsed, so both a JSON number and a numeric string work.
 */
package com.vivo.upgrade.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtils {
    /**
     * Returns null for a missing key or a JSON null. It also returns null for a null json
     * argument, because the NullPointerException from json.isNull is swallowed by the catch.
     */
    public static String getRawString(String name, JSONObject json) {
        String rawString = null;
        try {
            if (!json.isNull(name)) {
                rawString = json.getString(name);
            }
        } catch (Exception e) {
        }
        return rawString;
    }

    public static JSONArray getJSONArray(String name,JSONObject json)
    {
        JSONArray jSONArray = null;
        if ((name != null)&&(json != null)){
            try
            {
                if (!json.isNull(name)){
                    jSONArray = json.getJSONArray(name);
                }
            }
            catch (Exception e)
            {
            }
        }
        return jSONArray;
    }

    public static Boolean getBoolean(String name, JSONObject json) {
        // The result is never null. It is false unless the key holds a boolean, or a string that
        // org.json accepts as one.
        Boolean b = false;
        try {
            if(json.isNull(name)){
                b = false;
            }else{
                b = json.getBoolean(name);
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    public static JSONObject getObject(String name, JSONObject json) {
        JSONObject jsonObject = null;
        try {
            if(!json.isNull(name)){
                jsonObject = json.getJSONObject(name);
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static int getInt(String name,JSONObject json)
    {
        String str = getRawString(name,json);
        return getInt(str);
    }

    /**
     * Integer.valueOf rejects decimals and out-of-range text, so "3.5" or "3000000000" yields 0,
     * the same as a missing key.
     */
    private static int getInt(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Integer.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    /**
     * Parses the same way as getInt(name, json) but falls back to -1, so callers can tell a
     * missing or unparsable value from a real 0.
     */
    public static int getInt(JSONObject jobject,String str) {
        String str2 = getRawString(str,jobject);
        int i = -1;
        if (!TextUtils.isEmpty(str2)) {
            try {
                i = Integer.valueOf(str2) ;
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    public static long getLong(String name,JSONObject json)
    {
        String str = getRawString(name,json);
        return getLong(str);
    }

    private static long getLong(String str) {
        long i = 0L;
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Long.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    public static float getFloat(String name,JSONObject json)
    {
        String str = getRawString(name,json);
        return getFloat(str);
    }

    private static float getFloat(String str) {
        float i = 0f;
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Float.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }
}
