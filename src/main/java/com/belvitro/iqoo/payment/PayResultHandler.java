package com.belvitro.iqoo.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.util.ResourceGetter;

/**
 * A channel's answer, with obj = "message#code": 0 paid, 1 failed, 2 cancelled, 111 WeChat is
 * missing or gave no answer. Each ends the checkout with its result.
 */
final class PayResultHandler extends Handler {
    private PaymentActivity activity;

    PayResultHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PaymentActivity.resetPaying(activity, false);
        if (activity.isFinishing()) {
            return;
        }
        String text = msg.obj == null ? "" : msg.obj.toString();
        int split = text.lastIndexOf('#');
        String payMsg = split < 0 ? text : text.substring(0, split);
        String code = split < 0 ? "" : text.substring(split + 1);
        Log.d("PaymentActivity", "pay result what=" + msg.what + ", msg=" + text);
        switch (msg.what) {
            case 0: {
                if (code.length() == 0) {
                    code = "9000";
                    payMsg = activity.getString(ResourceGetter.getStringResource(activity, "bbk_pay_succ"));
                }
                Bundle data = new Bundle();
                data.putString("transNo", activity.orderInfo.getTransNo());
                data.putString("result_code", code);
                data.putBoolean("pay_result", true);
                data.putString("pay_msg", payMsg);
                activity.paymentManager.singlePayResult(activity.orderInfo.getTransNo(), true, code, payMsg,
                        activity.orderInfo.getPackageN());
                PaymentActivity.returnSuccessResult(activity, -1, data);
                break;
            }
            case 2:
                code = "6001";
                payMsg = activity.getString(ResourceGetter.getStringResource(activity, "bbk_pay_cancel"));
                fail(code, payMsg);
                break;
            case PaymentActivity.WEIXIN_PAY_UNLOGIN:
                fail(String.valueOf(PaymentActivity.WEIXIN_PAY_UNLOGIN),
                        activity.getString(ResourceGetter.getStringResource(activity, "bbk_pay_fail")));
                break;
            default:
                if (payMsg.length() == 0) {
                    payMsg = activity.getString(ResourceGetter.getStringResource(activity, "bbk_pay_fail"));
                }
                fail(code.length() == 0 ? "4006" : code, payMsg);
                break;
        }
    }

    private void fail(String code, String payMsg) {
        if (activity.paymentGateway != null) {
            activity.paymentGateway.failPayment(activity.orderInfo, payMsg);
        }
        activity.failForPay(code, payMsg);
    }
}
