/*
 * Builds a signature string for a request from its parameter values, never its names. Query values
 * from a URL, values from a cookie or post map, or both are gathered into one list and sorted as
 * strings. Each value is prefixed with a colon, four-byte UTF-8 characters are removed, and the
 * text is passed to a native hash whose number is returned after "3|". Null inputs and empty
 * parameter sets return the empty string.
 */
package com.evmerel.payment.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class Vw {

	static {
		// The native library must load before waveStringNet can be called, so a load failure
		// surfaces when this class initializes.
		System.loadLibrary("vivo_sdk_wave");
	}

	public Vw() {
	}

	/**
	 * Sorting by natural string order makes the result independent of parameter order: values [b,
	 * a] are joined as ":a:b". A null or empty list returns the empty string without calling the
	 * native hash.
	 */
	private static String sortAndSign(ArrayList arraylist) {
		if (arraylist != null && arraylist.size() > 0) {
			Collections.sort(arraylist);
			String s[] = new String[arraylist.size()];
			for (int i = 0; i < arraylist.size(); i++) {
				s[i] = (String) arraylist.get(i);
			}
			return signParts(s);
		} else {
			return "";
		}
	}

	/**
	 * Null elements count as empty, so [x, null] becomes ":x:". Any exception, including one from
	 * the native call, is printed and leaves the empty string as the result.
	 */
	private static String signParts(Object params[]) {
		String s1 = "";
		if (params == null) {
			Log.e("Account.Wave", "getSign  params contains null!");
			return "";
		}
		try {
			StringBuffer stringbuffer = new StringBuffer();
			if (params != null) {
				Object map[] = params;
				int i = map.length;
				for (int j = 0; j < i;) {
					Object obj1 = map[j];
					if (obj1 == null)
						obj1 = "";
					stringbuffer.append(":").append(obj1.toString());
					j++;
				}
			}
			s1 = "3|"
					+ waveStringNet(removeSupplementaryChars(stringbuffer
							.toString()));
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
		return s1;
	}

	/**
	 * Returns URL-decoded values in input order, and a string without "?" is treated as the query
	 * itself. Only the text between the first and second "?" is read, and a trailing "?" with
	 * nothing after it yields an empty list. For example, "p?b=2&a=x%20y" gives [2, x y], and a
	 * bare key or "k=" contributes an empty string.
	 */
	private static ArrayList queryParamValues(String s) {
		String s2;
		ArrayList arraylist = new ArrayList();
		if (s.contains("?"))
			try {
				s2 = s.split("\\?")[1];
			} catch (Exception exception) {
				exception.printStackTrace();
				s2 = "";
			}
		else
			s2 = s;
		if (TextUtils.isEmpty(s2) || !s2.contains("=")) {
			Log.e("Account.Wave", "keyUrl is empty");
			return arraylist;
		}
		String as[] = s2.split("&");
		HashMap hashmap = new HashMap();
		int i = 0;
		do {
			if (i >= as.length) {
				hashmap.clear();
				return arraylist;
			}
			String as1[] = as[i].split("=");
			if (as1.length > 1) {
				s2 = TextUtils.isEmpty(as1[1]) ? "" : as1[1];
				try {
					s2 = URLDecoder.decode(s2, "UTF-8");
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
				}
				// For a repeated key, the list entry equal to that key's stored value is removed
				// and nothing is added; the map then records the newer value.
				if (hashmap.containsKey(as1[0]))
					arraylist.remove(hashmap.get(as1[0]));
				else
					arraylist.add(s2);
				hashmap.put(as1[0], s2);
			} else if (as1.length == 1) {
				s2 = "";
				if (hashmap.containsKey(as1[0]))
					arraylist.remove(hashmap.get(as1[0]));
				else
					arraylist.add(s2);
				hashmap.put(as1[0], s2);
			}
			i++;
		} while (true);
	}

	/**
	 * Takes the values in map iteration order, since the caller sorts later. Null becomes the
	 * empty string, and values are URL-decoded only when flag is true. Values are cast to String,
	 * so other value types throw ClassCastException.
	 */
	private static ArrayList mapValues(HashMap hashmap, boolean flag) {
		ArrayList arraylist = new ArrayList();
		if (hashmap == null || hashmap.isEmpty())
			return arraylist;
		String s;
		for (Iterator iterator = hashmap.entrySet().iterator(); iterator
				.hasNext(); arraylist.add(s)) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			s = (String) entry.getValue();
			if (s == null)
				s = "";
			// A continue still runs the loop's update clause, so undecoded values are added too.
			if (!flag)
				continue;
			try {
				s = URLDecoder.decode(s, "UTF-8");
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			}
		}

		return arraylist;
	}

	/**
	 * Works on the UTF-8 bytes. A lead byte of the form 11110xxx with at least four bytes left is
	 * dropped together with the next three. For example, "a😀" as 61 F0 9F 98 80 reduces to 61,
	 * giving "a". On any error it logs and returns the empty string.
	 */
	private static String removeSupplementaryChars(String s) {
		try {
			ArrayList arraylist = new ArrayList();
			byte abyte0[] = s.getBytes("utf-8");
			int j = abyte0.length;
			int i = 0;
			while (i < j) {
				byte byte0 = abyte0[i];
				// skip whole 4-byte UTF-8 sequences
				if ((byte0 & 0xf8) == 240 && j - i >= 4) {
					i += 3;
				} else {
					arraylist.add(Byte.valueOf(byte0));
				}
				i++;
			}
			byte abyte1[] = new byte[arraylist.size()];
			int k = 0;
			while (k < abyte1.length) {
				abyte1[k] = ((Byte) arraylist.get(k)).byteValue();
				k++;
			}
			String s1 = new String(abyte1, "utf-8");
			return s1;
		} catch (Exception exception) {
			Log.e("Account.Wave", exception.getMessage(), new Throwable());
		}
		return "";
	}

	static public native long waveStringNet(String sortedSign);

	public static String getValueForCookies(HashMap cookiesParams) {
		if (cookiesParams == null) {
			Log.e("Account.Wave", "cookiesParams is null", new Throwable());
			return "";
		} else {
			// Cookie values are URL-decoded before signing, unlike post values.
			return sortAndSign(mapValues(cookiesParams, true));
		}
	}

	public static String getValueForGetRequest(String url) {
		if (TextUtils.isEmpty(url)) {
			Log.e("Account.Wave", "url is empty ", new Throwable());
			return "";
		} else {
			return sortAndSign(queryParamValues(url));
		}
	}

	public static String getValueForPostRequest(String url, HashMap postParams) {
		if (TextUtils.isEmpty(url)) {
			Log.e("Account.Wave", "url is empty ", new Throwable());
			return "";
		} else if (postParams == null) {
			Log.e("Account.Wave", "postParams is null", new Throwable());
			return "";
		} else {
			// Post values are used as given, while query values are decoded. Both lists are merged
			// before the single sort, so they are signed as one set.
			ArrayList arraylist = queryParamValues(url);
			ArrayList arraylist1 = mapValues(postParams, false);
			if (arraylist != null && !arraylist.isEmpty()) {
				arraylist1.addAll(arraylist);
			}
			return sortAndSign(arraylist1);
		}
	}
}
