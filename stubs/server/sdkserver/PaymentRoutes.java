/* Part of the server stand-in (SdkServer): the payment module's paths. Orders live in
 * memory by the game's order number, channel orders by vivoOrder; accounts' V-coin balances and coupons
 * are kept by uid. Balances and coupons exist only where a test put them (balance(), ticket()); every
 * channel order stays unpaid unless a test calls paid(). */
package sdkserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentRoutes {
	/** The most an order may cost, in fen; a dearer order is refused. */
	public static final long ORDER_LIMIT = 500000;
	/** Orders by the game's order number: the order's parameters plus "state" (open, paid, void). */
	public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();
	/** Channel orders by vivoOrder: the request's parameters plus "state" (submitted, paid). */
	public static final Map<String, Map<String, String>> CHANNEL_ORDERS = new ConcurrentHashMap<String, Map<String, String>>();
	private static final Map<String, Long> BALANCES = new ConcurrentHashMap<String, Long>();
	private static final Map<String, String> TIPS = new ConcurrentHashMap<String, String>();
	private static final Map<String, List<JSONObject>> TICKETS = new ConcurrentHashMap<String, List<JSONObject>>();

	/** For tests: the account's V-coin balance in fen. */
	public static void balance(String uid, long fen) {
		BALANCES.put(uid, fen);
	}

	/** For tests: the tips the order screen shows for a game (by appId); none unless set. */
	public static void tips(String appId, String text) {
		TIPS.put(appId, text);
	}

	/** For tests: gives the account a coupon worth amount fen, usable on orders of at least minOrder fen. */
	public static void ticket(String uid, String code, String name, long amount, long minOrder) {
		JSONObject t = new JSONObject();
		try {
			t.put("ticketCode", code).put("name", name).put("amount", String.valueOf(amount)).put("min", minOrder);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		TICKETS.computeIfAbsent(uid, k -> new ArrayList<JSONObject>()).add(t);
	}

	/** For tests: the channel order vivoOrder counts as paid. */
	public static void paid(String vivoOrder) {
		Map<String, String> order = CHANNEL_ORDERS.get(vivoOrder);
		if (order != null) {
			order.put("state", "paid");
		}
	}

	static void register(SdkServer s) {
		ORDERS.clear();
		CHANNEL_ORDERS.clear();
		BALANCES.clear();
		TICKETS.clear();
		TIPS.clear();
		s.on("/vcoin/initPay", PaymentRoutes::initPay);
		s.on("/vcoin/payTips", req -> new JSONObject().put("respCode", "200").put("type", 0)
				.put("tips", TIPS.getOrDefault(String.valueOf(req.get("appId")), "")).toString());
		s.on("/vcoin/ticket/query", PaymentRoutes::tickets);
		s.on("/vcoin/getChannelParams", req -> channelParams(req, req.get("orderNumber")));
		s.on("/vcoin/epay", PaymentRoutes::epay);
		s.on("/vivopay/vivoPay/voidOrder", req -> {
			Map<String, String> order = ORDERS.get(String.valueOf(req.get("orderNumber")));
			if (order == null || "paid".equals(order.get("state"))) {
				return fail("400", "订单不能作废");
			}
			order.put("state", "void");
			return new JSONObject().put("respCode", "200").toString();
		});
	}

	/** The sum of the account's coupons, in fen (the personal centre's coupon line). */
	static long ticketsOf(String uid) {
		long sum = 0;
		List<JSONObject> tickets = uid == null ? null : TICKETS.get(uid);
		if (tickets != null) {
			for (JSONObject t : tickets) {
				sum += Long.parseLong(t.optString("amount", "0"));
			}
		}
		return sum;
	}

	static long balanceOf(String uid) {
		Long b = uid == null ? null : BALANCES.get(uid);
		return b == null ? 0 : b;
	}

	private static String missing(SdkServer.Request req, String... keys) {
		for (String key : keys) {
			if (req.get(key) == null || req.get(key).isEmpty()) {
				return key;
			}
		}
		return null;
	}

	/** The order screen: registers the order and answers the balance, the channels and the best coupon. */
	private static String initPay(SdkServer.Request req) throws Exception {
		String miss = missing(req, "signature", "appId", "packageName", "uid", "orderNumber", "orderAmount");
		if (miss != null) {
			return fail("400", "缺少参数" + miss);
		}
		long amount;
		try {
			amount = Long.parseLong(req.get("orderAmount"));
		} catch (NumberFormatException e) {
			return fail("400", "订单金额错误");
		}
		if (amount <= 0 || amount > ORDER_LIMIT) {
			return fail("400", "订单金额超出限额");
		}
		Map<String, String> known = ORDERS.get(req.get("orderNumber"));
		if (known != null && !"open".equals(known.get("state"))) {
			return fail("400", "订单已关闭");
		}
		Map<String, String> order = new ConcurrentHashMap<String, String>(req.params);
		order.put("state", "open");
		ORDERS.put(req.get("orderNumber"), order);

		JSONArray channels = new JSONArray();
		for (int id : new int[] {1, 7, 8, 2, 4, 5}) {
			channels.put(new JSONObject().put("channel", id).put("type", 0).put("desc", ""));
		}
		JSONObject best = null;
		for (JSONObject t : TICKETS.getOrDefault(req.get("uid"), new ArrayList<JSONObject>())) {
			if (t.getLong("min") <= amount && (best == null || t.getLong("amount") > best.getLong("amount"))) {
				best = t;
			}
		}
		return new JSONObject().put("respCode", "200").put("balanceAmt", balanceOf(req.get("uid")))
				.put("payChannels", channels)
				.put("ticketCode", best == null ? "" : best.getString("ticketCode"))
				.put("ticketAmount", best == null ? 0 : best.getLong("amount"))
				.put("custService", "400-000-0000").put("vcoineventpoint", true).toString();
	}

	/** The account's coupons for the order: usable when the order reaches the coupon's minimum. */
	private static String tickets(SdkServer.Request req) throws Exception {
		String miss = missing(req, "uid", "orderAmount");
		if (miss != null) {
			return fail("400", "缺少参数" + miss);
		}
		long amount = Long.parseLong(req.get("orderAmount"));
		JSONArray able = new JSONArray();
		JSONArray unable = new JSONArray();
		for (JSONObject t : TICKETS.getOrDefault(req.get("uid"), new ArrayList<JSONObject>())) {
			boolean usable = t.getLong("min") <= amount;
			JSONArray items = new JSONArray()
					.put(new JSONObject().put("enabled", usable ? "0" : "1").put("desc", "满" + t.getLong("min") / 100 + "元可用"))
					.put(new JSONObject().put("enabled", "0").put("desc", "适用于本游戏"))
					.put(new JSONObject().put("enabled", "0").put("desc", "长期有效"));
			(usable ? able : unable).put(new JSONObject().put("ticketCode", t.getString("ticketCode"))
					.put("name", t.getString("name")).put("amount", t.getString("amount")).put("items", items));
		}
		return new JSONObject().put("respCode", "200").put("able", able).put("unable", unable).toString();
	}

	/**
	 * A channel order for what the balance and coupon leave to pay: 200 with the channel's data
	 * (needInfo) and the channel order number (vivoOrder).
	 */
	static String channelParams(SdkServer.Request req, String orderNumber) throws Exception {
		String miss = missing(req, "signature", "packageName", "uid", "payChannel", "rechargeAmount");
		if (miss != null) {
			return fail("400", "缺少参数" + miss);
		}
		long recharge;
		try {
			recharge = Long.parseLong(req.get("rechargeAmount"));
		} catch (NumberFormatException e) {
			return fail("400", "充值金额错误");
		}
		if (recharge <= 0 || recharge > ORDER_LIMIT) {
			return fail("400", "充值金额错误");
		}
		Map<String, String> game = orderNumber == null ? null : ORDERS.get(orderNumber);
		if (game != null && "paid".equals(game.get("state"))) {
			return new JSONObject().put("respCode", "201").toString();
		}
		String vivoOrder = "V" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
		Map<String, String> order = new ConcurrentHashMap<String, String>(req.params);
		order.put("state", "submitted");
		CHANNEL_ORDERS.put(vivoOrder, order);
		String needInfo;
		switch (req.get("payChannel")) {
		case "1":
			needInfo = "partner=\"2088000000000000\"&out_trade_no=\"" + vivoOrder + "\"&total_fee=\""
					+ recharge / 100.0 + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
			break;
		case "2":
			needInfo = String.valueOf(Math.abs(vivoOrder.hashCode())) + System.currentTimeMillis();
			break;
		case "7":
			String nonce = UUID.randomUUID().toString().replace("-", "");
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			String prepay = "wx" + vivoOrder;
			needInfo = new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000000")
					.put("prepayid", prepay).put("noncestr", nonce).put("timestamp", time).put("package", "Sign=WXPay")
					.put("sign", md5(prepay + nonce + time)).toString();
			break;
		case "8":
			String qqNonce = UUID.randomUUID().toString().replace("-", "");
			needInfo = new JSONObject().put("appId", "1100000000").put("tokenId", "T" + vivoOrder).put("pubAcc", "")
					.put("pubAccHint", "").put("nonce", qqNonce).put("timeStamp", System.currentTimeMillis() / 1000)
					.put("bargainorId", "1000000000").put("sigType", "HMAC-SHA1").put("sig", md5(vivoOrder + qqNonce))
					.toString();
			break;
		default:
			return fail("400", "不支持的支付方式" + req.get("payChannel"));
		}
		return new JSONObject().put("respCode", "200").put("vivoOrder", vivoOrder).put("needInfo", needInfo).toString();
	}

	/** Pays the order from the V-coin balance, after the coupon; refused when the balance is short. */
	private static String epay(SdkServer.Request req) throws Exception {
		String miss = missing(req, "signature", "uid", "orderNumber", "orderAmount", "deductAmount");
		if (miss != null) {
			return fail("400", "缺少参数" + miss);
		}
		Map<String, String> order = ORDERS.get(req.get("orderNumber"));
		if (order == null || !"open".equals(order.get("state"))) {
			return fail("400", "订单不存在或已关闭");
		}
		long deduct = Long.parseLong(req.get("deductAmount"));
		long ticket = req.get("ticketAmount") == null ? 0 : Long.parseLong(req.get("ticketAmount"));
		long balance = balanceOf(req.get("uid"));
		if (deduct + ticket < Long.parseLong(req.get("orderAmount")) || deduct > balance) {
			return fail("402", "V钻余额不足");
		}
		BALANCES.put(req.get("uid"), balance - deduct);
		order.put("state", "paid");
		order.put("time", RechargeRoutes.now());
		order.put("deductAmount", String.valueOf(deduct));
		order.put("ticketAmount", String.valueOf(ticket));
		return new JSONObject().put("respCode", "200").put("deductAmount", String.valueOf(deduct))
				.put("ticketAmount", String.valueOf(ticket)).put("blance", String.valueOf(balance - deduct)).toString();
	}

	private static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static String fail(String code, String msg) throws Exception {
		return new JSONObject().put("respCode", code).put("respMsg", msg).toString();
	}
}
