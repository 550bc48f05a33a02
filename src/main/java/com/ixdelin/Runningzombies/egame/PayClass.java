/*
 * Singleton that connects the game activity to the GuGame and otherClass SDKs. init stores the
 * activity and context in statics, initializes both SDKs with empty callbacks and shows a banner
 * once. exit runs the otherClass exit flow on the UI thread, using the activity saved by init.
 */
package com.ixdelin.Runningzombies.egame;

import android.content.Context;
import android.util.Log;

import com.gugame.gusdk.BuyInfoCallback;
import com.gugame.gusdk.GuGame;
import com.gugame.othersdk.GuGameOtherExitCallback;
import com.gugame.othersdk.GuGameOtherInitCallback;
import com.gugame.othersdk.otherClass;

public class PayClass {
	// 支付的实例
	private static PayClass mPayClass = null;
	private static UnityPlayerActivity mActivity;
	private static Context mContext;
	private static final String TAG = "@#@";
	// 横幅广告只显示一次
	public boolean T = true;
	// 实例单例模式

	private PayClass() {

	}

	/**
	 * Lazy creation; the second null check inside the lock stops two threads that both saw null
	 * from each building an instance.
	 */
	public static PayClass getInstance() {
		if (mPayClass == null) {
			synchronized (PayClass.class) {
				if (mPayClass == null) {
					mPayClass = new PayClass();
				}
			}
		}
		return mPayClass;
	}

	public void init(UnityPlayerActivity activity, final Context context) {
		mActivity = activity;
		mContext = context;
		GuGame.getInstance().init(activity, mContext,
				true, true,
				PayClass.setBuyInfoCallback);
		otherClass.getInstance().init(mContext, mActivity,
				new GuGameOtherInitCallback() {

					@Override
					public void payQuery(String arg0, boolean arg1) {

					}
				});
		Log.e(TAG, "init have success");
		// T belongs to the single instance, so the banner appears only on the first init in the
		// process; later calls from a recreated activity skip it.
		if (T) {
			otherClass.getInstance().showBanner();
			T = false;
		}
	}

	/**
	 * Static callback handed to GuGame.init; every method body is empty, so these SDK
	 * notifications are ignored.
	 */
	public static BuyInfoCallback setBuyInfoCallback = new BuyInfoCallback() {
		int flag = 1;

		@Override

		public void setdrop(int i, int j, int k) {

		}

		@Override
		public void setKong(int m, int n, int x, int y) {

		}

		@Override
		public void setOtherKong(String str1, String str2, String str3) {

		}

		@Override
		public void setHappiness(int a1, int a2, int a3) {

		}

		@Override
		public void setMyDlog(int mydlog) {

		}

		@Override
		public void setMianFei(int a) {
		}

		@Override
		public void setMonth(int a) {

		}

		@Override
		public void onCreateAfter() {

		}

		@Override
		public void setSound(boolean a) {
		}
	};

	/**
	 * Empty exit callback, so the app does nothing itself when the SDK exit flow finishes.
	 */
	public static GuGameOtherExitCallback gameExitCallback = new GuGameOtherExitCallback() {

		@Override
		public void GuGameExit() {

		}
	};

	public void exit() {
		// Posts the call to the UI thread whatever thread calls exit. mActivity must already be
		// set by init, or this throws NullPointerException.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				otherClass.getInstance().otherExit(gameExitCallback);
			}
		});
	}
}
