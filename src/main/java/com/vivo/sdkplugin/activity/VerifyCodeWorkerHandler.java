/*
 * Runs the activity's network requests on the looper it is given: code 19 calls requestSubRegister
 * and code 1 calls requestSubAccountInfo. Any exception from either call is printed and dropped,
 * so no failure message is sent from here. Other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VerifyCodeWorkerHandler extends Handler
{
  private PhoneRegisterCommitActivity activity;

  public VerifyCodeWorkerHandler(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity, Looper paramLooper)
  {
    // The looper passed in decides which thread the requests run on.
    super(paramLooper);
    this.activity = paramPhoneRegisterCommitActivity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 19:
        try
        {
            PhoneRegisterCommitActivity.requestSubRegister(this.activity);
        }
        catch (Exception localException2)
        {
            localException2.printStackTrace();
        }
      break;
    case 1:
      try
      {
        PhoneRegisterCommitActivity.requestSubAccountInfo(this.activity);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      break;
    }
  }
}
