package com.belvitro.iqoo.payment.util;

import android.content.Context;

/**
 * Looks the payment screens' resources up by name in the host package.
 */
public class ResourceGetter {

    private static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdResource(Context context, String name) {
        return getResource(context, "id", name);
    }

    public static int getStringResource(Context context, String name) {
        return getResource(context, "string", name);
    }

    public static int getLayoutResource(Context context, String name) {
        return getResource(context, "layout", name);
    }

    public static int getArrayResource(Context context, String name) {
        return getResource(context, "array", name);
    }

    public static int getColorResource(Context context, String name) {
        return getResource(context, "color", name);
    }
}
