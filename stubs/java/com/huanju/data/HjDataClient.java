/* Stand-in for the Huanju game-data SDK's client (com.huanju.data.HjDataClient), which can't be had: it asks
 * the game-data server for strategy and news lists, searches and article details, on a worker thread, and hands
 * the answers to the listener on that thread. The server is the one the `sdk.server` setting names (the server
 * stand-in's /huanju/* paths); without it every request fails. */
package com.huanju.data;

import android.content.Context;

import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HjDataClient {
	private static HjDataClient sInstance;
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized HjDataClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HjDataClient();
		}
		return sInstance;
	}

	public synchronized void release() {
		executor.shutdown();
		sInstance = null;
	}

	public void requestResourceStatus(IHjRequestItemDetailListener listener, String packageName) {
		detail(listener, "/huanju/resource/status?pkg=" + enc(packageName));
	}

	public void requestInfoDetail(IHjRequestItemDetailListener listener, String id, HjRequestFrom from) {
		detail(listener, "/huanju/info/detail?id=" + enc(id) + "&from=" + from);
	}

	public void requestReviewsList(IHjRequestItemListListener listener, String packageName, String gameName,
			int size, int page, HjRequestFrom from) {
		list(listener, "/huanju/reviews/list", packageName, gameName, "tag", null, size, page, from);
	}

	public void requestStrategyList(IHjRequestItemListListener listener, String packageName, String gameName,
			int size, int page, HjRequestFrom from) {
		list(listener, "/huanju/strategy/list", packageName, gameName, "tag", null, size, page, from);
	}

	public void requestStrategyList(IHjRequestItemListListener listener, String packageName, String gameName,
			String tag, int size, int page, HjRequestFrom from) {
		list(listener, "/huanju/strategy/list", packageName, gameName, "tag", tag, size, page, from);
	}

	public void searchStrategyList(IHjRequestItemListListener listener, String packageName, String gameName,
			String keyword, int size, int page, HjRequestFrom from) {
		list(listener, "/huanju/strategy/search", packageName, gameName, "key", keyword, size, page, from);
	}

	public void searchStrategyList(IHjRequestItemListListener listener, String keyword, int size, int page,
			HjRequestFrom from) {
		list(listener, "/huanju/strategy/search", null, null, "key", keyword, size, page, from);
	}

	private void list(final IHjRequestItemListListener listener, String path, String packageName, String gameName,
			String name, String value, int size, int page, HjRequestFrom from) {
		final String query = path + "?pkg=" + enc(packageName) + "&game=" + enc(gameName) + "&" + name + "="
				+ enc(value) + "&size=" + size + "&page=" + page + "&from=" + from;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = new JSONObject(get(query));
				} catch (Exception e) {
					listener.onFailed(0, -1, String.valueOf(e));
					return;
				}
				JSONArray items = json.optJSONArray("items");
				if (items == null || items.length() == 0) {
					listener.onEmpty();
					return;
				}
				ArrayList<HjInfoListItem> list = new ArrayList<HjInfoListItem>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject o = items.optJSONObject(i);
					HjInfoListItem item = new HjInfoListItem();
					item.id = o.optString("id");
					item.title = o.optString("title");
					item.ctime = o.optLong("ctime");
					item.vcnt = o.optLong("vcnt");
					item.source = o.optString("source");
					list.add(item);
				}
				ArrayList<String> tags = new ArrayList<String>();
				JSONArray t = json.optJSONArray("tags");
				for (int i = 0; t != null && i < t.length(); i++) {
					tags.add(t.optString(i));
				}
				listener.onSuccess(json.optLong("total"), json.optBoolean("hasMore"), tags, null, list);
			}
		});
	}

	private void detail(final IHjRequestItemDetailListener listener, final String query) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(get(query));
					HjInfoDetail detail = new HjInfoDetail();
					detail.id = json.optString("id");
					detail.title = json.optString("title");
					detail.content = json.optString("content");
					listener.onSuccess(detail);
				} catch (Exception e) {
					listener.onFailed(0, -1, String.valueOf(e));
				}
			}
		});
	}

	private static String get(String query) throws Exception {
		String server = System.getProperty("sdk.server");
		if (server == null) {
			throw new IllegalStateException("no game-data server (sdk.server)");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server + query).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != 200) {
			throw new IllegalStateException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	private static String enc(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
