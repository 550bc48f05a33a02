/*
 * Background service that logs its lifecycle and, on every start command, asks VivoAccountManager
 * to report play time. It returns START_STICKY so the system restarts it after killing it.
 */
package com.vivo.sdkplugin.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LocalService extends Service {

    private static final String TAG = "LocalService";
    /**
     * Created once per service instance and returned to every client that binds.
     */
    private IBinder binder = new LocalBinder(this);

    //----------------------------------------------------------生命周期部分---------------------------------------------------------
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {

        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        Log.i(TAG, "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "onStartCommand");
        // Stamps the current time as the last play time; the report is queued only if a login
        // start time was recorded.
        VivoAccountManager.reportPlayTimeInfo(this);
        return START_STICKY;
    }

    //----------------------------------------------------------生命周期部分---------------------------------------------------------
}
