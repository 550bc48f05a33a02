/*
 * Uploads stored usage events on a background thread when the network check for wifi passes.
 * doInBackground takes today's local midnight as a cutoff and reads every event recorded before it
 * into JSON through readEventInfoToJson. It wraps those events with the device model, system
 * version and device id, and posts them through NetworkRequestAgent. Only when the reply's stat is
 * "200" are the events before that same cutoff deleted. A shared uploading flag in UtilTool is
 * checked before starting and cleared when the method ends.
 */
package com.evmerel.payment.provider;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.provider.DBAdapter.EventTable;
import com.evmerel.payment.util.UtilTool;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportCollectMsgTask extends AsyncTask<Void, Void, Boolean> {
    private Context context = null;
    private NetworkRequestAgent networkAgent = null;

    public ReportCollectMsgTask(Context c) {
        this.context = c;
        this.context.getContentResolver();
    }

    protected Boolean doInBackground(Void... args) {
        boolean isNetworkValid = UtilTool.isNetworkAvailable(this.context, "wifi");
        if (OrderInfo.logOnOff) {
            Log.d("ReportCollectMsgTask", "network is valid=" + isNetworkValid);
        }
        if (isNetworkValid) {
            // A set uploading flag means another upload is in progress, so this run only logs and
            // exits.
            if (!UtilTool.isUploading()) {
                try {
                    UtilTool.setUploading(true);
                    this.networkAgent = new NetworkRequestAgent(this.context);
                    Calendar date = Calendar.getInstance();
                    // Resets the hour, minute and second to the start of the current day. For
                    // example, a run at 15:30 uses 00:00:00 of that day, so today's events wait
                    // for a later upload.
                    date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0, 0, 0);
                    JSONObject root = new JSONObject();
                    DeviceInfo mDeviceInfo = new DeviceInfo(this.context);
                    root.put("model", mDeviceInfo.getDeviceModel());
                    root.put("sysver", mDeviceInfo.getVersionNeme());
                    root.put("version", "2.0.9");
                    // An empty or missing device id is replaced by a fixed placeholder text so the
                    // field is always present.
                    if (UtilTool.checkStringNull(mDeviceInfo.getDeviceId())) {
                        root.put("imei", "IMEI is null");
                    } else {
                        root.put("imei", mDeviceInfo.getDeviceId());
                    }
                    // Null means there was nothing to send, or the usage flag was off. In that
                    // case no request is made and the uploading flag is cleared.
                    JSONArray jsonDataArray = readEventInfoToJson(date.getTimeInMillis());
                    if (jsonDataArray != null) {
                        root.put("data", jsonDataArray);
                        String str = this.networkAgent.sendCollectMsg(this.context, "https://collect.example/vcoineventpoint/app/collect", root.toString());
                        if (OrderInfo.logOnOff) {
                            Log.d("ReportCollectMsgTask", "send collect message =" + root.toString());
                        }
                        // The reply must be JSON with a stat field. Any other reply throws, is
                        // caught below, and leaves the events in the table for the next run.
                        if ("200".equals(new JSONObject(str).getString("stat"))) {
                            if (OrderInfo.logOnOff) {
                                Log.d("ReportCollectMsgTask", "send collect message successfully");
                            }
                            // Deletes with the same cutoff used when reading, so only the events
                            // that were sent are removed. Events saved during the upload carry
                            // later times and remain.
                            long time = date.getTimeInMillis();
                            Log.d("ReportCollectMsgTask", "delete SettingTable Info success ,Count=" + PaymentUsageUtils.deleteUsageData(this.context, time));
                        } else if (OrderInfo.logOnOff) {
                            Log.d("ReportCollectMsgTask", "send collect message failed");
                        }
                        UtilTool.setUploading(false);
                    } else {
                        UtilTool.setUploading(false);
                    }
                } catch (Exception e) {
                    // Any failure, including network or JSON errors, keeps the stored events. The
                    // uploading flag is still cleared after the try block.
                    e.printStackTrace();
                }
            } else if (OrderInfo.logOnOff) {
                Log.d("ReportCollectMsgTask", "uploading collect msg now!");
            }
        } else if (OrderInfo.logOnOff) {
            Log.d("ReportCollectMsgTask", "Network is unavailable or network is not wifi,can't upload data");
        }
        // Runs on every path, and the task always reports true.
        UtilTool.setUploading(false);
        return true;
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

    /**
     * Turns each event row into an object keyed by column name. eventtime is stored as a long and
     * the other fields as strings. Returns null when there are no rows or the usage flag is off.
     */
    public JSONArray readEventInfoToJson(long time) {
        JSONArray jsonArray = null;
        Cursor c = null;
        try {
            c = PaymentUsageUtils.selectUsageData(this.context, time);
            // A null cursor here means the usage flag is off or the select failed.
            if (c == null || c.getCount() <= 0) {
                jsonArray = null;
            } else {
                c.moveToFirst();
                jsonArray = new JSONArray();
                do {
                    JSONObject jsonEvent = new JSONObject();
                    jsonEvent.put(EventTable.KEY_EVENT_CODE, c.getString(c.getColumnIndex(EventTable.KEY_EVENT_CODE)));
                    jsonEvent.put(EventTable.KEY_EVENT_VALUE, c.getString(c.getColumnIndex(EventTable.KEY_EVENT_VALUE)));
                    jsonEvent.put(EventTable.KEY_EVENT_TIME, c.getLong(c.getColumnIndex(EventTable.KEY_EVENT_TIME)));
                    jsonEvent.put(EventTable.KEY_PACKAGE, c.getString(c.getColumnIndex(EventTable.KEY_PACKAGE)));
                    jsonEvent.put(EventTable.KEY_USERID, c.getString(c.getColumnIndex(EventTable.KEY_USERID)));
                    jsonArray.put(jsonEvent);
                } while (c.moveToNext());
                c.close();
            }
            if (c != null) {
                c.close();
            }
            // Closes the helper's database once the cursor is done with it.
            PaymentUsageUtils.closeUsageData(this.context);
        } catch (Exception e) {
            // events read before the failure are still returned
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
            PaymentUsageUtils.closeUsageData(this.context);
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
        return jsonArray;
    }
}
