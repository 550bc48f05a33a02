/*
 * Receives incoming SMS broadcasts for FindpwdVerifyPhoneNumActivity and fills its code field from
 * matching messages. Each PDU in the pdus extra is decoded. When a body contains the marker text,
 * six characters are cut out and written into codeInput with the cursor at the end. The
 * verify-code button is then reset and the countdown cancelled.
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

final class SmsCodeReceiver extends BroadcastReceiver {
	private FindpwdVerifyPhoneNumActivity activity;
	
	SmsCodeReceiver(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		VivoLog.e("FindpwdVerifyPhoneNumActivity","1111111111111111111111111111111111111");  
   
        Bundle bundle = intent.getExtras();  
        if(bundle != null){  
            Object[] pdus = (Object[]) bundle.get("pdus");   
            for(Object obj : pdus){
                SmsMessage sms = SmsMessage.createFromPdu((byte[])obj); 
               
                Date time = new Date(sms.getTimestampMillis());
         
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
                VivoLog.e("FindpwdVerifyPhoneNumActivity","number:"+sms.getOriginatingAddress() +
               		 "  time:" + sms.getTimestampMillis());;  
                String body= sms.getDisplayMessageBody();
				if (body != null && body.contains("验证码")) {
					// the code is the six characters after the first full-width comma
					int leftMask = body.indexOf("，") + 1;
					int rightMask = leftMask +6;
					// Bodies shorter than leftMask plus 6 are skipped so substring cannot throw.
					if (rightMask <= body.length()) {
						String code =body.substring(leftMask,rightMask);
						Log.e("sdx", "-----left: " + leftMask + " right: " + rightMask);
						activity.codeInput.setText(code);
						activity.codeInput.setSelection(activity.codeInput.getText().toString().length());
						FindpwdVerifyPhoneNumActivity.resetVerifyCodeButton(activity);
						activity.countDownTimer.cancel();
					}
					}
            }
        }  
    }
}
