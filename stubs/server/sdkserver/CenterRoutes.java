/* Part of the server stand-in (SdkServer): sub-account, personal-centre, real-name and feedback paths. */
package sdkserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CenterRoutes {
	/** Most sub-accounts one main account may hold. */
	static final int SUB_MAX = 5;

	/** One sub-account as the server keeps it. */
	static class Sub {
		String subid;
		String nickname;
		String openid;
		String lastlogintime = "";
		String token;
		boolean lastlogin;
	}

	/** Sub-accounts by main account id (the `userid` the client sends). */
	static final Map<String, List<Sub>> SUBS = new ConcurrentHashMap<String, List<Sub>>();

	/** Real-name information (name, ID number) by openid. */
	public static final Map<String, String[]> REAL_NAMES = new ConcurrentHashMap<String, String[]>();
	/** Feedback received, oldest first. */
	public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** The customer-service notice the feedback screen shows. */
	static String serviceNotice = "客服热线：400-000-0000（每天9:00-21:00）";

	static void register(SdkServer s) {
		// Each server starts empty.
		SUBS.clear();
		REAL_NAMES.clear();
		FEEDBACK.clear();
		s.on("/v2/main/user/showSdk", req -> {
			Map<String, String> acc = null;
			for (Map<String, String> a : AccountRoutes.ACCOUNTS.values()) {
				String uuid = req.get("uuid");
				if (uuid != null && (uuid.equals(a.get("uuid")) || uuid.equals(a.get("id")))) {
					acc = a;
				}
			}
			if (acc == null || !notEmpty(req.get("token"))) {
				return fail(441, "帐号不存在");
			}
			String question = acc.get("question");
			return "{\"stat\":200,\"msg\":\"ok\",\"phonenum\":" + q(acc.get("phonenum")) + ",\"question\":"
					+ (notEmpty(question) ? question : "\"\"") + "}";
		});
		s.on("/windows/queryuserbalance", req -> {
			if (!notEmpty(req.get("uid")) || !notEmpty(req.get("token")) || !notEmpty(req.get("s"))) {
				return "{\"respCode\":401,\"respMsg\":\"参数错误\"}";
			}
			// The V-coin balance and the coupons are the payment stand-in's, in fen.
			return "{\"respCode\":200,\"respMsg\":\"ok\",\"vcoinBalance\":" + q(yuan(PaymentRoutes.balanceOf(req.get("uid"))))
					+ ",\"userTicketBalance\":" + q(yuan(PaymentRoutes.ticketsOf(req.get("uid")))) + "}";
		});
		s.on("/realNameAuth/addAuthInfo", req -> {
			if (!notEmpty(req.get("openid")) || !notEmpty(req.get("tk"))) {
				return fail(401, "帐号验证失败，请重新登录");
			}
			if (!notEmpty(req.get("realName")) || !notEmpty(req.get("idCard"))) {
				return fail(400, "姓名和身份证号码不能为空");
			}
			REAL_NAMES.put(req.get("openid"), new String[] {req.get("realName"), req.get("idCard")});
			return "{\"stat\":200,\"msg\":\"提交成功\"}";
		});
		s.on("/realNameAuth/getAuthInfo", req -> {
			String[] info = REAL_NAMES.getOrDefault(String.valueOf(req.get("openid")), new String[] {"", ""});
			return "{\"stat\":200,\"msg\":\"ok\",\"realName\":" + q(info[0]) + ",\"idCard\":" + q(info[1]) + "}";
		});
		s.on("/v2/main/cinfo/get", req -> "{\"stat\":200,\"msg\":" + q(serviceNotice) + "}");
		s.on("/userInfoFeedback/upload", req -> {
			if (!notEmpty(req.get("content"))) {
				return fail(400, "反馈内容不能为空");
			}
			FEEDBACK.add(new LinkedHashMap<String, String>(req.params));
			return "{\"stat\":200,\"msg\":\"提交成功\"}";
		});
		s.on("/v2/main/sub/get", req -> {
			String denied = checkCredentials(req);
			if (denied != null) {
				return denied;
			}
			List<Sub> subs = subsOf(req.get("userid"));
			StringBuilder list = new StringBuilder();
			synchronized (subs) {
				for (Sub sub : subs) {
					list.append(list.length() == 0 ? "" : ",").append("{\"subid\":").append(q(sub.subid))
							.append(",\"nickname\":").append(q(sub.nickname)).append(",\"openid\":").append(q(sub.openid))
							.append(",\"lastlogintime\":").append(q(sub.lastlogintime)).append(",\"authtoken\":").append(q(sub.token))
							.append(",\"subrole\":\"\",\"sublevel\":\"\",\"islastlogin\":").append(sub.lastlogin).append("}");
				}
				return "{\"stat\":200,\"msg\":\"ok\",\"submax\":" + SUB_MAX + ",\"subcount\":" + subs.size()
						+ ",\"subinfo\":[" + list + "]}";
			}
		});
		s.on("/v2/main/sub/change", req -> {
			String denied = checkCredentials(req);
			if (denied != null) {
				return denied;
			}
			List<Sub> subs = subsOf(req.get("userid"));
			synchronized (subs) {
				Sub found = find(subs, req.get("subid"));
				if (found == null) {
					return fail(10001, "小号不存在");
				}
				for (Sub sub : subs) {
					sub.lastlogin = sub == found;
				}
				found.lastlogintime = String.valueOf(System.currentTimeMillis());
				found.token = "tk_" + found.openid + "_" + found.lastlogintime;
				return "{\"stat\":200,\"msg\":\"ok\",\"openid\":" + q(found.openid) + ",\"token\":" + q(found.token) + "}";
			}
		});
		s.on("/v2/main/sub/create", req -> {
			String denied = checkCredentials(req);
			if (denied != null) {
				return denied;
			}
			String nickname = req.get("nickname");
			if (nickname == null || nickname.trim().isEmpty()) {
				return fail(10002, "小号名称不能为空");
			}
			String userid = req.get("userid");
			List<Sub> subs = subsOf(userid);
			synchronized (subs) {
				if (subs.size() >= SUB_MAX) {
					return fail(10003, "小号数量已达上限");
				}
				subs.add(newSub(userid, subs.size() + 1, nickname));
				return "{\"stat\":200,\"msg\":\"创建成功\"}";
			}
		});
		s.on("/v2/main/sub/edit", req -> {
			String denied = checkCredentials(req);
			if (denied != null) {
				return denied;
			}
			String nickname = req.get("nickname");
			if (nickname == null || nickname.trim().isEmpty()) {
				return fail(10002, "小号名称不能为空");
			}
			List<Sub> subs = subsOf(req.get("userid"));
			synchronized (subs) {
				Sub found = find(subs, req.get("subid"));
				if (found == null) {
					return fail(10001, "小号不存在");
				}
				found.nickname = nickname;
				return "{\"stat\":200,\"msg\":\"修改成功\"}";
			}
		});
	}

	/** A request without the main account id or without a token or password is refused. */
	private static String checkCredentials(SdkServer.Request req) {
		boolean hasSecret = notEmpty(req.get("tk")) || notEmpty(req.get("pwd"));
		if (!notEmpty(req.get("userid")) || !hasSecret) {
			return fail(401, "帐号验证失败，请重新登录");
		}
		return null;
	}

	/** The sub-accounts of a main account; a new account starts with its first sub-account. */
	private static List<Sub> subsOf(String userid) {
		return SUBS.computeIfAbsent(userid, id -> {
			List<Sub> subs = new ArrayList<Sub>();
			Sub first = newSub(id, 1, "小号1");
			first.lastlogin = true;
			subs.add(first);
			return subs;
		});
	}

	private static Sub newSub(String userid, int n, String nickname) {
		Sub sub = new Sub();
		sub.subid = userid + "_" + n;
		sub.openid = "openid_" + userid + "_" + n;
		sub.nickname = nickname;
		sub.token = "tk_" + sub.openid;
		return sub;
	}

	private static Sub find(List<Sub> subs, String subid) {
		for (Sub sub : subs) {
			if (sub.subid.equals(subid)) {
				return sub;
			}
		}
		return null;
	}

	/** An amount in fen as yuan, for example 1250 as "12.50". */
	private static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	static String fail(int stat, String msg) {
		return "{\"stat\":" + stat + ",\"msg\":" + q(msg) + "}";
	}

	/** A JSON string literal. */
	static String q(String s) {
		if (s == null) {
			return "\"\"";
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}
}
