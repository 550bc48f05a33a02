/*
 * Turns the server reply to the one-key registration poll into a message for the activity's
 * handler. A 300 status is parsed as JSON: stat 200 stores the account in the account manager and
 * posts 7, stat 404 posts 404, and any other stat or a parse error posts 8. A 202 status posts 13
 * or 51 depending on the connection type. The 300 paths also log a "027" registration event, and
 * the connection is closed before anything else.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;
import com.vivo.sdkplugin.net.NetworkUtilities;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterOneKeyResponse implements HttpResponed {
    private RegisterOneKeyActivity activity;

    RegisterOneKeyResponse(RegisterOneKeyActivity registeractivity) {
        activity = registeractivity;
    }


    /**
     * Image replies are ignored; this request only uses the string callback.
     */
    @Override
    public final void respond(HttpConnect httpConnect, Object tag, int connStatus,
                              Bitmap bitmap) {

    }


    @Override
    public final void respond(HttpConnect httpConnect, Object tag, int connStatus, String result) {
        httpConnect.disconnect();
        // After the activity starts finishing, the reply is dropped and nothing is posted.
        if (activity.isFinishing()) {
            Log.d("RegisterOneKeyActivity", "---GetMsgstatInfoResponed  : Finishing");
        } else {
            // obtainMessage starts with what 0 and obj null, so a status other than 300 or 202
            // posts a message that the handler's default branch handles by dismissing the dialog.
            Message msg = activity.messageHandler.obtainMessage();
            VivoLog.d("RegisterOneKeyActivity", "--------GetMsgstatInfoResponed----------");
            VivoLog.d("RegisterOneKeyActivity",
                    "connStatus=" + connStatus + ", RegisteResponed.in=" + result);
            if (connStatus == 300) {
                try {
                    JSONObject returnJson = new JSONObject(result);
                    // A missing "stat" or "msg" throws, which sends the reply to the catch as an 8
                    // message.
                    int stat = returnJson.getInt("stat");
                    String msgStr = returnJson.getString("msg");
                    // isReg defaults to "0" when absent, which counts as not "1" below.
                    String isReg = "0";
                    if (returnJson.has("isReg")) {
                        isReg = returnJson.getString("isReg");
                    }

                    // Set the content.
                    msg.obj = msgStr;
                    switch (stat) {
                        case 200: {
                            // All six fields are read before any is stored, so a missing one
                            // leaves the account manager unchanged and goes to the catch without
                            // logging the 027 event.
                            String id = returnJson.getString("id");
                            String phonenum = returnJson.getString("phonenum");
                            String uuid = returnJson.getString("uuid");
                            String openid = returnJson.getString("openid");
                            String sk = returnJson.getString("sk");
                            String authtoken = returnJson.getString("authtoken");

                            {
                                activity.accountManager.setVisitor(false);
                                activity.accountManager.setAccountId(id);
                                activity.accountManager.setmainOpenId(openid);
                                activity.accountManager.setMainToken(authtoken);
                                activity.accountManager.setLoginSk(sk);
                                activity.accountManager.setAccountNum(phonenum);
                                activity.accountManager.setToken(authtoken);
                                activity.accountManager.setUuid(uuid);
                            }

                            // Record the registration result event.
                            if (!TextUtils.isEmpty(isReg)
                                    && isReg.equals("1")) {
                                FunctionUtils
                                        .saveEventValues("027", "11", activity);
                            } else {
                                FunctionUtils
                                        .saveEventValues("027", "01", activity);
                            }

                            msg.what = 7;
                            break;
                        }
                        case 404: {
                            msg.what = 404;
                            // Record the registration result event.
                            if (!TextUtils.isEmpty(isReg)
                                    && isReg.equals("1")) {
                                FunctionUtils
                                        .saveEventValues("027", "10", activity);
                            } else {
                                FunctionUtils
                                        .saveEventValues("027", "00", activity);
                            }
                            break;
                        }
                        default:
                            // Record the registration result event.
                            if (!TextUtils.isEmpty(isReg)
                                    && isReg.equals("1")) {
                                FunctionUtils
                                        .saveEventValues("027", "10", activity);
                            } else {
                                FunctionUtils
                                        .saveEventValues("027", "00", activity);
                            }

                            msg.obj = returnJson.getString("msg");
                            msg.what = 8;
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = 8;
                    msg.obj =
                            activity.getString(MResource.getIdByName(activity.getApplication(),
                                    "string", "vivo_get_data_network_error"));
                }
            } else if (connStatus == 202) {
                // A connection type of 0 posts 13, which finishes the activity with code 100; any
                // other type posts 51, which retries unless the countdown has ended.
                if (NetworkUtilities.getConnectionType(activity) == 0) {
                    msg.what = 13;
                    msg.obj =
                            activity.getString(MResource.getIdByName(activity.getApplication(),
                                    "string", "vivo_get_data_network_error"));
                } else {
                    msg.what = 51;
                    msg.obj =
                            activity.getString(MResource.getIdByName(activity.getApplication(),
                                    "string", "vivo_get_data_network_error"));
                }
            }
            Log.d("RegisterOneKeyActivity", "message.obj =" + msg.obj);
            activity.messageHandler.sendMessage(msg);
        }

    }

}
