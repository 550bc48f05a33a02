/* Stand-in for the app store's bsdiff patcher com.evmerel.appstore.download.BspatchApk (native, library
 * "BspatchApk"), which can't be had: it applies the patch with the served package io.sigpipe:jbsdiff. */
package com.evmerel.appstore.download;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BspatchApk {

    /** Writes newApk = oldApk patched with the bsdiff patch file. */
    public void applyPatchToOldApk(String oldApk, String newApk, String patch) throws Exception {
        byte[] old = Files.readAllBytes(Paths.get(oldApk));
        byte[] diff = Files.readAllBytes(Paths.get(patch));
        OutputStream out = new FileOutputStream(newApk);
        try {
            Patch.patch(old, diff, out);
        } finally {
            out.close();
        }
    }
}
