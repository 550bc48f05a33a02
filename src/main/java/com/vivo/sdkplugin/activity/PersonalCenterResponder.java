/*
 * Turns the HTTP reply to the personal-center account query into a message for the activity's
 * handler. For status 300, stat 200 stores the questions and phone number in bbkAccountManager and
 * posts 34, other stats post 35 with the server msg, and a JSON error posts 13; status 202 also
 * posts 13.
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

final class PersonalCenterResponder
  implements HttpResponed
{
  private AccountPersonalCenterActivity activity;

  private PersonalCenterResponder(AccountPersonalCenterActivity activity)
  {
    this.activity = activity;
  }

  PersonalCenterResponder(AccountPersonalCenterActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void respond(HttpConnect httpconnect, Object obj, int i, Bitmap bitmap)
  {
  }

  @Override
  public final void respond(HttpConnect httpconnect, Object obj, int i, String s)
  {
    // The connection is closed first, even when the activity is finishing and nothing is posted.
    httpconnect.disconnect();
    if(this.activity.isFinishing())
      Log.d("AccountPersonalCenterActivity", "Finishing");
    else {
      // obtainMessage starts with what 0 and obj null, so a status other than 300 or 202 posts
      // that empty message.
      Message message = activity.handler.obtainMessage();
      Log.d("AccountPersonalCenterActivity", "connStatus=" + i + ", RegisteResponed.in=" + s);
      if(i == 300)
        try {
          JSONObject jsonobject = new JSONObject(s);
          switch(jsonobject.getInt("stat")) {
            case 200:
              message.what = 34;
              String question = jsonobject.getString("question");
              // getString also succeeds when question is a JSON array and returns its text, so a
              // non-blank value is read again as an array; a missing key throws and ends as code
              // 13.
              if(null != question && !question.trim().equals("")) {
                activity.questionArray = jsonobject.getJSONArray("question");
                question = activity.bbkAccountManager.trimQuestions(activity.questionArray);
              }

              // phonenum is required: if it is absent, the JSONException turns 34 into 13 before
              // anything reaches bbkAccountManager.
              String phonenum = jsonobject.getString("phonenum");
              activity.bbkAccountManager.setPhoneName(phonenum);
              activity.bbkAccountManager.setQuesTion(question);
              break;
            default:
              message.obj = jsonobject.getString("msg");
              message.what = 35;
          }
        } catch (JSONException e) {
          e.printStackTrace();
          message.what = 13;
          message.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
        }
      else if(i == 202) {
          message.what = 13;
          message.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
      }
      Log.d("AccountPersonalCenterActivity", "message.obj =" + message.obj);
      activity.handler.sendMessage(message);
    }
    return;
  }

}
