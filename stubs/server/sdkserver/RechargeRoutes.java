/* Part of the server stand-in (SdkServer): the recharge area's paths. Recharge and card
 * orders are channel orders in PaymentRoutes.CHANNEL_ORDERS (by vivoOrder), paid only when a test calls
 * PaymentRoutes.paid(); the result query then credits the recharge to the account's balance once and, for an
 * order of the game, pays the order from the balance. Deal records are the account's credited recharges and
 * paid orders. Game cards and promotions exist where a test put them (gameCard(), promotion()); follows, used
 * cards and uploaded usage events are kept in memory. */
package sdkserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeRoutes {
	/** Promotions by the game's appId: activityId, title, date, desc, content. */
	public static final Map<String, List<JSONObject>> PROMOTIONS = new ConcurrentHashMap<String, List<JSONObject>>();
	/** The usage events uploaded so far, in upload order. */
	public static final List<JSONObject> COLLECTED = Collections.synchronizedList(new ArrayList<JSONObject>());
	private static final Set<String> USED_CARDS = ConcurrentHashMap.newKeySet();
	/** Game cards issued by a test (gameCard()): number to "password:value in fen". */
	private static final Map<String, String> GAME_CARDS = new ConcurrentHashMap<String, String>();
	private static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();

	/** For tests: a running promotion of the game appId. */
	public static void promotion(String appId, String activityId, String title, String desc, String content) {
		try {
			PROMOTIONS.computeIfAbsent(appId, k -> Collections.synchronizedList(new ArrayList<JSONObject>()))
					.add(new JSONObject().put("activityId", activityId).put("title", title).put("desc", desc)
							.put("content", content).put("date", now().substring(0, 10)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** For tests: issues a game card worth fen. */
	public static void gameCard(String number, String password, long fen) {
		GAME_CARDS.put(number, password + ":" + fen);
	}

	static void register(SdkServer s) {
		GAME_CARDS.clear();
		PROMOTIONS.clear();
		COLLECTED.clear();
		USED_CARDS.clear();
		FOLLOWS.clear();
		s.on("/vcoin/recharge/channelparams", RechargeRoutes::rechargeParams);
		s.on("/vcoin/submitCZK", RechargeRoutes::card);
		s.on("/vcoin/recharge/submitczk", RechargeRoutes::card);
		s.on("/vcoin/queryPayResult", RechargeRoutes::result);
		s.on("/vcoin/recharge/queryresult", RechargeRoutes::result);
		s.on("/vcoin/transaction/query", RechargeRoutes::transactions);
		s.on("/vcoin/game/follow", req -> {
			FOLLOWS.add(req.get("uid") + "/" + req.get("gamePackageName"));
			return ok().toString();
		});
		s.on("/vcoin/game/follow/query", req -> ok().put("show", 1)
				.put("followed", FOLLOWS.contains(req.get("uid") + "/" + req.get("gamePackageName")) ? 1 : 0).toString());
		s.on("/vcoin/activity/query", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject p : PROMOTIONS.getOrDefault(String.valueOf(req.get("appId")), new ArrayList<JSONObject>())) {
				list.put(new JSONObject().put("activityId", p.get("activityId")).put("title", p.get("title"))
						.put("date", p.get("date")).put("desc", p.get("desc")));
			}
			return ok().put("activities", list).toString();
		});
		s.on("/vcoin/activity/detail", req -> {
			for (List<JSONObject> list : PROMOTIONS.values()) {
				for (JSONObject p : list) {
					if (p.getString("activityId").equals(req.get("activityId"))) {
						return ok().put("title", p.get("title")).put("content", p.get("content")).toString();
					}
				}
			}
			return PaymentRoutes.fail("404", "活动不存在");
		});
		s.on("/vcoineventpoint/app/collect", req -> {
			JSONObject root;
			try {
				root = new JSONObject(req.bodyText());
			} catch (Exception e) {
				return "{\"stat\":\"400\"}";
			}
			JSONArray data = root.optJSONArray("data");
			if (data == null || root.optString("imei").isEmpty()) {
				return "{\"stat\":\"400\"}";
			}
			for (int i = 0; i < data.length(); i++) {
				COLLECTED.add(data.getJSONObject(i));
			}
			return "{\"stat\":\"200\"}";
		});
	}

	/** A V-coin recharge by channel: signed by yid in place of the game's signature. */
	private static String rechargeParams(SdkServer.Request req) throws Exception {
		if (empty(req, "uid") || empty(req, "yid") || empty(req, "token")) {
			return PaymentRoutes.fail("400", "缺少参数");
		}
		SdkServer.Request signed = new SdkServer.Request();
		signed.method = req.method;
		signed.path = req.path;
		signed.params.putAll(req.params);
		signed.params.put("signature", req.get("yid"));
		return PaymentRoutes.channelParams(signed, null);
	}

	/**
	 * A phone card (types 100001 to 100003: number and password of 8 or more, a face value in yuan) or a game
	 * card (100004: one that gameCard() issued, with its password; worth its value). Answers needInfo "0" (taken;
	 * the order waits for the card's check) or "1" (refused: a malformed, unknown or already used card).
	 */
	private static String card(SdkServer.Request req) throws Exception {
		if (empty(req, "uid") || empty(req, "cardType") || empty(req, "cardNumber") || empty(req, "cardPasswd")
				|| empty(req, "payChannel")) {
			return PaymentRoutes.fail("400", "缺少参数");
		}
		String number = req.get("cardNumber");
		String pwd = req.get("cardPasswd");
		boolean game = "100004".equals(req.get("cardType"));
		long value;
		String issued = GAME_CARDS.get(number);
		try {
			if (game) {
				value = issued != null && issued.startsWith(pwd + ":") ? Long.parseLong(issued.substring(pwd.length() + 1)) : -1;
			} else {
				value = number.length() >= 8 && pwd.length() >= 8 ? Math.round(Double.parseDouble(req.get("selectAmount")) * 100) : -1;
			}
		} catch (Exception e) {
			value = -1;
		}
		if (value <= 0 || !USED_CARDS.add(req.get("cardType") + ":" + number)) {
			return ok().put("needInfo", "1").toString();
		}
		String vivoOrder = "C" + Long.toHexString(System.nanoTime()) + USED_CARDS.size();
		Map<String, String> order = new ConcurrentHashMap<String, String>(req.params);
		order.remove("cardPasswd");
		order.put("rechargeAmount", String.valueOf(value));
		order.put("state", "submitted");
		PaymentRoutes.CHANNEL_ORDERS.put(vivoOrder, order);
		return ok().put("needInfo", "0").put("vivoOrder", vivoOrder).toString();
	}

	/**
	 * The result of a channel order (rechargeOrderNumber): payResult "2" while it waits, "1" when void, and once
	 * paid "0", or "3" when the recharge reached the balance but the game's order still needs needAmount (its
	 * price less the coupon of the channel order). Without a channel order, a paid game order (orderNumber) is "0".
	 */
	private static String result(SdkServer.Request req) throws Exception {
		Map<String, String> order = PaymentRoutes.CHANNEL_ORDERS.get(String.valueOf(req.get("rechargeOrderNumber")));
		if (order == null) {
			Map<String, String> paid = PaymentRoutes.ORDERS.get(String.valueOf(req.get("orderNumber")));
			if (paid != null && "paid".equals(paid.get("state"))) {
				return ok().put("payResult", "0").put("deductAmount", Long.parseLong(paid.get("deductAmount")))
						.put("blance", PaymentRoutes.balanceOf(paid.get("uid"))).toString();
			}
			return PaymentRoutes.fail("404", "订单不存在");
		}
		String uid = order.get("uid");
		JSONObject answer = ok().put("rechargeOrderAmount", order.get("rechargeAmount"));
		synchronized (RechargeRoutes.class) {
			if (!"paid".equals(order.get("state"))) {
				return answer.put("payResult", "void".equals(order.get("state")) ? "1" : "2")
						.put("blance", PaymentRoutes.balanceOf(uid)).toString();
			}
			long balance = PaymentRoutes.balanceOf(uid);
			if (order.putIfAbsent("time", now()) == null) {
				balance += Long.parseLong(order.get("rechargeAmount"));
				PaymentRoutes.balance(uid, balance);
			}
			String payResult = "0";
			Map<String, String> game = order.get("orderNumber") == null ? null : PaymentRoutes.ORDERS.get(order.get("orderNumber"));
			if (game != null && "open".equals(game.get("state"))) {
				String t = order.getOrDefault("ticketAmount", game.getOrDefault("ticketAmount", ""));
				long ticket = t.isEmpty() ? 0 : Long.parseLong(t);
				long need = Math.max(0, Long.parseLong(game.get("orderAmount")) - ticket);
				if (balance >= need) {
					balance -= need;
					PaymentRoutes.balance(uid, balance);
					game.put("state", "paid");
					game.put("time", now());
					game.put("deductAmount", String.valueOf(need));
					game.put("ticketAmount", String.valueOf(ticket));
				} else {
					payResult = "3";
					answer.put("needAmount", need - balance);
				}
			}
			if (game != null && game.get("deductAmount") != null) {
				answer.put("deductAmount", Long.parseLong(game.get("deductAmount")));
			}
			return answer.put("payResult", payResult).put("blance", balance).toString();
		}
	}

	/** The account's deal records, newest first, one page (pageIndex from 1, pageSize rows). */
	private static String transactions(SdkServer.Request req) throws Exception {
		if (empty(req, "uid")) {
			return PaymentRoutes.fail("400", "缺少参数uid");
		}
		String uid = req.get("uid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, Map<String, String>> e : PaymentRoutes.CHANNEL_ORDERS.entrySet()) {
			Map<String, String> o = e.getValue();
			if (uid.equals(o.get("uid")) && o.get("time") != null) {
				rows.add(new JSONObject().put("account", uid).put("amount", yuan(o.get("rechargeAmount")))
						.put("desc", "V钻充值").put("orderNum", e.getKey()).put("time", o.get("time")).put("type", "0"));
			}
		}
		for (Map.Entry<String, Map<String, String>> e : PaymentRoutes.ORDERS.entrySet()) {
			Map<String, String> o = e.getValue();
			if (uid.equals(o.get("uid")) && "paid".equals(o.get("state"))) {
				rows.add(new JSONObject().put("account", uid).put("amount", yuan(o.get("orderAmount")))
						.put("desc", o.getOrDefault("productName", "V钻支付")).put("orderNum", e.getKey())
						.put("time", o.getOrDefault("time", "")).put("type", "1")
						.put("ticketAmount", yuan(o.getOrDefault("ticketAmount", "0"))));
			}
		}
		rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		int page = Integer.parseInt(req.params.getOrDefault("pageIndex", "1"));
		int size = Integer.parseInt(req.params.getOrDefault("pageSize", "10"));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
			list.put(rows.get(i));
		}
		return ok().put("transaction", list).toString();
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("respCode", "200");
	}

	private static boolean empty(SdkServer.Request req, String key) {
		return req.get(key) == null || req.get(key).isEmpty();
	}

	private static String yuan(String fen) {
		long f = fen == null || fen.isEmpty() ? 0 : Long.parseLong(fen);
		return String.format("%d.%02d", f / 100, f % 100);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
}
