package com.squareup.utils;

import android.os.Build;

public class Log {
	
	/**
	 * Combined with IS_LOG_CTRL_OPEN using OR, so setting this to false silences output only while
	 * IS_LOG_CTRL_OPEN also stays false.
	 */
	static final boolean isLogOpen = true;
	public static final String LOGTAG = "VivoStrictMode";
	public static final boolean IS_LOG_CTRL_OPEN = false;
	public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";
	/**
	 * Evaluated once when the class loads; true only when Build.TYPE is exactly "eng".
	 */
	public static final boolean IS_ENG = Build.TYPE.equals("eng");

	public static void v(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			// For example, v("Net", "up") logs "Net--up" under VivoStrictMode; every other method
			// builds its message the same way.
			android.util.Log.v(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.d(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.d(Log.LOGTAG, tag + "--" + msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.i(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.e(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void e(String tag, String msg, Exception e) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.e(Log.LOGTAG, tag + "--" + msg, e);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.e(Log.LOGTAG, tag + "--" + msg, tr);
		}
	}

	public static void wtf(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.wtf(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.w(Log.LOGTAG, tag + "--" + msg);
		}
	}

	public static void w(String tag, String msg, Exception e) {
		if (isLogOpen || IS_LOG_CTRL_OPEN) {
			android.util.Log.w(Log.LOGTAG, tag + "--" + msg, e);
		}
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * @param tr
	 *            An exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		// Only delegates; it does not check the gate, so it always returns the trace text.
		return android.util.Log.getStackTraceString(tr);
	}
}
