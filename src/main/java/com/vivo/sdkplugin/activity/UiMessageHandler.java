/*
 * Handles result messages for PhoneRegisterCommitActivity and turns each code into dialog, toast,
 * account manager and navigation changes. Code 9 marks the account as no longer a visitor and
 * starts a sub-account request. Code 14 parses a sub-account reply, stores nickname, openid and
 * token, exports the database, then either finishes with result 5 or shows the temporary notice
 * dialog. Codes 4, 5 and 6 return requestParams and finish, 21 and 22 report the code request, and
 * unknown codes only hide the loading dialog.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.GetSubAccountCenter;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UiMessageHandler extends Handler
{
  private PhoneRegisterCommitActivity activity;

  private UiMessageHandler(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity)
  {
    this.activity = paramPhoneRegisterCommitActivity;
  }

  UiMessageHandler(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity, byte paramByte)
  {
    this(paramPhoneRegisterCommitActivity);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Log.d("PhoneRegisterCommitActivity", "msg.what=" + paramMessage.what);
    String str;
    switch (paramMessage.what)
    {
    default:
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      Log.e("PhoneRegisterCommitActivity", "UnSupport UIHandler msg");
      break;
    case 4:
      Log.d("PhoneRegisterCommitActivity", "MSG_GET_PCSTOKEN_SUCCESS");
      // requestParams is expected to have been created by RegisterResponseHandler2 on success; the
      // pcstoken is added before returnResult hands the map back.
      activity.requestParams.put("pcstoken", (String)paramMessage.obj);
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      activity.returnResult(activity.requestParams);
      activity.finish();
      break;
    case 6:
      Log.d("PhoneRegisterCommitActivity", "MSG_GET_PCSTOKEN_CANCELED");
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      // The cancelled flag is set before the result is returned and the activity finishes.
      PhoneRegisterCommitActivity.markPcsCancelled(activity, true);
      activity.returnResult(activity.requestParams);
      Toast.makeText(activity, MResource.getIdByName(activity.getApplication(), "string", "vivo_login_pcs_canceled"), Toast.LENGTH_SHORT).show();
      activity.finish();
      break;
    case 5:
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      Toast.makeText(activity, MResource.getIdByName(activity.getApplication(), "string", "vivo_login_pcs_failed"), Toast.LENGTH_SHORT).show();
      activity.returnResult(activity.requestParams);
      activity.finish();
      break;
    case 9:
      VivoLog.e("PhoneRegisterCommitActivity", "22222222222222222222222222222");
      // The visitor event "006" is recorded before setVisitor(false) below, because the flag is
      // cleared afterwards.
      if (activity.accountManager.getVisitor())
        FunctionUtils.saveEventValues("006", "1", activity.context);
      activity.accountManager.setTempUuid("");
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      str = (String)paramMessage.obj;
      Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
      activity.accountManager.setVisitor(false);
      // The sub-account request reports back through this same handler.
      new GetSubAccountCenter(activity, activity.handler).getSubAccount();
      break;
    case 10:
      if (activity.accountManager.getVisitor())
        FunctionUtils.saveEventValues("006", "0", activity.context);
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      str = (String)paramMessage.obj;
      Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
      break;
    case 13:
      Log.d("PhoneRegisterCommitActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      // The loading dialog is hidden before dialog 100 is shown.
      PhoneRegisterCommitActivity.showNetworkErrorDialog(activity, 100);
      break;
    case 15:
      // Code 15 only dismisses the loading dialog; no error toast is shown here.
      PhoneRegisterCommitActivity.dismissLoadingDialog(activity, 0);
      break;
    case 14:
      VivoLog.e("PhoneRegisterCommitActivity", "333333333333333333333");
      VivoLog.e("PhoneRegisterCommitActivity", "isVisitorUpdate=" + activity.extraText);
      // The login-history flag is set before parsing, so it stays set even if the reply is
      // unparsable.
      activity.accountManager.setHasLoginSuccHis(true);
      String openid = "";
      String gameNickname = "";
      String data = (String)paramMessage.obj;
      // Locals start empty, so an unparsable reply or an empty subinfo array stores empty
      // nickname, openid and token.
      String authToken = "";
      try
      {
        JSONArray jSONArray = new JSONObject(data).getJSONArray("subinfo");
        if (jSONArray.length() > 0)
        {
          gameNickname = jSONArray.getJSONObject(0).getString("nickname");
          openid = jSONArray.getJSONObject(0).getString("openid");
          authToken = jSONArray.getJSONObject(0).getString("authtoken");
        }
      }
      catch (JSONException localJSONException2)
      {
        localJSONException2.printStackTrace();
      }
      activity.accountManager.setGameNickName(gameNickname);
      activity.accountManager.setOpenId(openid);
      activity.accountManager.setToken(authToken);
      // The database export runs after the sub-account values have been stored in the account
      // manager.
      new VivoInsertAndExportDBUtil(activity).insertAndExportDB();
      activity.accountManager.setAutoLogin(true);
      activity.accountManager.setIsDefaultAccount(true);
      PhoneRegisterCommitActivity.dismissLoadingDialog(activity, 0);
      // The first-login report runs only while the account manager says it has not yet been
      // reported.
      if (!activity.accountManager.getreportFirstLogin())
        activity.reportFirstLoginManager.reportFirstLogin();
      // extraText holds the server's isUpgradeVisitor value. Only "1" takes the showTempNoticeDialog path.
      // An empty value or any other value sets result 5 and finishes.
      if (TextUtils.isEmpty(activity.extraText)){
        activity.setResult(5);
        activity.finish();
      }else if(activity.extraText.equals("1")){
        // The activity is not finished here; it stays open behind the notice dialog.
        PhoneRegisterCommitActivity.showTempNoticeDialog(activity);
      }
      else
      {
        activity.setResult(5);
        activity.finish();
      }
      break;
    case 21:
      if (activity.emailMode)
        FunctionUtils.saveEventValues("011", "1", activity);
      else
        FunctionUtils.saveEventValues("015", "1", activity);
      // codeSent is false for 21 and true for 22. Only 22 also calls hideLoadingDialog.
      activity.codeSent = false;
      str = (String)paramMessage.obj;
      Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
      break;
    case 22:
      if (activity.emailMode)
        FunctionUtils.saveEventValues("011", "0", activity);
      else
        FunctionUtils.saveEventValues("015", "0", activity);
      // Only this branch hides the loading dialog; the 21 branch leaves it as it is.
      PhoneRegisterCommitActivity.hideLoadingDialog(activity);
      activity.codeSent = true;
      str = (String)paramMessage.obj;
      Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
      break;
    }
  }
}
