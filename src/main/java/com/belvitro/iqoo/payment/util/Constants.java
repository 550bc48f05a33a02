/*
 * Gathers shared constants for the payment code: request and response parameter names, result and
 * error codes as strings, payment-type and message numbers, plugin file and package names, and
 * service endpoints. Two static maps are filled once at class initialization, each keying message
 * text by a four-digit code string. getErrorMsg answers lookups from alipayErrorMessages alone and
 * returns an empty string for any code that map lacks. Many code fields reappear as keys in that
 * map, so a field such as RESULT_CODE_FAIL can be passed straight to getErrorMsg.
 */
package com.belvitro.iqoo.payment.util;

import com.vivo.sdkplugin.Contants;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Four of these five codes are also keys in both message maps; 4012 is in neither, so
     * getErrorMsg(ALIPAY_CODE_INITAIL_ORDER_ERROR) returns an empty string.
     */
    public static final String ALIPAY_CODE_BANDINGFAIL = "4005";
    public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR = "4012";
    public static final String ALIPAY_CODE_INVALID_ACCOUNT = "4003";
    public static final String ALIPAY_CODE_REBANDING = "4010";
    public static final String ALIPAY_CODE_UNBANDING = "4004";
    public static final int ALIPAY_ID = 0;
    /**
     * ALIPAY_UPDATE_VERSION and PAY_PARAM_VERSION share the value "version", so both written into
     * one map or query would land on a single entry.
     */
    public static final String ALIPAY_UPDATE_ACTION = "action";
    public static final String ALIPAY_UPDATE_DATA = "data";
    public static final String ALIPAY_UPDATE_PARTNER = "partner";
    public static final String ALIPAY_UPDATE_PLATFORM = "platform";
    public static final String ALIPAY_UPDATE_TYPE = "update";
    public static final String ALIPAY_UPDATE_VERSION = "version";
    public static final String CARD_PAY_ORDERINFO = "orderInfo";
    /**
     * Card submission outcomes are strings, so comparisons must use equals rather than ==, and a
     * numeric code must be converted before comparing.
     */
    public static final String CARD_SUBMIT_BALANCE_INVALID = "2";
    public static final String CARD_SUBMIT_REFUSE = "1";
    public static final String CARD_SUBMIT_SUCC = "0";
    /**
     * The compiler resolves the Unicode escapes, so at run time this holds the non-ASCII
     * characters themselves rather than backslash sequences; the same holds for every message in
     * the maps below.
     */
    public static final String CHECK_SIGN_FAILED = "\u60a8\u7684\u8ba2\u5355\u4fe1\u606f\u5df2\u88ab\u975e\u6cd5\u7be1\u6539";
    /**
     * Every Java platform is required to support this charset, so lookups by this name don't fail
     * for lack of support.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String ENDTTIME_PARAM = "endttime_param";
    public static final int HTTP_RECONNECT_TIME = 1;
    public static final String INTERFACE_VERSION = "1.0.0";
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_PARAM = "param";
    public static final String KEY_SHAREPREFERENCE_NAME = "payment_pref";
    public static final String LAST_PAYMENT_TYPE = "last_payment_type";
    public static final String MIN_PAY_AMOUNT_ALIPAY = "alipay";
    public static final String MIN_PAY_AMOUNT_CARDPAY = "cardpay";
    public static final String MIN_PAY_AMOUNT_TENPAY = "tenpay";
    public static final String MIN_PAY_AMOUNT_UPPAY = "unionpay";
    public static final String MIN_PAY_AMOUNT_WEIXIN = "weixin";
    /**
     * Distinct values so a receiver of these message codes can tell the two outcomes of the
     * account-info fetch apart.
     */
    public static final int MSG_GET_ACCOUNT_INFO_FAILED = 35;
    public static final int MSG_GET_ACCOUNT_INFO_SUCCESS = 34;
    public static final String PARAM_KEY_EMMC_ID = "ec";
    public static final String PARTNER_TENCENT = "YOUR_TENCENT_PARTNER_ID";
    public static final String PAYMENT_EXTRA_NAME = "payment_params";
    public static final String PAYMENT_TYPE = "mPaymentType";
    public static final String PAY_CARD_DX = "100003";
    public static final String PAY_CARD_JW = "100004";
    public static final String PAY_CARD_LT = "100002";
    public static final String PAY_CARD_YD = "100001";
    public static final String PAY_PARAM_APKVER = "sdkver";
    public static final String PAY_PARAM_CARDAMOUNT = "cardAmt";
    public static final String PAY_PARAM_CARDNO = "cardNo";
    public static final String PAY_PARAM_CARDPWD = "cardPwd";
    public static final String PAY_PARAM_EMMC = "emmc";
    public static final String PAY_PARAM_EMMCID = "emmcid";
    public static final String PAY_PARAM_FRPID = "frpid";
    /**
     * "imei" and "model" are the same strings as SELF_UPDATE_PARAM_IMEI and
     * SELF_UPDATE_PARAM_MODEL, so either constant names the same parameter.
     */
    public static final String PAY_PARAM_IMEI = "imei";
    public static final String PAY_PARAM_MODEL = "model";
    public static final String PAY_PARAM_ORDERAMOUNT = "orderAmount";
    public static final String PAY_PARAM_ORDERFORM = "orderFrom";
    public static final String PAY_PARAM_ORIGIN = "origin";
    public static final String PAY_PARAM_PACKAGENAME = "packageName";
    public static final String PAY_PARAM_PAYFRONT = "payTypeFront";
    /**
     * "package" and "packageName" are two different keys; lookups match the exact string, so
     * PAY_PARAM_PKG and PAY_PARAM_PACKAGENAME are not interchangeable.
     */
    public static final String PAY_PARAM_PKG = "package";
    public static final String PAY_PARAM_PRICE = "price";
    public static final String PAY_PARAM_PRODUCT_DEC = "productDes";
    public static final String PAY_PARAM_PRODUCT_NAME = "productName";
    public static final String PAY_PARAM_RECHARGENUMBER = "rechargeOrderNumber";
    public static final String PAY_PARAM_SIGNATURE = "signature";
    public static final String PAY_PARAM_SIGNMETHOD = "signMethod";
    public static final String PAY_PARAM_TRANSNO = "transNo";
    public static final String PAY_PARAM_UID = "uid";
    public static final String PAY_PARAM_USEMODE = "useMode";
    public static final String PAY_PARAM_USERID = "userId";
    public static final String PAY_PARAM_USE_WEIXIN_PAY = "useWeixinPay";
    public static final String PAY_PARAM_VERSION = "version";
    public static final String PAY_PARAM_VERSION_NAME = "sdk_2.0.9";
    public static final String PAY_PARAM_VIVOORDER = "vivoOrder";
    public static final int PAY_PLUGIN_INSTALL_CHECK = 2;
    /**
     * Payment-type numbers 1, 2, 3, 4, 7 and 8 are distinct from one another, so they can serve
     * together as switch labels; they are ordered by name here, not by value.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_CARD = 4;
    public static final int PAY_TYPE_QQ = 8;
    public static final int PAY_TYPE_TENPAY = 3;
    public static final int PAY_TYPE_UPPAY = 2;
    public static final int PAY_TYPE_WEIXIN = 7;
    public static final String PHONE_CARD_TYPE = "phone_card_type";
    /**
     * Each plugin file name is paired with the package name declared right after it.
     */
    public static final String PLUGIN_NAME_ALIPAY = "alipay_plugin.apk";
    public static final String PLUGIN_NAME_ALIPAY_PN = "com.alipay.android.app";
    public static final String PLUGIN_NAME_TENPAY = "TenpayService.apk";
    public static final String PLUGIN_NAME_TENPAY_PN = "com.tenpay.android.service";
    public static final String PLUGIN_NAME_UPPAY = "UPPayPluginEx.apk";
    public static final String PLUGIN_NAME_UPPAY_PN = "com.unionpay.uppay";
    public static final String REQUEST_SOURCE_TAG = "cs";
    public static final String RESP_PARAM_BALANCEAMT = "balanceAmt";
    public static final String RESP_PARAM_INTERVAL_TIME = "intervalTime";
    public static final String RESP_PARAM_NEEDINFO = "needInfo";
    public static final String RESP_PARAM_PAYRESULT = "payResult";
    public static final String RESP_PARAM_REAL_NAME_AUTH = "isRealNameAuth";
    public static final String RESP_PARAM_RESPCODE = "respCode";
    public static final String RESP_PARAM_RESPMSG = "respMsg";
    public static final String RESP_PARAM_SDK_VERSION = "sdkVersion";
    /**
     * Numeric results 0, 1 and 2 for success, failure and cancel are separate from the four-digit
     * string codes such as RESULT_CODE_SUCCE.
     */
    public static final int RESULT_CANCEL = 2;
    /**
     * All of these string codes except 8000 and 1001 are keys in alipayErrorMessages; for
     * RESULT_CODE_WAIT (8000) and RESULT_CODE_INVALID_NETWORK (1001), getErrorMsg returns an empty
     * string.
     */
    public static final String RESULT_CODE_FAIL = "4006";
    public static final String RESULT_CODE_GIVE_UP = "6001";
    public static final String RESULT_CODE_INVALID_NETWORK = "1001";
    public static final String RESULT_CODE_INVALID_PARAM = "1000";
    public static final String RESULT_CODE_NEED_UPDATE = "6000";
    public static final String RESULT_CODE_NET_ERROR = "6002";
    public static final String RESULT_CODE_OCCUR_EXCEPTION = "4000";
    public static final String RESULT_CODE_SUCCE = "9000";
    public static final String RESULT_CODE_WAIT = "8000";
    public static final int RESULT_FAIL = 1;
    public static final String RESULT_PARAM_CODE = "result_code";
    public static final String RESULT_PARAM_RESULT = "pay_result";
    public static final String RESULT_PARAM_RESULT_MSG = "pay_msg";
    public static final int RESULT_SUCC = 0;
    public static final String RESUNDMENT_SERVICE = "refund_fastpay_by_platform_nopwd";
    /**
     * RQF_ALIPAY and RQF_TENCENT hold the same numbers as PAY_TYPE_ALIPAY and PAY_TYPE_TENPAY, so
     * a switch mixing the two families would get duplicate case labels.
     */
    public static final int RQF_ALIPAY = 1;
    public static final int RQF_TENCENT = 3;
    /**
     * If given to Base64.decode in this package, the embedded spaces are dropped by
     * removeWhiteSpace before its length check.
     */
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";
    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";
    /**
     * SELF_NOUPDATE and SERVER_STAT_SUCCESS both equal 200, so a single switch can't label both;
     * SELF_UPDATE is 210.
     */
    public static final int SELF_NOUPDATE = 200;
    public static final int SELF_UPDATE = 210;
    public static final String SELF_UPDATE_PARAM_APPNAME = "appName";
    public static final String SELF_UPDATE_PARAM_ELAPSEDTIME = "elapsedtime";
    public static final String SELF_UPDATE_PARAM_FLAG = "flag";
    public static final String SELF_UPDATE_PARAM_FLAG_VALUE = "0";
    public static final String SELF_UPDATE_PARAM_IMEI = "imei";
    public static final String SELF_UPDATE_PARAM_MODEL = "model";
    public static final String SELF_UPDATE_PARAM_PVER = "pver";
    public static final String SELF_UPDATE_PARAM_VERCODE = "verCode";
    public static final int SERVER_STAT_SUCCESS = 200;
    public static final String STARTTIME_PARAM = "starttime_param";
    public static final String TAG_MESSAGE = "msg";
    public static final String TAG_SDK_EVENT_DATA = "sdkeventdata";
    public static final String TAG_STAT = "stat";
    public static final String TENPAY_CODE_NETWORK_ERROR = "66200000";
    /**
     * Read from Contants.TEST_FLAG when this class initializes, unless that field is itself a
     * constant, in which case the compiler copies its value in.
     */
    public static final boolean TEST_FLAG = Contants.TEST_FLAG;
    public static final String URL_ALIPAY_REFUNDMENT = "https://www.alipay.com/cooperate/gateway.do";
    public static final String URL_ALIPAY_UPDATE = "https://msp.alipay.com/x.htm";
    /**
     * Raw Map types, so values come back as Object and getErrorMsg casts them to String; every
     * value put below is a String, so the cast holds.
     */
    private static Map alipayErrorMessages = new HashMap();
    /**
     * Assigned only inside the static block; it holds mostly the same codes, with the text
     * differing for several of them, plus codes 3000 to 3005, and lacks 3006 and 6002.
     */
    private static Map alternateErrorMessages;

    static {
        // This block must stay below the declaration of alipayErrorMessages: using that field by
        // simple name before its declaration is an illegal forward reference, and its HashMap is
        // created by that declaration, which runs first because static initializers run in source
        // order.
        alipayErrorMessages.put("9000", "\u652f\u4ed8\u6210\u529f");
        alipayErrorMessages.put("1000", "\u652f\u4ed8\u53c2\u6570\u4e0d\u5168\uff0c\u4e0d\u80fd\u8fdb\u884c\u652f\u4ed8");
        alipayErrorMessages.put("2000", "\u5b89\u88c5\u652f\u4ed8\u5b9d\u5b89\u5168\u652f\u4ed8\u63a7\u4ef6\u5931\u8d25");
        alipayErrorMessages.put("3006", "V\u5e01\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c\u540e\u624d\u8d2d\u4e70");
        alipayErrorMessages.put("4000", "\u652f\u4ed8\u5b9d\u7cfb\u7edf\u5f02\u5e38");
        alipayErrorMessages.put("9999", "\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
        alipayErrorMessages.put("4001", "\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u4ea4\u6613\u4fe1\u606f\u5931\u8d25");
        alipayErrorMessages.put("4003", "\u652f\u4ed8\u5b9d\u8d26\u6237\u88ab\u51bb\u7ed3\u6216\u4e0d\u5141\u8bb8\u652f\u4ed8");
        alipayErrorMessages.put("4004", "\u652f\u4ed8\u5b9d\u8d26\u6237\u5df2\u89e3\u9664\u7ed1\u5b9a");
        alipayErrorMessages.put("4005", "\u652f\u4ed8\u5b9d\u8d26\u6237\u7ed1\u5b9a\u5931\u8d25\u6216\u6ca1\u6709\u7ed1\u5b9a");
        alipayErrorMessages.put("4006", "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25");
        alipayErrorMessages.put("4010", "\u652f\u4ed8\u5b9d\u8d26\u6237\u91cd\u65b0\u7ed1\u5b9a");
        alipayErrorMessages.put("6000", "\u652f\u4ed8\u5b9d\u670d\u52a1\u6b63\u5728\u8fdb\u884c\u5347\u7ea7\u64cd\u4f5c");
        alipayErrorMessages.put("6001", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u5b9d\u652f\u4ed8\u64cd\u4f5c");
        alipayErrorMessages.put("6002", "\u652f\u4ed8\u8fc7\u7a0b\u4e2d\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
        // Created here rather than at its declaration, so it is null until this point of class
        // initialization.
        alternateErrorMessages = new HashMap();
        alternateErrorMessages.put("9000", "\u652f\u4ed8\u6210\u529f");
        alternateErrorMessages.put("1000", "\u5151\u6362\u5931\u8d25");
        alternateErrorMessages.put("2000", "\u5b89\u88c5\u652f\u4ed8\u5b9d\u5b89\u5168\u652f\u4ed8\u63a7\u4ef6\u5931\u8d25");
        alternateErrorMessages.put("3000", "\u79ef\u5206\u8d26\u6237\u88ab\u51bb\u7ed3");
        alternateErrorMessages.put("3001", "\u79ef\u5206\u652f\u4ed8\u5bc6\u7801\u9519\u8bef");
        alternateErrorMessages.put("3002", "\u5151\u6362\u5377\u7f16\u53f7\u6216\u5bc6\u7801\u9519\u8bef");
        alternateErrorMessages.put("3003", "\u5151\u6362\u5377\u5df2\u5151\u6362");
        alternateErrorMessages.put("3004", "\u5151\u6362\u5377\u5df2\u8fc7\u671f");
        alternateErrorMessages.put("3005", "\u79ef\u5206\u5e10\u53f7\u4e0d\u5b58\u5728");
        alternateErrorMessages.put("4000", "\u7cfb\u7edf\u5f02\u5e38");
        alternateErrorMessages.put("9999", "\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
        alternateErrorMessages.put("4001", "\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u4ea4\u6613\u4fe1\u606f\u5931\u8d25");
        alternateErrorMessages.put("4003",
                "\u8be5\u7528\u6237\u7ed1\u5b9a\u7684\u652f\u4ed8\u5b9d\u8d26\u6237\u88ab\u51bb\u7ed3\u6216\u4e0d\u5141\u8bb8\u652f\u4ed8");
        alternateErrorMessages.put("4004", "\u8be5\u7528\u6237\u5df2\u89e3\u9664\u7ed1\u5b9a");
        alternateErrorMessages.put("4005", "\u7ed1\u5b9a\u5931\u8d25\u6216\u6ca1\u6709\u7ed1\u5b9a");
        alternateErrorMessages.put("4006", "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25");
        alternateErrorMessages.put("4010", "\u91cd\u65b0\u7ed1\u5b9a\u8d26\u6237");
        alternateErrorMessages.put("6000", "\u652f\u4ed8\u670d\u52a1\u6b63\u5728\u8fdb\u884c\u5347\u7ea7\u64cd\u4f5c");
        alternateErrorMessages.put("6001", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c");
    }

    /**
     * Looks up the code only in alipayErrorMessages; an unknown code, or null (no null key is ever
     * put), yields an empty string rather than null, e.g. "9000" returns its message and "8000"
     * returns "".
     */
    public static String getErrorMsg(String key) {
        return alipayErrorMessages.containsKey(key) ? (String) alipayErrorMessages.get(key) : "";
    }
}
