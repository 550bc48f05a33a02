/*
 * Static entry points for init, payment, recharge and single payment. Each one decides whether to
 * start an activity in the calling app or one inside the com.vivo.sdkplugin plugin, based on
 * whether the plugin is installed and, for some flows, whether it has started. When single payment
 * has to wait for a plugin install, singlePaymentDirectly registers the shared
 * PackageAddedReceiver and stores pendingSinglePayContext, and PackageAddedReceiver and
 * DelayedSinglePayRunnable pick them up later. The instance side keeps listener lists. Its result
 * methods write the outcome into BBKAccountManager, start a VivoMakeDiffUtil send service, then
 * call the listeners in registration order.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;
import com.evmerel.payment.PaymentRechargeActivity;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoPluginManager;

import java.util.ArrayList;

public class VivoPaymentManager {
    public static final String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
    public static final String APK_PLUGIN_NAME = "com.vivo.sdkplugin";
    /**
     * Created lazily by getInstance, so the context passed on the first call is the one every
     * later caller shares.
     */
    private static VivoPaymentManager instance;
    /**
     * One shared receiver object. registerPackageAddedReceiver registers it, and
     * PackageAddedReceiver unregisters it after the plugin install is seen.
     */
    static BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver();
    /**
     * Non-null only while a single payment waits for the plugin install. The receiver and the
     * delayed runnable use it as their gate, and singlePayment resets it.
     */
    static Context pendingSinglePayContext = null;
    private Context context;
    /**
     * Raw lists that are cast to their listener types while being iterated. The same listener can
     * be added twice and is then notified twice.
     */
    private ArrayList payResultListeners = new ArrayList();
    private ArrayList singlePayResultListeners = new ArrayList();

    public VivoPaymentManager(Context context) {
        this.context = context;
    }

    private static void registerPackageAddedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APK_INSTALL_ACTION);
        // PACKAGE_ADDED broadcasts carry a "package:" data URI, and a filter with no data scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageAddedReceiver, intentFilter);
    }

    /**
     * Resolves the single-pay activity class inside the calling app's own package, unlike
     * startPluginSinglePayment, which targets the plugin package.
     */
    private static void startSinglePayActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "com.belvitro.iqoo.payment.PaymentActivity"));
        intent.putExtra("payment_params", bundle);
        context.startActivity(intent);
    }

    /**
     * Checks the keys in a fixed order: package, transNo, signature, useMode, productName,
     * productDes, user id, then price. Each value found is copied into orderInfo, and the first
     * missing value returns false, leaving the fields set so far in orderInfo. orderInfo must be
     * non-null whenever the bundle holds a package.
     */
    public static boolean detectPayConditions(Context context, Bundle bundle, OrderInfo orderInfo) {
        boolean z = true;
        if (bundle == null) {
            z = false;
        } else {
            String string = bundle.getString("package");
            if (UtilTool.checkStringNull(string)) {
                z = false;
            } else {
                orderInfo.setPackageN(string);
                // The static log switch is set as a side effect as soon as a package is present,
                // even if a later check fails.
                OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);
                String string2 = bundle.getString("transNo");
                if (UtilTool.checkStringNull(string2)) {
                    z = false;
                } else {
                    orderInfo.setTransNo(string2);
                    string2 = bundle.getString("signature");
                    if (UtilTool.checkStringNull(string2)) {
                        z = false;
                    } else {
                        orderInfo.setSignature(string2);
                        string2 = bundle.getString("useMode");
                        if (UtilTool.checkStringNull(string2)) {
                            z = false;
                        } else {
                            orderInfo.setUseMode(string2);
                            string2 = bundle.getString("productName");
                            if (UtilTool.checkStringNull(string2)) {
                                z = false;
                            } else {
                                orderInfo.setProductName(string2);
                                string2 = bundle.getString("productDes");
                                if (UtilTool.checkStringNull(string2)) {
                                    z = false;
                                } else {
                                    orderInfo.setProductDes(string2);
                                    // A stored tempUuid takes precedence, and the bundle's userId
                                    // is used only when none is saved.
                                    String shprefsUserId = getShprefsUserId(context);
                                    if (UtilTool.checkStringNull(shprefsUserId)) {
                                        shprefsUserId = bundle.getString("userId");
                                    }
                                    if (UtilTool.checkStringNull(shprefsUserId)) {
                                        z = false;
                                    } else {
                                        orderInfo.setUserId(shprefsUserId);
                                        // A missing price reads as 0.0 and fails. For example, 0
                                        // or -1 returns false, while 6.0 is stored and returns
                                        // true.
                                        double d = bundle.getDouble("price");
                                        if (d > 0.0d) {
                                            orderInfo.setPrice(d);
                                        } else {
                                            z = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return z;
    }

    /**
     * The lazy check is unsynchronized, and any context after the first is ignored.
     */
    public static VivoPaymentManager getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPaymentManager(context);
        }
        return instance;
    }

    /**
     * Reads tempUuid from the "VivoBaseAccount" preferences (mode 0 is private) and returns ""
     * rather than null when nothing is stored.
     */
    public static String getShprefsUserId(Context context) {
        String string = context.getSharedPreferences("VivoBaseAccount", 0).getString("tempUuid", "");
        if (string == null || string.isEmpty()) {
            string = "";
        }
        return string;
    }

    /**
     * Overwrites the caller's "package" entry in the bundle itself. The local PaymentActivity is
     * used unless the plugin both exists and has started. In that path the context is cast to
     * Activity, so it must be one.
     */
    public static void payment(Context context, Bundle bundle) {
        String packageName = context.getPackageName();
        bundle.putString("package", packageName);
        boolean apkPluginStarted = new BBKAccountManager(context).getApkPluginStarted();
        Log.d("package", "packageName1=" + packageName + ",sdkStart=" + apkPluginStarted);
        if (!VivoPluginManager.checkIfAPKExits(context) || !apkPluginStarted) {
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("payment_params", bundle);
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(ResourceUtil.getAnimId(context, "bbk_alpha_scale_vertical"), ResourceUtil.getAnimId(context, "bbk_fade_out"));
        } else {
            startPluginPayment(context, bundle, "PaymentActivity");
        }
    }

    /**
     * The result of getApkPluginStarted is discarded. new Handler() needs a Looper on the calling
     * thread, and init runs 2 seconds later on that thread. A null or empty appId only logs an
     * error and posts nothing.
     */
    public static void paymentInitial(Context context, String appId, String appKey) {
        new BBKAccountManager(context).getApkPluginStarted();
        if (!TextUtils.isEmpty(appId)) {
            new Handler().postDelayed(new ActionDetailsInitRunnable(context, appId, appKey), 2000);
        } else {
            Log.e("VivoPaymentManager", "error, appId is null!");
        }
    }

    /**
     * The value of pullGuide is not read. This variant posts the flagged init after 800 ms without
     * checking appId.
     */
    public static void paymentInitial(Context context, String appId, String appKey, boolean pullGuide) {
        new BBKAccountManager(context).getApkPluginStarted();
        new Handler().postDelayed(new ActionDetailsInitWithFlagRunnable(context, appId, appKey), 800);
    }

    /**
     * The plugin path gets a bundle with the package and the main open id. The in-app
     * PaymentRechargeActivity is started with no extras and needs an Activity context.
     */
    public static void recharge(Context context) {
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        boolean apkPluginStarted = bbkAccountManager.getApkPluginStarted();
        String packageName = context.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("package", packageName);
        bundle.putString("uid", bbkAccountManager.getmainOpenId());
        if (VivoPluginManager.checkIfAPKExits(context) && apkPluginStarted) {
            startPluginPayment(context, bundle, "PaymentRechargeActivity");
            return;
        }
        ((Activity) context).startActivity(new Intent(context, PaymentRechargeActivity.class));
    }

    /**
     * Clears any pending context first, so a receiver left from an earlier forced update cannot
     * replay that payment. Only plugin existence decides the path, and the started state is just
     * logged.
     */
    public static void singlePayment(Context context, Bundle bundle) {
        pendingSinglePayContext = null;
        String packageName = context.getPackageName();
        bundle.putString("package", packageName);
        boolean apkPluginStarted = new BBKAccountManager(context).getApkPluginStarted();
        boolean checkIfAPKExits = VivoPluginManager.checkIfAPKExits(context);
        Log.d("VivoPaymentManager", "packageName=" + packageName + ",sdkStart=" + apkPluginStarted + ", isAPKExits=" + checkIfAPKExits);
        if (checkIfAPKExits) {
            startPluginSinglePayment(context, bundle, "PaymentActivity");
        } else {
            new VivoCkApkInsManager(context).showSinglePayUpdateDialog(bundle);
        }
    }

    public static void singlePaymentDirectly(Context context, Bundle bundle) {
        String packageName = context.getPackageName();
        bundle.putString("package", packageName);
        boolean apkPluginStarted = new BBKAccountManager(context).getApkPluginStarted();
        boolean checkIfAPKExitsForSingle = VivoPluginManager.checkIfAPKExitsForSingle(context);
        Log.d("VivoPaymentManager", "packageName = " + packageName + ",sdkStart = " + apkPluginStarted + ",isAPKExits = " + checkIfAPKExitsForSingle);
        // A missing mPaymentType reads as 0. Types 1 and 2 each record their own event code, and
        // other values record nothing.
        int i = bundle.getInt("mPaymentType");
        if (i == 1) {
            com.belvitro.iqoo.payment.util.UtilTool.saveEventValuesFromSinglePay("030", context);
        } else if (i == 2) {
            com.belvitro.iqoo.payment.util.UtilTool.saveEventValuesFromSinglePay("031", context);
        }
        if (checkIfAPKExitsForSingle) {
        	// Plugin version 21 or above is launched directly. Below that, type 1 forces an update
        	// and waits, type 2 falls back to the in-app activity, and any other type launches
        	// nothing. For example, version 20 with type 0 does nothing.
        	if (UtilTool.getVersion(context, APK_PLUGIN_NAME) >= 21) {
        		Log.d("VivoPaymentManager", "startPluginSinglePaymentDirectly");
        		Intent localIntent = new Intent();
        		localIntent.setComponent(new ComponentName("com.vivo.sdkplugin", "com.belvitro.iqoo.payment.PaymentActivity"));
        		if (bundle != null) {
        			localIntent.putExtra("payment_params", bundle);
        		}
        		context.startActivity(localIntent);
        	} else if (i == 1) {
        		// The receiver is registered and the context stored before the dialog shows, so
        		// the install broadcast that follows finds both in place.
        		registerPackageAddedReceiver(context);
        		pendingSinglePayContext = context;
        		new VivoCkApkInsManager(context).showSinglePayUpdateDialogForced(bundle);
        	}else if (i == 2) {
        		startSinglePayActivity(context, bundle);
        	}
        }else if (bundle.getBoolean("useWeixinPay", false) || i == 2) {
        	startSinglePayActivity(context, bundle);
        }else {
        	registerPackageAddedReceiver(context);
        	pendingSinglePayContext = context;
        	new VivoCkApkInsManager(context).showSinglePayUpdateDialogForced(bundle);
        }
    }

    public static void startPluginPayment(Context context, Bundle bundle, String paymentClassName) {
        Intent intent = new Intent();
        // Recharge and payment activities live under com.evmerel.payment inside the plugin, unlike the
        // single-pay activities.
        intent.setComponent(new ComponentName("com.vivo.sdkplugin", "com.evmerel.payment." + paymentClassName));
        // A null bundle starts the plugin activity with no payment_params extra.
        if (bundle != null) {
            intent.putExtra("payment_params", bundle);
        }
        context.startActivity(intent);
    }

    public static void startPluginSinglePayment(Context context, Bundle bundle, String paymentClassName) {
        Intent intent = new Intent();
        // Single-pay activities use the com.belvitro.iqoo.payment package inside the plugin.
        intent.setComponent(new ComponentName("com.vivo.sdkplugin", "com.belvitro.iqoo.payment." + paymentClassName));
        if (bundle != null) {
            intent.putExtra("payment_params", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Stores the result in BBKAccountManager before starting the send service, then notifies
     * listeners without the game package name. A listener that registers or unregisters during
     * this loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public void payResult(String transNo, boolean success, String resultCode, String payMsg, String gamePackageName) {
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        bbkAccountManager.setTransNo(transNo);
        bbkAccountManager.setResult_code(resultCode);
        bbkAccountManager.setPay_msg(payMsg);
        bbkAccountManager.setPay_result(success);
        bbkAccountManager.setPay_gamePackageName(gamePackageName);
        VivoMakeDiffUtil.startServiceSendPayInfo(context);
        for (OnVivoPayResultListener listener : (ArrayList<OnVivoPayResultListener>) payResultListeners) {
            listener.payResult(transNo, success, resultCode, payMsg);
        }
    }

    /**
     * Stores uid in place of transNo and the recharge package field, then notifies the same
     * listener list as payResult through rechargeResult.
     */
    public void rechargeResult(String uid, boolean success, String resultCode, String payMsg, String gamePackageName) {
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        bbkAccountManager.setUid(uid);
        bbkAccountManager.setResult_code(resultCode);
        bbkAccountManager.setPay_msg(payMsg);
        bbkAccountManager.setPay_result(success);
        bbkAccountManager.setRecharge_gamePackageName(gamePackageName);
        VivoMakeDiffUtil.startServiceSendRechargeInfo(context);
        for (OnVivoPayResultListener listener : (ArrayList<OnVivoPayResultListener>) payResultListeners) {
            listener.rechargeResult(uid, success, resultCode, payMsg);
        }
    }

    /**
     * Null is ignored, and duplicates are kept.
     */
    public void registeListener(OnVivoPayResultListener listener) {
        if (listener != null) {
            payResultListeners.add(listener);
        }
    }

    public void registeSinglePayListener(OnVivoSinglePayResultListener listener) {
        if (listener != null) {
            singlePayResultListeners.add(listener);
        }
    }

    /**
     * Uses the separate single-pay listener list, so listeners registered with registeListener are
     * not called here.
     */
    public void singlePayResult(String transNo, boolean success, String resultCode, String payMsg, String gamePackageName) {
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        bbkAccountManager.setTransNo(transNo);
        bbkAccountManager.setResult_code(resultCode);
        bbkAccountManager.setPay_msg(payMsg);
        bbkAccountManager.setPay_result(success);
        bbkAccountManager.setPay_gamePackageName(gamePackageName);
        VivoMakeDiffUtil.startServiceSendSinglePayInfo(context);
        for (OnVivoSinglePayResultListener listener : (ArrayList<OnVivoSinglePayResultListener>) singlePayResultListeners) {
            listener.payResult(transNo, success, resultCode, payMsg);
        }
    }

    /**
     * Removes only the first equal occurrence, so a listener added twice stays registered once.
     */
    public void unRegistListener(OnVivoPayResultListener listener) {
        if (listener != null) {
            payResultListeners.remove(listener);
        }
    }

    public void unRegistSinglePayListener(OnVivoSinglePayResultListener listener) {
        if (listener != null) {
            singlePayResultListeners.remove(listener);
        }
    }
}
