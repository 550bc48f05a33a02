/* Part of the server stand-in (SdkServer): assist-window and strategy paths.
 * (The float-window config and the game-dynamic query are CoreRoutes'.) The game-data (Huanju) articles are
 * published with POST
 * /huanju/strategy/publish?pkg=&id=&title=&tags=a,b&ctime=&vcnt=&kind=strategy|news (body: the HTML content);
 * /huanju/strategy/list, /huanju/reviews/list, /huanju/strategy/search, /huanju/info/detail and
 * /huanju/resource/status answer from them. /h5/page?name= serves a small page for the assist web view. */
package sdkserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class AssistRoutes {
	static void register(SdkServer s) {
		final List<Map<String, String>> articles = new CopyOnWriteArrayList<Map<String, String>>();

		s.on("/huanju/strategy/publish", req -> {
			Map<String, String> a = new ConcurrentHashMap<String, String>(req.params);
			a.putIfAbsent("kind", "strategy");
			a.putIfAbsent("tags", "");
			a.putIfAbsent("ctime", String.valueOf(System.currentTimeMillis()));
			a.putIfAbsent("vcnt", "0");
			a.put("content", new String(req.body, StandardCharsets.UTF_8));
			articles.add(a);
			return "{\"stat\":200}";
		});
		s.on("/huanju/strategy/list", req -> page(req, articles, "strategy", a -> {
			String tag = req.get("tag");
			return tag == null || tag.isEmpty() || tags(a).contains(tag);
		}));
		s.on("/huanju/reviews/list", req -> page(req, articles, "news", a -> true));
		s.on("/huanju/strategy/search", req -> page(req, articles, "strategy",
				a -> a.get("title").contains(String.valueOf(req.get("key")))));
		s.on("/huanju/info/detail", req -> {
			for (Map<String, String> a : articles) {
				if (a.get("id").equals(req.get("id"))) {
					return new JSONObject().put("id", a.get("id")).put("title", a.get("title"))
							.put("content", a.get("content")).toString();
				}
			}
			return null;
		});
		s.on("/huanju/resource/status", req -> {
			int n = 0;
			for (Map<String, String> a : articles) {
				n += a.get("pkg").equals(req.get("pkg")) ? 1 : 0;
			}
			return new JSONObject().put("pkg", req.get("pkg")).put("count", n).toString();
		});
		s.on("/h5/page", req -> "<html><body><h1>" + req.get("name") + "</h1></body></html>");
	}

	interface Filter {
		boolean keep(Map<String, String> article);
	}

	private static List<String> tags(Map<String, String> a) {
		List<String> out = new ArrayList<String>();
		for (String t : a.get("tags").split(",")) {
			if (!t.isEmpty()) {
				out.add(t);
			}
		}
		return out;
	}

	/** One page (size, page from 1) of the game's articles of that kind that the filter keeps, newest first. */
	private static String page(SdkServer.Request req, List<Map<String, String>> articles, String kind, Filter f)
			throws Exception {
		List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
		LinkedHashSet<String> allTags = new LinkedHashSet<String>();
		for (Map<String, String> a : articles) {
			if (kind.equals(a.get("kind")) && (req.get("pkg") == null || req.get("pkg").isEmpty()
					|| req.get("pkg").equals(a.get("pkg")))) {
				allTags.addAll(tags(a));
				if (f.keep(a)) {
					hits.add(a);
				}
			}
		}
		hits.sort((x, y) -> Long.compare(Long.parseLong(y.get("ctime")), Long.parseLong(x.get("ctime"))));
		int size = Integer.parseInt(req.get("size"));
		int page = Integer.parseInt(req.get("page"));
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
			Map<String, String> a = hits.get(i);
			items.put(new JSONObject().put("id", a.get("id")).put("title", a.get("title"))
					.put("ctime", Long.parseLong(a.get("ctime"))).put("vcnt", Long.parseLong(a.get("vcnt")))
					.put("source", "huanju"));
		}
		return new JSONObject().put("total", hits.size()).put("hasMore", page * size < hits.size())
				.put("tags", new JSONArray(allTags)).put("items", items).toString();
	}
}
