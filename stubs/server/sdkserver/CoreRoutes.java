/* Part of the server stand-in (SdkServer): the plug-in core's paths: the role and play-time reports,
 * the assist window's config and the game-dynamic query. Reports are kept in memory by openid; a game's assist
 * menu and its gifts can be set by a test, otherwise the standard menu is answered with no gifts. */
package sdkserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreRoutes {
	/** The last role each account reported, by openid: roleid, level, roleName, serviceArea, serviceAreaName, p_n. */
	public static final Map<String, Map<String, String>> ROLES = new ConcurrentHashMap<String, Map<String, String>>();
	/** Every play-time report, oldest first: openid, p_n, s_t, e_t and the seconds played. */
	public static final List<Map<String, String>> PLAY_TIMES = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** A game's assist menu by package name (as the config asks it, with "_game"): JSON array of menu items. */
	public static final Map<String, String> MENUS = new ConcurrentHashMap<String, String>();
	/** Today's gift count of a game by package name; a game not listed has none. */
	public static final Map<String, Integer> GIFTS = new ConcurrentHashMap<String, Integer>();
	/** The menu every game gets unless a test set another: account, gift, activity, strategy and forum. */
	static final String STANDARD_MENU = "[" + item("1001", 1, "账号", "") + "," + item("1002", 2, "礼包", "")
			+ "," + item("1003", 3, "活动", "") + "," + item("1004", 4, "攻略", "") + "," + item("1005", 5, "论坛", "") + "]";

	static void register(SdkServer s) {
		s.on("/usrsys/reportRole", req -> {
			String openid = req.get("openid");
			if (empty(openid) || empty(req.get("roleid"))) {
				return AccountRoutes.fail(400, "参数错误");
			}
			Map<String, String> role = new ConcurrentHashMap<String, String>();
			for (String k : new String[] {"roleid", "level", "roleName", "serviceArea", "serviceAreaName", "p_n"}) {
				role.put(k, req.get(k) == null ? "" : req.get(k));
			}
			ROLES.put(openid, role);
			return AccountRoutes.fail(200, "ok");
		});
		s.on("/usrsys/reportPlayTime", req -> {
			long start;
			long end;
			try {
				start = Long.parseLong(req.get("s_t"));
				end = Long.parseLong(req.get("e_t"));
			} catch (RuntimeException e) {
				return AccountRoutes.fail(400, "参数错误");
			}
			if (start <= 0 || end < start) {
				return AccountRoutes.fail(400, "时间错误");
			}
			Map<String, String> report = new ConcurrentHashMap<String, String>();
			report.put("openid", String.valueOf(req.get("openid")));
			report.put("p_n", String.valueOf(req.get("p_n")));
			report.put("s_t", String.valueOf(start));
			report.put("e_t", String.valueOf(end));
			report.put("seconds", String.valueOf((end - start) / 1000));
			PLAY_TIMES.add(report);
			return AccountRoutes.fail(200, "ok");
		});
		s.on("/windows/config", req -> {
			String pkg = req.get("packageName");
			if (empty(pkg)) {
				return new JSONObject().put("respCode", 400).put("respMsg", "缺少包名").toString();
			}
			String menu = MENUS.containsKey(pkg) ? MENUS.get(pkg) : STANDARD_MENU;
			JSONObject info = new JSONObject().put("coordinateX", 0).put("coordinateY", 200)
					.put("status", 1).put("menuItemList", new JSONArray(menu));
			return new JSONObject().put("respCode", 200).put("respMsg", "ok").put("configInfo", info).toString();
		});
		s.on("/clientRequest/gameDynamic", req -> {
			String pkg = req.get("content");
			if (empty(pkg)) {
				return new JSONObject().put("result", false).put("msg", "缺少游戏").toString();
			}
			int gifts = GIFTS.containsKey(pkg) ? GIFTS.get(pkg) : 0;
			JSONObject entry = new JSONObject().put("gift", new JSONObject().put("giftCount", gifts));
			return new JSONObject().put("result", true).put("msg", new JSONArray().put(entry)).toString();
		});
	}

	static String item(String id, int serialNum, String name, String link) {
		return new AccountRoutes.Json().add("id", id).add("serialNum", String.valueOf(serialNum)).add("name", name)
				.add("openType", "1").add("link", link).toString();
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}
}
