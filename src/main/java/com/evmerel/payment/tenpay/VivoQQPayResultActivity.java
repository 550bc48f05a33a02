/*
 * Receives the wallet's return intent, passes it to an IOpenApi built for TencentPay.appId, and
 * gets the parsed reply back in onOpenResponse as the listener. A PayResponse is reported to
 * TencentPay's static handler: success as code 0 with a fixed text ending in #9000, anything else
 * as code 1 with a cancel text ending in #6001. Any other response is only logged.
 */
package com.evmerel.payment.tenpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class VivoQQPayResultActivity extends Activity implements
		IOpenApiListener {

	private IOpenApi openApi;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_popwin"));

		// This depends on doPayment having already set the static appId in this process.
		openApi = OpenApiFactory.getInstance(this, TencentPay.appId);
		if (openApi != null) {
			openApi.handleIntent(getIntent(), this);
		}
		// The activity is finished unconditionally, even when openApi is null and no response was
		// handled.
		finish();
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// setIntent keeps getIntent in step with the newest intent before that intent is handled.
		setIntent(paramIntent);
		if (openApi != null) {
			openApi.handleIntent(paramIntent, this);
		}
	}

	public void onOpenResponse(BaseResponse response) {
		Log.d("VivoQQPayResultActivity",
				"=======onCreate==call back tenpay response =" + response);
		if (response != null) {
			String actionStr = "response is not PayResponse.";
			if(response instanceof PayResponse){
				PayResponse payResonse = (PayResponse) response;
				actionStr =" apiName:" + payResonse.apiName + " serialnumber:"
						+ payResonse.serialNumber + " isSucess:"
						+ payResonse.isSuccess() + " retCode:"
						+ payResonse.retCode + " retMsg:" + payResonse.retMsg;
				Log.d("VivoQQPayResultActivity",
						"=======onOpenResponse==call back tenpay message11 ="
								+ actionStr + ",=" + payResonse.isSuccess());
				Message msg = new Message();
				if (payResonse.isSuccess()) {
					msg.what = 0;
					msg.obj = "支付成功#9000";
					// Queued with sendMessage, whereas PayResultHandler calls the handler's
					// handleMessage directly.
					TencentPay.mTencentPayCallBack.sendMessage(msg);
				} else {
					UtilTool.handlerMessage(
							TencentPay.mTencentPayCallBack,
							1,
							getResources()
									.getString(
											ResourceUtil.getStringId(this,
													"bbk_pay_cancel"))
									+ "#6001");
				}
				Log.d("VivoQQPayResultActivity",
						"=======onOpenResponse==call back tenpay message22 ="
								+ actionStr);
			}
			Log.d("VivoQQPayResultActivity",
					"=======onCreate==call back tenpay message =" + actionStr);
		}
	}
}
