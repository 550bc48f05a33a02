/*
 * Records event "012" through FunctionUtils, with value "0" when the broadcast result code is 0
 * and "1" for any other result code.
 */
package com.vivo.sdkplugin.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;

public class SendMsgReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("SendMsgReceiver", "onReceive" + getResultCode());
    switch (getResultCode()) {
      case 0 :
        FunctionUtils.saveEventValues("012","0",context);
        break;
      default:
        FunctionUtils.saveEventValues("012","1",context);
    }
  }
}
