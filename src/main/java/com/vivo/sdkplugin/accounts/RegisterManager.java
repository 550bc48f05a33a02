/*
 * Thin wrapper over the private "VivoRegister" preferences file. It stores two longs per open id:
 * one under the id itself and a system time under the id plus "_sys_time".
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.SharedPreferences;

public class RegisterManager {

    private Context context = null;

    private SharedPreferences sp = null;

    private SharedPreferences.Editor editor = null;

    public RegisterManager(Context context) {
        this.context = context;
        sp = this.context.getSharedPreferences("VivoRegister",
                Context.MODE_PRIVATE);
        editor = sp.edit();

    }

    public void cleanSp()
    {
        editor.clear();
        editor.commit();
    }

    public long getTimeByUser(String open_id) {
        // Returns 0 when nothing was stored for this id.
        return this.sp.getLong(open_id, 0);
    }

    public long getUserSysTime(String open_id) {
        // Unlike getTimeByUser, a missing entry yields the current time rather than 0.
        return this.sp.getLong(open_id + "_sys_time", System.currentTimeMillis());
    }

    public void setUserAndTime(String open_id,long time) {
        editor.putLong(open_id, time);
        editor.commit();

    }

    public void setUserSysTime(String open_id,long time){
        editor.putLong(open_id + "_sys_time", time);
        editor.commit();
    }



}
