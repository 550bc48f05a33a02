/*
 * Handles the one-key registration screen's messages: network replies posted by
 * RegisterOneKeyResponse (7, 8, 13, 404, 51) plus other codes for login success, visitor account
 * data, SMS sending and activation status. Replies update the account manager, log statistics
 * events, show toasts, dismiss the progress dialog or schedule a retry through a Timer. The
 * openId, authToken, account and password fields persist between messages, so a message that lacks
 * values reuses those stored by an earlier one. Any message that arrives while the activity is
 * finishing is dropped.
 */
package com.vivo.sdkplugin.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.GetSubAccountCenter;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterOneKeyHandler2 extends Handler {
    /**
     * Account name and password come from the bundle of a 50 message; they stay null until one
     * arrives and are then passed to saveAccount.
     */
    private String account = null;

    RegisterOneKeyActivity activity;

    /**
     * authToken and openId start empty and are overwritten by 50 or 14 messages; because they
     * persist, a 14 reply with an empty subinfo array stores the values left by an earlier
     * message.
     */
    private String authToken = "";

    private String openId = "";
    private String password = null;

    RegisterOneKeyHandler2(RegisterOneKeyActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，接收到消息也不处理了-----------");
            return;
        }
        Log.d("RegisterOneKeyActivity", "msg.what=" + msg.what);
        switch (msg.what) {
            // Connection failure with connection type 0 (see RegisterOneKeyResponse): closes the
            // dialog and finishes with result code 100.
            case 13: {
                activity.safeDismissDialog(0);
                Log.d("RegisterOneKeyActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                activity.setResultCodeAndFinish(100);
                break;
            }
            // Sent for a stat 200 registration reply; the temporary uuid is cleared, the server
            // message is shown, and sub-accounts are fetched with their results posted back to
            // this handler.
            case 7: {
                // 清空无效的uuid
                activity.accountManager.setTempUuid("");
                String loginResult = (String) msg.obj;
                Toast.makeText(activity, loginResult, Toast.LENGTH_LONG).show();
                GetSubAccountCenter subActManager =
                        new GetSubAccountCenter(activity, activity.messageHandler);
                subActManager.getSubAccount();
                break;
            }
            case 12: {
                activity.safeDismissDialog(0);
                String loginResult = (String) msg.obj;
                Toast.makeText(activity, loginResult, Toast.LENGTH_LONG).show();
                break;
            }
            case 15: {
                activity.safeDismissDialog(0);
                break;
            }
            // Stores a visitor account: the bundle supplies account, password and a temporary
            // uuid, and msg.obj is JSON with sk, name, openid, authtoken and id.
            case 50: {
                // 保存或更新存在子账号
                // 保存游客帐号--保存游戏子账号
                String result = (String) msg.obj;
                String sk = null;
                Bundle bundle = msg.getData();
                String code;
                if (null != bundle) {
                    account = bundle.getString("account");
                    password = bundle.getString("pwd");
                    String uuid = bundle.getString("uuid");

                    activity.accountManager.setTempUuid(uuid);
                }
                // Keys are read in order, so if a later key is missing the earlier ones keep their
                // new values while code becomes null; for example a missing "id" still saves sk,
                // openid and authtoken.
                try {
                    JSONObject oldUserObject = new JSONObject(result);
                    sk = oldUserObject.getString("sk");
                    oldUserObject.getString("name");
                    openId = oldUserObject.getString("openid");
                    authToken = oldUserObject.getString("authtoken");
                    code = oldUserObject.getString("id");
                } catch (JSONException e) {
                    code = null;
                    e.printStackTrace();
                }
                // The event value joins "1openid:", the open id, the "*#*" separator and the end
                // time.
                FunctionUtils.saveEventValues(
                        "004",
                        "1openid:"+ openId + "*#*"
                                + String.valueOf(FunctionUtils.getEndTime(activity)), activity);

                // Marks the account as a visitor, which later makes a 14 message show the
                // temporary login notice.
                activity.accountManager.setVisitor(true);
                activity.accountManager.setmainOpenId(openId);
                activity.accountManager.setMainToken(authToken);
                activity.accountManager.saveAccount(account, password, null);
                activity.accountManager.setLoginSk(sk);
                activity.accountManager.setAccountId(code);
                GetSubAccountCenter subActManager =
                        new GetSubAccountCenter(activity, activity.messageHandler);
                subActManager.getSubAccount();

                VivoInsertAndExportDBUtil vivoInsertAndExportDBUtil =
                        new VivoInsertAndExportDBUtil(activity);
                vivoInsertAndExportDBUtil.insertAndExportDB();

            }
                break;

            // Stat other than 200 or 404, or a malformed reply: the server or network message is
            // shown and event 013 is logged with "0".
            case 8: {
                activity.safeDismissDialog(0);
                String loginResult = (String) msg.obj;
                Toast.makeText(activity, loginResult, Toast.LENGTH_LONG).show();
                FunctionUtils.saveEventValues("013", "0", activity);
                break;
            }
            // Login success: cancelling the countdown and setting isCancelledLogin keeps its
            // onFinish from calling turnToOtherActivity.
            case 14: {
                activity.safeDismissDialog(0);
                // 登陆成功
                activity.countDownTimer.cancel();
                activity.isCancelledLogin = true;
                activity.updateLoginOptionsState();

                activity.accountManager.setHasLoginSuccHis(true);
                String nickName = "";
                try {
                    String loginResult = (String) msg.obj;
                    JSONObject oldUserObject = new JSONObject(loginResult);

                    // Only the first subinfo entry is used; with an empty array nickName stays ""
                    // and the stored openId and authToken are reused, and a missing "subinfo" key
                    // reaches the catch with the same result.
                    JSONArray subArray = oldUserObject.getJSONArray("subinfo");
                    if (subArray.length() > 0) {
                        nickName =
                                subArray.getJSONObject(0).getString("nickname");
                        openId =
                                subArray.getJSONObject(0).getString("openid");
                        authToken =
                                subArray.getJSONObject(0).getString(
                                        "authtoken");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                activity.accountManager.setAutoLogin(true);
                activity.accountManager.setGameNickName(nickName);
                activity.accountManager.setOpenId(openId);
                activity.accountManager.setToken(authToken);

                // reportFirstLogin runs only while the account manager says the first login has
                // not been reported.
                if (!activity.accountManager.getreportFirstLogin()) {
                    activity.reportFirstLoginManager.reportFirstLogin();
                }
                FunctionUtils.setloginStartTime(activity);
                // 统计账号登录方式和登录结果
                FunctionUtils.saveEventValues(
                        "002",
                        "1*#*"
                                + String.valueOf(FunctionUtils.getEndTime(activity)), activity);

                VivoInsertAndExportDBUtil vivoInsertAndExportDBUtil =
                        new VivoInsertAndExportDBUtil(activity);
                vivoInsertAndExportDBUtil.insertAndExportDB();

                // 如果当前账号是匿名账号（游客）
                if (activity.accountManager.getVisitor()) {
                    activity.showTempLoginNotice();
                } else {
                    activity.showAccountLoginDialog();
                }

                break;
            }
            // Stat 404 reply: once the countdown has finished (isWaitingSms true) it is a final
            // failure with event 011 "404" and a toast; before that, polling is retried after 2000
            // ms through RegisterOneKeyLooperTask.
            case 404: {
                if (activity.isWaitingSms) {
                    FunctionUtils
                            .saveEventValues("011",
                                    "404", activity);
                    activity.safeDismissDialog(0);
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    MResource.getIdByName(activity.getApplication(), "string",
                                            "vivo_register_phone_failed_tip")), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Each retry creates its own Timer, and so its own thread, for a single task.
                    Timer timer = new Timer();
                    timer.schedule(new RegisterOneKeyLooperTask(RegisterOneKeyHandler2.this), 2000);
                }
                break;
            }
            // msg.obj must hold "name&error", since msgs[1] is read; for example "u123&Expired"
            // opens LoginActivity with name "u123" and toasts "Expired".
            case 55: {
                // 跳转到登录界面
                VivoLog.e("---------MSG_LOGIN_TEMP_USER_UPDATE------------");
                activity.safeDismissDialog(0);
                String msgString = (String) msg.obj;
                String msgs[] = msgString.split("&");
                String result = msgs[0];
                String ErrorMsg = msgs[1];
                VivoLog.e("---result:" + result + " errorMsg: " + ErrorMsg);

                Toast.makeText(activity, ErrorMsg, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity,LoginActivity.class);
                intent.putExtra("name", result);
                activity.startActivity(intent);
                // The countdown is cancelled before finishing, so onFinish does not run
                // turnToOtherActivity afterwards.
                activity.countDownTimer.cancel();
                activity.finish();
                break;
            }
            // Makes the main layout visible again before showing the message.
            case 56: {
                activity.totalParentLayout.setVisibility(View.VISIBLE);
                activity.safeDismissDialog(0);
                String loginResult = (String) msg.obj;
                Toast.makeText(activity, loginResult, Toast.LENGTH_SHORT).show();
                break;
            }
            // Same handling as 404 but for a connection failure while a connection type is
            // present; the retry goes through RegisterOneKeyDelayedTask.
            case 51: {
                if (activity.isWaitingSms) {
                    FunctionUtils
                            .saveEventValues("011",
                                    "404", activity);
                    activity.safeDismissDialog(0);
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    MResource.getIdByName(activity.getApplication(), "string",
                                            "vivo_register_phone_failed_tip")), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Timer timer = new Timer();
                    timer.schedule(new RegisterOneKeyDelayedTask(RegisterOneKeyHandler2.this), 2000);
                }

                break;
            }
            // Sends the verification SMS, then starts polling with startTimer(6) whether or not
            // the SMS was sent.
            case 11: {
                SmsManager smsManager = SmsManager.getDefault();
                FunctionUtils.saveEventValues("011", "1", activity);
                VivoLog.e("RegisterOneKeyActivity", "msendphone" + activity.smsNumber
                        + " mSmsUUID: " + activity.smsUUID);
                // Sent-status broadcast with the SENT_SMS_ACTION intent; no delivery intent is
                // passed.
                PendingIntent sentPI =
                        PendingIntent.getBroadcast(activity.getApplicationContext(), 0, new Intent(
                                "android.intent.action.SENT_SMS_ACTION"), 0);
                // The SMS goes out only when both the target number and the uuid are set; its text
                // is the fixed prefix, the uuid, the current time in ms and randomCode, separated
                // by commas.
                if (null != activity.smsUUID
                        && null != activity.smsNumber) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("vivo").append("帐户").append("快速登录")
                            .append("验证:").append(activity.smsUUID).append(",")
                            .append(System.currentTimeMillis()).append(",")
                            .append(activity.randomCode);
                    String message = buf.toString();
                    VivoLog.e("RegisterOneKeyActivity",
                            "-----------message:" + message + " lenght: " + message.length());
                    smsManager.sendTextMessage(activity.smsNumber, null,
                            message, sentPI, null);
                }
                activity.startTimer(6);
                break;
            }
            // Reads the "activate" flag into isOldUser and returns without touching the dialog, as
            // does 1041, while unknown codes fall to default and dismiss it.
            case 1040: {
                try {
                    String msgString = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgString)) {
                        JSONObject returnJson = new JSONObject(msgString);
                        activity.isOldUser = returnJson.getBoolean("activate");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1041:
                break;
            // Also reached by a reply whose connStatus is neither 300 nor 202, since that message
            // keeps what 0.
            default:
                activity.safeDismissDialog(0);
                break;
        }
    }
}
