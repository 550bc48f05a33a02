/*
 * Runs an account-exists check. doCheckAccNumExist lazily starts a background HandlerThread and
 * posts message 0 to a CheckExistHandler on its looper. checkAccountExist sends the stored params
 * to Contants.ACCOUNT_REGISTE_CHECK_EXIST through a new HttpConnect, with a CheckExistCallback for
 * the reply. cancelBgThread stops both the connection and the thread, while cancelBackGroundThread
 * stops only the thread.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class CommitInfoMethods {

    static String TAG = "CommitInfoMethods";
    Handler handler = null;
    HttpConnect httpConnect;

    Context context;
    HashMap params;
    private HandlerThread handlerThread = null;
    private CheckExistHandler checkHandler = null;

    public CommitInfoMethods(Context context, HashMap params, Handler handler) {
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    // Sends the account-exists check request with the stored params
    static Map checkAccountExist(CommitInfoMethods methods) {
        // The connection is kept on the instance so cancelBgThread can cancel it. params must be
        // non-null because it is logged with toString, and the same map is returned.
        methods.httpConnect = new HttpConnect(methods.context, null, null);
        Log.d(TAG, "params=" + methods.params.toString());
        methods.httpConnect.connect(Contants.ACCOUNT_REGISTE_CHECK_EXIST, null, methods.params, 1, 1, null,
                new CheckExistCallback(methods, (byte) 0));
        return methods.params;
    }

	public void cancelBackGroundThread() {
	    if (this.handlerThread != null) {
	        // Clearing the field means the next doCheckAccNumExist starts a fresh thread and
	        // handler.
	        this.handlerThread.quit();
	        this.handlerThread = null;
	    }
	}
	
	public void cancelBgThread() {
		Log.d(TAG, "cancelBgThread");
    	if (this.httpConnect != null) {
    		this.httpConnect.cancelConnect();
    	}
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }
	
	public void doCheckAccNumExist() {
		if (this.handlerThread == null) {
			// Created on first use or after a cancel; the handler is bound to this thread's
			// looper, so its messages run off the caller's thread.
			this.handlerThread = new HandlerThread("com.evmerel.MERGE_ACCOUNT");
            this.handlerThread.start();
            this.checkHandler = new CheckExistHandler(this, this.handlerThread.getLooper());
        }
        Message obtainMessage = this.checkHandler.obtainMessage();
        obtainMessage.what = 0;
        this.checkHandler.sendMessage(obtainMessage);
    }
}
