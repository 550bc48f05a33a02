/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. There is no WeChat
 * app here: sendReq answers a payment at once, as WeChat would, by starting the app's callback activity
 * (PayReq.options.callbackClassName, else <package>.wxapi.WXPayEntryActivity) with the answer in the
 * intent, and handleIntent hands that answer to the event handler. WeChat counts as installed when the
 * package com.tencent.mm is. Every payment is answered as
 * cancelled by the user (errCode -2) unless a test calls answerPayments(0). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private static int payErrCode = -2;

	/** For tests only: the errCode that the following payments are answered with (0 = paid). */
	public static void answerPayments(int errCode) {
		payErrCode = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		public boolean isWXAppInstalled() {
			try {
				return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
			} catch (Exception e) {
				return false;
			}
		}

		public boolean registerApp(String appId) {
			// This only checks that appId is non-empty, where the SDK registers the app with
			// WeChat.
			return appId != null && appId.length() > 0;
		}

		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			if (pay.prepayId == null || pay.sign == null) {
				return false;
			}
			String target = pay.options != null && pay.options.callbackClassName != null
					? pay.options.callbackClassName
					: context.getPackageName() + ".wxapi.WXPayEntryActivity";
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), target);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, pay.getType());
			intent.putExtra(EXTRA_ERR_CODE, payErrCode);
			// This carries prepayId rather than req.transaction, which the SDK echoes back in
			// BaseResp.transaction.
			intent.putExtra(EXTRA_TRANSACTION, pay.prepayId);
			context.startActivity(intent);
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			// The handler always gets an anonymous BaseResp, where the SDK builds a PayResp for
			// type 5.
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return type;
				}
			};
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
