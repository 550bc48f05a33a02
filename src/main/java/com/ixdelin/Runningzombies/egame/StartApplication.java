/*
 * Application subclass that publishes itself in static fields at process start, then loads the
 * gugame161 native library and runs the first otherClass initialization before any activity is
 * created.
 */
package com.ixdelin.Runningzombies.egame;

import android.app.Application;
import android.content.Context;

import com.gugame.othersdk.otherClass;

public class StartApplication extends Application {
	public static StartApplication instance; // application一直在内存中存活的标识
	public static Context appContext;

	@Override
	public void onCreate() {
		appContext = this;
		instance = this;

		super.onCreate();

		System.loadLibrary("gugame161"); // 加载so包
		otherClass.getInstance().init(this); // sdk第一次初始化
	}
}
