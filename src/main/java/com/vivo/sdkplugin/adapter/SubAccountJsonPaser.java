/*
 * Turns a JSON string into a list of SubAccount objects. The constructor reads the "subinfo" array
 * and hands it to parseSubAccounts. getSubAccount then returns the resulting list itself, not a
 * copy.
 */
package com.vivo.sdkplugin.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountJsonPaser {
    private ArrayList subAccounts = new ArrayList();

    /**
     * A malformed string leaves the list of sub accounts empty.
     */
    public SubAccountJsonPaser(String jsonStr) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A missing or non-array "subinfo" also leaves the list empty.
        try {
            JSONArray inbox = jsonObj.getJSONArray("subinfo");
            subAccounts = parseSubAccounts(inbox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static ArrayList parseSubAccounts(JSONArray inbox) {
        ArrayList subaccounts = new ArrayList();
        int length = inbox.length();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // Every entry needs all seven keys. The first entry that lacks one, or that is not an
        // object, ends the loop, and the entries before it are kept. Example: with three entries
        // where the second lacks "subrole", the list holds one account.
        for (int i = 0; i < length; i++) {
            String mlastlogintime = "";
            String mnickname = "";
            String mopenid = "";
            String msubid = "";
            boolean islastlogin = false;
            String subrole = "";
            String sublevel = "";
            try {
                mlastlogintime = inbox.getJSONObject(i)
                        .getString("lastlogintime");
                mnickname = inbox.getJSONObject(i).getString("nickname");
                mopenid = inbox.getJSONObject(i).getString("openid");
                msubid = inbox.getJSONObject(i).getString("subid");
                subrole = inbox.getJSONObject(i).getString("subrole");
                sublevel = inbox.getJSONObject(i).getString("sublevel");
                islastlogin = inbox.getJSONObject(i).getBoolean("islastlogin");
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
            // Parsed accounts always get "" as the token and false for showAddButton;
            // lastlogintime stays the raw string, which SubUserAdapter later parses as a number.
            SubAccount msgItem = new SubAccount(mlastlogintime, mnickname,
                    mopenid, msubid, "", false, subrole, sublevel, islastlogin);
            subaccounts.add(msgItem);
        }
        return subaccounts;
    }

    public ArrayList getSubAccount() {
        return subAccounts;
    }
}
