/* Part of the server stand-in (SdkServer): the update server's paths.
 * A run or test publishes a release with POST /upapk/apk/publish?appName=&vercode=&version=&level=&description=
 * (body: the APK; md5, size may be given to override what is computed from the body) and a patch from the
 * installed APK with POST /upapk/apk/patch?appName=&lowMd5= (body: the bsdiff patch; patchMd5 may be given).
 * /upapk/apk/query?appName=&verCode= answers stat 210 with the release (mode 0 with the patch when there is one,
 * else mode 1, addresses on this server) when its vercode is newer, else stat 200; /upapk/apk/file?name= serves
 * the published files. */
package sdkserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UpgradeRoutes {
	static void register(final SdkServer s) {
		final Map<String, Map<String, String>> releases = new ConcurrentHashMap<String, Map<String, String>>();
		final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
		s.on("/upapk/apk/publish", req -> {
			Map<String, String> r = new LinkedHashMap<String, String>(req.params);
			String name = r.get("appName") + "_" + r.get("vercode") + ".apk";
			files.put(name, req.body);
			r.put("filename", name);
			r.putIfAbsent("md5", md5(req.body));
			r.putIfAbsent("size", String.valueOf(req.body.length));
			releases.put(r.get("appName"), r);
			return "{\"stat\":200}";
		});
		s.on("/upapk/apk/patch", req -> {
			Map<String, String> r = releases.get(req.get("appName"));
			if (r == null) {
				return "{\"stat\":400,\"msg\":\"no release\"}";
			}
			String name = r.get("appName") + "_" + r.get("vercode") + ".zip";
			files.put(name, req.body);
			r.put("patchFilename", name);
			r.put("lowMd5", req.get("lowMd5"));
			r.put("patchMd5", req.params.containsKey("patchMd5") ? req.get("patchMd5") : md5(req.body));
			r.put("patchSize", String.valueOf(req.body.length));
			return "{\"stat\":200}";
		});
		s.on("/upapk/apk/query", req -> {
			Map<String, String> r = releases.get(String.valueOf(req.get("appName")));
			int current = req.get("verCode") == null ? 0 : Integer.parseInt(req.get("verCode"));
			if (r == null || Integer.parseInt(r.get("vercode")) <= current) {
				return "{\"stat\":200,\"msg\":\"latest version\"}";
			}
			String file = s.origin() + "/upapk/apk/file?name=";
			StringBuilder b = new StringBuilder("{\"stat\":210");
			for (String k : new String[] {"version", "description", "md5", "filename", "lowMd5", "patchMd5",
					"patchFilename"}) {
				if (r.get(k) != null) {
					b.append(",\"").append(k).append("\":\"").append(escape(r.get(k))).append('"');
				}
			}
			for (String k : new String[] {"vercode", "level", "size", "patchSize"}) {
				if (r.get(k) != null) {
					b.append(",\"").append(k).append("\":").append(Integer.parseInt(r.get(k)));
				}
			}
			b.append(",\"mode\":").append(r.get("patchFilename") != null ? 0 : 1);
			b.append(",\"durl\":\"").append(file).append(r.get("filename")).append('"');
			if (r.get("patchFilename") != null) {
				b.append(",\"patchUrl\":\"").append(file).append(r.get("patchFilename")).append('"');
			}
			return b.append('}').toString();
		});
		s.on("/upapk/apk/file", req -> files.get(String.valueOf(req.get("name"))));
	}

	static String md5(byte[] data) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(data);
		return String.format("%32s", new BigInteger(1, d).toString(16)).replace(' ', '0');
	}

	private static String escape(String v) {
		return v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}
}
