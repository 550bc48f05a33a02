/*
 * Parses a JSON text that describes an app update into typed fields: the full package (size, MD5,
 * download URL, file name, version code) and an optional patch (URL, MD5, size, file name). The
 * constructor does all the work. It parses once, then reads each key through getRawString, and
 * numeric keys go on through getInt, which turns absent, null or malformed values into 0. The
 * getters and setters only expose and replace the stored values.
 */
package com.evmerel.payment.model;

import com.evmerel.payment.util.UtilTool;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo {
    /**
     * The -1 defaults here and on size, level, mode and patchSize stay only if the constructor
     * returns early or the parse fails. A parsed object with a missing key stores 0 instead.
     */
    private int stat = -1;
    private int size = -1;
    private String version = null;
    private int verCode = 0;
    private String msg = null;
    private String md5 = null;
    private String addTime = null;// 添加时间
    private String description = null;// 版本描述
    private String durl = null;// 下载地址
    private String fileName = null;
    private int level = -1;
    private String lowMd5 = null;
    private int mode = -1;
    private String patchFileName = null;
    private String patchMd5 = null;
    private int patchSize = -1;
    private String patchUrl = null;

    public AppUpdateInfo(String dataStr) {
        // When UtilTool.checkStringNull accepts the input, nothing is parsed and every field keeps
        // its initial value.
        if (UtilTool.checkStringNull(dataStr)) {
            return;
        } else {
            try {
                // Only this parse can reach the catch below, because getRawString swallows its own
                // JSONExceptions. A failure here leaves all fields at their defaults.
                JSONObject data = new JSONObject(dataStr);
                setStat(getInt("stat", data));
                setSize(getInt("size", data));
                setMsg(getRawString("msg", data));
                setMd5(getRawString("md5", data));
                setVersion(getRawString("version", data));
                setVerCode(getInt("vercode", data));
                setFileName(getRawString("filename", data));
                setAddTime(getRawString("addTime", data));
                setDescription(getRawString("description", data));
                setDurl(getRawString("durl", data));
                setLevel(getInt("level", data));
                // getInt gives 0, not -1, for a missing key, so this mapping fires only when the
                // payload itself carries -1. {"level":-1} ends as level 1, while a payload with no
                // level key leaves 0.
                if (-1 == level) {
                    setLevel(1);
                }
                setLowMd5(getRawString("lowMd5", data));
                setMode(getInt("mode", data));
                setPatchMd5(getRawString("patchMd5", data));
                setPatchSize(getInt("patchSize", data));
                setPatchUrl(getRawString("patchUrl", data));
                setPatchFileName(getRawString("patchFilename", data));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDurl() {
        return durl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 获取int值
     */
    public int getInt(String s) {
        // Returns 0 for null, empty, the literal "null", and anything Integer.valueOf rejects,
        // such as "1.5", " 7" or "3000000000" (beyond int range). "42" gives 42.
        int i = 0;
        if (s != null && !"".equals(s) && !"null".equals(s)) {
            try {
                i = Integer.valueOf(s).intValue();
            } catch (NumberFormatException numberformatexception) {
            }
        }
        return i;
    }

    /**
     * get int value from jsonObject
     */
    public int getInt(String s, JSONObject jsonobject) {
        // Chains the two helpers. A JSON number 5 comes back from getRawString as "5" and then
        // parses to 5. An absent key or JSON null becomes null, then 0.
        return getInt(getRawString(s, jsonobject));
    }

    public int getLevel() {
        return level;
    }

    public String getLowMd5() {
        return lowMd5;
    }

    public String getMd5() {
        return md5;
    }

    public int getMode() {
        return mode;
    }

    public String getMsg() {
        return msg;
    }

    public String getPatchFileName() {
        return patchFileName;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public int getPatchSize() {
        return patchSize;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    /**
     * get String value from jsonObject
     */
    public String getRawString(String s, JSONObject jsonobject) {
        String s1 = null;
        try {
            // isNull is true both for an absent key and for JSON null, so either case returns
            // null. Other values, numbers and booleans included, come back coerced to text by
            // getString.
            if (!jsonobject.isNull(s))
                s1 = jsonobject.getString(s);
        } catch (JSONException jsonexception) {
        }
        return s1;
    }

    public int getSize() {
        return size;
    }

    public int getStat() {
        return stat;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVersion() {
        return version;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLowMd5(String lowMd5) {
        this.lowMd5 = lowMd5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPatchFileName(String patchFileName) {
        this.patchFileName = patchFileName;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public void setPatchSize(int patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
