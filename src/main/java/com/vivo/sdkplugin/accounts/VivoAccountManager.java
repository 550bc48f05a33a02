/*
 * Process-wide account manager for the plugin: a lazily created singleton holding a
 * BBKAccountManager, a main-looper UI handler and a shared listener list notified on login,
 * cancellation and removal. Static entry points store the caller's context and role or play-time
 * data in static fields, then post a numeric message to one shared background HandlerThread. Code
 * 1 follows role info, 2 follows play time and 15 follows assist view start. The static get*
 * methods take the manager, build a parameter map from its open ids, device model, IMEI, time and
 * package name, send it to a server URL with a responder bound to that manager, and return the
 * map.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.util.UtilTool;
import com.vivo.assist.AssistService;
import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.util.LogUtil;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.adapter.FloatViewConfigJsonParser;
import com.vivo.sdkplugin.aidl.VivoPluginManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpConnectSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 账号的管理类
 */
public class VivoAccountManager {

    private static VivoAccountManager instance;
    Context context;
    /**
     * Static copy of the most recently passed context; most static entry points overwrite it. The
     * request methods use it for HTTP and telephony calls, so it reflects the last caller rather
     * than the singleton's own context.
     */
    static Context context2;
    BBKAccountManager accountManager;
    protected int[] mFunctions;
    private static Intent assistServiceIntent;
    public int status = 0;
    static int[] functionIds;
    FloatViewConfigJsonParser configParser;
    ArrayList functionList;

    /**
     * The role fields are set together by vivoAccountreportRoleInfo and read by getreportRoleInfo;
     * they are empty strings until the first report.
     */
    static String roleId = "";

    static String roleLevel = "";

    static String serviceArea = "";

    static String serviceAreaName = "";

    static String roleName = "";

    /**
     * Millisecond timestamp set by reportPlayTimeInfo and vivoAccountonDestroy and sent as "e_t";
     * it stays 0 until one of those runs.
     */
    static long lastPlayTime = 0;

    static int[] assistFunctionIds;

    /**
     * Both are created lazily in sendToHandler and never reset here, so messages queued by any
     * caller run in order on one thread.
     */
    private static HandlerThread handlerThread = null;
    private static VivoAccountManagerHandler handler = null;
    static AssistWindowManager assistWindowManager;
    VivoAccountUiHandler mainHandler;

    /**
     * Static, so listeners registered through any instance share one list.
     */
    private static ArrayList listeners = new ArrayList();

    /**
     * the construct method.
     *
     * @param context
     */
    public VivoAccountManager(Context context) {

        this.context = context;
        // Also overwrites the static context, so constructing the singleton replaces whatever a
        // static call stored.
        context2 = context;
        accountManager = new BBKAccountManager(this.context);
        mainHandler = new VivoAccountUiHandler(this, this.context.getMainLooper(), this.context);

        // When called from getInstance, instance is still null here, because the assignment
        // happens after the constructor returns.
        Log.i("VivoAccountManager", "instance" + instance);
    }

    static Map<String, String> getreportRoleInfo(VivoAccountManager manager) {
        Log.d("VivoAccountManager", "getreportRoleInfo()------");
        HashMap<String, String> map = new HashMap<>();
        // Both open ids are read from the account manager when the request is built, not when the
        // role info was queued.
        map.put("openid", manager.accountManager.getmainOpenId());
        map.put("subopenid", manager.accountManager.getOpenId());
        map.put("roleid", roleId);
        map.put("level", roleLevel);
        TelephonyManager telephonyManager = (TelephonyManager) manager.context.getSystemService("phone");
        // The IMEI is null when no telephony service is available; the key is still put, with a
        // null value.
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        map.put("model", Build.MODEL);
        map.put("imei", imei);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("p_n", VivoMakeDiffUtil.getPackageName(manager.context));
        map.put("verCode", "apk_2.0.08");
        map.put("serviceArea", serviceArea);
        map.put("serviceAreaName", serviceAreaName);
        map.put("roleName", roleName);
        // The connection uses the static context while telephony and package name use the
        // manager's context; the responder receives the manager.
        new HttpConnectSDK(context2, null, null)
                .connect(Contants.ACCOUNT_REPORTROLE_URL, map, 1, 0, null, new RoleReportResponder(manager, (byte) 0));
        return map;
    }

    // the given message code is ignored, message 16 is always sent
    static void sendFixedMessage(int what, Context context) {
        sendToHandler(16, context);
    }

    static Map<String, String> getreportPlayTimeInfo(VivoAccountManager manager) {
        Log.d("VivoAccountManager", "---getreportPlayTimeInfo()------");
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", manager.accountManager.getmainOpenId());
        map.put("subopenid", manager.accountManager.getOpenId());
        TelephonyManager telephonyManager = (TelephonyManager) manager.context.getSystemService("phone");
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        map.put("model", Build.MODEL);
        map.put("imei", imei);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("p_n", VivoMakeDiffUtil.getPackageName(manager.context));
        map.put("verCode", "apk_2.0.08");
        // s_t is the stored login start and e_t is lastPlayTime; for example, login at 1000 ms and
        // destroy at 61000 ms send s_t=1000 and e_t=61000.
        map.put("s_t", String.valueOf(FunctionUtils.getloginStartTime(context2)));
        map.put("e_t", String.valueOf(lastPlayTime));
        new HttpConnectSDK(context2, null, null)
                .connect(Contants.ACCOUNT_REPORTPLAYTIME_URL, map, 1, 0, null, new PlayTimeReportResponder(manager, (byte) 0));
        return map;
    }

    /**
     * The first call creates the thread and, through getInstance, the singleton if needed, so the
     * manager may be constructed with whatever context is passed here.
     */
    static void sendToHandler(int msg, Context context) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
            handlerThread.start();
        }
        if (handler == null) {
            VivoAccountManager mVivoAccountManager = getInstance(context);
            handler = new VivoAccountManagerHandler(mVivoAccountManager, handlerThread.getLooper());
        }
        handler.sendEmptyMessage(msg);
    }

    static Map<String, String> getConfigInfo(VivoAccountManager manager) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "1.0.0");
        map.put("sdkVersion", "apk_2.0.08");
        // The package name gets a "_game" suffix, and appending general information is switched
        // off before connecting.
        map.put("packageName", VivoMakeDiffUtil.getPackageName(manager.context) + "_game");
        TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        map.put("model", Build.MODEL);
        map.put("imei", imei);
        map.put("uid", manager.accountManager.getmainOpenId());
        HttpConnect connect = new HttpConnect(context2, null, null);
        connect.setappendGreneralInfomation(false);
        connect.connect(Contants.ACCOUNT_CONFIG_URL, null, map, 1, 2, null, new FloatConfigResponder(manager, (byte) 0));
        return map;
    }

    static Map<String, String> getGameDynamicInfo(VivoAccountManager manager) {
        HashMap<String, String> map = new HashMap<>();
        map.put("av", String.valueOf(Build.VERSION.SDK_INT));
        map.put("content", VivoMakeDiffUtil.getPackageName(manager.context));
        TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        map.put("model", Build.MODEL);
        map.put("imei", imei);
        map.put("openid", manager.accountManager.getmainOpenId());
        map.put("token", manager.accountManager.getMainToken());
        // Unlike the config request, this one adds the main token, enables SDK general information
        // and passes 0 where getConfigInfo passes 1 as the third connect argument.
        map.put("type", "g;a");
        HttpConnect connect = new HttpConnect(context2, null, null);
        connect.setappendGreneralInfomation(false);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL, null, map, 0, 2, null, new GameDynamicCallback(manager));
        return map;
    }

    /**
     * singleton construction method.
     *
     * @param context
     * @return Single instance
     */
    public static VivoAccountManager getInstance(Context context) {
        // Created on the first call; later calls return the same instance and ignore their context
        // argument.
        if (instance == null) {
            instance = new VivoAccountManager(context);
        }
        return instance;
    }

    public static void onStartApp(final String packageName,
                                  final int[] functionIds, Context context) {
        // Only the context is used; packageName and functionIds are ignored and message 15 is
        // queued.
        sendToHandler(15, context);
    }

    public static void onStopApp(String packageName) {
        LogUtil.mainLogic("AssistService onStopApp called at "
                + System.currentTimeMillis());

        // Does nothing while assistWindowManager is null; otherwise the panel and button are
        // hidden, the button is removed, then the panel's functions and target package are
        // cleared.
        if (assistWindowManager != null) {
            assistWindowManager.hideAssistPanel();
            assistWindowManager.hideAssistButton();
            assistWindowManager.removeAssistButton();

            // clear functions.
            Panel panel = assistWindowManager.getPanel();
            panel.clearFunctions();
            panel.updateTargetPackageName(null);
        }
    }

    public static void reportPlayTimeInfo(Context context) {
        context2 = context;
        lastPlayTime = System.currentTimeMillis();
        // Queued only when a login start time above 0 was stored, so sessions without a recorded
        // login send nothing.
        if (FunctionUtils.getloginStartTime(context2) > 0) {
            sendToHandler(2, context);
        }
    }

    public static void startAssistService(Context context) {
        Log.i("VivoAccountManager", "------startAssistService() enter---------");

        BBKAccountManager accountManager = new BBKAccountManager(context);
        String packageName = accountManager.getGamePackageName();
        Log.i("VivoAccountManager", "----packageName:" + packageName);
        // Starts the service only when a game package name is recorded; otherwise the assist view
        // flag is left unchanged.
        if (!TextUtils.isEmpty(packageName)) {
            assistServiceIntent = new Intent(context, AssistService.class);
            context.startService(assistServiceIntent);
            accountManager.setAssitViewShow(true);

        }
    }

    public static void stopAssistService(Context context) {
        VivoLog.e("VivoAccountManager", "------stopAssistService() enter---------");
        BBKAccountManager accountManager = new BBKAccountManager(context);
        // The flag is cleared before stopping, whether or not the service was running.
        accountManager.setAssitViewShow(false);
        Intent stopIntent = new Intent(context, AssistService.class);
        context.stopService(stopIntent);
    }

    public static void vivoAccountStartAssistView(Context context) {
        Log.i("AssistivePoint", "context" + context);
        context2 = null;
        context2 = context;
        onStartApp(context.getPackageName(), functionIds, context);
    }

    public static void vivoAccountStopAssistView(Context context) {
        context2 = context;
        Log.i("AssistivePoint", "context" + context + "mRemoteContext" + context2);
        onStopApp(context.getPackageName());
    }

    public static void vivoAccountonDestroy(Context context) {
        context2 = context;
        // Stamps the end time, hides the assist view, then queues the play-time report under the
        // same login condition as reportPlayTimeInfo.
        lastPlayTime = System.currentTimeMillis();
        vivoAccountStopAssistView(context);
        if (FunctionUtils.getloginStartTime(context2) > 0) {
            sendToHandler(2, context);
        }
    }

    public static void vivoAccountreportRoleInfo(final String roleId1,
                                                 final String roleLevel1, final String serviceArea1,
                                                 final String roleName1, Context context,
                                                 final String serviceAreaName1) {

        context2 = context;
        roleId = roleId1;
        roleLevel = roleLevel1;
        serviceArea = serviceArea1;
        roleName = roleName1;
        serviceAreaName = serviceAreaName1;
        // All five role values are stored before message 1 is queued, so the request reads them
        // when the handler runs; a second call before then overwrites them.
        sendToHandler(1, context);
    }

    public int getGetDisplayHeight() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public int getGetDisplayWidth() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public void registeListener(OnVivoAccountChangedListener listener) {
        // Null is ignored; a listener added twice is notified twice, because the list accepts
        // duplicates.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void registerAssistFunctions(final int[] functions) {
        mFunctions = functions;
    }


    public void removeAccount() {
        // Listeners are told of removal with true, whatever the account manager's removal did.
        accountManager.removeAccount();
        vivoAccountRemove(true);
    }

    public void unRegistListener(OnVivoAccountChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);

        }
    }

    public void vivoAccountLogin(String userName, String nickName, String openId) {
        accountManager.setLoginSuccess(true);
        boolean local = accountManager.getApkPluginStarted();
        String appId = accountManager.getAppId();
        Log.d("VivoAccountManager", "vivoAccountLogin, appId=" + appId);
        // Payment is initialised when the installed sdkplugin package is below version 3, or when
        // the plugin APK is absent or not started. Only at version 3 or above, with the APK
        // present and started, is initialisation skipped.
        if (UtilTool.getVersion(context, "com.vivo.sdkplugin") < 3) {
            VivoPaymentManager.paymentInitial(context, appId, nickName);
        } else if (VivoPluginManager.checkIfAPKExits(context) && local) {
            Log.d("VivoAccountManager", "apk start");
        } else {
            VivoPaymentManager.paymentInitial(context, appId, nickName);
        }
        Log.d("VivoAccountManager", "---------listeners.size():" + listeners.size());
        // Listeners are notified after payment setup, on the calling thread, in registration
        // order.
        for (Iterator localIterator = listeners.iterator(); localIterator.hasNext(); ) {
            OnVivoAccountChangedListener localOnVivoAccountChangedListener = (OnVivoAccountChangedListener) localIterator.next();
            localOnVivoAccountChangedListener.onAccountLogin(userName, nickName, openId);
        }
    }

    public void vivoAccountLoginCancled() {
        for (Iterator localIterator = listeners.iterator(); localIterator.hasNext(); ) {
            OnVivoAccountChangedListener localOnVivoAccountChangedListener = (OnVivoAccountChangedListener) localIterator.next();
            localOnVivoAccountChangedListener.onAccountLoginCancled();
        }
    }

    public void vivoAccountRemove(boolean paramBoolean) {
        for (Iterator localIterator = listeners.iterator(); localIterator.hasNext(); ) {
            OnVivoAccountChangedListener localOnVivoAccountChangedListener = (OnVivoAccountChangedListener) localIterator.next();
            localOnVivoAccountChangedListener.onAccountRemove(paramBoolean);
        }
    }

}
