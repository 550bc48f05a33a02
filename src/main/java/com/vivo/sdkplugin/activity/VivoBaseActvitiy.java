/*
 * Base activity that registers a HomeKeyReceiver for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate and
 * unregisters it in onDestroy. It also provides home-key callbacks: a short press finishes the
 * activity, and a long press only logs. Subclasses must call super in both lifecycle methods so
 * registration and unregistration stay paired, because unregisterReceiver throws for a receiver
 * that was never registered.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

public class VivoBaseActvitiy extends Activity {
    private static final String TAG = "VivoBaseActvitiy";

    private BroadcastReceiver mHomeKeyEventReceiver = new HomeKeyReceiver(this);

    public View.OnTouchListener hideKeyboradListener = new HideKeyboardTouchListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mHomeKeyEventReceiver);
    }

    public void onHomeKeyLongPress() {
        VivoLog.e(TAG, "-----------onHomeKeyLongPress ()-------");
    }

    public void onHomeKeyShortPress() {
        VivoLog.e(TAG, "-----------onHomeKeyShortPress ()-------");
        // finish current activity when user click HOME button
        finish();
    }

}
