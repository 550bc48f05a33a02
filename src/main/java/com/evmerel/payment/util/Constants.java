/*
 * Holds the shared constants of the payment code: version numbers, request and result codes,
 * payment type numbers, string keys for intent extras, shared preferences, request and response
 * parameters and analytics events, plus two static maps from result-code strings to Chinese user
 * messages. Every public field is a compile-time constant (a literal or a concatenation of
 * literals), so the compiler inlines its value into callers, and a changed value takes effect in a
 * caller only after that caller is recompiled. The two maps are filled by static blocks the first
 * time the class is initialized. getErrorMsg reads the general map and returns an empty string for
 * any code it lacks.
 */
package com.evmerel.payment.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so both maps are shared by every caller that loads this class.
 */
public class Constants {

	/**
	 * 0x3 is simply 3, the same value as VAL_SDK_VERSION_CODE_3 and VAL_SDK_VERSION_CODE; nothing
	 * links these fields, so each must be changed on its own.
	 */
	public static final int VAL_APK_VERSION_CODE_3 = 0x3; // APK版本号

	public static final String DEFAULT_CHARSET = "UTF-8"; // 默认编码格式

	/**
	 * The 2.0.9 here matches the suffix of VERSION_APK and VERSION_SDK, but none of the three is
	 * derived from another; editing one leaves the others as they were.
	 */
	public static final String INTERFACE_VERSION = "2.0.9"; // 接口版本号

	public static final String INTERFACE_APKVERSION = "union_sdk_1.2.0"; // APK插件对接口

	public static final String VERSION_APK = "union_apk_2.0.9"; // 现版本保留

	public static final String VERSION_SDK = "union_sdk_2.0.9"; // 程序版本号,sdk
																// version

	public static final String SDK_VERSION = "3.2.8"; // 接口版本号,SDK版本号

	public static final String PARTNER_TENCENT = "YOUR_TENPAY_PARTNER_ID"; // partner

	public static final int VAL_SDK_VERSION_CODE_3 = 3; // SDK版本号

	public static final int VAL_SDK_VERSION_CODE = 3; // SDK版本号

	public static final int VAL_APK_VERSION_CODE_9 = 9; // APK版本号

	/**
	 * 0x40000 is 262144 in decimal.
	 */
	public static final int REQUEST_CODE_INIT = 0x40000; // 初始化

	/**
	 * 0x70001 is 458753 and RESULT_CODE_WELCOME_ERROR, 0x70011, is 458769; the two differ by 0x10,
	 * that is 16.
	 */
	public static final int RESULT_CODE_WELCOME = 0x70001;

	public static final int RESULT_CODE_WELCOME_ERROR = 0x70011;

	public static final String RESULT_PARAM_CODE = "result_code"; // 回传码

	public static final String ALIPAY_UPDATE_TYPE = "update"; // 动态下载类型

	public static final String ALIPAY_UPDATE_PARTNER = "partner"; // partner

	public static final String ALIPAY_UPDATE_VERSION = "version"; // version

	public static final String ALIPAY_UPDATE_PLATFORM = "platform"; // platform

	public static final String ALIPAY_UPDATE_ACTION = "action"; // action

	public static final String ALIPAY_UPDATE_DATA = "data"; // data

	/**
	 * The three literal pieces are joined at compile time into one constant, and the first two
	 * pieces each end with a space, so the joined string holds two spaces inside it.
	 */
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu "
			+ "hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 "
			+ "QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB"; // RSA-PUBLIC
																			// KEY

	public static final String URL_ALIPAY_UPDATE = "https://msp.alipay.com/x.htm"; // 支付宝服务地址

	/**
	 * RQF_ALIPAY (1) and RQF_WEIXIN (7) have the same values as PAY_TYPE_ALIPAY and
	 * PAY_TYPE_WEIXIN, while RQF_TENCENT (3) differs from PAY_TYPE_TENPAY (8), so the request
	 * codes and the pay-type numbers cannot be swapped for each other.
	 */
	public static final int RQF_ALIPAY = 0x1; // 支付宝支付请求码

	public static final int RQF_WEIXIN = 0x7; // WEIXIN支付请求码

	public static final int RQF_TENCENT = 0x3; // 财付通支付请求

	public static final String CHECK_SIGN_FAILED = "您的订单信息已被非法篡改"; // 签名验证失败

	public static final int ALIPAY_ID = 0; // 插件ID - 0

	public static final int PAY_PLUGIN_INSTALL_CHECK = 2; // 用于支付时插件检测

	public static final String PLUGIN_APK_PACKAGE_NAME = "com.vivo.sdkplugin"; // 插件包名

	public static final String PLUGIN_NAME_ALIPAY = "alipay_plugin.apk"; // 支付宝插件名
																			// -
																			// alipay_plugin.apk

	public static final String PLUGIN_NAME_ALIPAY_PN = "com.alipay.android.app"; // 支付宝插件包名

	public static final String PLUGIN_NAME_UPPAY = "UPPayPluginEx.apk"; // 银联插件名
																		// -
																		// UPPayPluginEx.apk

	public static final String PLUGIN_NAME_UPPAY_PN = "com.unionpay.uppay"; // 银联插件包名
																			// -
																			// com.unionpay.uppay

	public static final String PLUGIN_NAME_TENPAY = "TenpayService.apk"; // 财付通插件名

	public static final String PLUGIN_NAME_TENPAY_PN = "com.tenpay.android.service"; // 财付通插件包名

	public static final String REQUEST_SOURCE_TAG = "cs"; // 支付支付来源

	public static final String PAYMENT_EXTRA_NAME = "payment_params"; // Intent附加参数名

	public static final String PAYMENT_TYPE = "mPaymentType"; // Intent附加参数名

	public static final String LAST_PAYMENT_TYPE = "last_payment_type";

	public static final String PHONE_CARD_TYPE = "phone_card_type";

	/**
	 * SHPREF_NAME and KEY_SHAREPREFERENCE_NAME are two different preference file names; data
	 * written under one is not visible under the other.
	 */
	public static final String SHPREF_NAME = "BBKPayment";

	public static final String KEY_SHAREPREFERENCE_NAME = "payment_pref";

	public static final String KEY_SDK_VERSION_CODE = "sdkVersionCode";

	public static final String KEY_USER_INFO = "userInfo"; // 用户信息

	public static final String KEY_REALNAMEAUTH_TIME = "realNameAuthTime"; // 实名认证时间

	public static final String KEY_IS_REALNAMEAUTH = "isRealNameAuth";

	public static final String KEY_IS_SINGLEPAY = "isSinglePay"; // 是否为微信小额支付

	public static final String KEY_IS_ALREADY_AUTH_FOR_SINGLE = "isAlreadyAuthForSingle"; // 用户是否已在微信小额支付项目已做实名认证

	public static final String KEY_SINGLE_DLG_SHOW_TIME = "singleDlgShowTime"; // 微信小额支付相关弹窗提醒的时间

    public static final String KEY_IS_REALNAMEAUTH_FOR_SINGLE = "isRealNameAuthForSingle"; // 用户是否已在微信小额支付项目做实名认证

    public static final String KEY_PAYTIPS_TYPE = "type";

    public static final String KEY_PAYTIPS_TIPS = "tips";

    public static final String KEY_PAYTIPS_LAST_CLOSETIME = "paytips_last_closetime";

    public static final String KEY_FOLLOW_STATE = "followState";

    /**
     * The follow states are three distinct ints (0 default, 1 followed, 2 unchecked), declared
     * here out of numeric order.
     */
    public static final int FOLLOW_STATE_DEFAULT = 0;

    public static final int FOLLOW_STATE_UNCHECKED = 2;

    public static final int FOLLOW_STATE_FOLLOWED = 1;

    public static final String KEY_LAST_SELECT_PAYCHANNEL = "key_lastselect_paychannel"; // 上一次选择的支付通道名称

	public static final String SIGN_KEY = "YOUR_SIGN_KEY"; // 签名KEY

	public static final String URL_SELF_UPDATE = "http://update.example/upapk/apk/query"; // 升级服务

	public static final String SELF_UPDATE_PARAM_APPNAME = "appName";

	public static final String SELF_UPDATE_PARAM_PVER = "pver";

	public static final String SELF_UPDATE_PARAM_VERCODE = "verCode";

	public static final String SELF_UPDATE_PARAM_ELAPSEDTIME = "elapsedtime";

	public static final String SELF_UPDATE_PARAM_MODEL = "model";

	public static final String SELF_UPDATE_PARAM_FLAG = "flag";

	public static final String SELF_UPDATE_PARAM_IMEI = "imei";

	/**
	 * The flag value is the string "0", not the int 0, so it is sent as text under
	 * SELF_UPDATE_PARAM_FLAG.
	 */
	public static final String SELF_UPDATE_PARAM_FLAG_VALUE = "0";

	/**
	 * The self-update status codes are plain ints: 210 means an update is available and 200 means
	 * none.
	 */
	public static final int SELF_UPDATE = 210;

	public static final int SELF_NOUPDATE = 200;

	/**
	 * The string "imei" is the same as SELF_UPDATE_PARAM_IMEI, and "model" is also shared with
	 * SELF_UPDATE_PARAM_MODEL, so both pairs name the same key in any map they are put into.
	 */
	public static final String PAY_PARAM_IMEI = "imei";

	public static final String PAY_PARAM_APPID = "appId";

	public static final String PAY_PARAM_PACKAGENAME = "packageName";

	/**
	 * The string "version" is also ALIPAY_UPDATE_VERSION, so both constants address one key.
	 */
	public static final String PAY_PARAM_VERSION = "version";

	public static final String PAY_PARAM_USERID = "userId";

	public static final String PAY_PARAM_ROLEID = "roleId";

	public static final String PAY_PARAM_ROLENAME = "roleName";

	public static final String PAY_PARAM_ORDERAMOUNT = "orderAmount";

	public static final String PAY_PARAM_PAYMENTTYPE = "payment_type";

	public static final String PAY_PARAM_PAYCHANNEL = "payChannel";

	/**
	 * PAY_PARAM_PAYCHANNELS and RESP_PARAM_PAYCHANNELS hold the same string "payChannels", while
	 * PAY_PARAM_PAYCHANNEL is the singular "payChannel".
	 */
	public static final String PAY_PARAM_PAYCHANNELS = "payChannels";

	public static final String PAY_PARAM_TICKETCODE = "ticketCode";

	public static final String PAY_PARAM_UID = "uid";
	
	public static final String PAY_PARAM_USE_WEIXIN_PAY = "useWeixinPay"; // 是否使用微信支付

	public static final String PAY_PARAM_VCOINPAYRESULT = "vcoinpay_result"; // V币支付结果

	public static final String PAY_PARAM_EXTUID = "extuid";

	public static final String PAY_PARAM_ORDERFORM = "orderFrom";

	public static final String PAY_PARAM_ORDERNUMBER = "orderNumber";

	public static final String PAY_PARAM_TRANSNO = "transNo";

	public static final String PAY_PARAM_ACCESSKEY = "accessKey";

	public static final String PAY_PARAM_SERVERNAME = "serverName";

	public static final String PAY_PARAM_EXTINFO = "extInfo";

	public static final String PAY_PARAM_TITLE = "title";

	public static final String PAY_PARAM_PRODUCT_NAME = "productName";

	public static final String PAY_PARAM_PRODUCT_DEC = "productDes";

	public static final String PAY_PARAM_PRICE = "price";

	public static final String PAY_PARAM_SIGNATURE = "signature";

	public static final String PAY_PARAM_SIGNMETHOD = "signMethod";

	public static final String PAY_PARAM_DATE = "date";

	public static final String PAY_PARAM_ABLE = "able";

	public static final String PAY_PARAM_UNABLE = "unable";

	public static final String PAY_PARAM_BLANCE = "blance";

	public static final String PAY_PARAM_RECHARGENUMBER = "rechargeOrderNumber";

	public static final String PAY_PARAM_RECHARGEORDERAMOUNT = "rechargeOrderAmount";

	public static final String PAY_PARAM_RECHARGEAMOUNT = "rechargeAmount";

	public static final String PAY_PARAM_LEVEL = "level";

	public static final String PAY_PARAM_VIP = "vip";

	public static final String PAY_PARAM_SYSVER = "sysver";

	public static final String PAY_PARAM_MODEL = "model";

	public static final String PAY_PARAM_PKG = "package";

	public static final String PAY_PARAM_PIXEL = "pixel";

	public static final String PAY_PARAM_CHANNEL = "channel";

	public static final String PAY_PARAM_CHANNEL_ACTIVITIES = "channelActivities";

	/**
	 * The string "type" is also KEY_PAYTIPS_TYPE, and "desc" below is also PAY_PARAM_DESC, so in
	 * one map the entries for these keys overwrite each other.
	 */
	public static final String PAY_PARAM_CHANNEL_ACTION_TYPE = "type";

	public static final String PAY_PARAM_CHANNEL_ACTION_DESC = "desc";

	public static final String PAY_PARAM_FROM = "from";

	public static final String PAY_PARAM_CARDTYPE = "cardType";

	public static final String PAY_PARAM_CARDAMOUNT = "selectAmount";

	public static final String PAY_PARAM_CARDNO = "cardNumber";

	public static final String PAY_PARAM_CARDPWD = "cardPasswd";

	/**
	 * The card-type codes are six-digit strings running from 100001 to 100004, so they are
	 * compared as text, not as numbers.
	 */
	public static final String PAY_CARD_YD = "100001";

	public static final String PAY_CARD_LT = "100002";

	public static final String PAY_CARD_DX = "100003";

	public static final String PAY_CARD_JW = "100004";

	public static final String CARD_PAY_ORDERINFO = "orderInfo";

	/**
	 * The card submit outcomes are the strings "0", "1" and "2", unlike the int RESULT_* codes, so
	 * a comparison must use the string form.
	 */
	public static final String CARD_SUBMIT_SUCC = "0";

	public static final String CARD_SUBMIT_REFUSE = "1";

	public static final String CARD_SUBMIT_BALANCE_INVALID = "2";

	public static final String PAY_PARAM_TOKEN = "token";

	/**
	 * The int results are 0 for success, 1 for failure, 2 for cancel and 3 for a V-coin failure;
	 * they are separate from the string codes such as "9000" below.
	 */
	public static final int RESULT_FAIL = 0x1;

	public static final int RESULT_SUCC = 0x0;

	public static final int RESULT_CANCEL = 2;

	public static final int RESULT_VCOINFAIL = 3;

	/**
	 * The pay-type numbers run 1, 2, 4, 5, 6, 7, 8; the value 3 is not assigned to any type.
	 */
	public static final int PAY_TYPE_ALIPAY = 1;

	public static final int PAY_TYPE_UPPAY = 2;

	public static final int PAY_TYPE_CARD = 4;

	public static final int PAY_TYPE_JCARD = 5;

	public static final int PAY_TYPE_VCOIN = 6;

	public static final int PAY_TYPE_WEIXIN = 7;

	public static final int PAY_TYPE_TENPAY = 8;

	/**
	 * The string result codes below are the lookup keys that getErrorMsg accepts.
	 */
	public static final String RESULT_CODE_SUCCE = "9000"; // 成功码

	public static final String RESULT_CODE_FAIL = "4006"; // 订单支付失败

	public static final String RESULT_CODE_NEED_UPDATE = "6000"; // 支付服务正在进行升级操作

	public static final String RESULT_CODE_GIVE_UP = "6001"; // 用户放弃支付

	public static final String RESULT_CODE_NET_ERROR = "6002"; // 网络异常

	public static final String RESULT_CODE_WAIT = "8000"; // 订单处理中

	public static final String RESULT_CODE_INVALID_PARAM = "1000"; // 参数不正确

	public static final String RESULT_CODE_INVALID_NETWORK = "4001"; // 网络异常

	/**
	 * The codes 4003, 4004, 4005 and 4010 have messages in both maps, but 4012 appears in neither,
	 * so getErrorMsg("4012") returns "".
	 */
	public static final String ALIPAY_CODE_INVALID_ACCOUNT = "4003"; // 支付宝账户被冻结或不允许支付

	public static final String ALIPAY_CODE_UNBANDING = "4004";

	public static final String ALIPAY_CODE_BANDINGFAIL = "4005";

	public static final String ALIPAY_CODE_REBANDING = "4010";

	public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR = "4012";

	public static final String URL_ALIPAY_REFUNDMENT = "https://www.alipay.com/cooperate/gateway.do"; // 支付宝退款请求服务地址

	public static final String RESUNDMENT_SERVICE = "refund_fastpay_by_platform_nopwd";

	public static final String RESP_PARAM_RESPCODE = "respCode";

	public static final String RESP_PARAM_RESPMSG = "respMsg";

	public static final String RESP_PARAM_PAYCHANNELS = "payChannels";

	public static final String RESP_PARAM_NEEDINFO = "needInfo";

	public static final String RESP_PARAM_ISENOUGH = "isEnough";

	public static final String RESP_PARAM_BALANCEAMT = "balanceAmt";

	public static final String RESP_PARAM_VCOINEVENTPOINT = "vcoineventpoint"; // 打点信息

	public static final String RESP_PARAM_CUSTSERVICE = "custService";
	
	public static final String RESP_PARAM_ADTINITPARAM = "adtInitParam"; //广告配置

	public static final String PAY_PARAM_OPEN_ID = "openid";

	public static final String PAY_PARAM_APKVERSION = "sdkVersion";

	public static final String PAY_PARAM_DEDUCTAMOUNT = "deductAmount";

	public static final String PAY_PARAM_OBJECT = "object";

	public static final String PAY_PARAM_PARTY = "party";

	public static final String PAY_PARAM_SK = "sk";

	public static final String PAY_PARAM_TEST = "test";

	public static final String PAY_PARAM_VISITOR = "visitor";

	public static final String PAY_PARAM_XID = "xid";

	public static final String PAY_PARAM_YID = "yid";

	/**
	 * This is a raw HashMap from code string to message. It must stay declared above the static
	 * block that fills it: static initializers run top to bottom, so if the declaration came
	 * later, the block would call put on null and class initialization would fail.
	 */
	private static Map errorMessages = new HashMap();

	/**
	 * The lookup checks containsKey first, then casts the stored Object to String. For example,
	 * "6001" yields the user-cancel message, while "3000", which exists only in the points map,
	 * and a null key, which was never put, both yield "".
	 */
	public static String getErrorMsg(String key) {
		if (errorMessages.containsKey(key))
			return (String) errorMessages.get(key);

		return "";
	}

	static {

		// This block runs once, at class initialization. Its keys mix named constants with bare
		// literals such as "2000", "3006" and "9999", and a later put with an equal key would
		// silently replace the earlier message.
		errorMessages.put(RESULT_CODE_SUCCE, "支付成功");
		errorMessages.put(RESULT_CODE_INVALID_PARAM, "支付参数不全，不能进行支付");
		errorMessages.put("2000", "安装支付宝安全支付控件失败");
		errorMessages.put("3006", "V币不足，请充值后才购买");
		// The literal "4000" equals RESULT_CODE_OCCUR_EXCEPTION, which is declared further down.
		errorMessages.put("4000", "支付系统异常");
		errorMessages.put("9999", "系统错误，请联系管理员");
		errorMessages.put(RESULT_CODE_INVALID_NETWORK, "从服务器获取交易信息失败");
		errorMessages.put(ALIPAY_CODE_INVALID_ACCOUNT, "支付宝账户被冻结或不允许支付");
		errorMessages.put(ALIPAY_CODE_UNBANDING, "支付宝账户已解除绑定");
		errorMessages.put(ALIPAY_CODE_BANDINGFAIL, "支付宝账户绑定失败或没有绑定");
		errorMessages.put(RESULT_CODE_FAIL, "订单支付失败");
		errorMessages.put(ALIPAY_CODE_REBANDING, "支付宝账户重新绑定");
		errorMessages.put(RESULT_CODE_NEED_UPDATE, "支付宝服务正在进行升级操作");
		errorMessages.put(RESULT_CODE_GIVE_UP, "用户中途取消支付支付操作");
		errorMessages.put(RESULT_CODE_NET_ERROR, "支付过程中网络连接异常");
	}

	/**
	 * This eight-digit code has no entry in either map, so getErrorMsg returns "" for it.
	 */
	public static final String TENPAY_CODE_NETWORK_ERROR = "66200000"; // 财付通网络错误

	// 积分兑换相关的错误信息
	private static Map pointsErrorMessages = new HashMap();

	public static final String RESP_PARAM_PAYRESULT = "payResult"; // 支付结果

	public static final String RESULT_PARAM_RESULT = "pay_result";
	
	public static final String RESULT_PARAM_RESULT_MSG = "pay_msg";

	public static final String SECURITY_KEY = "YOUR_SECURITY_KEY"; // 生成签名的秘钥

	public static final String PAY_PARAM_ACTIVITYID = "activityId";

	/**
	 * The channel action types are 1 for a straight reduction, 2 for a red packet and 3 for a
	 * general action.
	 */
	public static final int PAY_CACTION_TYPE_ACTION = 3;

	public static final int PAY_CACTION_TYPE_RED_PACKAGE = 2;

	public static final int PAY_CACTION_TYPE_STRAIGHT_REDUCE = 1;

	/**
	 * Although it is declared after the first static block, this constant is inlined by the
	 * compiler, so its use in the block below does not depend on where it is declared.
	 */
	public static final String RESULT_CODE_OCCUR_EXCEPTION = "4000"; // 系统异常

	static {
		// The points-exchange map is declared above this block for the same ordering reason as
		// errorMessages. It reuses many of the same codes with different wording, adds 3000
		// through 3005, and has no entry for "3006" or "6002".
		pointsErrorMessages.put(RESULT_CODE_SUCCE, "支付成功");
		pointsErrorMessages.put(RESULT_CODE_INVALID_PARAM, "兑换失败");
		pointsErrorMessages.put("2000", "安装支付宝安全支付控件失败");
		pointsErrorMessages.put("3000", "积分账户被冻结");
		pointsErrorMessages.put("3001", "积分支付密码错误");
		pointsErrorMessages.put("3002", "兑换卷编号或密码错误");
		pointsErrorMessages.put("3003", "兑换卷已兑换");
		pointsErrorMessages.put("3004", "兑换卷已过期");
		pointsErrorMessages.put("3005", "积分帐号不存在");
		pointsErrorMessages.put(RESULT_CODE_OCCUR_EXCEPTION, "系统异常");
		pointsErrorMessages.put("9999", "系统错误，请联系管理员");
		pointsErrorMessages.put(RESULT_CODE_INVALID_NETWORK, "从服务器获取交易信息失败");
		pointsErrorMessages.put(ALIPAY_CODE_INVALID_ACCOUNT, "该用户绑定的支付宝账户被冻结或不允许支付");
		pointsErrorMessages.put(ALIPAY_CODE_UNBANDING, "该用户已解除绑定");
		pointsErrorMessages.put(ALIPAY_CODE_BANDINGFAIL, "绑定失败或没有绑定");
		pointsErrorMessages.put(RESULT_CODE_FAIL, "订单支付失败");
		pointsErrorMessages.put(ALIPAY_CODE_REBANDING, "重新绑定账户");
		pointsErrorMessages.put(RESULT_CODE_NEED_UPDATE, "支付服务正在进行升级操作");
		pointsErrorMessages.put(RESULT_CODE_GIVE_UP, "用户中途取消支付操作");
	}

	/**
	 * These are lowercase channel identifiers used to ask for a minimum amount; they are distinct
	 * from the numeric PAY_TYPE values.
	 */
	public static final String MIN_PAY_AMOUNT_UPPAY = "unionpay";// 银联支付[直刷银联-获取最小充值金额标识]

	public static final String MIN_PAY_AMOUNT_ALIPAY = "alipay";// 支付宝[直刷银联-获取最小充值金额标识]

	public static final String MIN_PAY_AMOUNT_TENPAY = "tenpay";// 财付通[直刷银联-获取最小充值金额标识]

	public static final String MIN_PAY_AMOUNT_CARDPAY = "cardpay";// 手机卡充值[直刷银联-获取最小充值金额标识]

	public static final String PAY_PARAM_NEEDAMOUNT = "needAmount";

	/**
	 * The event names share a prefix per screen (amount_, cardpay_, popups_, payorder_,
	 * couponlist_), and the popup events use "popups" in the plural.
	 */
	public static final String EVENT_AMOUNT_SHOW = "amount_show";

	public static final String EVENT_AMOUNT_SUBMIT = "amount_submit";

	public static final String EVENT_AMOUNT_RESULT = "amount_result";

	public static final String EVENT_AMOUNT_CANCEL = "amount_cancel";

	public static final String EVENT_CARDPAY_SHOW = "cardpay_show";

	public static final String EVENT_CARDPAY_SUBMIT = "cardpay_submit";

	public static final String EVENT_CARDPAY_RESULT = "cardpay_result";

	public static final String EVENT_CARDPAY_CANCEL = "cardpay_cancel";

	public static final String EVENT_POPUP_SHOW = "popups_show";

	public static final String EVENT_POPUP_DETAIL = "popups_click_details";

	public static final String EVENT_POPUP_NOSHOW = "popups_noshow";

	public static final String EVENT_PAY_SHOW = "payorder_show";

	public static final String EVENT_PAY_CANCEL = "payorder_cancel";

	public static final String EVENT_PAY_SUBMIT = "payorder_submit";

	public static final String EVENT_PAY_COUPON = "payorder_click_coupon";

	public static final String EVENT_PAY_RECHARGE = "payorder_click_recharge";

	public static final String EVENT_COUPON_CHOOSE = "couponlist_choose";

	public static final String EVENT_COUPON_NOCHOOSE = "couponlist_nochoose";

	public static final String EVENT_COUPON_CANCEL = "couponlist_cancel";

	public static final String EVENT_COUPON_SHOW = "couponlist_show";

	public static final String NETWORK_WIFI = "wifi";

	public static final String PAY_PARAM_ITEMS = "items";
	
	public static final String PAY_PARAM_USEMODE = "useMode";

	/**
	 * The pay-tips type values are the strings "1" and "2", read from the entry keyed by
	 * KEY_PAYTIPS_TYPE.
	 */
	public static final String VAL_PAYTIPS_TYPE_TIPS = "1"; // 1:提示

	public static final String VAL_PAYTIPS_TYPE_ADS = "2"; // 2:广告

	/**
	 * VAL_BOTTOM_CHANNEL is the int 1000; it does not collide with any PAY_TYPE value.
	 */
	public static final int VAL_BOTTOM_CHANNEL = 1000;
	
	// 游戏内托时所需参数
	/**
	 * 游戏内托支付参数标识位
	 */
	public static final String PAY_PARAM_ORIGIN = "origin";

	// 1:apk
	public static final String PAY_PARAM_ORIGIN_APK = "1";

	// 0:sdk
	public static final String PAY_PARAM_ORIGIN_SDK = "0";

	/**
	 * The string "desc" here is also PAY_PARAM_CHANNEL_ACTION_DESC.
	 */
	public static final String PAY_PARAM_DESC = "desc";

	/**
	 * 表示当前设备上可以使用的票券是否有更改，如果不为 NULL，则为:TRUE-有更改 FALSE-无更改
	 */
	public static final String PAY_PARAM_TICKETHASCHANGED = "ticketHasChanged";

	/**
	 * 表示当前可用票券的数量
	 */
	public static final String PAY_PARAM_ABLE_TICKET_COUNT = "ableTicketCount";

	/**
	 * 表示当前优惠券金额
	 */
	public static final String PAY_PARAM_TICKETAMOUNT = "ticketAmount";
	
	/**
	 * The string "action" here is also ALIPAY_UPDATE_ACTION, so both constants address one key.
	 */
	public static final String PAY_PARAM_ACTION = "action"; // 是否使用促销优惠

	public static final String PAY_PARAM_ACTION_RECORD = "actionRecord"; // 促销优惠事件
}
