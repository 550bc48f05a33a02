/*
 * Runs account work for AccountPersonalCenterActivity on the looper it is given, by message code:
 * 20 calls queryVcoinBalance, 19 verifyPwdQuestion, 56 getAccountInfo, and 1 checks bufferedText
 * through the activity's bbkAccountManager.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PersonalCenterHandler extends Handler
  {
    private AccountPersonalCenterActivity activity;

    public PersonalCenterHandler(AccountPersonalCenterActivity activity,Looper looper)
    {
      super(looper);
      this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
      // Codes not listed reach default and are ignored. Cases 20, 56 and 1 catch and log any
      // exception, so a failed call does not escape handleMessage.
      switch (message.what)
      {
      default:
    	  break;
      case 20:
      	 try {
			AccountPersonalCenterActivity.queryVcoinBalance(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
        break;
      case 19:
    	  AccountPersonalCenterActivity.verifyPwdQuestion(activity);
    	  break;
      case 56:
    	  try {
  			AccountPersonalCenterActivity.getAccountInfo(activity);
  		}  catch (Exception e) {
  			e.printStackTrace();
  		}
    	   break;
         case 1:
		try {
			this.activity.bbkAccountManager.verifyPassword(this.activity.bufferedText);
		} catch (Exception e) {
			e.printStackTrace();
		}
        break;
      }
    }
  }
