/*
 * Binder handed out by LocalService; its constructor ignores the service argument.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Binder;

public class LocalBinder extends Binder {

    public LocalBinder(LocalService service) {
    }
}
