/*
 * Turns a JSON text describing an available app update into typed fields: the constructor parses
 * it once, reads every key with getRawString, and converts numeric keys through getInt, which
 * parses that raw text. After that, the getters and setters only expose the fields. Parsing never
 * throws to the caller: absent or unreadable values become null for text fields and 0 for numeric
 * ones.
 */
package com.belvitro.iqoo.payment.model;

import com.belvitro.iqoo.payment.util.UtilTool;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo {

    /**
     * The -1 defaults (and 0 for verCode) remain only when the constructor skips parsing or the
     * text is not a JSON object; after a successful parse, a missing numeric key gives 0.
     */
    private int stat = -1;
    private int size = -1;
    private String version = null;
    private int verCode = 0;
    private String msg = null;
    private String md5 = null;
    private String addTime = null;
    private String description = null;
    private String durl = null;
    private String fileName = null;
    private int level = -1;
    private String lowMd5 = null;
    private int mode = -1;
    private String patchFileName = null;
    private String patchMd5 = null;
    private int patchSize = -1;
    private String patchUrl = null;

    /**
     * The argument is treated as JSON text, not fetched; when UtilTool.checkStringNull reports it
     * as null, every field keeps its initial value.
     */
    public AppUpdateInfo(String targetUrl) {
        if (!UtilTool.checkStringNull(targetUrl)) {
            try {
                // Only this call can throw JSONException inside the try, because getRawString and
                // getInt catch their own errors, so either no field is set or every field is.
                JSONObject mJsonobject = new JSONObject(targetUrl);
                this.setStat(this.getInt("stat", mJsonobject));
                this.setSize(this.getInt("size", mJsonobject));
                this.setMsg(this.getRawString("msg", mJsonobject));
                this.setMd5(this.getRawString("md5", mJsonobject));
                this.setVersion(this.getRawString("version", mJsonobject));
                this.setVerCode(this.getInt("vercode", mJsonobject));
                this.setFileName(this.getRawString("filename", mJsonobject));
                this.setAddTime(this.getRawString("addTime", mJsonobject));
                this.setDescription(this.getRawString("description", mJsonobject));
                this.setDurl(this.getRawString("durl", mJsonobject));
                this.setLevel(this.getInt("level", mJsonobject));
                // Only an explicit -1 becomes 1: "level":-1 makes getInt return -1, so level is
                // set to 1, while a missing level key gives 0, which is kept.
                if (-1 == level) {
                    this.setLevel(1);
                }
                this.setLowMd5(this.getRawString("lowMd5", mJsonobject));
                this.setMode(this.getInt("mode", mJsonobject));
                this.setPatchMd5(this.getRawString("patchMd5", mJsonobject));
                this.setPatchSize(this.getInt("patchSize", mJsonobject));
                this.setPatchUrl(this.getRawString("patchUrl", mJsonobject));
                // Some JSON keys are spelled differently from the fields, such as "vercode",
                // "filename" and "patchFilename", so renaming a key here changes what is read.
                this.setPatchFileName(this.getRawString("patchFilename", mJsonobject));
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
     * Parses decimal text and falls back to 0 for null, "", "null" or anything Integer.valueOf
     * rejects: "42" gives 42, while "4.2" and "abc" give 0.
     */
    public int getInt(String param) {
        int res = 0;
        if (param != null && !"".equals(param) && !"null".equals(param)) {
            try {
                res = Integer.valueOf(param);
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }

    /**
     * Reads the value as text first, so a missing or JSON-null key reaches getInt(String) as null
     * and yields 0.
     */
    public int getInt(String key, JSONObject jsonobject) {
        return this.getInt(this.getRawString(key, jsonobject));
    }

    public int getLevel() {
        return this.level;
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
     * Returns null when the key is absent or JSON null, and also when getString throws
     * JSONException; isNull is checked first so a JSON null never comes back as text.
     */
    public String getRawString(String key, JSONObject jsonobject) {
        String res = null;
        try {
            if (!jsonobject.isNull(key)) {
                res = jsonobject.getString(key);
            }
        } catch (JSONException e) {
            res = null;
        }
        return res;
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
