package com.belvitro.iqoo.payment.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/*package*/ final class InstallApkClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String apkPath;

    /*package*/ InstallApkClickListener(String apkPath, Context context) {
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Chmod the apk file before installing it
        UtilTool.chmod("755", apkPath);
        try {
            // exec starts chmod in a separate process and does not wait for it, so this pause is
            // the only delay before the installer reads the file; an interrupt just cuts it short.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + apkPath);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
