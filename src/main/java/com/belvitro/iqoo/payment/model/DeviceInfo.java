package com.belvitro.iqoo.payment.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客户端设备信息
 */
public class DeviceInfo {

    /**
     * Captured once at construction; every telephony getter below reads through it.
     */
    private TelephonyManager telephonyManager; // Context.TELEPHONY_SERVICE

    public DeviceInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 运营商信息
     *
     * @return 运营商名称
     */
    public String getCarrier() {
        // These TelephonyManager values can be empty when there is no network or SIM.
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * 运营商所在国家代码
     *
     * @return 国家代码
     */
    public String getCountryCode() {
        return telephonyManager.getNetworkCountryIso();
    }

    /**
     * 获取设备的唯一标识
     *
     * @return 设备标识 (imei码)
     */
    public String getDeviceId() {
        // getDeviceId and getLine1Number need the phone-state permission on Android; without it
        // the platform throws SecurityException, which toString catches.
        return telephonyManager.getDeviceId();
    }

    /**
     * 获取手机机器厂商的设备型号
     *
     * @return 设备型号
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取硬件版本
     *
     * @return 系统构建指纹
     */
    public String getHardwareVersion() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取设备生产商
     *
     * @return 设备生产商
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取操作系统版本，用于平台信息
     *
     * @return Android SDK 版本号
     */
    public String getOSVersion() {
        // Yields the API level as text, e.g. "23", not the release name.
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    /**
     * 版本名称固定
     *
     * @return "sdk_2.0.9"
     */
    public String getVersionNeme() {
        return "sdk_2.0.9";
    }

    @Override
    public String toString() {
        // Only six fields go into the JSON; country code, fingerprint and SDK version name are
        // left out.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null value passed to put removes the key, so a missing phone number drops
            // "phoneNumber" from the output.
            jsonObject.put("phoneNumber", getPhoneNumber());
            jsonObject.put("manufacture", getManufacturer());
            jsonObject.put("model", getDeviceModel());
            jsonObject.put("deviceId", getDeviceId());
            jsonObject.put("carrier", getCarrier());
            jsonObject.put("osVersion", getOSVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
