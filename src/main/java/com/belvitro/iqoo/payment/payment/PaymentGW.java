package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.alipay.Alipay;
import com.belvitro.iqoo.payment.cardpay.CardPay;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.weixin.WinxinPay;

/**
 * The payment gateway: picks the channel by the name the chooser shows (bbk_alipay, bbk_weixin,
 * bbk_card_s) and hands the order to it.
 */
public class PaymentGW {
    public static final String CARD_YD = Constants.PAY_CARD_YD;
    public static final String CARD_LT = Constants.PAY_CARD_LT;
    public static final String CARD_DX = Constants.PAY_CARD_DX;
    public static final String CARD_JW = Constants.PAY_CARD_JW;

    private PaymentType paymentType;

    public PaymentGW(Activity context, String payTypeName) {
        if (isChannel(context, "bbk_alipay", payTypeName)) {
            paymentType = new Alipay(context);
        } else if (isChannel(context, "bbk_weixin", payTypeName)) {
            paymentType = new WinxinPay(context);
        } else if (isChannel(context, "bbk_card_s", payTypeName)) {
            paymentType = new CardPay(context);
        }
    }

    private static boolean isChannel(Activity context, String name, String payTypeName) {
        return context.getString(ResourceGetter.getStringResource(context, name)).equalsIgnoreCase(payTypeName);
    }

    public void payment(Activity context, Handler handler, OrderInfo orderInfo) {
        paymentType.startpayment(context, handler, orderInfo);
    }

    public void failPayment(OrderInfo orderInfo, String msg) {
        if (paymentType != null) {
            paymentType.dealWithPayFailed(orderInfo, msg);
        }
    }
}
