/*
 * Converts the reply to the registration commit request into a Message for
 * PhoneRegisterCommitActivity's handler and records the outcome as an analytics event. The event
 * key is "013" when emailMode is set and "017" otherwise; failures store "0". Stat 200 copies
 * tokens and account identifiers into the account manager, saves the account and sends what 9.
 * Other stats send 10, and bad JSON or status 202 send 13.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponseHandler2
  implements HttpResponed
{
  private PhoneRegisterCommitActivity activity;

  private RegisterResponseHandler2(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity)
  {
    this.activity = paramPhoneRegisterCommitActivity;
  }

  /**
   * The byte argument is unused and only delegates to the private constructor.
   */
  RegisterResponseHandler2(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity, byte paramByte)
  {
    this(paramPhoneRegisterCommitActivity);
  }

  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, Bitmap paramBitmap)
  {
  }

  @Override
  public final void respond(HttpConnect paramHttpConnect, Object paramObject, int paramInt, String paramString)
  {
    // The connection is released before any parsing, so every path below works from the string
    // alone.
    paramHttpConnect.disconnect();
    Message localMessage = this.activity.handler.obtainMessage();
    Log.d("PhoneRegisterCommitActivity", "CommitVerifyCodeResponed,connStatus=" + paramInt + ", RegisteResponed.in=" + paramString);
    if (paramInt == 300)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        int stat = localJSONObject.getInt("stat");
        // msg is read before the switch on stat, so a reply without msg takes the JSON error path
        // even when stat is 200.
        localMessage.obj = localJSONObject.getString("msg");
        switch (stat)
        {
        default:
          if (activity.emailMode){
              FunctionUtils.saveEventValues("013", "0", this.activity.context);
          }else{
              FunctionUtils.saveEventValues("017", "0", this.activity.context);} 
          localMessage.what = 10;
          break;
        case 200:
                // Each getString throws on a missing key, so a 200 reply lacking any field,
                // including sk or isUpgradeVisitor, goes to the catch block; activity fields
                // assigned before the throw keep their new values.
                this.activity.authToken = localJSONObject.getString("authtoken");
                String openId = localJSONObject.getString("openid");
                String id = localJSONObject.getString("id");
                String uuid = localJSONObject.getString("uuid");
                String name = localJSONObject.getString("name");
                String email = localJSONObject.getString("email");
                String phone = localJSONObject.getString("phonenum");
                // The isUpgradeVisitor text goes into extraText, which UiMessageHandler reads for
                // code 14 to choose between finishing and the notice dialog.
                activity.extraText = localJSONObject.getString("isUpgradeVisitor");
                VivoLog.e("PhoneRegisterCommitActivity", "11111111111111111111111111111");
                VivoLog.e("PhoneRegisterCommitActivity", "isVisitorUpdate=" + this.activity.extraText);
                // requestParams is replaced with an empty map here; UiMessageHandler later adds
                // pcstoken to it and returns it.
                activity.requestParams = new HashMap();
                // The display name falls back to the phone number, then to the email: with name ""
                // and phonenum "p", "p" is saved. If both are empty, the email is used even when
                // it is empty too.
                if ((name == null) || (name.equals("")))
                    if ((phone != null) && (!phone.equals("")))
                        name = phone;
                    else
                        name = email;
                activity.accountManager.setmainOpenId(openId);
                activity.accountManager.setMainToken(activity.authToken);
                activity.accountManager.setToken(activity.authToken);
                activity.accountManager.setLoginSk(localJSONObject.getString("sk"));
                activity.accountManager.setUuid(uuid);
                activity.accountManager.setAccountId(id);
                // The password comes from the activity field; null is passed as the third
                // argument.
                activity.accountManager.saveAccount(name, activity.password, null);
                localMessage.what = 9;
                if (activity.emailMode){
                    // A 200 stat stores the value "200*#*1".
                    FunctionUtils.saveEventValues("013", stat + "*#*1", this.activity.context);
                }else{
                    FunctionUtils.saveEventValues("017", stat + "*#*1", this.activity.context);    
                }
            break;
        }
      }
      catch (JSONException localJSONException2)
      {
        localJSONException2.printStackTrace();
        if (activity.emailMode){
            FunctionUtils.saveEventValues("013", "0", this.activity.context);
        }else{
            FunctionUtils.saveEventValues("017", "0", this.activity.context);}
        // A parse failure sends 13, the same code as status 202, so UiMessageHandler shows the
        // network error dialog in both cases.
        localMessage.what = 13;
        localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }
    }
    else if (paramInt == 202)
    {
      if (activity.emailMode){
          FunctionUtils.saveEventValues("013", "0", this.activity.context);
      }else{
          FunctionUtils.saveEventValues("017", "0", this.activity.context);} 
      localMessage.what = 13;
      localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    }
    // For statuses other than 300 or 202, no event is recorded and the message is sent without
    // what or obj being set here.
    this.activity.handler.sendMessage(localMessage);
  }
}
