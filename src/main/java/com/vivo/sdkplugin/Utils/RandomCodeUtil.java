package com.vivo.sdkplugin.Utils;

import java.security.SecureRandom;

/** The six-digit code that one-key registration sends by SMS. */
public class RandomCodeUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getSixRandomCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
}
