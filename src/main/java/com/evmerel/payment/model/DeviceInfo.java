/*
 * Reads details of the handset and its mobile network on demand, through the platform
 * TelephonyManager and Build constants, and packs a subset into a JSON string in toString. Nothing
 * is cached. Each getter queries the system at call time, so network-based values can differ
 * between calls.
 */
package com.evmerel.payment.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机信息
 */

public class DeviceInfo {
    private Context context;
    private TelephonyManager telephonyManager;
    


    public DeviceInfo( Context context ) {
        super();
        this.context = context;
       
        // The TelephonyManager is fetched once here and reused by every telephony getter; the
        // context is kept for getVersionNeme.
        this.telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
    }
    
    /**
	 * 获取运营商名称
	 * @return 运营商名称
	 */
	public String getCarrier() {
		//运营商名字
		return telephonyManager.getNetworkOperatorName();
	}
	
	/**
	 * 获取国家代码
	 * @return 国家代码
	 */
	public String getCountryCode() {
		return telephonyManager.getNetworkCountryIso();
	}
	
	/**
	 * 获取手机唯一识别码
	 * @return 手机唯一识别码
	 */
	public String getDeviceId() {
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * 获取设备类型 
	 * @return 设备类型
	 */
	public String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取系统默认Fingerprint
	 * @return 硬件版本
	 */
	public String getHardwareVersion() {
		return android.os.Build.FINGERPRINT;
	}
	
	/**
	 * 获取制造商
	 * @return 制造商
	 */
	public String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}
	
	/**
	 * 获取系统版本
	 * @return 系统版本
	 */
	public String getOSVersion() {
		// Returns the API level as decimal text, so SDK_INT 28 gives "28", not a release name.
		return Build.VERSION.SDK_INT+"";
	}
	
	/**
	 * 获取手机号码
	 * @return 手机号码
	 */
	public String getPhoneNumber() {
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * 获取当前SDK版本号
	 */
	public String getVersionNeme() {
		// Delegates to the imported helper's getSdkApkVersion, passing the stored context.
		return VivoMakeDiffUtil.getSdkApkVersion(context);
	}

 
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
        	 // Phone number and device ID each sit under their own SecurityException guard, so a
        	 // missing permission drops only that key and the rest of the object is still built. A
        	 // null value passed to put also leaves its key out.
        	 try {
        	     o.put( "phoneNumber" , getPhoneNumber() );
        	 } catch ( SecurityException e ) {
        	     e.printStackTrace();
        	 }
             o.put( "manufacture" , this.getManufacturer() );
             o.put( "model" , this.getDeviceModel() );
             try {
                 o.put( "deviceId" , this.getDeviceId() );
             } catch ( SecurityException e ) {
                 e.printStackTrace();
             }
             o.put( "carrier" , this.getCarrier());
             o.put("osVersion", this.getOSVersion()) ;
           
             
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        
        return o.toString();
    }

   

   
}
