/*
 * Turns the text reply of an HTTP request into a Message for the PhoneRegisterCommitActivity
 * handler. The string overload of respond disconnects, drops the reply if the activity is
 * finishing, and maps the connection status and the JSON "stat" field onto what codes 13, 14 or
 * 15, each with a matching obj. The Bitmap overload does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountInfoResponseHandler
  implements HttpResponed
{
  /**
   * Activity whose handler receives the result and whose resources supply the network error text.
   */
  private PhoneRegisterCommitActivity activity;

  private AccountInfoResponseHandler(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity)
  {
    this.activity = paramPhoneRegisterCommitActivity;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  AccountInfoResponseHandler(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity, byte paramByte)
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
    // Disconnect runs first, so the connection is released even when the activity is finishing and
    // nothing is sent.
    paramHttpConnect.disconnect();
    if (this.activity.isFinishing())
    {
      Log.d("PhoneRegisterCommitActivity", "Finishing");
      return;
    }
    // The message comes from the activity's own handler, so the sendMessage at the end delivers it
    // there.
    Message localMessage = this.activity.handler.obtainMessage();
    Log.d("PhoneRegisterCommitActivity", "connStatus=" + paramInt + ", GetNickNameInfoRegisteResponed.in=" + paramString);
    if (paramInt == 300)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        // A stat of 200 gives what 14 with the whole reply as obj, for the handler to parse; any
        // other stat, for example 401, gives what 15 with the server's msg text.
        switch (localJSONObject.getInt("stat"))
        {
        default:
          localMessage.obj = localJSONObject.getString("msg");
          localMessage.what = 15;
          break;
        case 200:
          localMessage.what = 14;
          localMessage.obj = paramString;
          break;
        }
      }
      catch (JSONException localJSONException1)
      {
        // Bad JSON, or a missing stat or msg key, is reported as what 15 with the network error
        // string.
        localJSONException1.printStackTrace();
        localMessage.what = 15;
        localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
      }
    }
    else if (paramInt == 202)
    {
      // Status 202 gives what 13. For any status other than 300 or 202, the message is sent
      // without what or obj being set here.
      localMessage.what = 13;
      localMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
    }
    Log.d("PhoneRegisterCommitActivity", "message.obj =" + localMessage.obj);
    this.activity.handler.sendMessage(localMessage);
  }
}
