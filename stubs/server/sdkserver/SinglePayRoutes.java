/* Part of the server stand-in (SdkServer): the single-payment paths and the event upload that
 * both ManagePamentReceiver and ManageAccountReceiver post to. Orders live in memory by vivoOrder. The
 * Alipay and WeChat orders are signed with a key made at start; card orders stay unpaid (payResult 1)
 * unless a test calls cardResult(). The real-name check answers "not required" unless a test sets it. */
package sdkserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SinglePayRoutes {
	/** Orders by vivoOrder: the submitted parameters plus "state" (submitted, paid, void). */
	public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();
	/** Card results set by tests, by vivoOrder: payResult ("0" paid) and balanceAmt. */
	private static final Map<String, String[]> CARD_RESULTS = new ConcurrentHashMap<String, String[]>();
	/** The events uploaded to /usrsys/reportUsrsys, oldest first. */
	public static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Whether /pay/config asks for the real-name check (isRealNameAuth 1). */
	public static volatile boolean realNameRequired = false;
	private static final String MERCHANT_KEY = UUID.randomUUID().toString().replace("-", "");
	private static KeyPair merchantKeys;

	/** For tests: the card order transNo is answered with payResult ("0" paid) and the card's balance. */
	public static void cardResult(String transNo, String payResult, String balance) {
		CARD_RESULTS.put(transNo, new String[] {payResult, balance});
	}

	static void register(SdkServer s) {
		ORDERS.clear();
		CARD_RESULTS.clear();
		EVENTS.clear();
		realNameRequired = false;
		s.on("/pay/config", req -> new JSONObject().put("respCode", "200").put("isRealNameAuth", realNameRequired ? 1 : 0)
				.put("intervalTime", 3600).toString());
		s.on("/pay/submitOrder", req -> submit(req));
		s.on("/pay/card/submitOrder", req -> submit(req));
		s.on("/pay/card/queryStatus", req -> {
			Map<String, String> order = ORDERS.get(String.valueOf(req.get("vivoOrder")));
			if (order == null) {
				return fail("404", "订单不存在");
			}
			String[] result = CARD_RESULTS.get(req.get("vivoOrder"));
			JSONObject reply = new JSONObject().put("respCode", "200").put("vivoOrder", req.get("vivoOrder"));
			if (result == null) {
				return reply.put("payResult", "1").toString();
			}
			order.put("state", "0".equals(result[0]) ? "paid" : "failed");
			return reply.put("payResult", result[0]).put("balanceAmt", result[1]).put("errorMsg", "充值卡支付失败").toString();
		});
		s.on("/pay/voidOrder", req -> {
			Map<String, String> order = ORDERS.get(String.valueOf(req.get("vivoOrder")));
			if (order == null || "paid".equals(order.get("state"))) {
				return fail("400", "订单不能作废");
			}
			order.put("state", "void");
			return new JSONObject().put("respCode", "200").toString();
		});
		s.on("/usrsys/reportUsrsys", req -> {
			try {
				JSONArray events = new JSONArray(String.valueOf(req.get("sdkeventdata")));
				for (int i = 0; i < events.length(); i++) {
					EVENTS.add(events.getJSONObject(i));
				}
			} catch (Exception e) {
				return new JSONObject().put("stat", 400).put("msg", "sdkeventdata is not a JSON array").toString();
			}
			return new JSONObject().put("stat", 200).put("msg", "ok").toString();
		});
	}

	/** Registers the order and answers the channel's data: 200 with needInfo, 201 when it was paid already. */
	private static String submit(SdkServer.Request req) throws Exception {
		String vivoOrder = req.get("vivoOrder");
		for (String key : new String[] {"vivoOrder", "packageName", "signature", "orderAmount", "orderFrom", "uid"}) {
			if (req.get(key) == null || req.get(key).isEmpty()) {
				return fail("400", "缺少参数" + key);
			}
		}
		Map<String, String> known = ORDERS.get(vivoOrder);
		if (known != null && "paid".equals(known.get("state"))) {
			return new JSONObject().put("respCode", "201").put("vivoOrder", vivoOrder).toString();
		}
		Map<String, String> order = new ConcurrentHashMap<String, String>(req.params);
		order.put("state", "submitted");
		ORDERS.put(vivoOrder, order);
		String needInfo;
		switch (req.get("orderFrom")) {
		case "1":
			needInfo = alipayOrder(req);
			break;
		case "7":
			needInfo = weixinOrder(req);
			break;
		case "4":
			boolean valid = length(req.get("cardNo")) >= 8 && length(req.get("cardPwd")) >= 8
					&& String.valueOf(req.get("frpid")).matches("10000[1-4]") && String.valueOf(req.get("cardAmt")).matches("\\d+");
			needInfo = valid ? "0" : "1";
			break;
		default:
			return fail("400", "不支持的支付方式" + req.get("orderFrom"));
		}
		return new JSONObject().put("respCode", "200").put("vivoOrder", vivoOrder).put("needInfo", needInfo).toString();
	}

	/** Alipay's order text, signed with the merchant's RSA key. */
	private static String alipayOrder(SdkServer.Request req) throws Exception {
		String content = "partner=\"2088000000000000\"&seller_id=\"pay@service.example\"&out_trade_no=\"" + req.get("vivoOrder")
				+ "\"&subject=\"" + req.get("packageName") + "\"&total_fee=\"" + req.get("orderAmount")
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		synchronized (SinglePayRoutes.class) {
			if (merchantKeys == null) {
				KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
				gen.initialize(1024);
				merchantKeys = gen.generateKeyPair();
			}
		}
		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(merchantKeys.getPrivate());
		signer.update(content.getBytes(StandardCharsets.UTF_8));
		return content + "&sign_type=\"RSA\"&sign=\"" + Base64.getEncoder().encodeToString(signer.sign()) + "\"";
	}

	/** WeChat's payment request fields, signed as WeChat asks: MD5 over the sorted fields and the key. */
	private static String weixinOrder(SdkServer.Request req) throws Exception {
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("appid", "wx0000000000000000");
		fields.put("partnerid", "1900000000");
		fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
		fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		fields.put("package", "Sign=WXPay");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			text.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		text.append("key=").append(MERCHANT_KEY);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
		fields.put("sign", String.format("%032X", new BigInteger(1, md5)));
		return new JSONObject(fields).toString();
	}

	private static int length(String s) {
		return s == null ? 0 : s.length();
	}

	private static String fail(String code, String msg) throws Exception {
		return new JSONObject().put("respCode", code).put("respMsg", msg).toString();
	}
}
