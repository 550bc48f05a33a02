/*
 * Reads incoming SMS broadcasts while registration is in progress. For a message whose body
 * contains a fixed marker string, it copies a 6-character code into verifyCodeInput and ends the
 * verification countdown.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SmsCodeReceiver2 extends BroadcastReceiver {
   private PhoneRegisterCommitActivity registerActivity;

   SmsCodeReceiver2(PhoneRegisterCommitActivity activity) {
      this.registerActivity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      VivoLog.e("PhoneRegisterCommitActivity", "1111111111111111111111111111111111111");
      Bundle extras = intent.getExtras();
      // A broadcast without extras is ignored.
      if(extras != null) {
         // Each PDU is parsed as a separate SmsMessage. When several messages match, the last
         // one's code stays in the field.
         Object[] pdus = (Object[])extras.get("pdus");

         for(Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[])pdu);
            Date date = new Date(sms.getTimestampMillis());
            // The formatted date is discarded; only the raw timestamp is logged.
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            VivoLog.e("PhoneRegisterCommitActivity", "number:" + sms.getOriginatingAddress() + "  time:" + sms.getTimestampMillis());
            String body = sms.getDisplayMessageBody();
            if(body.contains("\u9a8c\u8bc1\u7801")) {
               // Takes the 6 characters after the first full-width comma. If there is no comma,
               // indexOf gives -1, so left is 0. A body shorter than right is skipped.
               int left = body.indexOf("\uff0c") + 1;
               int right = left + 6;
               if(right > body.length()) {
                  continue;
               }
               // For example, with the comma at index 10 the code is body.substring(11, 17).
               String code = body.substring(left, right);
               Log.e("sdx", "-----left: " + left + " right: " + right);
               this.registerActivity.verifyCodeInput.setText(code);
               // The cursor is placed after the inserted code. The countdown-finished routine then
               // runs and the running timer is cancelled.
               this.registerActivity.verifyCodeInput.setSelection(this.registerActivity.verifyCodeInput.getText().toString().length());
               PhoneRegisterCommitActivity.onVerifyCountDownFinished(this.registerActivity);
               this.registerActivity.countDownTimer.cancel();
            }
         }

      }
   }
}
