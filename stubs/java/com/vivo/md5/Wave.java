/* Stand-in for com.vivo.md5.Wave, the SDK's signing library (not available here): getM2 signs a list of
 * values as the lower-case hex MD5 of the values sorted and joined with ":", so equal values give an equal
 * signature whatever their order. */
package com.vivo.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

public class Wave {
	public static String getM2(ArrayList<String> values) {
		ArrayList<String> sorted = new ArrayList<String>();
		for (String v : values) {
			sorted.add(v == null ? "" : v);
		}
		Collections.sort(sorted);
		StringBuilder joined = new StringBuilder();
		for (String v : sorted) {
			joined.append(':').append(v);
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
