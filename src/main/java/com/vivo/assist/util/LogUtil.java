/*
 * Filters log output by bit-flag categories and writes each passing message under the single tag
 * "AssistivePoint".
 */
package com.vivo.assist.util;

import android.util.Log;

public class LogUtil {

    /**
     * Each category is one bit, so levels can be combined with OR; a message logs when any of its
     * bits is also set in logMask.
     */
    public static final int MAIN_LOGIC_DEBUG = 1;
    public static final int DISPLAY_LOGIC_DEBUG = 1 << 1;
    public static final int TOUCH_EVENT_DEBUG = 1 << 2;
    public static final int COMMAND_DEBUG = 1 << 3;
    public static final int ANIMATION_DEBUG = 1 << 4;

    /**
     * 0xfffff sets the low 20 bits and so covers all five categories; for example
     * TOUCH_EVENT_DEBUG is 4, and 4 & 0xfffff = 4, which is non-zero, so it logs.
     */
    private static int logMask = 0xfffff;

    public static final void v(int level, String msg) {
        // A level of 0, or one with only bits outside the mask, never logs.
        if ((logMask & level) != 0) {
            Log.v("AssistivePoint", msg);
        }
    }

    public static final void d(int level, String msg) {
        if ((logMask & level) != 0) {
            Log.d("AssistivePoint", msg);
        }
    }

    public static final void i(int level, String msg) {
        if ((logMask & level) != 0) {
            Log.i("AssistivePoint", msg);
        }
    }

    public static final void w(int level, String msg) {
        if ((logMask & level) != 0) {
            Log.w("AssistivePoint", msg);
        }
    }

    public static final void e(int level, String msg) {
        if ((logMask & level) != 0) {
            Log.e("AssistivePoint", msg);
        }
    }

    /**
     * The category helpers fix the priority: info for main, display and command, debug for touch
     * and animation.
     */
    public static final void mainLogic(String msg) {
        if ((logMask & MAIN_LOGIC_DEBUG) != 0) {
            Log.i("AssistivePoint", msg);
        }
    }

    public static final void display(String msg) {
        if ((logMask & DISPLAY_LOGIC_DEBUG) != 0) {
            Log.i("AssistivePoint", msg);
        }
    }

    public static final void touchEvent(String msg) {
        if ((logMask & TOUCH_EVENT_DEBUG) != 0) {
            Log.d("AssistivePoint", msg);
        }
    }

    public static final void command(String msg) {
        if ((logMask & COMMAND_DEBUG) != 0) {
            Log.i("AssistivePoint", msg);
        }
    }

    public static final void animation(String msg) {
        if ((logMask & ANIMATION_DEBUG) != 0) {
            Log.d("AssistivePoint", msg);
        }
    }
}
