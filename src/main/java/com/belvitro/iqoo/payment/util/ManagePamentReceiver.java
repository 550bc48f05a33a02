package com.belvitro.iqoo.payment.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.sdkplugin.net.HttpConnectSDK;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads the single-pay events stored in sdkeventinfo on a worker thread; the rows are deleted
 * once the server answers stat 200 (UiMessageHandler, message 34).
 */
public class ManagePamentReceiver {
    Context context;
    Handler handler;
    String mStringEventSDK = "";
    String mStringItem = "";
    String mStringTotal = "[";
    private HandlerThread handlerThread;
    private Handler workerHandler;

    public ManagePamentReceiver() {
    }

    /**
     * Runs message what (0 = upload the stored events) on the worker thread. Must be called on a
     * thread with a Looper, which gets the server's answer.
     */
    public void doInBackground(int what, Context ctx) {
        context = ctx;
        if (handler == null) {
            handler = new UiMessageHandler(this);
        }
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.belvitro.PAYMENT_EVENT");
            handlerThread.start();
            workerHandler = new ReceiverMessageHandler(this, handlerThread.getLooper());
        }
        Log.d("ManagePamentReceiver", "doInBackground,msg=" + what);
        workerHandler.sendEmptyMessage(what);
    }

    /** Sends every stored event as the JSON array "sdkeventdata"; nothing is sent without rows. */
    void clearAllAccountEventSDKData() {
        mStringEventSDK = queryValue();
        Log.i("ManagePamentReceiver", "queryValue() = " + mStringEventSDK);
        if (!mStringEventSDK.equals("[")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(Constants.TAG_SDK_EVENT_DATA, mStringEventSDK);
            new HttpConnectSDK(context, null, null).connect(Contants.ACCOUNT_COMMIT_URL, map, 1, 1, null,
                    new RegisterResponseListener(this));
        }
    }

    private String queryValue() {
        mStringTotal = "[";
        SQLiteDatabase db = new AccountEventInfoDbHelper(context).getReadableDatabase();
        Cursor c = db.query("sdkeventinfo", null, null, null, null, null, null);
        try {
            String[] keys = {"eventid", "imei", "openid", "time", "vercode", "model", "pacakgefrom", "param"};
            int count = c.getCount();
            for (int k = 0; c.moveToNext(); k++) {
                JSONObject item = new JSONObject();
                for (String key : keys) {
                    item.put(key, c.getString(c.getColumnIndex(key)));
                }
                mStringItem = item.toString();
                mStringTotal = mStringTotal + mStringItem + (k < count - 1 ? "," : "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return mStringTotal;
    }
}
