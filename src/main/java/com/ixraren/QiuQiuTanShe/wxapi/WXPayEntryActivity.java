package com.ixraren.QiuQiuTanShe.wxapi;

import com.evmerel.payment.weixin.VivoWXPayEntryActivity;

/**
 * The app's WeChat payment entry: WeChat answers a payment by starting <package>.wxapi.WXPayEntryActivity,
 * and the payment module checks that this class exists before it takes an order.
 */
public class WXPayEntryActivity extends VivoWXPayEntryActivity {
}
