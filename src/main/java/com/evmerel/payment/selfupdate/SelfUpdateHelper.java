/*
 * Holds the non-UI work of the update flow for CheckForUpdateTask and its helpers: status codes,
 * the download directory, free-space checks, MD5 verification, URL decoration with device data,
 * size formatting, installer launch and status toasts. It keeps the context, payment controller
 * and notification manager taken at construction, and installApk uses the controller to call
 * failByUPdate after starting the installer. checkAppExist serves twice, before offering an
 * install and after a download, with the same rule: the file must exist and its MD5 must match.
 */
package com.evmerel.payment.selfupdate;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class SelfUpdateHelper {
	
	/**
	 * Status codes from the update check. CheckForUpdateTask opens a dialog only for SELF_UPDATE,
	 * and onProgressUpdate maps the others to toast texts.
	 */
	public static final int MSG_LATEAST_VERSION = 200;
	public static final int SELF_UPDATE = 210;
	public static final int FORCE_UPDATE = 201;
	public static final int SUGGEST_UPDATE = 202;
	
	public static final int PARAM_ERROR = 400;
	public static final int INTERNAL_SERVER_ERROR = 500;
	/**
	 * A local code rather than a server one; onProgressUpdate maps it to the network-abnormal
	 * text.
	 */
	public static final int NET_UNCONNECTED = 1001;
	
	/**
	 * Where the module's update is downloaded: .BBKPayment on the external storage, which is /sdcard
	 * on a device.
	 */
	static String downloadDir() {
		// The trailing slash lets callers append a file name directly.
		return Environment.getExternalStorageDirectory().getPath() + "/.BBKPayment/";
	}

	private NotificationManager notificationManager;
	private PaymentActivityController paymentController;
	
	private Context context;
	
	public SelfUpdateHelper(Context context, PaymentActivityController paymentController){
		this.paymentController = paymentController;
		this.context = context;		
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Returns the file's MD5 as 32 lowercase hex digits. It returns null if the path is not a
	 * regular file, MD5 is unavailable or the file cannot be opened, and a read error is rethrown
	 * unchecked.
	 */
	private static String computeMd5(File enterpriseFile) {
		String calculatedDigest = null;
		if (enterpriseFile.isFile()) {
			MessageDigest digester;
			try {
				digester = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				Log.e("SelfUpdateHelper", "Exception while getting Digest", e);
				return calculatedDigest;
			}

			InputStream fis;
			try {
				fis = new FileInputStream(enterpriseFile);
			} catch (FileNotFoundException e) {
				Log.e("SelfUpdateHelper", "Exception while getting FileInputStream", e);
				return calculatedDigest;
			}

			byte[] buffer = new byte[8192];
			int numRead;
			try {
				while ((numRead = fis.read(buffer)) > 0) {
					digester.update(buffer, 0, numRead);
				}
				byte[] hash = digester.digest();
				// BigInteger drops leading zero bytes, so the hex is left-padded to 32 characters;
				// a digest starting 0x0a yields a string starting with 0a rather than a.
				calculatedDigest = String.format("%32s", new BigInteger(1, hash).toString(16)).replace(' ', '0');
				
			} catch (IOException e) {
				// The finally block still closes the stream when this is thrown.
				throw new RuntimeException("Unable to process file for MD5", e);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					Log.e("SelfUpdateHelper",
							"Exception on closing MD5 input stream", e);
				}
			}
		}
		return calculatedDigest;
	}
	
	/**
	 * Appends imei, model and elapsedtime parameters, each UTF-8 URL-encoded and always joined
	 * with '&', so the url should already contain a query string; for example ...?id=7 becomes
	 * ...?id=7&imei=...&model=...&elapsedtime=....
	 */
	public String appendGreneralInfomation(Context context, String url){
		String ret = new String(url);
		DeviceInfo deviceInfo = new DeviceInfo(context);
		String imei = deviceInfo.getDeviceId();
		String deviceModel = deviceInfo.getDeviceModel();
		// Time since boot, not wall-clock time.
		long elapsedRealtime = SystemClock.elapsedRealtime();
		try {
			ret += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(imei, "UTF-8");
			ret += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(deviceModel, "UTF-8");
			ret += "&" + URLEncoder.encode("elapsedtime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(elapsedRealtime), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Log.d("SelfUpdateHelper", "after append general information, download url is " + ret);
		return ret;
	}
	
	/**
	 * 根据ID删除status bar通知栏
	 * @param notificationId
	 */
	public void cancelNotification(int notificationId){
		notificationManager.cancel(notificationId);
	}

  /**
   * Returns true only when the file exists, a non-empty md5Str is given, and the file's computed
   * MD5 equals it ignoring case. A missing file, a null or empty md5Str, or an unreadable file all
   * give false.
   */
  public boolean checkAppExist(String filePath, String md5Str, String lowMd5Str, int paramInt1) {
    boolean isFileExists = false;
    File updateFile = new File(filePath);
    if (updateFile.exists()) {
      boolean md5Matches;
      if ((md5Str != null) && (!md5Str.equals("")) && (updateFile != null)) {
        String calculatedDigest = computeMd5(updateFile);
        if (calculatedDigest == null) {
          Log.e("SelfUpdateHelper", "md5 calculatedDigest NULL");
          md5Matches = false;
        } else {
          Log.d("SelfUpdateHelper", "md5  Calculated digest: " + calculatedDigest);
          Log.d("SelfUpdateHelper", "md5  Provided digest: " + md5Str);
          // Ignoring case lets an uppercase server value match the lowercase hex from computeMd5.
          md5Matches = calculatedDigest.equalsIgnoreCase(md5Str);
        }
      } else {
        Log.e("SelfUpdateHelper", "++md5 = " + md5Str);
        Log.e("SelfUpdateHelper", "md5 String NULL or UpdateFile NULL");
        md5Matches = false;
      }
      if (md5Matches) {
        isFileExists = true;
      }
    }
    return isFileExists;
  }
	
  
  /**
   * Formats a byte count with at most two decimals, dividing by 1024 at each step: up to 1024
   * stays in B, then KB up to 1024 KB, then MB. For example 1536 gives 1.5 KB, 1048576 gives 1024
   * KB and 5242880 gives 5 MB.
   */
  public String detectFileLength(int paramInt) {
    String str = "";
    try {
      if (paramInt > 1024) {
        DecimalFormat format = new DecimalFormat("#.##");
        double kiloBytes = paramInt / 1024.0;
        if (kiloBytes > 1024.0) {
          String fileLength = String.valueOf(format.format(kiloBytes / 1024.0));
          str = new StringBuilder(fileLength).append(" MB").toString();
        } else {
          str = new StringBuilder(String.valueOf(format.format(kiloBytes))).append(" KB").toString();
        }
      } else {
        str = new StringBuilder(String.valueOf(paramInt)).append(" B").toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }
	
	public void installApk(String apkPath, int level) {
		File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
        paymentController.failByUPdate();
	}
	
  /**
   * Turns a status code into a long toast. 200 shows nothing, 400 and 500 show the server-error
   * text, 1001 the network text, and any other code the latest-version text; a null array or null
   * first element returns silently.
   */
  public void onProgressUpdate(Integer... paramArrayOfInteger) {
    Log.i("SelfUpdateHelper", "onProgressUpdate , values = " + paramArrayOfInteger);
    int res = 200;
    String str = "";
    if ((paramArrayOfInteger == null) || (paramArrayOfInteger[0] == null)) {
      return;
    }
    res = paramArrayOfInteger[0].intValue();
    if (200 != res){
    	switch (res) {
		case MSG_LATEAST_VERSION:
			str = context.getString(ResourceUtil.getStringId(this.context, "bbk_msg_latest_version"));
			break;
		case INTERNAL_SERVER_ERROR:
			str = context.getString(ResourceUtil.getStringId(this.context, "bbk_msg_server_error"));
			break;
		case PARAM_ERROR:
			str = context.getString(ResourceUtil.getStringId(this.context, "bbk_msg_server_error"));
			break;
		case NET_UNCONNECTED:
			str = context.getString(ResourceUtil.getStringId(this.context, "bbk_network_abnormal"));
			break;
		default:
			str = context.getString(ResourceUtil.getStringId(this.context, "bbk_msg_latest_version"));
			break;
		}
    	Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Returns true only when external storage is mounted and its free bytes, available blocks times
   * block size, exceed length. For example 1000 blocks of 4096 bytes give 4096000, enough for a
   * 4000000-byte file; an unmounted card or a StatFs failure gives false.
   */
  public boolean preDownload(long length) {
    boolean isCanDown = false;
    if (Environment.getExternalStorageState().equals("mounted")) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      try {
        StatFs sf = new StatFs(sdcardDir.getPath());
        // Both values are held as long before multiplying, so large storage sizes do not overflow
        // int.
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        if (availCount * blockSize > length) {
          return true;
        } else {
          return false;
        }
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
    return isCanDown;
  }

}
