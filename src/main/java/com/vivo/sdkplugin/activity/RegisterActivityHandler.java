/*
 * Handles messages posted to RegisterActivity and turns each result code into UI and account
 * changes. Code 14 parses a login reply, stores nickname, openid and token in the account manager,
 * records event "002" as success and finishes the activity. Codes 15 and 13 handle failure, 21 and
 * 22 handle the verification code request, and 47 opens PhoneRegisterCommitActivity for the
 * current user name. Other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterActivityHandler extends Handler
{
  /**
   * Last error text from a what-15 message; it is used only for the toast.
   */
  private String errorMessage;
  /**
   * openId and authToken keep their values across messages, so a code 14 reply with an empty or
   * unparsable subinfo stores whatever the previous reply left, or empty strings the first time.
   */
  private String openId;
  private String authToken;
  private RegisterActivity activity;

  private RegisterActivityHandler(RegisterActivity paramRegisterActivity)
  {
    authToken = "";
    openId = "";
    errorMessage = null;
    activity = paramRegisterActivity;
  }

  /**
   * The byte argument is unused; it only selects this package-visible constructor.
   */
  RegisterActivityHandler(RegisterActivity paramRegisterActivity, byte paramByte)
  {
    this(paramRegisterActivity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    int i = msg.what;
    // The cast runs before the switch for every code, so obj must be a String or null in every
    // message sent here.
    String str1 = (String)msg.obj;
    Log.d("RegisterActivity", "what: " + i + " obj: " + str1);
    switch (i)
    {
    // Case 15 shows the error and records event "002" with "0*#*" plus the end time, then falls
    // into 13 to call dismissLoadingDialog with 0.
    case 15:
        errorMessage = ((String)msg.obj);
        FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(activity.context)), activity.context);
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        // falls through to dismiss the progress state
    case 13:
      RegisterActivity.dismissLoadingDialog(activity, 0);
      break;
    case 46:
      Toast.makeText(activity, str1, Toast.LENGTH_SHORT).show();
      break;
    case 14:
        // The login-history flag is set before parsing, so it stays set even when the reply cannot
        // be parsed.
        activity.accountManager.setHasLoginSuccHis(true);
        String nickName = "";
        String loginerror = (String)msg.obj;
        try
        {
            // Only the first subinfo entry is read; an empty array leaves nickName as an empty
            // string.
            JSONArray jSONArray = new JSONObject(loginerror).getJSONArray("subinfo");
            if (jSONArray.length() > 0)
            {
                nickName = jSONArray.getJSONObject(0).getString("nickname");
                openId = jSONArray.getJSONObject(0).getString("openid");
                authToken = jSONArray.getJSONObject(0).getString("authtoken");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        activity.accountManager.setGameNickName(nickName);
        activity.accountManager.setOpenId(openId);
        activity.accountManager.setToken(authToken);
        // The first-login report runs only while the account manager says it has not yet been
        // reported.
        if (!activity.accountManager.getreportFirstLogin())
        {
            activity.reportFirstLoginManager.reportFirstLogin();
        }
        VivoMakeDiffUtil.startServiceSendGameInfo(activity.context);
        activity.accountManager.setAutoLogin(true);
        FunctionUtils.setloginStartTime(activity.context);
        Toast.makeText(activity, activity.getString(MResource.getIdByName(activity, "string", "vivo_login_success")), Toast.LENGTH_SHORT).show();
        FunctionUtils.saveEventValues("002", "1*#*" + String.valueOf(FunctionUtils.getEndTime(activity.context)), activity.context);
        // The loading dialog is dismissed before finish is called.
        RegisterActivity.dismissLoadingDialog(activity, 0);
        activity.finish();
        break;
    case 47:
          Intent localIntent = new Intent(activity, PhoneRegisterCommitActivity.class);
          // userName was set by the Next button listener from the trimmed input.
          localIntent.putExtra("user_name", activity.userName);
          activity.startActivityForResult(localIntent, 0);
          break;
    // Case 21 records event "015" with "1" and also calls startCommitActivity. Case 22 records "0" only.
    case 21:
        FunctionUtils.saveEventValues("015", "1", activity);
        RegisterActivity.dismissLoadingDialog(activity, 0);
        Toast.makeText(activity, str1, Toast.LENGTH_SHORT).show();
        // The success toast shows before the commit screen starts.
        RegisterActivity.startCommitActivity(activity);
        break;
    case 22:
        RegisterActivity.dismissLoadingDialog(activity, 0);
        FunctionUtils.saveEventValues("015", "0", activity);
        Toast.makeText(activity, str1, Toast.LENGTH_SHORT).show();
        break;
    default:
        break;
    }
  }
}
