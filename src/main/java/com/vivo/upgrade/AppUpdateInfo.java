/*
 * Plain data holder for one update answer: AppUpdateJsonParser fills every public field from the
 * JSON key of the same name, and nothing here checks the values.
 */
package com.vivo.upgrade;

/**
 * The update server's answer to the update query.
 */
public class AppUpdateInfo {
    public int stat;
    public int level;
    public int vercode;
    public int mode;
    public int size;
    public int patchSize;
    public String description;
    public String version;
    public String durl;
    public String md5;
    public String lowMd5;
    public String filename;
    public String patchUrl;
    public String patchMd5;
    public String patchFilename;
    public boolean logswitch;
}
