/*
 * Uploads locally stored SDK events when a broadcast carries a connected network whose connection
 * type is 2. onReceive lazily creates a worker thread with its handler and a UI handler, then
 * posts message 0 to the worker. getAccountInfo reads every row of the sdkeventinfo table through
 * queryValue, joins the rows into a JSON array string and posts it to the commit URL with a
 * responder bound to this receiver. The fields mStringItem and mStringTotal hold the serialization
 * while it is being built.
 */
package com.vivo.sdkplugin.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManageAccountReceiver extends BroadcastReceiver
{

  public static final Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri.parse("content://com.vivo.sdkplugin.accountinfo/sdkeventinfo");
  Context context;
  public String mStringItem = "";
  /**
   * Accumulator for the JSON array; it starts as "[" and queryValue appends to it. A table with no
   * rows leaves exactly "[", the value getAccountInfo treats as nothing to send.
   */
  public String mStringTotal = "[";
  public String mStringEventSDK = "";

  @Override
  public void onReceive(final Context paramContext, Intent paramIntent)
  {

    context = paramContext;
    Log.d("ManageAccountReceiver", "MsgPushSerReceiver.onReceive, action=" + paramIntent.getAction());
    // A missing extra falls back to the UNKNOWN state, which fails the CONNECTED check below, so
    // nothing is scheduled.
    NetworkInfo localNetworkInfo = (NetworkInfo) paramIntent.getParcelableExtra("networkInfo");
    Object localObject = NetworkInfo.State.UNKNOWN;
    if (localNetworkInfo != null) {
      localObject = localNetworkInfo.getState();
    }
    //如果网络状态为连接并且网络的连接类型为2

    if ((((NetworkInfo.State) localObject).equals(NetworkInfo.State.CONNECTED)) &&
            (NetworkUtilities.getConnectionType(paramContext) == 2)) {
      Log.d("ManageAccountReceiver", "doInBackground,msg=" + 0);

      // The thread and both handlers live in instance fields and are built only once per receiver
      // instance; later broadcasts to the same instance reuse them.
      if (handlerThread == null) {
        handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
        handlerThread.start();
        workerHandler = new ManageAccountReceiverHandler(this, handlerThread.getLooper());
      }
      if (handler == null) {
        handler = new ManageAccountUiHandler(this, (byte) 0);
      }
      workerHandler.sendEmptyMessage(0);
    }

  }


  private HandlerThread handlerThread = null;
  private ManageAccountReceiverHandler workerHandler = null;
  Handler handler = null;

  public final static String KEY_EVENT_ID = "eventid";
  public final static String KEY_PARAM = "param";
  public final static String PARAM_KEY_TIME = "time";
  public final static String PARAM_KEY_PACAKGEFROM = "pacakgefrom";

  // Commits the locally stored events; returns null when there is nothing to send
  static Map<String, String> getAccountInfo(ManageAccountReceiver receiver) {
    HashMap<String, String> map = null;
    Log.d("ManageAccountReceiver", "getAccountInfo()");
    // The result is stored on the receiver before the check, so the same string is both logged and
    // sent.
    receiver.mStringEventSDK = receiver.queryValue();
    Log.i("ManageAccountReceiver", "queryValue() = " + receiver.mStringEventSDK);
    if (!receiver.mStringEventSDK.equals("[")) {
      map = new HashMap<>();
      map.put("sdkeventdata", receiver.mStringEventSDK);
      new HttpConnectSDK(receiver.context, null, null)
              .connect(Contants.ACCOUNT_COMMIT_URL, map, 1, 1, null, new ManageAccountResponder(receiver, (byte) 0));
    }
    return map;
  }

  public String queryValue() {
    SQLiteDatabase db = null;
    Cursor c = null;
    try {
      AccountEventInfoDbHelper mOpenHelper = new AccountEventInfoDbHelper(context);

      db = mOpenHelper.getReadableDatabase();
      SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

      // query all messages
      String table = "sdkeventinfo";
      // Fetches every row with no selection, then re-queries each row by its _id to read its
      // columns.
      c = db.query(table, null, null, null, null, null, null);
      int countRecord = c.getCount();
      if (c != null && countRecord > 0) {
        c.moveToFirst();
        for (int k = 0; k < countRecord; k++) {

          Cursor s = null;
          try
          {
            s = db.query(table, null, "_id = ? ", new String[]{c.getString(c.getColumnIndex("_id"))}, null, null
                    , null);
          } catch (Exception e)
          {

          }
          int countRecords = s.getCount();
          if (s != null && countRecords > 0) {
            s.moveToFirst();

            JSONObject jsonobjectItem = new JSONObject();
            try
            {
              jsonobjectItem.put(KEY_EVENT_ID, s.getString(s.getColumnIndex("eventid")));
              jsonobjectItem.put("imei", s.getString(s.getColumnIndex("imei")));
              jsonobjectItem.put("openid", s.getString(s.getColumnIndex("openid")));
              jsonobjectItem.put(PARAM_KEY_TIME, s.getString(s.getColumnIndex("time")));
              jsonobjectItem.put("vercode", s.getString(s.getColumnIndex("vercode")));
              jsonobjectItem.put("model", s.getString(s.getColumnIndex("model")));
              jsonobjectItem.put(PARAM_KEY_PACAKGEFROM, s.getString(s.getColumnIndex("pacakgefrom")));
              jsonobjectItem.put(KEY_PARAM, s.getString(s.getColumnIndex("param")));

              mStringItem = jsonobjectItem.toString();
            } catch (Exception e2)
            {

              String value = Log.getStackTraceString(e2);
              // If reading a column fails, the item becomes an event with id "000" whose param
              // carries the stack trace, so the failure is still uploaded.
              jsonobjectItem.put("eventid", "000");
              jsonobjectItem.put(KEY_PARAM, value);
              mStringItem = jsonobjectItem.toString();

            }
            s.close();
          }

          // Rows are joined with commas and the last one closes the array; for three rows a, b, c
          // the result is "[a,b,c]".
          if (k < countRecord - 1) {
            mStringTotal = mStringTotal + mStringItem + ",";
          } else {
            mStringTotal = mStringTotal + mStringItem + "]";
          }

          c.moveToNext();

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    c.close();
    db.close();

    return mStringTotal;
  }


}
