package com.vivo.sdkplugin.Utils;

/**
 * Checks of the real-name form: a name of 2 to 15 Chinese characters (a middle dot allowed between
 * parts), and a resident ID number of 15 digits or of 17 digits and a check character that matches
 * the ISO 7064 MOD 11-2 sum of the first 17.
 */
public class VivoUserInfoCheckUtil {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARS = "10X98765432";

	public static boolean checkUserName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+([\\u00b7\\u2022][\\u4e00-\\u9fa5]+)*")
				&& name.length() >= 2 && name.length() <= 15;
	}

	public static boolean checkUserID(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
	}
}
