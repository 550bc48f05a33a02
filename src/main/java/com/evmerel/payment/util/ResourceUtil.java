/*
 * Every getter resolves a resource name of one type through getIdentifier in the context's
 * package. getIdentifier returns 0 when no such resource exists, and the getters pass that 0 on
 * unchanged, so a misspelt name shows up only when the id is used.
 */
package com.evmerel.payment.util;

import android.content.Context;

/**
 * Looks resources up by name in the host package, so the payment screens can run inside any game.
 */
public class ResourceUtil {

    private static int getIdByName(Context context, String type, String name) {
        // Looks in context.getPackageName(), so a context from another package would search that
        // package instead.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return getIdByName(context, "color", name);
    }

    public static int getDimenId(Context context, String name) {
        return getIdByName(context, "dimen", name);
    }

    public static int getAnimId(Context context, String name) {
        return getIdByName(context, "anim", name);
    }
}
