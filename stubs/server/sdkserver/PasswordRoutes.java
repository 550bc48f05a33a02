/* Part of the server stand-in (SdkServer): password recovery, reset and change, the password and
 * security-question checks, and phone and question binding. Works on the accounts that
 * AccountRoutes keeps; codes sent "by SMS" land in AccountRoutes.CODES under the phone number. */
package sdkserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PasswordRoutes {
	/** Codes that allow one password reset, by account uuid (from a checked answer or SMS code). */
	static final Map<String, String> RESET_CODES = new ConcurrentHashMap<String, String>();
	/** Manual-review requests received, as sent. */
	public static final List<Map<String, String>> REVIEWS = new CopyOnWriteArrayList<Map<String, String>>();
	/** The questions a user can pick from when binding. */
	static final String[] SYSTEM_QUESTIONS = {"您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？",
			"您的出生地是？", "您小学班主任的名字是？", "您最喜欢的颜色是？"};

	static void register(SdkServer s) {
		s.on("/v2/main/fpw", req -> {
			Map<String, String> acc = byName(req.get("account"));
			if (acc == null) {
				return AccountRoutes.fail(441, "帐号不存在");
			}
			return new JSONObject().put("stat", 200).put("msg", "ok").put("uuid", acc.get("uuid"))
					.put("hasEmail", has(acc, "email")).put("hasPwdPro", has(acc, "question"))
					.put("hasPhoneNum", has(acc, "phonenum")).put("email", value(acc, "email"))
					.put("phonenum", value(acc, "phonenum")).toString();
		});
		s.on("/v2/main/findPwdByEmail", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null || has(acc, "email") == 0) {
				return AccountRoutes.fail(443, "该帐号未绑定邮箱");
			}
			AccountRoutes.CODES.put(acc.get("email"), code());
			return ok("重置密码邮件已发送");
		});
		s.on("/v2/main/pwdque/get", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null || has(acc, "question") == 0) {
				return AccountRoutes.fail(444, "该帐号未设置密保问题");
			}
			JSONArray bound = new JSONArray(acc.get("question"));
			JSONArray questions = new JSONArray();
			for (int i = 0; i < bound.length(); i++) {
				JSONObject q = bound.getJSONObject(i);
				questions.put(new JSONObject().put("num", q.getInt("num")).put("question", q.getString("question")));
			}
			return new JSONObject().put("stat", 200).put("msg", "ok").put("question", questions).toString();
		});
		s.on("/v2/main/pwdque/verify", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc != null && has(acc, "question") == 1) {
				JSONArray bound = new JSONArray(acc.get("question"));
				for (int i = 0; i < bound.length(); i++) {
					JSONObject q = bound.getJSONObject(i);
					if (q.getString("question").equals(req.get("question"))
							&& q.getString("answer").equals(req.get("answer"))) {
						String code = code();
						RESET_CODES.put(acc.get("uuid"), code);
						return reply(200, "验证成功", code);
					}
				}
			}
			return reply(445, "密保答案错误", "");
		});
		s.on("/v2/main/findPwdByPhoneNum", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			String phone = req.get("account");
			if (acc == null || phone == null || !phone.equals(acc.get("phonenum"))) {
				return AccountRoutes.fail(446, "手机号与帐号不符");
			}
			AccountRoutes.CODES.put(phone, code());
			return ok("验证码已发送");
		});
		s.on("/v2/main/findPwdForValidateCode", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			String phone = req.get("account");
			if (acc == null || phone == null || !String.valueOf(req.get("code")).equals(AccountRoutes.CODES.get(phone))) {
				return AccountRoutes.fail(420, "验证码错误");
			}
			AccountRoutes.CODES.remove(phone);
			RESET_CODES.put(acc.get("uuid"), req.get("code"));
			return ok("验证成功");
		});
		s.on("/v2/main/pwd/reset", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			String code = acc == null ? null : RESET_CODES.get(acc.get("uuid"));
			if (code == null || !code.equals(req.get("code"))) {
				return AccountRoutes.fail(420, "验证已失效，请重新找回");
			}
			if (req.get("newPwd") == null || req.get("newPwd").isEmpty()) {
				return AccountRoutes.fail(400, "新密码不能为空");
			}
			RESET_CODES.remove(acc.get("uuid"));
			acc.put("pwd", req.get("newPwd"));
			return ok("密码重置成功");
		});
		s.on("/v2/main/findPwdSubGameInfo", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null) {
				return AccountRoutes.fail(441, "帐号不存在");
			}
			for (String key : new String[] {"gamename", "imei", "gamearea", "rolename", "rolelevel",
					"roleprofession", "payrecord", "email", "phonenum"}) {
				if (req.get(key) == null || req.get(key).trim().isEmpty()) {
					return AccountRoutes.fail(400, "请填写完整的信息");
				}
			}
			REVIEWS.add(req.params);
			return ok("提交成功，我们将尽快与您联系");
		});
		s.on("/v2/main/updatePwd", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null) {
				return AccountRoutes.fail(441, "帐号不存在");
			}
			if (!acc.get("pwd").equals(req.get("oldPwd"))) {
				return AccountRoutes.fail(522, "原密码错误");
			}
			acc.put("pwd", req.get("newPwd"));
			return ok("密码修改成功");
		});
		s.on("/v2/main/verifyPwd", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null || !acc.get("pwd").equals(req.get("pwd"))) {
				return AccountRoutes.fail(400, "密码错误");
			}
			return ok("验证成功");
		});
		s.on("/v2/main/phone/code/get", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			String refused = checkBind(acc, req);
			if (refused != null) {
				return refused;
			}
			AccountRoutes.CODES.put(req.get("phonenum"), code());
			return ok("验证码已发送");
		});
		s.on("/v2/main/bandOrUpdatePhone", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			String refused = checkBind(acc, req);
			if (refused != null) {
				return refused;
			}
			String phone = req.get("phonenum");
			if (!String.valueOf(req.get("code")).equals(AccountRoutes.CODES.get(phone))) {
				return AccountRoutes.fail(420, "验证码错误");
			}
			AccountRoutes.CODES.remove(phone);
			String old = acc.get("phonenum");
			if (old != null && !old.equals(acc.get("name")) && AccountRoutes.ACCOUNTS.get(old) == acc) {
				AccountRoutes.ACCOUNTS.remove(old);
			}
			acc.put("phonenum", phone);
			// the number now logs in to the same account
			AccountRoutes.ACCOUNTS.put(phone, acc);
			return ok("手机号绑定成功");
		});
		s.on("/v2/main/getSysQuestion", req -> {
			if (byUuid(req.get("uuid")) == null) {
				return AccountRoutes.fail(441, "帐号不存在");
			}
			return new JSONObject().put("stat", 200).put("msg", "ok")
					.put("sysquestion", new JSONArray(SYSTEM_QUESTIONS)).toString();
		});
		s.on("/v2/main/pwdque/sub", req -> {
			Map<String, String> acc = byUuid(req.get("uuid"));
			if (acc == null) {
				return AccountRoutes.fail(441, "帐号不存在");
			}
			JSONArray questions = new JSONArray(String.valueOf(req.get("question")));
			if (questions.length() != 3) {
				return AccountRoutes.fail(400, "请设置三个密保问题");
			}
			for (int i = 0; i < questions.length(); i++) {
				JSONObject q = questions.getJSONObject(i);
				if (q.optString("question").trim().isEmpty() || q.optString("answer").trim().isEmpty()) {
					return AccountRoutes.fail(400, "问题和答案不能为空");
				}
			}
			acc.put("question", questions.toString());
			return ok("密保问题设置成功");
		});
	}

	/** Binding needs the account's password and an 11-digit number no other account holds. */
	private static String checkBind(Map<String, String> acc, SdkServer.Request req) {
		if (acc == null || !acc.get("pwd").equals(req.get("pwd"))) {
			return AccountRoutes.fail(400, "密码错误");
		}
		String phone = req.get("phonenum");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return AccountRoutes.fail(514, "手机号格式错误");
		}
		Map<String, String> holder = byName(phone);
		if (holder != null && holder != acc) {
			return AccountRoutes.fail(512, "该手机号已被其他帐号绑定");
		}
		return null;
	}

	private static String ok(String msg) {
		return new AccountRoutes.Json().add("stat", 200).add("msg", msg).toString();
	}

	private static String reply(int stat, String msg, String code) {
		return new AccountRoutes.Json().add("stat", stat).add("msg", msg).add("code", code).toString();
	}

	/** An account by its name, or by the phone number or e-mail address bound to it. */
	private static Map<String, String> byName(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		Map<String, String> acc = AccountRoutes.ACCOUNTS.get(name);
		if (acc != null) {
			return acc;
		}
		for (Map<String, String> a : AccountRoutes.ACCOUNTS.values()) {
			if (name.equals(a.get("phonenum")) || name.equals(a.get("email"))) {
				return a;
			}
		}
		return null;
	}

	/** The client sends the uuid, or the account id when it has no uuid. */
	private static Map<String, String> byUuid(String uuid) {
		for (Map<String, String> a : AccountRoutes.ACCOUNTS.values()) {
			if (uuid != null && (uuid.equals(a.get("uuid")) || uuid.equals(a.get("id")))) {
				return a;
			}
		}
		return null;
	}

	private static int has(Map<String, String> acc, String key) {
		return value(acc, key).isEmpty() ? 0 : 1;
	}

	private static String value(Map<String, String> acc, String key) {
		String v = acc.get(key);
		return v == null ? "" : v;
	}

	private static String code() {
		return String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode() % 900000));
	}
}
