/* Part of the server stand-in (SdkServer): login, registration and password paths.
 * Accounts live in memory: registration, visitor login and one-key login create them, login checks them.
 * One-key login answers from the SMS the device sent: a test hands the sent message to deliverSms(). */
package sdkserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountRoutes {
	/** Accounts by name; record keys: name, pwd (as login receives it: MD5 with e=1), uuid, id, openid, phonenum,
	 * email, question (JSON array text of {num,question,answer}), visitor ("1" or "0"). */
	public static final Map<String, Map<String, String>> ACCOUNTS = new ConcurrentHashMap<String, Map<String, String>>();
	/** Verification codes last sent, by phone number or e-mail address. */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** When each code was sent: a new one only after 60 s. */
	static final Map<String, Long> CODE_TIMES = new ConcurrentHashMap<String, Long>();
	/** Devices (imei) that have logged in. */
	static final Set<String> DEVICES = ConcurrentHashMap.newKeySet();
	/** Valid login tokens: authtoken to account name. */
	static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
	/** One-key login: client uuid to the phone number whose SMS carried it. */
	static final Map<String, String> ONE_KEY = new ConcurrentHashMap<String, String>();
	/** Visitor accounts by device (imei). */
	static final Map<String, String> VISITORS = new ConcurrentHashMap<String, String>();
	/** The number one-key login's SMS goes to. */
	public static final String SMS_GATEWAY = "1069055500";
	/** The registration protocol page; null answers as the server being down. */
	public static volatile String protocol;
	private static final String PROTOCOL = "<html><body><h3>用户注册协议</h3><p>请在注册前阅读本协议。</p></body></html>";
	private static final AtomicInteger SEQ = new AtomicInteger(10000);

	static void register(SdkServer s) {
		// Each server starts with no accounts, codes or logins.
		for (Map<?, ?> m : new Map<?, ?>[] { ACCOUNTS, CODES, CODE_TIMES, TOKENS, ONE_KEY, VISITORS }) {
			m.clear();
		}
		DEVICES.clear();
		protocol = PROTOCOL;
		s.on("/v2/login", req -> {
			Map<String, String> acc = ACCOUNTS.get(String.valueOf(req.get("account")));
			if (acc == null) {
				return fail(441, "帐号不存在");
			}
			if (!acc.get("pwd").equals(req.get("pwd"))) {
				return fail(400, "帐号或密码错误");
			}
			return login(req, acc, "登录成功").toString();
		});
		s.on("/v2/register/temReg", req -> {
			String device = String.valueOf(req.get("imei"));
			String name = VISITORS.get(device);
			Map<String, String> acc = name == null ? null : ACCOUNTS.get(name);
			String pwd = random(8);
			if (acc == null) {
				name = "游客" + SEQ.incrementAndGet();
				acc = newAccount(name);
				acc.put("visitor", "1");
				VISITORS.put(device, name);
			}
			acc.put("pwd", md5(pwd));
			return login(req, acc, "游客登录成功").add("pwd", pwd).toString();
		});
		s.on("/auth/user/validateToken", req -> {
			String name = TOKENS.get(String.valueOf(req.get("access_token")));
			Map<String, String> acc = name == null ? null : ACCOUNTS.get(name);
			if (acc == null) {
				return fail(401, "登录已过期，请重新登录");
			}
			return new Json().add("stat", 200).add("msg", "ok").add("uid", acc.get("openid")).add("sk", random(16)).toString();
		});
		s.on("/usrsys/reportActivate", req -> new Json().add("stat", 200).add("msg", "ok").toString());
		s.on("/usrsys/reportFirstLogin", req -> new Json().add("stat", 200).add("msg", "ok").toString());
		// An old user is one whose device has logged in before.
		s.on("/usrsys/sdk/isactivate", req -> new Json().add("stat", 200).add("msg", "ok")
				.add("activate", DEVICES.contains(String.valueOf(req.get("imei")))).add("forceUpdate", false).toString());
		s.on("/v2/register/getRegCodeForSDK", req -> {
			String account = req.get("account");
			boolean email = "2".equals(req.get("type"));
			if (account == null || (email ? !account.contains("@") : !account.matches("1\\d{10}"))) {
				return fail(514, email ? "邮箱格式错误" : "手机号格式错误");
			}
			if (ACCOUNTS.containsKey(account)) {
				return email ? fail(513, "该邮箱已注册") : fail(512, "该手机号已注册");
			}
			Long sent = CODE_TIMES.get(account);
			if (sent != null && System.currentTimeMillis() - sent < 60000L) {
				return fail(554, "验证码已发送，请稍后再试");
			}
			CODE_TIMES.put(account, System.currentTimeMillis());
			CODES.put(account, String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode() % 900000)));
			return new Json().add("stat", 200).add("msg", "验证码已发送").toString();
		});
		s.on("/v2/register/subRegForSDK", req -> {
			String account = req.get("account");
			if (account == null || !String.valueOf(req.get("code")).equals(CODES.get(account))) {
				return fail(420, "验证码错误");
			}
			CODES.remove(account);
			Map<String, String> visitor = visitorByUuid(req.get("uuid"));
			Map<String, String> acc = visitor != null ? visitor : newAccount(account);
			if (visitor != null) {
				ACCOUNTS.remove(visitor.get("name"));
				acc.put("name", account);
				acc.put("visitor", "0");
				ACCOUNTS.put(account, acc);
			}
			acc.put(account.contains("@") ? "email" : "phonenum", account);
			acc.put("pwd", String.valueOf(req.get("pwd")));
			return registered(req, acc, "注册成功").add("isUpgradeVisitor", visitor != null ? "1" : "0").toString();
		});
		s.on("/v2/register/getMsgNumberForOneKeyReg", req -> {
			if (req.get("clientuuid") == null) {
				return fail(400, "参数错误");
			}
			return new Json().add("stat", 200).add("msg", "ok").add("number", SMS_GATEWAY).toString();
		});
		s.on("/v2/register/oneKeyLogin", req -> {
			String phone = ONE_KEY.remove(String.valueOf(req.get("clientuuid")));
			if (phone == null) {
				return fail(404, "未收到验证短信");
			}
			Map<String, String> acc = ACCOUNTS.get(phone);
			boolean isNew = acc == null;
			if (isNew) {
				acc = newAccount(phone);
				acc.put("phonenum", phone);
				acc.put("pwd", "");
			}
			return login(req, acc, "登录成功").add("phonenum", phone).add("isReg", isNew ? "1" : "0").toString();
		});
		s.on("/pro/regpro", req -> protocol);
		SdkServer.Route setPassword = req -> {
			Map<String, String> acc = ACCOUNTS.get(String.valueOf(req.get("account")));
			if (acc == null) {
				return fail(441, "帐号不存在");
			}
			if (req.get("code") != null && !req.get("code").equals(CODES.remove(acc.get("name")))) {
				return fail(420, "验证码错误");
			}
			acc.put("pwd", md5(String.valueOf(req.get("pwd"))));
			return registered(req, acc, "密码设置成功").toString();
		};
		s.on("/v2/register/subAll", setPassword);
		s.on("/v2/register/finishOneKeyReg", setPassword);
	}

	/** An account registered earlier, with its password (stored as login receives it). */
	public static Map<String, String> account(String name, String password) {
		Map<String, String> acc = newAccount(name);
		acc.put("pwd", md5(password));
		return acc;
	}

	/** What the phone network does with an SMS the device sent: one-key login's message to the gateway
	 * ("...:clientuuid,time,code") marks that client uuid as sent from the given phone number. */
	public static void deliverSms(String fromPhone, String to, String text) {
		int colon = text.indexOf(':');
		if (SMS_GATEWAY.equals(to) && colon >= 0) {
			String[] parts = text.substring(colon + 1).split(",");
			if (parts.length == 3 && parts[2].length() == 6) {
				ONE_KEY.put(parts[0], fromPhone);
			}
		}
	}

	private static Map<String, String> newAccount(String name) {
		Map<String, String> acc = new ConcurrentHashMap<String, String>();
		String id = String.valueOf(SEQ.incrementAndGet());
		acc.put("name", name);
		acc.put("id", id);
		acc.put("uuid", UUID.randomUUID().toString().replace("-", ""));
		acc.put("openid", "main_" + id);
		acc.put("visitor", "0");
		acc.put("phonenum", "");
		acc.put("email", "");
		ACCOUNTS.put(name, acc);
		return acc;
	}

	private static Map<String, String> visitorByUuid(String uuid) {
		for (Map<String, String> acc : ACCOUNTS.values()) {
			if ("1".equals(acc.get("visitor")) && acc.get("uuid").equals(uuid)) {
				return acc;
			}
		}
		return null;
	}

	/** A fresh token for the account, with the fields a login reply carries. */
	private static Json login(SdkServer.Request req, Map<String, String> acc, String msg) {
		DEVICES.add(String.valueOf(req.get("imei")));
		String token = random(24);
		TOKENS.put(token, acc.get("name"));
		return new Json().add("stat", 200).add("msg", msg).add("name", acc.get("name")).add("id", acc.get("id"))
				.add("uuid", acc.get("uuid")).add("openid", acc.get("openid")).add("authtoken", token).add("sk", random(16))
				.add("visitor", Integer.parseInt(acc.get("visitor")));
	}

	private static Json registered(SdkServer.Request req, Map<String, String> acc, String msg) {
		return login(req, acc, msg).add("email", acc.get("email")).add("phonenum", acc.get("phonenum"));
	}

	static String fail(int stat, String msg) {
		return new Json().add("stat", stat).add("msg", msg).toString();
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String random(int n) {
		String s = "";
		while (s.length() < n) {
			s += UUID.randomUUID().toString().replace("-", "");
		}
		return s.substring(0, n);
	}

	/** A flat JSON object built key by key. */
	static final class Json {
		private final StringBuilder sb = new StringBuilder();

		Json add(String key, Object value) {
			sb.append(sb.length() == 0 ? "" : ",").append(quote(key)).append(':');
			sb.append(value instanceof Number || value instanceof Boolean ? value.toString() : quote(String.valueOf(value)));
			return this;
		}

		private static String quote(String s) {
			return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		}

		public String toString() {
			return "{" + sb + "}";
		}
	}
}
