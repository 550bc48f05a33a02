/*
 * Dispatches login results posted to LoginActivity. Each msg.what code decides which fields of
 * mBBKAccountManager are written, which analytics event is saved, and which dialog or layout is
 * shown next. Success codes 2, 21 and 50 parse JSON from msg.obj, store ids, tokens and sk, call
 * sendLoginMessage(13), and run the DB insert-and-export. Code 14 selects the sub-account and
 * routes to the game, the temporary-account update dialog or the login dialog. Failure codes
 * dismiss the progress dialog, show a toast, and show the account login layout again.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginMessageHandler extends Handler {
   private LoginActivity loginActivity;

   /**
    * Uses the no-argument Handler constructor, so messages are delivered on the looper of the
    * thread that created this handler.
    */
   private LoginMessageHandler(LoginActivity activity) {
      this.loginActivity = activity;
   }

   /**
    * The byte parameter is ignored; this constructor only delegates to the private one.
    */
   LoginMessageHandler(LoginActivity activity, byte ignored) {
      this(activity);
   }

   @Override
   public final void handleMessage(Message msg) {
      // msg.obj is cast to String for every code before the switch, and cases 14 and 21 parse it
      // from this variable. A non-String obj throws ClassCastException here.
      String obj = (String)msg.obj;
      String uid = "";
      String openid = "";
      Intent intent = new Intent();
      this.loginActivity.logUIHandlerMsg(msg);
      // Loading is cleared for every message, including codes with no case.
      this.loginActivity.isOnLoading = false;
      switch(msg.what) {
      // Full-account login succeeded; msg.obj holds the JSON login result.
      case 2: {
         String result = (String)msg.obj;
         intent.putExtra("LoginResult", result);
         String token = "";
         String name = "";
         String sk = null;
         boolean visitor;

         // Fields are read in order. A missing key jumps to the catch, so earlier values stay set
         // and later ones keep their defaults. For example, a missing "sk" leaves name and openid
         // set, sk null, token "" and visitor false.
         try {
            JSONObject json = new JSONObject(result);
            name = json.getString("name");
            openid = json.getString("openid");
            sk = json.getString("sk");
            token = json.getString("authtoken");
            visitor = json.getInt("visitor") == 1;
         } catch (JSONException e) {
            e.printStackTrace();
            visitor = false;
         }

         // The account and password saved with the login come from the trimmed input fields, not
         // from the JSON.
         String account = this.loginActivity.edAccount.getEditableText().toString().trim();
         String password = this.loginActivity.edSecret.getEditableText().toString().trim();
         VivoLog.e("PLUGIN_LoginActivity", "----------visitor" + visitor + " name: " + name);
         this.loginActivity.mBBKAccountManager.setVisitor(visitor);
         this.loginActivity.mBBKAccountManager.setmainOpenId(openid);
         this.loginActivity.mBBKAccountManager.setMainToken(token);
         this.loginActivity.mBBKAccountManager.setLoginSk(sk);
         this.loginActivity.mBBKAccountManager.saveAccount(account, password, (String)null);
         this.loginActivity.mBBKAccountManager.setToken(token);
         // The event value has the form "1*#*openid:<openid>*#*<end time>".
         FunctionUtils.saveEventValues("002", "1*#*openid:" + openid + "*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         Bundle data = msg.getData();
         String uuid = "";
         // The Bundle supplies the uuid and account id. After they are stored, sendLoginMessage is
         // called with 13, the code that case 13 below handles.
         if(data != null) {
            uuid = data.getString("uuid");
            this.loginActivity.mBBKAccountManager.setUuid(uuid);
            String accountId = data.getString("id");
            this.loginActivity.mBBKAccountManager.setAccountId(accountId);
            this.loginActivity.sendLoginMessage(13);
            // The needNotify flag in the Bundle triggers the bind-email notification.
            if(data.getBoolean("needNotify")) {
               this.loginActivity.showBindEmailNotification();
            }
         } else {
            this.loginActivity.dismissDialogSafely(0);
         }

         // Visitor accounts also keep the uuid as the temporary uuid.
         if(visitor) {
            this.loginActivity.mBBKAccountManager.setTempUuid(uuid);
         }

         new VivoInsertAndExportDBUtil(this.loginActivity).insertAndExportDB();
         break;
      }
      // Login failed. The event code is "004" for a temporary login and "002" otherwise, both with
      // the value "0*#*<end time>".
      case 3: {
         this.loginActivity.dismissDialogSafely(0);
         String errorMsg = (String)msg.obj;
         if(!LoginActivity.tempLogin) {
            FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         } else {
            FunctionUtils.saveEventValues("004", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         }

         Toast.makeText(this.loginActivity.context, errorMsg, Toast.LENGTH_SHORT).show();
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      }
      // Dismisses the progress dialog, calls showDialogIfNeeded with 100 and shows the login
      // layout again.
      case 13:
         this.loginActivity.dismissDialogSafely(0);
         this.loginActivity.showDialogIfNeeded(100);
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      // Sub-account info arrived. Event "002" is saved with the value "1*#*<end time>".
      case 14: {
         this.loginActivity.dismissDialogSafely(0);
         FunctionUtils.saveEventValues("002", "1*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         String subOpenId = "";
         String nickName = "";
         String token = "";

         try {
            JSONArray subInfo = new JSONObject(obj).getJSONArray("subinfo");
            if(subInfo != null && subInfo.length() > 0) {
               // Only the first entry with islastlogin true is taken. The default-account flag is
               // true only when that entry is at index 0. For example, [false, true] selects item
               // 1 with the flag false. If no entry is flagged, the nickname, openid and token all
               // stay "".
               for(int i = 0; i < subInfo.length(); ++i) {
                  JSONObject item = subInfo.getJSONObject(i);
                  if(item.getBoolean("islastlogin")) {
                     if(i == 0) {
                        this.loginActivity.mBBKAccountManager.setIsDefaultAccount(true);
                     } else {
                        this.loginActivity.mBBKAccountManager.setIsDefaultAccount(false);
                     }

                     nickName = item.getString("nickname");
                     subOpenId = item.getString("openid");
                     token = item.getString("authtoken");
                     break;
                  }

                  this.loginActivity.mBBKAccountManager.setIsDefaultAccount(false);
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // The current game package name is copied to the last-game package name before the
         // selected sub-account is stored.
         this.loginActivity.mBBKAccountManager.setLastGamePackageName(this.loginActivity.mBBKAccountManager.getGamePackageName());
         this.loginActivity.mBBKAccountManager.setGameNickName(nickName);
         this.loginActivity.mBBKAccountManager.setOpenId(subOpenId);
         this.loginActivity.mBBKAccountManager.setToken(token);
         Log.i("PLUGIN_LoginActivity", "loginFromUI" + LoginActivity.loginFromUI + "loginFromSp" + LoginActivity.loginFromSp + "bbkAccountManager.getreportFirstLogin()" + this.loginActivity.mBBKAccountManager.getreportFirstLogin() + " info: " + this.loginActivity.mBBKAccountManager.getAccountNum() + "/" + this.loginActivity.mBBKAccountManager.getGameNickName());
         // The first login is reported only while getreportFirstLogin() is false.
         if(!this.loginActivity.mBBKAccountManager.getreportFirstLogin()) {
            this.loginActivity.mReportFirstLoginManager.reportFirstLogin();
         }

         // A login started from the UI and not from saved preferences either opens the
         // temporary-account update dialog for visitors, without enabling auto-login, or enables
         // auto-login, shows a success toast and enters the game. Every other origin goes to the
         // login dialog.
         if(LoginActivity.loginFromUI && !LoginActivity.loginFromSp) {
            if(this.loginActivity.mBBKAccountManager.getVisitor()) {
               this.loginActivity.showTempUpdateDialog();
               break;
            }

            this.loginActivity.mBBKAccountManager.setAutoLogin(true);
            FunctionUtils.setloginStartTime(this.loginActivity.context);
            Toast.makeText(this.loginActivity, this.loginActivity.getString(MResource.getIdByName(this.loginActivity, "string", "vivo_login_success")), Toast.LENGTH_SHORT).show();
            this.loginActivity.turnToGame();
            break;
         }

         this.loginActivity.turnToLoginDialog();
         break;
      }
      // Login failed with a long toast. Event "002" is saved with the value "0*#*<end time>" and
      // the login layout is shown again.
      case 15: {
         String errorMsg = (String)msg.obj;
         Toast.makeText(this.loginActivity, errorMsg, Toast.LENGTH_LONG).show();
         FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         this.loginActivity.dismissDialogSafely(0);
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      }
      // Only sk and uid are read; uid is stored as the main open id. A missing key leaves the
      // value at "".
      case 21: {
         String sk = "";

         try {
            JSONObject json = new JSONObject(obj);
            sk = json.getString("sk");
            uid = json.getString("uid");
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.loginActivity.mBBKAccountManager.setmainOpenId(uid);
         this.loginActivity.mBBKAccountManager.setLoginSk(sk);
         this.loginActivity.sendLoginMessage(13);
         new VivoInsertAndExportDBUtil(this.loginActivity).insertAndExportDB();
         break;
      }
      // Refills the last account name with an empty password. Soft input mode 4 is
      // SOFT_INPUT_STATE_VISIBLE, which asks for the keyboard to show.
      case 22:
         this.loginActivity.dismissDialogSafely(0);
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         this.loginActivity.fillAccountInfo(this.loginActivity.lastAccountName, "");
         this.loginActivity.getWindow().setSoftInputMode(4);
         break;
      // Codes 28 and 29 only dismiss the progress dialog.
      case 28:
      case 29:
         this.loginActivity.dismissDialogSafely(0);
         break;
      // Temporary (visitor) account login succeeded. Account, password and uuid come from the
      // Bundle, and openid, token, sk and id come from the JSON.
      case 50: {
         String result = (String)msg.obj;
         intent.putExtra("LoginResult", result);
         String accountId = "";
         Bundle data = msg.getData();
         String account;
         String pwd;
         if(data != null) {
            account = data.getString("account");
            pwd = data.getString("pwd");
            String uuid = data.getString("uuid");
            this.loginActivity.mBBKAccountManager.setTempUuid(uuid);
         } else {
            pwd = null;
            account = null;
         }

         String tempOpenId = "";
         String token = "";
         String sk = null;

         try {
            JSONObject json = new JSONObject(result);
            // "name" is read only to require the key. If it is missing, none of the later fields
            // are read.
            json.getString("name");
            tempOpenId = json.getString("openid");
            token = json.getString("authtoken");
            sk = json.getString("sk");
            accountId = json.getString("id");
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // The event value has the form "1openid:<openid>*#*<end time>".
         FunctionUtils.saveEventValues("004", "1" + "openid:" + tempOpenId + "*#*" + String.valueOf(FunctionUtils.getEndTime(this.loginActivity.context)), this.loginActivity.context);
         // The visitor flag is set to true whether or not the JSON parsed.
         this.loginActivity.mBBKAccountManager.setVisitor(true);
         Log.i("PLUGIN_LoginActivity", "visitor" + this.loginActivity.mBBKAccountManager.getVisitor());
         this.loginActivity.mBBKAccountManager.setmainOpenId(tempOpenId);
         this.loginActivity.mBBKAccountManager.setMainToken(token);
         this.loginActivity.mBBKAccountManager.saveAccount(account, pwd, (String)null);
         this.loginActivity.mBBKAccountManager.setLoginSk(sk);
         this.loginActivity.mBBKAccountManager.setAccountId(accountId);
         this.loginActivity.sendLoginMessage(13);
         new VivoInsertAndExportDBUtil(this.loginActivity).insertAndExportDB();
         break;
      }
      // Same as case 13, but showDialogIfNeeded is called with 2.
      case 52:
         this.loginActivity.dismissDialogSafely(0);
         this.loginActivity.showDialogIfNeeded(2);
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      case 55: {
         VivoLog.e("---------MSG_LOGIN_TEMP_USER_UPDATE------------");
         // msg.obj must have the form "<account>&<error>". For example, "abc&Wrong" fills "abc"
         // and shows a toast with "Wrong", and "&Wrong" leaves the account field unchanged.
         // Without a non-empty part after "&", temp[1] throws.
         String[] temp = ((String)msg.obj).split("&");
         String tempAccount = temp[0];
         String errorMsg = temp[1];
         this.loginActivity.dismissDialogSafely(0);
         VivoLog.e("---result:" + tempAccount + " errorMsg: " + errorMsg);
         if(!TextUtils.isEmpty(tempAccount)) {
            this.loginActivity.edAccount.setText(tempAccount);
            this.loginActivity.edAccount.setSelection(tempAccount.length());
         }

         Toast.makeText(this.loginActivity.context, errorMsg, Toast.LENGTH_SHORT).show();
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      }
      // Dismisses the dialog, shows the error toast and shows the login layout again.
      case 56: {
         this.loginActivity.dismissDialogSafely(0);
         String errorMsg = (String)msg.obj;
         Toast.makeText(this.loginActivity, errorMsg, Toast.LENGTH_SHORT).show();
         this.loginActivity.accountLoginLayout.setVisibility(View.VISIBLE);
         break;
      }
      // Cancels loginCountDown, shows the phone-exists toast, and opens RegisterActivity with
      // request code 9.
      case 512: {
         this.loginActivity.loginCountDown.cancel();
         Toast.makeText(this.loginActivity, this.loginActivity.getResources().getString(MResource.getIdByName(this.loginActivity.getApplication(), "string", "vivo_phone_exist_wrong")), Toast.LENGTH_SHORT).show();
         Intent registerIntent = new Intent(this.loginActivity.context, RegisterActivity.class);
         this.loginActivity.startActivityForResult(registerIntent, 9);
         break;
      }
      default:
         break;
      }

   }
}
