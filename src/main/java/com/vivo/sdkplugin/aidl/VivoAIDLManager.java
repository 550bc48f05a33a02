/*
 * Binds to a remote service in another package and relays requests and results across it. Requests
 * made before the connection exists are remembered in the nead* flags and the saved fields.
 * onServiceConnected then replays them in a fixed order: assist view, role report, login. Account
 * and payment results arrive through three callback stubs, which are registered once the service
 * connects. Each stub posts its work to mHandler, which hands the result to the account or payment
 * manager. Most calls need both executeService and hasBind. hide() clears the show request and
 * unbinds.
 */
package com.vivo.sdkplugin.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

public class VivoAIDLManager {
	private static final String TAG = "VivoAIDLManager";

	private static final String BIND_ACTION = "com.vivo.plugin.aidl.service";

	/**
	 * Used for binding and for the package name. The managers are built from its application
	 * context instead.
	 */
	Context mContext;

	ExecuteServiceAIDL executeService;

	/**
	 * Becomes true only in onServiceConnected, not when bindService is called. Until then,
	 * requests wait in the flags below.
	 */
	boolean hasBind = false;
	boolean assitHasShown = false;
	boolean neadShowAssit = false;
	boolean neadReportRole = false;
	boolean neadStartLogin = false;

	// 登录时传入的参数
	String appId;

	// 上报角色时用的参数
	String roleid; // 角色ID
	String rolelevel;// 角色等级
	String serviceArea;// 角色所在服务器
	String roleName;// 角色昵称
	String serviceAreaName; // 角色所在服务器名称

	VivoAccountManager mVivoAccountManager;
	VivoPaymentManager vivoPaymentManager;
	BBKAccountManager bbkAccountManager;

	public VivoAIDLManager(Context context) {
		mContext = context;
		mVivoAccountManager = VivoAccountManager.getInstance(mContext

				.getApplicationContext());
		vivoPaymentManager = VivoPaymentManager.getInstance(mContext
				.getApplicationContext());
		bbkAccountManager = new BBKAccountManager(mContext);
		// Orientation is read once here and later passed to the service when the callbacks are
		// registered.
		int oritation = mContext.getResources().getConfiguration().orientation;
		bbkAccountManager.setOrientation(oritation);
		VivoLog.e(TAG, "game: " + bbkAccountManager.getGamePackageName()
				+ "--------oritation: " + oritation);

	}

	/**
	 * The explicit component makes the intent reach exactly one service in the other package. A
	 * fresh intent is built for each of startService and bindService.
	 */
	private Intent getRemoteIntent() {
		Intent intent = new Intent();
		intent.setAction(BIND_ACTION);
		intent.setComponent(new ComponentName("com.vivo.sdkplugin",
				"com.vivo.plugin.aidl.LoginAccInfoService"));
		return intent;
	}

	ServiceConnection mserviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			VivoLog.d(TAG, "---------onServiceConnected() enter--------");

			int oritation = bbkAccountManager.getOrientation();
			VivoLog.e(TAG, "--和service 连接上了!!!!!---游戏方向是：" + oritation);
			VivoLog.e(TAG, "当前游戏包名： " + mContext.getPackageName()
					+ " 游戏方向是：" + oritation);

			// asInterface wraps the raw binder in the ExecuteServiceAIDL proxy. Calls on it are
			// cross-process and may throw RemoteException.
			executeService = ExecuteServiceAIDL.Stub.asInterface(service);
			hasBind = true;

			// 监听账号和支付的回调
			if (executeService != null) {
				try {
					// Registers this package name, the three callback stubs and the stored
					// orientation, so the service can send results back to this instance.
					executeService.registerCallBack(mContext.getPackageName(),
							mCallBack, mPayAndRechargeCallBack, oritation,
							mSinglePayCallBack);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			VivoLog.d(TAG, "neadShowAssit: " + neadShowAssit
					+ " assitHasShown: " + assitHasShown);
			// Replays a show() that came in while unbound, unless the assist view is already up.
			if (!assitHasShown && neadShowAssit) {
				showAssitView();
			}
			VivoLog.d(TAG, "neadReportRole: " + neadReportRole + " roleid: "
					+ roleid);
			// If roleid is empty, the report is skipped and neadReportRole stays true.
			if (neadReportRole && !TextUtils.isEmpty(roleid)) {
				vivoAccountreportRoleInfo(roleid, rolelevel, serviceArea,
						roleName, serviceAreaName);
				neadReportRole = false;
			}
			// Completes a startPluginApk call that had to bind first. The flag is cleared so a
			// reconnect does not start it again.
			if (neadStartLogin) {
				startPluginApk(appId);
				neadStartLogin = false;
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only hasBind is cleared; executeService keeps the old proxy. This is why every
			// guarded call also checks hasBind.
			VivoLog.d(TAG, "---------onServiceDisconnected() enter--------");
			hasBind = false;
		}
	};

	/**
	 * A Handler built with no arguments uses the Looper of the thread that constructs this object,
	 * so that thread must have one. The callback stubs below post to it.
	 */
	Handler mHandler = new Handler();

	IAccountCallBack.Stub mCallBack = new IAccountCallBack.Stub() {

		@Override
		public void loginResult(final String name, final String openId,
				final String token) {
			VivoLog.e(TAG, "---------客户端        接收到信息啦--------");

			// Binder callbacks run on a binder thread. Posting moves the account manager call onto
			// mHandler's thread.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mVivoAccountManager.vivoAccountLogin(name, openId, token);
					VivoLog.e(TAG, "name: " + name + " openId: " + openId);
				}
			});
		}

		@Override
		public void loginCancel() {
			VivoLog.e(TAG, "---------客户端     接收到信息啦,apk取消登陆了--------");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mVivoAccountManager.vivoAccountLoginCancled();
				}
			});

		}

		@Override
		public void updateCancel() {
			VivoLog.e(TAG, "---------客户端     接收到信息啦,apk取消强制升级--------");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mVivoAccountManager.vivoAccountLoginCancled();
				}
			});

		}

	};

	IPayAndRechargeCallBack mPayAndRechargeCallBack = new IPayAndRechargeCallBack.Stub() {

		@Override
		public void rechargeResult(final String uid,
				final boolean payResult, final String resultCode,
				final String payMsg, final String extra) throws RemoteException {
			VivoLog.e(TAG, "--------游戏 接收 到 充值成功信息-----------");
			VivoLog.e(TAG, "uid: " + uid + " pay_result: " + payResult
					+ " result_code: " + resultCode + " pay_msg: " + payMsg);
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The package name passed on comes from VivoMakeDiffUtil, not from
					// mContext.getPackageName(), which is used elsewhere.
					vivoPaymentManager
							.rechargeResult(uid, payResult, resultCode, payMsg,
									VivoMakeDiffUtil.getPackageName(mContext));
				}
			});
		}

		@Override
		public void payResult(final String transNo, final boolean payResult,
				final String resultCode, final String payMsg,
				final String extra) throws RemoteException {
			VivoLog.e(TAG, "--------游戏 接收 到 支付成功信息-----------");
			VivoLog.e(TAG, "transNo: " + transNo + " pay_result: " + payResult
					+ " result_code: " + resultCode + " pay_msg: " + payMsg);

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					vivoPaymentManager
							.payResult(transNo, payResult, resultCode, payMsg,
									VivoMakeDiffUtil.getPackageName(mContext));
				}
			});
		}
	};

	ISinglePayCallBack mSinglePayCallBack = new ISinglePayCallBack.Stub() {

		@Override
		public void payResult(final String transNo, final boolean payResult,
				final String resultCode, final String payMsg,
				final String extra) throws RemoteException {
			VivoLog.e(TAG, "--------游戏 接收 到 单机支付成功信息-----------");
			VivoLog.e(TAG, "transNo: " + transNo + " pay_result: " + payResult
					+ " result_code: " + resultCode + " pay_msg: " + payMsg);

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					vivoPaymentManager
							.singlePayResult(transNo, payResult, resultCode,
									payMsg, VivoMakeDiffUtil
											.getPackageName(mContext));
				}
			});
		}

	};

	/**
	 * Starting the service before binding keeps it running after a later unbind. Each call issues
	 * a new bind, so repeated calls before the connection arrives each request one.
	 */
	public void bindAidlService() {
		VivoLog.e("-------bindAidlService() enter--------");
		mContext.startService(getRemoteIntent());
		mContext.bindService(getRemoteIntent(), mserviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * The assist view is hidden first because hideAssitView needs hasBind and executeService,
	 * which are unusable once unbound.
	 */
	public void unBindServie() {
		VivoLog.e(TAG, "-------unBindServie() enter---------" + "assitHasShown: "
				+ assitHasShown);

		if (assitHasShown) {
			hideAssitView();
			assitHasShown = false;
		}

		if (hasBind) {
			mContext.unbindService(mserviceConnection);
			hasBind = false;
		}
	}

	/**
	 * assitHasShown becomes true only when the remote call returns normally. If unbound, nothing
	 * happens and the flag is unchanged.
	 */
	final void showAssitView() {
		VivoLog.e(TAG, "----showAssitView()------executeService:"
				+ executeService + " hasBind: " + hasBind);

		try {
			if (executeService != null && hasBind) {
				VivoLog.e(TAG, "----游戏显示了，要求显示悬浮窗----------");
				executeService.startAssistService(mContext.getPackageName());
				assitHasShown = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void hideAssitView() {
		try {
			VivoLog.e(TAG, "----hideAssitView()---游戏退出或者隐藏，要求隐藏悬浮窗----------");

			if (executeService != null && hasBind) {
				executeService.stopAssistService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is set before the branch, so a bind started here ends with onServiceConnected
	 * showing the view.
	 */
	public void show() {

		neadShowAssit = true;
		VivoLog.e(TAG, "----show()-----:");
		VivoLog.e(TAG, "--是否和游戏已经绑定--:" + hasBind);
		if (hasBind) {
			showAssitView();
		} else {
			bindAidlService();
		}

	}

	/**
	 * Unlike show() or startPluginApk(), this call is dropped when unbound: nothing is queued and
	 * no bind is started.
	 */
	public void paymentActionInit(String action, String version) {
		try {
			if (executeService != null && hasBind) {
				executeService.paymentActionInit(action, version);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has the same unbound behaviour as paymentActionInit: the call is simply skipped.
	 */
	public void paymentActionInitial(String action) {
		try {
			if (executeService != null && hasBind) {
				executeService.paymentActionInitial(action);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the flag first stops a later reconnect from showing the assist view again.
	 */
	public void hide() {
		neadShowAssit = false;
		VivoLog.e(TAG, "----hide()-----");
		unBindServie();
	}

	/**
	 * Records the request and the appId so onServiceConnected can complete it once bindAidlService
	 * connects.
	 */
	public void startPluginApk(String appId) {
		neadStartLogin = true;
		this.appId = appId;
		VivoLog.e(TAG, "----startPluginApk()-----:");
		VivoLog.e(TAG, "--是否和游戏已经绑定--:" + hasBind + " appId: " + appId);
		if (hasBind) {
			VivoPluginManager.startPluginApk(mContext, appId);
			neadStartLogin = false;
		} else {
			bindAidlService();
		}
	}

	public void vivoAccountreportRoleInfo(String roleid, String rolelevel,
			String serviceArea, String roleName, String serviceAreaName) {

		VivoLog.e(TAG, "-------vivoAccountreportRoleInfo() enter---------"
				+ "hasBind: " + hasBind + " executeService: " + executeService);

		// 保存角色信息，服务连接后再上报
		this.roleid = roleid;
		this.rolelevel = rolelevel;
		this.serviceArea = serviceArea;
		this.roleName = roleName;
		this.serviceAreaName = serviceAreaName;

		VivoLog.e(TAG, "--roleid: " + roleid + " rolelevel: " + rolelevel
				+ " serviceArea: " + serviceArea + " roleName: "
				+ roleName + " serviceAreaName: " + serviceAreaName);

		// When bound, the report is sent now and the flag cleared. When unbound, the call to
		// bindAidlService leads to the report being sent from onServiceConnected.
		neadReportRole = true;

		// If the remote call throws, neadReportRole stays true. The saved fields are then sent
		// again on the next onServiceConnected.
		try {
			if (executeService != null && hasBind) {

				executeService.vivoAccountreportRoleInfo(roleid, rolelevel,
						serviceArea, roleName, serviceAreaName);
				neadReportRole = false;
			} else {
				bindAidlService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

}
