/*
 * Runnable that calls FunctionUtils.exportDB with the context of the given
 * VivoInsertAndExportDBUtil, on whichever thread runs it.
 */
package com.vivo.sdkplugin.Utils;

final class DbExportRunnable implements Runnable {
    private VivoInsertAndExportDBUtil util;

    DbExportRunnable(VivoInsertAndExportDBUtil vivoInsertAndExportDBUtil) {
        this.util = vivoInsertAndExportDBUtil;
    }

    @Override
    public final void run() {
        FunctionUtils.exportDB(this.util.context);
    }
}
