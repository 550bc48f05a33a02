/*
 * Small reflection helpers that look up resource ids by name, open declared methods, and read
 * system properties through the hidden android.os.SystemProperties class. Each returns a default
 * whenever its lookup fails.
 */
package com.vivo.upgrade.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class Reflact {

    private static final String ROM20 = "rom_2.0";

    /**
     * Returns 0 when the resource isn't found, which is also what getIdentifier itself gives for
     * an unknown name.
     */
    public static int getIdByName(Context context, String className, String name) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, className,
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static java.lang.reflect.Method getObjectMethod(Class<?> cls, String methodName,
            Class<?>... parameterTypes) throws Exception {
        java.lang.reflect.Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Reads two properties through get(key, default). The result is true only if either equals
     * "rom_2.0", so a failed reflective call, which leaves both null, gives false.
     */
    public static boolean isRom20() {
        String mRomProperty1 = null;
        String mRomProperty2 = null;
        try {
            java.lang.reflect.Method mSystemPropertiesGetMethod = getObjectMethod(
                    Class.forName("android.os.SystemProperties"), "get", String.class, String.class);
            mRomProperty1 = (String)mSystemPropertiesGetMethod
                    .invoke(null, "ro.vivo.rom","@><@");
            mRomProperty2 = (String)mSystemPropertiesGetMethod
                    .invoke(null, "ro.vivo.rom.version","@><@");
        } catch (Exception e) {
        }

        return ROM20.equals(mRomProperty1) || ROM20.equals(mRomProperty2);
    }

    public static String getSystemProperties(String key, String def) {
        String prop = def;
        try {
            Class<?> clzProp = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method mSystemProperties = clzProp.getMethod("get",
                    new Class[] {
                        String.class
                    });
            prop = (String)mSystemProperties.invoke(null, new Object[] {
                key
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to def both when reflection fails and when the property comes back null or
        // empty.
        if (prop == null || prop.length() == 0) {
            prop = def;
        }
        return prop;
    }

    public static boolean isDebug() {
        return getSystemProperties("persist.sys.log.ctrl", "no").equals("yes");
    }
}
