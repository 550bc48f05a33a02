/*
 * Picks, from a server-provided list of patches, the one that applies to the installed copy of a
 * package. Each entry gives a new/old version pair and the patch size, optionally followed by the
 * patch digest and a digest of the old package. An entry matches when its old version equals the
 * installed versionCode and the installed file passes MdFive.checkMdFive in its folded 32-bit
 * form. The result carries the matching entry's version pair, its size in bytes and its digest, or
 * is null when nothing matches.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class PatchSplitUtil {
    private static final String TAG = "Upgrade.PatchSplitUtil";
    private static final String WHOLE_SPLIT = ",";
    private static final String MD5_SPLIT = ":";
    private static final String VERSION_SPLIT = "_";

    public static class PatchInfo {
        public String patchVersion;
        public long patchSize;
        public String patchMd5;
    }

    /**
     * Looks up the installed package to get its file path and versionCode. An empty name, or a
     * package that isn't installed, gives null.
     */
    public PatchInfo onPatchSplit(Context context, String packagename, String patchs) {
        PatchInfo patchInfo = null;
        if (!TextUtils.isEmpty(packagename)) {
            PackageInfo packageInfo = null;
            try {
                // 获取包信息
                packageInfo = context.getPackageManager().getPackageInfo(packagename,
                        PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                DebugLog.e(TAG, "exception on " + packagename + " " + e);
            }
            if (packageInfo != null) {
                patchInfo = onPatchSplit(patchs, packageInfo.applicationInfo.sourceDir,
                        packageInfo.versionCode);
            }
        }
        return patchInfo;
    }

    /**
     * serverPatch is a comma-separated list of entries such as "12_10:300:abc:123". Fields are
     * split on ':' and the version pair on '_'. With nativeVerCode 10 and an installed file whose
     * folded digest is 123, this gives patchVersion "12_10", patchSize 300 * 1024 = 307200 and
     * patchMd5 "abc".
     */
    public PatchInfo onPatchSplit(String serverPatch, String nativeApkPath, int nativeVerCode) {
        ArrayList<Long> packageNewVersion = new ArrayList<Long>();
        ArrayList<Long> packageNativeVersion = new ArrayList<Long>();
        ArrayList<String> packagePatchVersion = new ArrayList<String>();
        ArrayList<Long> packagePatchSize = new ArrayList<Long>();
        ArrayList<String> packagePatchMd5 = new ArrayList<String>();
        int patchPosNum = -1;
        PatchInfo result = null;

        if (!TextUtils.isEmpty(serverPatch) && !TextUtils.isEmpty(nativeApkPath)) {
            File nativeApkfile = new File(nativeApkPath);
            packagePatchVersion.clear();
            packagePatchSize.clear();
            packageNewVersion.clear();
            packageNativeVersion.clear();
            packagePatchMd5.clear();

            // A malformed entry (a missing field or a non-numeric number) throws and ends the
            // loop, but a match found in an earlier entry is kept.
            try {
                // 多包补丁列表
                String[] strMultiVersion = serverPatch.split(WHOLE_SPLIT);

                for (int j = 0; j < strMultiVersion.length; j++) {
                    // 补丁大小，md5
                    String[] strPatchSizeMd5s = strMultiVersion[j].split(MD5_SPLIT);
                    packagePatchVersion.add(j, strPatchSizeMd5s[0]);
                    packagePatchSize.add(j, Long.parseLong(strPatchSizeMd5s[1]) * 1024);

                    // 新包版本，老包版本
                    String[] strPatchVersions = strPatchSizeMd5s[0].split(VERSION_SPLIT);
                    packageNewVersion.add(j, Long.parseLong(strPatchVersions[0]));
                    packageNativeVersion.add(j, Long.parseLong(strPatchVersions[1]));

                    // 检查md5
                    if (strPatchSizeMd5s.length > 2) {
                        packagePatchMd5.add(j, strPatchSizeMd5s[2]);
                        if (strPatchSizeMd5s.length > 3) {
                            // The list holds Long and nativeVerCode is an int, so == unboxes and
                            // compares numerically. When several entries match, the last one wins.
                            if ((packageNativeVersion.get(j) == nativeVerCode)
                                    && MdFive.checkMdFive(strPatchSizeMd5s[3], nativeApkfile, true)) {
                                patchPosNum = j;
                            }
                        }
                    } else {
                        packagePatchMd5.add(j, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取匹配老包的补丁索引
            if ((patchPosNum != -1) && (packagePatchMd5.size() > patchPosNum)) {
                result = new PatchInfo();
                result.patchVersion = packagePatchVersion.get(patchPosNum);
                result.patchSize = packagePatchSize.get(patchPosNum);
                if (packagePatchMd5.size() > 0) {
                    result.patchMd5 = packagePatchMd5.get(patchPosNum);
                }
            }

            // 释放
            packagePatchVersion.clear();
            packagePatchSize.clear();
            packageNewVersion.clear();
            packageNativeVersion.clear();
            packagePatchMd5.clear();
        }

        return result;
    }
}
