package com.belvitro.iqoo.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether real-name auth is required, caches the answer in BBKAccountManager, then
 * starts payment or a user-info check.
 */
public class PaymentActivity$GetRealNameAuthTask extends AsyncTask<NameValuePair, Void, String>
{
	private PaymentActivity activity;

	protected PaymentActivity$GetRealNameAuthTask(PaymentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Network errors are swallowed and give null, which onPostExecute treats as "go ahead and
     * pay".
     */
    protected String doInBackground(NameValuePair[] paramArrayOfNameValuePair)
    {
        String str2 = "https://pay.service.example/pay/config";
        NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(this.activity);
        Log.d("PaymentActivity", "doInbackground, request_url = " + str2);
        String str3 = null;
        try {
			str3 = networkRequestAgent.sendRequest(str2, paramArrayOfNameValuePair);
        } catch (Exception e) {
            e.printStackTrace();
		}
        return str3;
    }

    protected void onPreExecute()
    {
        activity.showProgressDialog(activity.context);
    }

    protected void onPostExecute(String paramString)
    {
        Log.d("PaymentActivity", "onPostExcute, result = " + paramString);
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // A failed request, a non-200 respCode or bad JSON all fall back to starting payment, so
        // this check never blocks a purchase by itself.
        if(paramString == null)
            activity.startPayment();
        else
        {
        	JSONObject o;
            try
            {
			 	o = new JSONObject(paramString);
			 	if("200".equals(o.getString("respCode")))
				{
				 	boolean flag = true;
					if(o.getInt("isRealNameAuth") != 1)
						flag = false;
					int delayTime = o.getInt("intervalTime");
					BBKAccountManager bbkAccountManager = new BBKAccountManager(activity.context);
					// Stores the expiry as a timestamp, e.g. intervalTime 3600 means now +
					// 3,600,000 ms. delayTime * 1000 is an int multiply, so it overflows above
					// about 2,147,483 seconds.
					bbkAccountManager.setRealNameAuthTime(System.currentTimeMillis() + (long)(delayTime * 1000));
					bbkAccountManager.setIsRealNameAuthForSingle(flag);
					Object aobj1[] = new Object[1];
					aobj1[0] = Boolean.valueOf(flag);
					Log.d("PaymentActivity", String.format("onPostExcute, isRealNameAuth = %b", aobj1));
					if(flag && bbkAccountManager.getIsAlreadyAuthForSingle() == false)
					{
						activity.showProgressDialog(activity.context);
						(new CheckUserInfoManager(activity.context, activity.userInfoHandler, true)).checkUserInfo();
					}
					else
					{
						activity.startPayment();
					}
				}
				else
				{
					activity.startPayment();
				}
				return;
			}
			catch(JSONException jsonexception)
			{
				activity.startPayment();
			}
			return;
        }
    }
}
