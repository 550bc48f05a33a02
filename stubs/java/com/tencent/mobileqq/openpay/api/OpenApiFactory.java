/* Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves.
 * isMobileQQInstalled asks the package manager for com.tencent.mobileqq; no QQ runs here, so execApi answers a payment at once, as QQ would, with a VIEW intent on the call's
 * callback scheme (<scheme>://openpay/pay?...), and handleIntent turns that intent into a PayResponse.
 * Every payment is answered as not paid (retCode -1) unless a test calls answerPayments(0). */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
	private static int payRetCode = -1;

	/** For tests only: the retCode that the following payments are answered with (0 = paid). */
	public static void answerPayments(int retCode) {
		payRetCode = retCode;
	}

	public static IOpenApi getInstance(Context context, String appId) {
		return new Api(context, appId);
	}

	private static class Api implements IOpenApi {
		private final Context context;
		private final String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		/** Whether the QQ app (package com.tencent.mobileqq) is installed, as the SDK asks the package manager. */
		public boolean isMobileQQInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		public boolean isMobileQQSupportApi(String apiName) {
			return "pay".equals(apiName);
		}

		public boolean execApi(BaseApi api) {
			if (!(api instanceof PayApi) || !api.checkParams()) {
				return false;
			}
			PayApi pay = (PayApi) api;
			Uri uri = new Uri.Builder().scheme(pay.callbackScheme).authority("openpay").path("pay")
					.appendQueryParameter("apiName", "pay")
					.appendQueryParameter("serialNumber", pay.serialNumber)
					.appendQueryParameter("retCode", String.valueOf(payRetCode))
					.appendQueryParameter("retMsg", payRetCode == 0 ? "ok" : "not paid").build();
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		public boolean handleIntent(Intent intent, IOpenApiListener listener) {
			Uri uri = intent == null ? null : intent.getData();
			if (uri == null || !"openpay".equals(uri.getAuthority())) {
				return false;
			}
			PayResponse response = new PayResponse();
			response.apiName = uri.getQueryParameter("apiName");
			response.serialNumber = uri.getQueryParameter("serialNumber");
			response.retMsg = uri.getQueryParameter("retMsg");
			try {
				response.retCode = Integer.parseInt(uri.getQueryParameter("retCode"));
			} catch (RuntimeException e) {
				response.retCode = -1;
			}
			listener.onOpenResponse(response);
			return true;
		}
	}
}
