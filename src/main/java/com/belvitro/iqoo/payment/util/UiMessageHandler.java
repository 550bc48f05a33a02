/*
 * Handler that, on message 34, empties the sdkeventinfo table and resets the receiver's event
 * strings; other codes are only logged as unsupported.
 */
package com.belvitro.iqoo.payment.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

/*package*/ final class UiMessageHandler extends Handler {

    private ManagePamentReceiver receiver;

    /**
     * No Looper is passed, so the handler binds to the Looper of the thread that constructs it,
     * and that thread must have one.
     */
    UiMessageHandler(ManagePamentReceiver computeRequest) {
        this.receiver = computeRequest;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("ManagePamentReceiver", "msg.obj="
                + (String) (msg.obj));
        switch (msg.what) {
            case 34:
                AccountEventInfoDbHelper dbHelper = new AccountEventInfoDbHelper(
                        receiver.context);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                // A null where clause deletes every row. The receiver's strings are then reset to
                // match, with mStringTotal restarting as a lone opening bracket rather than empty.
                database.delete("sdkeventinfo", null,
                        null);
                receiver.mStringEventSDK = "";
                receiver.mStringItem = "";
                receiver.mStringTotal = "[";
                Log.i("ManagePamentReceiver", "mStringEventSDK"
                        + receiver.mStringEventSDK);
                break;
            default:
                Log.e("ManagePamentReceiver", "UnSupport UIHandler msg");
                break;
        }
    }
}
