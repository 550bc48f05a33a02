/*
 * Starts a login either through an installed external plugin app or through an in-app
 * LoginActivity, offering to install a bundled plugin APK on the way. login() checks connectivity
 * and whether the plugin is usable. If it is not, getAppVersion() starts a request whose result
 * comes back as a message on mUIHandler. That message leads either to the update dialog or to a
 * user-info request, whose reply decides between the dialog and startSDK(). The loading dialog,
 * the update dialog, the latest MAppUpdateInfo and the cancelLoad flag are shared by these
 * callbacks, and mContext must be an Activity because the dialog code casts it.
 */
package com.vivo.sdkplugin.aidl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.GetAppVersionManager;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.model.MAppUpdateInfo;
import com.vivo.sdkplugin.net.NetworkUtilities;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VivoPluginManager {

    private static final String TAG = "VivoPluginManager";

    /**
     * Holds the stored last-notice time, SDK orientation and plugin-started flag that this class
     * reads and writes.
     */
    BBKAccountManager bbkAccountManager;

    Context mContext = null;

    SelfUpdateDialog mUpdateDialog = null;

    /**
     * Set only by the version-info message; later handler cases and showUpdateDialog reuse
     * whatever value was stored last.
     */
    MAppUpdateInfo appInfo = null;

    /**
     * Non-null only between showLoadingDialog creating a dialog and hideLoadingDialog dismissing a
     * showing one.
     */
    VivoProgressDialog mLoadingDialog;

    /**
     * Set by the Back key on the loading dialog and never reset here, so from then on getIsOldUser
     * no longer sends its request for this instance.
     */
    boolean cancelLoad = false;

    public VivoPluginManager(Context mContext){
        this.mContext = mContext;
        bbkAccountManager = new BBKAccountManager(mContext);
    }

    /**
     * Both GetAppVersionManager and GetUserInfoManager receive this handler, so their results come
     * back as these messages; with no Looper given, it binds to the thread that builds the
     * manager.
     */
    Handler mUIHandler = new Handler(){

         @Override
         public void handleMessage(Message msg) {
              switch (msg.what) {
              case 1050:

                  appInfo =  (MAppUpdateInfo) msg.obj;

                  // Level "3" is the level showUpdateDialog treats as forced, so it shows the
                  // dialog at once; any other level first asks for user info.
                  if (appInfo.level.equals("3")) {
                      showUpdateDialog(appInfo);
                   }else {
                      getIsOldUser();
                   }

                  FunctionUtils.saveEventValues("023", "——", mContext);
                  break;


              case 1040:
                       hideLoadingDialog();
                       try {
                               String json = (String)msg.obj;
                               // An empty reply only hides the loader. "forceUpdate" is optional
                               // and defaults to false, but a missing "activate" makes getBoolean
                               // throw, and the JSONException is only logged, so neither the
                               // dialog nor the SDK starts.
                               if(!TextUtils.isEmpty(json)){
                                   JSONObject mJson = new JSONObject(json);
                                   boolean activation = false;
                                   if(mJson.has("forceUpdate")){
                                       activation = mJson.getBoolean("forceUpdate");
                                   }
                                   boolean status = mJson.getBoolean("activate");

                                    // forceUpdate overrides activate: rewriting the level to "3"
                                    // makes showUpdateDialog build the non-cancelable dialog with
                                    // the exit button.
                                    if(activation){
                                        appInfo.level = "3";
                                        showUpdateDialog(appInfo);
                                        return;
                                        }
                                      if(status){
                                       showUpdateDialog(appInfo);
                                          return;
                                      }else{
                                           startSDK();
                                           break;
                                       }
                               }
                          } catch (JSONException e) {
                                  e.printStackTrace();
                              }
                        break;


               // The loading dialog's Back handler also sends this message, so cancelling the
               // loader still shows the update dialog for the info already held.
               case 1041:
                   hideLoadingDialog();
                   showUpdateDialog(appInfo);

                   break;

               case 1051:
                       getIsOldUser();
                      break;

                default:
                     break;
               }
         }
    };

    /**
     * The plugin counts as usable when it is installed with a nonzero version code, except that
     * versions 1 to 8 are accepted only when isSinglePay is false. For example, version 5 with
     * isSinglePay true gives false, while version 9 gives true. A package that is not installed
     * makes getApplicationInfo throw NameNotFoundException, which yields false.
     */
    public static boolean checkIfAPKExits(Context context){
        boolean isExist = false;
        try {
            int apkVerCode = 0;
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo("com.vivo.sdkplugin", 0);// 获取到插件的包名
            if (applicationInfo != null) {
                apkVerCode = UtilTool.getVersion(context, "com.vivo.sdkplugin");
            }

            Log.d(TAG, "checkIfAPKExits, apkVerCode=" + apkVerCode + ", isSinglePay=" + VivoUnionManager.isSinglePay);
            if (apkVerCode != 0) {
                if (apkVerCode > 0 && apkVerCode < 9) {
                    if (!VivoUnionManager.isSinglePay) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                } else {
                    isExist = true;
                }

            } else {
                isExist = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException, apk not exist");
            isExist = false;
        }
        return isExist;
    }

    /**
     * Same lookup as checkIfAPKExits but with no version cap: any positive version code counts as
     * present.
     */
    public static boolean checkIfAPKExitsForSingle(Context context){

        boolean isExist = false;
        try {
            int apkVerCode = 0;
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo("com.vivo.sdkplugin", 0);// 获取到插件的包名
            if (applicationInfo != null) {
                apkVerCode = UtilTool.getVersion(context, "com.vivo.sdkplugin");
            }

            Log.d(TAG, "checkIfAPKExits, apkVerCode = " + apkVerCode + ", isSinglePay = " + VivoUnionManager.isSinglePay);
            if (apkVerCode > 0) {
                isExist=true;
            } else {
                isExist = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException, apk not exist");
            isExist = false;
        }
        return isExist;
    }

    /**
     * 隐藏进度条
     */
   final void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the reference means the next showLoadingDialog call builds a fresh dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * 判断3天内是否显示版本更新提示框
     * @return
     */
    private boolean isShowUpdateDialog(){
        boolean isShowDialog = true;
        long execTime;
        // 259200000 ms is three days (3 × 24 × 3600 × 1000). A gap strictly between 0 and that
        // suppresses the dialog. A stored time of 0, as written after install or exit, gives a gap
        // equal to the current epoch time, so the dialog shows.
        execTime = System.currentTimeMillis()- bbkAccountManager.getlastNoticeTime();
        VivoLog.e(TAG,"-----time------"+execTime);
        if ((execTime >0) && (execTime < 259200000l)) {
            isShowDialog = false;
            VivoLog.e(TAG,"------未到3天--------");
        }else if (execTime == 0) {
            //第一次进来
            isShowDialog = true;
            VivoLog.e(TAG,"------第一次进来,时间为0-------");
        }else {
             isShowDialog = true;
              VivoLog.e(TAG,"------3天已过--------");
        }
        return isShowDialog;
    }

    /**
     * 显示进度条
     */
    private void showLoadingDialog() {
        // When the activity is finishing, no dialog is created and mLoadingDialog keeps its
        // previous value.
        if (!((Activity) mContext).isFinishing()) {
            mLoadingDialog = new VivoProgressDialog(mContext, mContext
                    .getString(MResource.getIdByName(mContext, "string",
                            "vivo_loading_string")));
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only Back is consumed; returning false for other keys lets the dialog handle
                    // them normally.
                    boolean retVal = true;
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        VivoLog.d(TAG, "---------onKey,keyCode=" + keyCode + ", cancelLoad=" + cancelLoad);
                        cancelLoad = true;
                        mLoadingDialog.dismiss();
                        mUIHandler.sendEmptyMessage(1041);
                    }else {
                        retVal = false;
                    }
                    return retVal;
                }
            });
            mLoadingDialog.show();
        }
    }

    /**
     * 弹出网络错误框
     */
    private void showNoteworkDialog(){

        DialogUtil.showNetworkDialog(mContext);
    }

    /**
     * 弹窗显示更新
     * @param appinfo
     */

    final void showUpdateDialog(MAppUpdateInfo appinfo) {
        // Returning while a dialog is already showing keeps a second update dialog from stacking
        // on it.
        hideLoadingDialog();
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            return;
        }

        int type = 2;

        final int parseInt;

       // 没有升级等级信息时默认为1
        if (appinfo != null && !TextUtils.isEmpty(appinfo.level)) {
           // A level that is not numeric makes parseInt throw NumberFormatException here, and it
           // is not caught.
           parseInt = Integer.parseInt(appinfo.level);
        } else {
            parseInt = 1;
        }

        String neg = "稍后再说";
        // Level 3 gets the "退出" button and type 2; every other level gets the defer button and
        // type 1, which SelfUpdateDialog receives as its last argument.
        if (parseInt == 3) {
            neg = "退出";
            type = 2;
        } else {
            type = 1;
        }

        mUpdateDialog =
                new SelfUpdateDialog(mContext
                        , "安装", neg, type);

        mUpdateDialog.setPositiveClickListener(new SelfUpdateDialog.PositiveOnClickListener() {

            @Override
            public void onClick() {
                // Resetting the notice time to 0 means a later non-forced check shows the dialog
                // again instead of waiting three days.
                installPluginApk();
                FunctionUtils.saveEventValues("021","2",mContext);
                mUpdateDialog.dismiss();
                bbkAccountManager.setLastNoticeTime(0l);
            }
        });
        mUpdateDialog.setCancelable(parseInt == 3 ? false : true);
        mUpdateDialog.setNegativeClickListener(new SelfUpdateDialog.NegativeOnClickListener() {

            @Override
            public void onClick() {

                // On a forced update, the negative button cancels the login and resets the notice
                // time. Otherwise it continues to the fallback login and records the current time,
                // which hides the dialog for the next three days.
                if (parseInt == 3) {

                    FunctionUtils.saveEventValues("021","0",mContext);
                    VivoAccountManager.getInstance(mContext).vivoAccountLoginCancled();
                    bbkAccountManager.setLastNoticeTime(0l);
                }else {

                    startSDK();
                    FunctionUtils.saveEventValues("021","1",mContext);
                    bbkAccountManager.setLastNoticeTime(System.currentTimeMillis());
                }
                mUpdateDialog.dismiss();
            }
        });
        // If the activity is finishing, neither the dialog nor the fallback login is started.
        if (!((Activity) mContext).isFinishing())
        {
            if (parseInt == 3) {
                VivoLog.e("----强制升级显示--------");
                mUpdateDialog.show();
            }else {
                // A non-forced update within the three-day window skips the dialog and goes
                // straight to the in-app login.
                if (isShowUpdateDialog()) {
                    //第一次或者过3天后显示
                    VivoLog.e("----第一次或者过3天后显示-------");
                    mUpdateDialog.show();
                }else {
                   //3天内则不显示，直接进入SDK登录
                    VivoLog.e("---不显示安装页面-------");
                    startSDK();
                }

            }

        }
    }
    /**
     * 启动SDK
     */
   public static void startPluginApk(Context context,String extra){
       //启动插件
       VivoLog.e("------startPluginApk() enter------------");
       FunctionUtils.setloginStartTime(context);
         // The plugin's LoginActivity is targeted explicitly by package and class.
         // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and the task is kept out
         // of recents.
         Intent intent = new Intent();
         intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
         ComponentName apkServiceName = new ComponentName("com.vivo.sdkplugin", "com.vivo.sdkplugin.activity.LoginActivity");
         intent.setComponent(apkServiceName);

         intent.setAction(Intent.ACTION_VIEW);

     	int oritation = new BBKAccountManager(context).getSDKOrientation();

        intent.putExtra("oritation", oritation);
        // login() passes null here, so the plugin can receive a null appId; sdkVersionCode is
        // always 3.
        intent.putExtra("appId", extra);
        intent.putExtra("sdkVersionCode", 3);
        intent.putExtra("package", context.getPackageName());
      	VivoLog.e("---22222--游戏的方向是---------oritaion： " + oritation);
        context.startActivity(intent);
   }
   /**
    * 游戏在前台时启动SDK登录页
    */
  final void startSDK(){

      VivoLog.e(TAG,"------startSDK() enter--------");
      // When the game is not in front, nothing is launched and the login flow simply ends.
      boolean onForeground = isGameOnForeground();
      VivoLog.e(TAG,"---当前游戏是否在前台： " + onForeground);
       if (onForeground) {
              Intent intent = new Intent(mContext,LoginActivity.class);
              mContext.startActivity(intent);
       }

  }

  //拷贝插件到sd卡
  public boolean copyApkFromAssets(Context context, String fileName, String path) {
      // The copy reads 1024-byte chunks until read returns no more bytes. It returns true only
      // after both streams close normally; any IOException is logged and gives false.
      boolean copyIsFinish = false;
      try {
          InputStream is = context.getAssets().open(fileName);
          File file = new File(path);
          // createNewFile leaves an existing file in place, and the FileOutputStream then
          // truncates it, so a stale copy is overwritten.
          file.createNewFile();
          FileOutputStream fos = new FileOutputStream(file);
          byte[] temp = new byte[1024];
          int i = 0;
          while ((i = is.read(temp)) > 0) {
              fos.write(temp, 0, i);
          }
          fos.close();
          is.close();
          copyIsFinish = true;
      } catch (IOException e) {
          e.printStackTrace();
      }
      return copyIsFinish;
  }


  /**
   * 获取Version
   */
   public void getAppVersion(){
       // The request goes out before the loading dialog is shown; the reply on mUIHandler is what
       // hides the dialog again.
       new GetAppVersionManager(mContext,mUIHandler).getAPPVersionInfo();
       showLoadingDialog();
   }

   /**
    * 获取是否是老用户
    */
   public void getIsOldUser(){
        VivoLog.e(TAG,"---isOldUser() enter-------cancelLoad: "+ cancelLoad);
        // Once the user has cancelled the loader, no user-info request is sent, so only messages
        // already queued can move the flow on.
        if(!cancelLoad){
        new GetUserInfoManager(mContext, mUIHandler).getUserInfo();
        }
   }

   /**
    * 安装
    */
   public void installPluginApk(){

		File apkDir = mContext.getFilesDir();
		File apkFile = new File(apkDir, "VivoUnionApk.apk");
		// The install screen is launched only if the copy succeeded; a failed copy does nothing
		// visible.
		if (copyApkFromAssets(mContext, "VivoUnionApk.apk", apkFile.getAbsolutePath())) {
			apkDir.setExecutable(true, false);
			apkFile.setReadable(true, false);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}

   }

   /**
    * 获取当前的activity栈信息
    */
   public boolean isGameOnForeground(){
          boolean onForeground = false;
          ActivityManager activityManager = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
          // Up to five running tasks are requested, but only the first one's top activity is
          // compared with this app's package. An empty list gives false.
          List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(5);
          if(!tasks.isEmpty()){
               ComponentName topActivity =  tasks.get(0).topActivity;
               String topPackageName = topActivity.getPackageName();
               VivoLog.e(TAG,"---topActivity-------:" + topActivity+" topPackageName:"+topPackageName);
               if(topPackageName.equals(mContext.getPackageName())){
                     onForeground = true;
               }

         }

          return onForeground;
   }
  /**
   *  登录
   */
   public void login(){

        // A connection type of 0 is handled as no network: only the network dialog appears, and
        // the plugin flag is left unchanged.
        if(NetworkUtilities.getConnectionType(mContext) == 0){
            showNoteworkDialog();
         }else{
            if(checkIfAPKExits(mContext)){
                startPluginApk(mContext, null);
                // Records which path was taken, so other code reading the flag knows whether the
                // external plugin was launched.
                bbkAccountManager.setApkPluginStarted(true);
        }else{
            getAppVersion(); //获取更新信息
            bbkAccountManager.setApkPluginStarted(false);
          }

    }
 }

   public void onDestroy(){
       // Only the update dialog is dismissed here; a loading dialog that is still showing is not
       // touched.
       if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
           mUpdateDialog.dismiss();
           mUpdateDialog = null;
       }
   }
}
