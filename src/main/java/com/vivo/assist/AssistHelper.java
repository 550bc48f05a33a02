package com.vivo.assist;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AssistHelper {
	public static final int PERSONAL_CENTER =3;
	public static final int GIFT = 2;
	public static final int FORUM = 1;
	public static final int STRATERY = 0;
	public static final int HIDE = 4;
    public static final int ACTIVITY = 5;
	public static final int DEFAULT_WEBVIEW = 6;
	// 默认web页面
	public static final int DEFAULT_WEBVIEWONE = 7;
	// 默认web页面
	public static final int DEFAULT_WEBVIEWTWO = 8;
	// 默认web页面
	public static final int DEFAULT_WEBVIEWTHREE = 9;

	public static final int DEFAULT_WEBVIEWFOUR = 10;
	/**
	 * Starts at 1 rather than 0, so code that divides by or scales with these values before they
	 * are assigned does not work with zero.
	 */
	public static int DisplayMetricsWdith = 1;
	public static int DisplayMetricsHeight = 1;
	
	public static void bindAssistManagerService(Context context, ServiceConnection conn){
		// The service is looked up by the ACTION string and bound through its resolved component.
		// BIND_AUTO_CREATE starts the service if it is not already running.
		Intent iService = new Intent(ACTION);
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(iService, 0);
		if (services != null && !services.isEmpty()) {
			iService.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
		}
		context.bindService(iService, conn, Context.BIND_AUTO_CREATE);
	}
	public static final String ACTION = "com.vivo.assist_manager_service";
}
