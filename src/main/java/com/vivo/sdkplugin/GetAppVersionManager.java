/*
 * Collects app, device, SIM and network details and sends them to the app update endpoint from a
 * private worker thread. getAPPVersionInfo starts a HandlerThread on first use and queues message
 * 0 on AppVersionHandler. requestAppVersionInfo gets its parameters from buildParams and passes
 * AppVersionCallback, bound to this manager, to HttpConnect. cancelGetAppVersion quits the thread,
 * so the next request starts a fresh one. Some PARAM_ constants serve both as Settings.System keys
 * and as parameter names, while the sim_type and net_state_class keys are only read and their
 * values are sent under the sm and srm names.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

public class GetAppVersionManager {
	/**
	 * 获取应用版本成功
	 */
	public static final int MSG_GET_APP_VERSION_SUCCUSS = 1050;
	/**
	 * 获取应用版本失败
	 */
	public static final int MSG_GET_APP_VERSION_FAIL = 1051;
		
	/**
	 * sim卡的数量
	 */
	public static final String PARAM_SIM_COUNT = "sf";
	
	public static final String PARAM_SIM_TIME1 = "st1";
	public static final String PARAM_SIM_TIME2 = "st2";
	/**
	 * SIM卡的运营商名称
	 */	
	public static final String PARAM_SIM_NAME1 = "sn1";
	public static final String PARAM_SIM_NAME2 = "sn2";
	
	/**
	 * 手机当前的网络类型名称
	 */
	public static final String PARAM_NETWORK_TYPE = "nt";
	public static final String PARAM_SIM_MODE1 = "sm1";
	public static final String PARAM_SIM_MODE2 = "sm2";
	
	public static final String PARAM_SIM_NETCLASS_1 = "srm1";
	public static final String PARAM_SIM_NETCLASS_2 = "srm2";
	
	/**
	 * 如果底层不存在，上报UNKNOWN
	 */
	
	public static final String PARAM_SIM_TYPE_1 = "sim_type_1";			
	public static final String PARAM_SIM_TYPE_2 = "sim_type_2";
	
	/**
	 * 如果底层不存在，上报0；
	 * 
	 * 2个值对应两路SIM卡的网络类别
	 */

	
	public static final String PARAM_NET_STATE_CLASS_1 = "net_state_class_1";
	public static final String PARAM_NET_STATE_CLASS_2 = "net_state_class_2";
	
	Context context;
	
	private HandlerThread workThread = null;
	private AppVersionHandler handler = null;
	Handler callbackHandler = null;
	public GetAppVersionManager(Context context, Handler callbackHandler) {
		super();
		this.context = context;
		this.callbackHandler = callbackHandler;
		new BBKAccountManager(context);
		try {
			context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call queues another message 0 on the same worker looper, and the messages are processed
	 * in call order.
	 */
	public void getAPPVersionInfo() {
		if(workThread == null) {
			workThread = new HandlerThread("com.evmerel.getAppVersion");
			workThread.start();
			handler = new AppVersionHandler(this, workThread.getLooper());
		}
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * Quitting the looper drops messages not yet handled. Setting workThread to null makes the
	 * next getAPPVersionInfo build a new thread and a new handler.
	 */
	public void cancelGetAppVersion() {
    	Log.d("GetAppVersionManager", "cancelLogin, mBackgroundThread=" + workThread);
        if (workThread != null) {
            workThread.quit();
            workThread= null;
        }
	}

	/**
	 * 在后台线程中请求服务器获取应用版本信息
	 */
	Map requestAppVersionInfo() {
		VivoLog.d("GetAppVersionManager", "-------getAppVersionInfo() enter---------");
		HashMap params = buildParams();
		// Only the general-information flag is set here; setappendSDKGreneralInfomation is not
		// called, unlike in the other two managers.
		HttpConnect connect = new HttpConnect(context, null, null);
		connect.setappendGreneralInfomation(false);
		connect.connect(Contants.CHECK_APP_UPDATE_URL, null, params, 0, 0, null, new AppVersionCallback(this));
		return params;
	}

	void logStatus(int status, String msg) {
		VivoLog.d("GetAppVersionManager", "status: " + status + ", msg: " + msg);
	}

	/**
	 * Builds every value as a String. It starts with the fixed app name, version code and pver,
	 * the currentAPI flag, the TelephonyManager device id and Build.MODEL. Then come the per-SIM
	 * registration age and operator name, the SIM count, the connection type, the SIM types and
	 * the network classes. Each Settings read is wrapped in try/catch, so a read that throws falls
	 * back to its default instead of aborting the whole request.
	 */
	final HashMap buildParams() {		
		
		HashMap params = new HashMap();
		params.put("appName", "com.vivo.sdkplugin");
		params.put("verCode", "1");
		params.put("flag", String.valueOf(currentAPI()));
		params.put("pver", String.valueOf("1"));
					
		String imei = ((TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE))).getDeviceId();
		String model = android.os.Build.MODEL;
						
		params.put("imei", imei);
		params.put("model", model);
		
		
		// 手机第一个SIM卡上一次注册网络的时间
        long lastUpdateTime_1 = 0l;
        try {
	        // getLong throws SettingNotFoundException when the key is absent, and the catch then
	        // resets the value to 0. A stored non-zero value is turned into the time elapsed since
	        // it: elapsedRealtime 90000 and a stored 30000 give 60000.
	        lastUpdateTime_1 = Settings.System.getLong(
	        				context.getContentResolver(), 
	        				PARAM_SIM_TIME1);
	        if (lastUpdateTime_1 != 0) {
	        	lastUpdateTime_1 = SystemClock.elapsedRealtime() - lastUpdateTime_1;
	        }
        } catch (Exception e) {
        	lastUpdateTime_1 = 0l;
        	e.printStackTrace();
        }
        
        // 手机第一个SIM卡的运营商名称
        String simOperatorNameAttr1 = null;
        try {
	        // getString returns null for an absent key rather than throwing, so the operator name
	        // goes into the map as null in that case.
	        simOperatorNameAttr1 = Settings.System.getString(
	        				context.getContentResolver(), 
	        				PARAM_SIM_NAME1);
        } catch (Exception e) {
        	simOperatorNameAttr1 = null;
        	e.printStackTrace();
        }
        
        // 手机第二个SIM卡上一次注册网络的时间
        long lastUpdateTime_2 = 0;
        try {
	        lastUpdateTime_2 = Settings.System.getLong(
	        				context.getContentResolver(), 
	        				PARAM_SIM_TIME2);
	        if (lastUpdateTime_2 != 0) {
	        	lastUpdateTime_2 = SystemClock.elapsedRealtime() - lastUpdateTime_2;
	        }
        }  catch (Exception e) {
        	lastUpdateTime_2 = 0l;
        	e.printStackTrace();
        }
        
        // 手机第二个SIM卡的运营商名称
        String simOperatorNameAttr2 = null;
        try {
        	simOperatorNameAttr2 = Settings.System.getString(
        				context.getContentResolver(), 
        				PARAM_SIM_NAME2);
        } catch (Exception e) {
        	simOperatorNameAttr2 = null;
        	e.printStackTrace();
        }
        
        // 手机sim卡数量
        int simCount = 0;
        try {
        	// Like getLong, getInt throws on an absent key, so simCount, netStateClass1 and
        	// netStateClass2 become 0 when unset.
        	simCount = Settings.System.getInt(
        				context.getContentResolver(), 
        				PARAM_SIM_COUNT);
        } catch (Exception e) {
        	simCount = 0;
        	e.printStackTrace();
        }

		// 手机第一个SIM卡网络类型
        int netStateClass1 = 0;
        try {
        	netStateClass1 = Settings.System.getInt(
        				context.getContentResolver(), 
        				PARAM_NET_STATE_CLASS_1);
        } catch (Exception e) {
        	netStateClass1 = 0;
        	e.printStackTrace();
        }
        // 手机第二个SIM卡网络类型
        int netStateClass2 = 0;
        try {
        	netStateClass2 = Settings.System.getInt(
        				context.getContentResolver(), 
        				PARAM_NET_STATE_CLASS_2);
        } catch (Exception e) {
        	netStateClass2 = 0;
        	e.printStackTrace();
        }
	        
        // 手机第一个SIM类型卡
        String sim_type1 = "UNKNOWN";
        try {
        	sim_type1 = Settings.System.getString(
        				context.getContentResolver(), 
        				PARAM_SIM_TYPE_1); 
        } catch (Exception e) {
        	sim_type1 = "UNKNOWN";
        	e.printStackTrace();
        }
	        
        // 手机第二个SIM类型卡
        String sim_type2 = "UNKNOWN";
        try {
            sim_type2 = Settings.System.getString(
    					context.getContentResolver(), 
    					PARAM_SIM_TYPE_2); 
        } catch (Exception e) {
        	sim_type2 = "UNKNOWN";
        	e.printStackTrace();
        }
	        
        // Times and counts are converted to text, while the operator names go in exactly as read.
        params.put(PARAM_SIM_TIME1, String.valueOf(lastUpdateTime_1));
        params.put(PARAM_SIM_NAME1, simOperatorNameAttr1);
        
        params.put(PARAM_SIM_TIME2, String.valueOf(lastUpdateTime_2));
        params.put(PARAM_SIM_NAME2, simOperatorNameAttr2);
        
        params.put(PARAM_SIM_COUNT, String.valueOf(simCount));
        
        params.put(PARAM_NETWORK_TYPE, getConnectionTypeName());
        
        params.put(PARAM_SIM_MODE1, String.valueOf(sim_type1));
        params.put(PARAM_SIM_MODE2, String.valueOf(sim_type2));
        params.put(PARAM_SIM_NETCLASS_1, String.valueOf(netStateClass1));
        params.put(PARAM_SIM_NETCLASS_2, String.valueOf(netStateClass2));
      
		return params;
	}

	/**
	 * Returns 4 on API level 15 and 0 on every other level; buildParams sends the result under
	 * flag.
	 */
	public int currentAPI() {
        if(android.os.Build.VERSION.SDK_INT == 15){
        	return 4;
        }else{
        	return 0;
        }
    }
	
	/**
	 * 获取网络类型
	 */
	public String getConnectionTypeName() {
		// Returns null when there is no active network, when it is not CONNECTED, or when its type
		// is neither Wi-Fi nor mobile. Wi-Fi gives the type name. Mobile joins the extra info and
		// the subtype name with an underscore, so extra x and subtype LTE give x_LTE, and a null
		// extra gives null_LTE.
		String connectTypeName = null;
        ConnectivityManager cMgr = 
        		(ConnectivityManager) context.getSystemService(
        		Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cMgr.getActiveNetworkInfo();
        if (info != null) {
        	 if (info.getState() != NetworkInfo.State.CONNECTED) {
                return null;
             }
        	 
        	 int type = info.getType();
        	 if (type == ConnectivityManager.TYPE_WIFI) {
	                connectTypeName = info.getTypeName();
	         } else if (type == ConnectivityManager.TYPE_MOBILE) {
	        	 String extra = info.getExtraInfo();
	             connectTypeName = extra + "_" + info.getSubtypeName();
	         }
        }
		return connectTypeName;
	}

}
