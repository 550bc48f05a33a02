package com.vivo.sdkplugin.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the strategy list shows them; ctime is in seconds, as the game-data SDK gives it. */
public class Utility {

	public static String getSimpleDateString(long ctime) {
		long millis = ctime < 100000000000L ? ctime * 1000 : ctime;
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}
}
