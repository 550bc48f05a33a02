/*
 * Drives a payment flow for the hosting Activity by reading order parameters from its launch
 * intent, posting signed order requests to a remote payment service, and handling plugin
 * installation. detectPayParameter fills an OrderInfo from the intent's "payment_params" bundle
 * and must run first, because initialPay, detectCardPayResult and updatePayForFail all read that
 * order's fields back when building their name-value pairs. installPayPlugin copies a bundled
 * asset to a cache path and tries a silent install, handing the path to mHandler when that fails.
 * Several protected hooks throw in this class, so the methods that call them rely on a subclass
 * override.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.InstallHelper;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentHelper {
	/**
	 * Activity used for device info, assets, package queries and the launch intent read by
	 * detectPayParameter.
	 */
	protected Activity context;
	/**
	 * Receives a what=2 message carrying the plugin file path when installPayPlugin cannot install
	 * silently.
	 */
	protected Handler mHandler;
	protected ProgressDialog installDialog;
	private BBKAccountManager accountManager;

	/**
	 * The handler is given this helper, so it is created before the context is stored, but it only
	 * uses the helper once messages arrive.
	 */
	public PaymentHelper(Activity context) {
		mHandler = new InstallDialogHandler(this);
		this.context = context;
		accountManager = new BBKAccountManager(context);
	}
	
	/**
	 * 从个人中心缓存文件中获取用户id
	 * @param context
	 * @return
	 */
	public static String getShprefsUserId(Context context) {
        // Mode 0 is MODE_PRIVATE; the user id lives under key "tempUuid" and defaults to an empty
        // string when absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences("VivoBaseAccount", 0);
        String userId = sharedPreferences.getString("tempUuid", "");
        if(null == userId || userId.isEmpty()) {
            userId = "";
        }
        return userId;
    }

	/**
	 * 比较版本号
	 * @param cachePath
	 * @return
	 */
	protected String checkForUpdate(String cachePath){
        PackageInfo mPackageInfo;
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file it cannot parse, in which case reading
        // versionName throws NullPointerException.
        mPackageInfo = pm.getPackageArchiveInfo(cachePath,
                PackageManager.GET_META_DATA);
        return detectForUpdate(mPackageInfo.versionName);
    }
	
	protected String detectForUpdate(String cacheVersion) {
		// This base version always throws, so checkForUpdate only returns normally when a subclass
		// overrides it.
		throw new RuntimeException();
	}
	
	 
	 /**
	  * 有密支付查询订单结果，每隔20秒查询一次，最多查询6次
	  * @param oInfo
	  * @return
	  */
	 public String detectCardPayResult(final OrderInfo oInfo, int type) {
	        // Holds the response from the previous round, which is what gets returned when a later
	        // round fails.
	        String result = null;
	        int count = 0;
	        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	        DeviceInfo deviceInfo = new DeviceInfo(context);
	        NameValuePair[] nameValuePairs = new NameValuePair[] {
	                new BasicNameValuePair("version", "1.0.0"),
	                new BasicNameValuePair("imei", deviceInfo.getDeviceId() == null? "865409018526878" : deviceInfo.getDeviceId()),
	                new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
	                new BasicNameValuePair("sdkver", deviceInfo.getVersionNeme()),
	                new BasicNameValuePair("packageName", oInfo.getPackageN()),
	                new BasicNameValuePair("signature", oInfo.getSignature()),
	                new BasicNameValuePair("signMethod", "MD5"),
	                new BasicNameValuePair("vivoOrder", oInfo.getTransNo()),
	                new BasicNameValuePair("orderAmount", "" + decimalFormat.format(oInfo.getPrice())) };

	        // "1" means the card payment is still pending; any other payResult ends polling at
	        // once.
	        String cardPayStatus = "1"; // 默认为待支付
	        while (true) {
	            String response;
	            try {
	                NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(context);
	                String url = "https://pay.payment-service.example/pay/card/queryStatus";
	                response = networkRequestAgent.sendRequest(url, nameValuePairs);
	                Log.d("PaymentHelper", "detect cardPay result done,response message=" + response);
	                JSONObject jobject = new JSONObject(response);
	                cardPayStatus = jobject.getString("respCode");
	                // 查询不成功时返回上一次查询的结果
	                if (!"200".equals(cardPayStatus)) {
	                    return result;
	                }
	                // 更新cardPayStatus有密订单交易状态
	                cardPayStatus = jobject.getString("payResult");
	                // A settled order (payResult not "1") returns this round's response
	                // immediately.
	                if (!"1".equals(cardPayStatus)){
	                    return response;
	                }
	            } catch (Exception e) {
	                // On a network or JSON error the previous response is kept, and cardPayStatus
	                // keeps its last value, so polling continues while it is still "1".
	                response = result;
	                Log.e("PaymentHelper", "detect cardPay result failed,error=" + e.getMessage(), e);
	            }
	            count++;
	            // With at most 6 queries and a 20-second sleep after each of the first 5, a
	            // pending order is given up on after about 100 seconds, returning the sixth
	            // response.
	            if ("1".equals(cardPayStatus) && count < 6){
	                try {
	                    Thread.sleep(1000 * 20);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	            if (!"1".equals(cardPayStatus) || count >= 6) {
	                return response;
	            }
	            result = response;
	        }
	    }
	 
	/**
	 * 通知服务器订单作废处理
	 * @param oInfo
	 * @param type
	 * @return
	 */
	public boolean updatePayForFail(final OrderInfo oInfo, int type)
	{
			boolean isSuccess = false;
			int count = 0;
			DeviceInfo deviceInfo = new DeviceInfo(context);
			// The amount here is "" + double, so 6.0 is sent as "6.0", unlike the "#0.00" format
			// used by the other requests.
			NameValuePair[] nameValuePairs = new NameValuePair[] {
					new BasicNameValuePair("version", "1.0.0"),
					new BasicNameValuePair("imei", deviceInfo.getDeviceId() == null? "865409018526878" : deviceInfo.getDeviceId()),
					new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
					new BasicNameValuePair("orderFrom", String.valueOf(type)),
					new BasicNameValuePair("packageName", oInfo.getPackageN()),
					new BasicNameValuePair("signature", oInfo.getSignature()),
					new BasicNameValuePair("signMethod", "MD5"),
					new BasicNameValuePair("vivoOrder", oInfo.getTransNo()),
					new BasicNameValuePair("orderAmount", "" + oInfo.getPrice()) };
			// Retries up to 3 times with no delay between attempts, stopping at the first respCode
			// of "200".
			do {
				try {
					NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(
							context);
					String url = "https://pay.payment-service.example/pay/voidOrder";
					final String result = networkRequestAgent.sendRequest(url,
							nameValuePairs);
					Log.d("PaymentHelper",
							"notify cancel payment done,response message="
									+ result);
					JSONObject jobject = new JSONObject(result);
					if ("200".equals(jobject.getString("respCode"))) {
						isSuccess = true;
					}
				} catch (Exception e) {
					Log.e("PaymentHelper",
							"notify fail payment to server failed,error="
									+ e.getMessage());
					e.printStackTrace();
				}
				count++;
			} while (!isSuccess && count < 3);
			return isSuccess;
	}
	
	/**
	 * 安装支付插件
	 * @return
	 */
	public int installPayPlugin(){
		// Result codes: 0 silent install succeeded, 3 silent install failed or was refused and the
		// UI was notified, -1 copying or preparing the file threw.
		int resultCode = 0;
		try {			
	        String filePath = UtilTool.generatePluginCachePath(context);	        
	        retrieveFromAssets(filePath);
	        // Sets the copied file to mode 755 before installing it.
	        UtilTool.chmod("755", filePath); // 更改权限
	        
	        // 如果静默安装不成功，通知界面提示安装插件
	        try {
				resultCode = InstallHelper.installSlient(filePath);
				// Any nonzero installer result is collapsed to 3, and the file path is posted so
				// the handler can prompt a manual install.
				if (resultCode != 0) {
					resultCode = 3;
					Message message = new Message();
					message.what = 2;
					message.obj = filePath;
					mHandler.sendMessage(message);
				}
			} catch (SecurityException e) {
				resultCode = 3;
				Message message = new Message();
				message.what = 2;
				message.obj = filePath;
				mHandler.sendMessage(message);
			}
	        Log.d("PaymentHelper", "install payment plugin result=" + resultCode);
		} catch (Exception e) {
			resultCode = -1;
			Log.e("PaymentHelper", "occur in install payment plugin,error=" + e.getMessage());
			e.printStackTrace();
		}
        return resultCode;
	}
	
	
	protected void showInstallAppDialog(String resourcePath) {
		    throw new RuntimeException();
		}
    
	/**
	 * 将资源文件从assets中拷贝出来
	 * @param filePath
	 * @throws IOException
	 */
	protected  void retrieveFromAssets(String filePath) throws IOException {
		String assetsName = getAssetsName();
        Log.d("PaymentHelper", "assetsName="+assetsName);
        InputStream is = context.getAssets().open(assetsName);
        // Copies the asset named by getAssetsName in 1024-byte chunks, overwriting any existing
        // file at filePath.
        OutputStream out = new FileOutputStream(new File(filePath));
        byte buf[] = new byte[1024];
        int len;
        while ((len = is.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.flush();
        out.close();
        is.close();
	}
	
	/**
	 * 检测支付参数，遇到第一个缺失的参数即返回false
	 * @param oInfo
	 * @return
	 */
	public boolean detectPayParameter(OrderInfo oInfo) {
		// 检测程序传入参数
		boolean ifCheck = true;
		// A missing bundle makes the method return false without touching oInfo.
		Bundle extraBundle = context.getIntent().getBundleExtra("payment_params");
		if (null != extraBundle) {
			// Checks stop at the first missing value, so oInfo may be left partly filled when
			// false is returned.
			if (!UtilTool.checkStringNull(extraBundle.getString("package"))) {
				oInfo.setPackageN(extraBundle.getString("package"));
				// The package name is also handed to the account manager, not only stored on the
				// order.
				accountManager.setGamePackageName(extraBundle.getString("package"));
			} else {
				Log.d("PaymentHelper", "miss param=package");
				return false;
			}

			// Sets a static flag, so it affects every OrderInfo, not just this one.
			OrderInfo.logOnOff = extraBundle.getBoolean("logOnOff", false);

			if (!UtilTool.checkStringNull(extraBundle.getString("transNo"))) {
				oInfo.setTransNo(extraBundle.getString("transNo"));
			} else {
				Log.d("PaymentHelper", "miss param=transNo");
				return false;
			}
			if (!UtilTool.checkStringNull(extraBundle.getString("signature"))) {
				oInfo.setSignature(extraBundle.getString("signature"));
			} else {
				Log.d("PaymentHelper", "miss param=signature");
				return false;
			}
			if (!UtilTool.checkStringNull(extraBundle.getString("useMode"))) {
				oInfo.setUseMode(extraBundle.getString("useMode"));
			} else {
				Log.d("PaymentHelper", "miss param=usemode");
				return false;
			}
			if (!UtilTool.checkStringNull(extraBundle.getString("productName"))) {
				oInfo.setProductName(extraBundle.getString("productName"));
			} else {
				Log.d("PaymentHelper", "miss param=name");
				return false;
			}
			if (!UtilTool.checkStringNull(extraBundle.getString("productDes"))) {
				oInfo.setProductDes(extraBundle.getString("productDes"));
			} else {
				Log.d("PaymentHelper", "miss param=desc");
				return false;
			}
			
			// 如果本地没有查询到用户id，则采用游戏方传入的userId
			String shprefsUserId = getShprefsUserId(context);
			// The locally cached user id wins; the "userId" from the bundle is used only when the
			// cached one is empty.
			if (UtilTool.checkStringNull(shprefsUserId)) { 
			    shprefsUserId = extraBundle.getString("userId");
			}
			if (!UtilTool.checkStringNull(shprefsUserId)) {
				oInfo.setUserId(shprefsUserId);
			} else {
				Log.d("PaymentHelper", "miss param=userId");
				return false;
			}
			// Bundle.getDouble returns 0.0 when the key is absent, so a missing price fails the
			// price > 0 check just like a zero or negative one.
			double price = extraBundle.getDouble("price");
			if (price > 0) {
				oInfo.setPrice(price);
			} else {
				Log.d("PaymentHelper", "miss param=price");
				return false;
			}
		}else{
			ifCheck = false;
		}
		if (ifCheck) {
			Log.d("PaymentHelper", "order info=" + oInfo.toString());
		}
		return ifCheck;
	}
	
	/**
	 * 进行支付的初始化
	 * @param oInfo
	 * @param type
	 * @return
	 */
	public  JSONObject initialPay(final OrderInfo oInfo, int type) {
		JSONObject jobject = null;
		try {
			DeviceInfo deviceInfo = new DeviceInfo(context);
			NameValuePair[] nameValuePairs = null;
			int i = 0;
			// For example, a price of 6 is sent as "6.00" and 1.5 as "1.50".
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
			// Card payment (type 4) needs 4 card fields before the 13 common ones, giving 17
			// slots; other types use exactly 13, so adding a field means growing these sizes.
			if (4 == type) {
				nameValuePairs = new NameValuePair[17];
				// 有密支付参数
				nameValuePairs[i++] = new BasicNameValuePair("cardAmt", oInfo.getCard_amount());
				nameValuePairs[i++] = new BasicNameValuePair("cardNo", oInfo.getCard_num());
				nameValuePairs[i++] = new BasicNameValuePair("cardPwd", oInfo.getCard_pwd());
				nameValuePairs[i++] = new BasicNameValuePair("frpid", "" + oInfo.getCard_type());
			} else {
				nameValuePairs = new NameValuePair[13];
			}
			nameValuePairs[i++] = new BasicNameValuePair("version", "1.0.0");
			nameValuePairs[i++] = new BasicNameValuePair("imei", deviceInfo.getDeviceId() == null? "865409018526878" : deviceInfo.getDeviceId());
			nameValuePairs[i++] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			nameValuePairs[i++] = new BasicNameValuePair("orderFrom", String.valueOf(type));
			nameValuePairs[i++] = new BasicNameValuePair("packageName", oInfo.getPackageN());
			nameValuePairs[i++] = new BasicNameValuePair("signature", oInfo.getSignature());
			nameValuePairs[i++] = new BasicNameValuePair("signMethod", "MD5");
			nameValuePairs[i++] = new BasicNameValuePair("vivoOrder", oInfo.getTransNo());
			nameValuePairs[i++] = new BasicNameValuePair("orderAmount",
					"" + decimalFormat.format(oInfo.getPrice()));
			Log.d("PaymentHelper", "price=" + decimalFormat.format(oInfo.getPrice()));

			// The static pay type flag from the union manager becomes "1" when nonzero and "0"
			// otherwise.
			if (0 != VivoUnionManager.sPayType){
				nameValuePairs[i++] = new BasicNameValuePair("payTypeFront", "1");
				Log.d("PaymentHelper", "initialPay, paymentType = " + type + " paymentFront = 1");
			} else {
				nameValuePairs[i++] = new BasicNameValuePair("payTypeFront", "0");
				Log.d("PaymentHelper", "initialPay, paymentType = " + type + " paymentFront = 0");
			}

			nameValuePairs[i++] = new BasicNameValuePair("uid", oInfo.getUserId());
			nameValuePairs[i++] = new BasicNameValuePair("sdkver", deviceInfo.getVersionNeme());
			// 渠道id
			nameValuePairs[i++] = new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(context));

			NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(
					context);
			String url;
			// Type 3 and type 4 each have their own submit endpoint; every other type goes to the
			// general one.
			if (3 == type) {
				url = "https://pay.payment-service.example/pay/tenpay/submitOrder";
			} else if (4 == type) {
				// 有密支付
				url = "https://pay.payment-service.example/pay/card/submitOrder";
			} else {
				url = "https://pay.payment-service.example/pay/submitOrder";
			}
			
			// In test builds each pair is logged, with the card password masked.
			if (Constants.TEST_FLAG) {
				for (i = 0; i < nameValuePairs.length; i++) {
					// 不输出卡密
					Log.e("PaymentHelper",
							"initialPay, nameValuePairs" + i + "=" + ("cardPwd".equals(nameValuePairs[i].getName()) ? "cardPwd=***" : nameValuePairs[i]));
				}
			}       

			String result = networkRequestAgent.sendRequest(url,
					nameValuePairs);
			Log.d("PaymentHelper",
					"send initial payment done,response message=" + result);
			jobject = new JSONObject(result);
		} catch (Exception e) {
			Log.e("PaymentHelper",
					"send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			// Any failure, including checked exceptions from the request or JSON parsing, is
			// rethrown as-is, so on a normal return jobject is never null.
			throw PaymentHelper.<RuntimeException>rethrowUnchecked(e);
		}
		return jobject;
	}
	
	// 判断该设备上是否已经安装过该游戏
	protected boolean isMobileInstallApp(Context context) {
		boolean flag = false;
		String appPackage = getAppPackageName();
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equalsIgnoreCase(appPackage)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	protected String getAssetsName(){
		throw new RuntimeException();
	}
	
	protected String getAppPackageName(){
		throw new RuntimeException();
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
