/*
 * Holds type codes and page sizes for game info data, plus process-wide switches for the huanju
 * news and strategy feeds. The switches are plain static fields. read loads them from the
 * VivoBaseAccount SharedPreferences and save writes them back. read must run before hasHJNews or
 * hasHJStrategy reflect stored values; until then both report false.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** ***************************************
 *
 * 游戏资讯信息常量
 */
public final class GameInfoConstants {

    public static final String LOGO_DATA_VIVO_TAG = "vivo";
    public static final int DATA_TYPE_VIVO_ACTIVITY = 1;
    public static final int DATA_TYPE_VIVO_NEWSERVER = 2;
    public static final int DATA_TYPE_VIVO_GIFT = 3;

    public static final String LOGO_DATA_HUANJU_TAG = "huanju";
    public static final int DATA_TYPE_HUANJU_NEWS = 4;
    public static final int DATA_TYPE_HUANJU_STRATEGY = 5;
    public static final int HJ_NEWS_SIZE = 10;
    public static final int HJ_STRATEGY_SIZE = 10;

    public static final int DATA_TYPE_VIVO_BBS = 6;

    // 保存在 SharedPreferences 中的开关值："allow" 或 "disallow"
    public static String HUANJU_TAG_NEWS = "disallow";
    public static String HUANJU_TAG_STRATEGY = "disallow";
    public static String HUANJU_TAG_VIDEO = "disallow";

    /**
     * Persisted with the two tags by save and restored by read, defaulting to false.
     */
    public static boolean HAS_HUANJUN = false;

    /**
     * True only for the exact, case-sensitive string "allow"; null, empty or any other value gives
     * false.
     */
    public static boolean hasHJNews() {
        return TextUtils.isEmpty(HUANJU_TAG_NEWS) ? false : HUANJU_TAG_NEWS.equals("allow");
    }

    public static boolean hasHJStrategy() {
        return TextUtils.isEmpty(HUANJU_TAG_STRATEGY) ? false : HUANJU_TAG_STRATEGY.equals("allow");
    }

    /**
     * Missing keys fall back to false and "disallow", which turns both feeds off.
     */
    public static void read(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        HAS_HUANJUN = sp.getBoolean("com.vivo.game.HAS_HJ_KEY", false);
        HUANJU_TAG_NEWS = sp.getString("com.vivo.game.HAS_HJ_NEWS_KEY", "disallow");
        HUANJU_TAG_STRATEGY = sp.getString("com.vivo.game.HAS_HJ_STRATEGY_KEY", "disallow");
    }

    public static void save(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("com.vivo.game.HAS_HJ_KEY", HAS_HUANJUN);
        editor.putString("com.vivo.game.HAS_HJ_NEWS_KEY", HUANJU_TAG_NEWS);
        editor.putString("com.vivo.game.HAS_HJ_STRATEGY_KEY", HUANJU_TAG_STRATEGY);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
