/*
 * Carries results between the plug-in and the games over AIDL. A game's registerCallBack, accepted
 * only for a package owned by the calling uid, stores its callback proxies in the static CALLBACKS
 * map and records that package and its orientation in BBKAccountManager; other binder calls
 * forward assist start and stop, payment events and role info. Results travel the other way
 * through onStartCommand: send chooses the target game, looks up its callbacks and calls the one
 * that matches the action with values read back from BBKAccountManager. Binder threads and the
 * main thread share only CALLBACKS, which is guarded by its own lock.
 */
package com.vivo.plugin.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in APK's service for the games (action com.vivo.plugin.aidl.service). A game binds it
 * and registers its callbacks with its package name; SendGameInfoManager then starts it with one of
 * the send.* actions once a result is stored in BBKAccountManager, and the service hands that
 * result to the callbacks of the game it belongs to.
 */
public class LoginAccInfoService extends Service {
	private static final String TAG = "LoginAccInfoService";

	/** The callbacks of each game, by package name; a game registering again replaces its own. */
	static final Map<String, Callbacks> CALLBACKS = new HashMap<String, Callbacks>();

	/**
	 * Holds one game's proxies; any of them may be null, and send then skips the actions that need
	 * it.
	 */
	static final class Callbacks {
		IAccountCallBack account;
		IPayAndRechargeCallBack pay;
		ISinglePayCallBack singlePay;
	}

	private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {

		@Override
		public void registerCallBack(String packageName, IAccountCallBack accountCallBack,
				IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) {
			// Ownership is checked against Binder.getCallingUid, so a game can replace only its
			// own entry.
			if (!callerOwns(packageName)) {
				Log.e(TAG, "registerCallBack refused: " + packageName + " is not the caller's package");
				return;
			}
			Callbacks callbacks = new Callbacks();
			callbacks.account = accountCallBack;
			callbacks.pay = payCallBack;
			callbacks.singlePay = singlePayCallBack;
			synchronized (CALLBACKS) {
				CALLBACKS.put(packageName, callbacks);
			}
			// The latest registrant becomes send's default target when no pay or recharge game is
			// stored.
			BBKAccountManager manager = new BBKAccountManager(LoginAccInfoService.this);
			manager.setGamePackageName(packageName);
			manager.setOrientation(orientation);
			Log.d(TAG, "registerCallBack " + packageName + " orientation " + orientation);
		}

		@Override
		public void startAssistService(String packageName) {
			// Stores the package first, so the AssistService started next reads this game's name.
			new BBKAccountManager(LoginAccInfoService.this).setGamePackageName(packageName);
			VivoAccountManager.startAssistService(LoginAccInfoService.this);
		}

		@Override
		public void stopAssistService() {
			VivoAccountManager.stopAssistService(LoginAccInfoService.this);
		}

		/** The game's payment actions are kept as events, uploaded with the others. */
		@Override
		public void paymentActionInit(String action, String version) {
			FunctionUtils.saveEventValues(action, version, LoginAccInfoService.this);
		}

		@Override
		public void paymentActionInitial(String action) {
			FunctionUtils.saveEventValues(action, "", LoginAccInfoService.this);
		}

		@Override
		public void vivoAccountreportRoleInfo(String roleId, String roleLevel, String serviceArea, String roleName,
				String serviceAreaName) {
			VivoAccountManager.vivoAccountreportRoleInfo(roleId, roleLevel, serviceArea, roleName,
					LoginAccInfoService.this, serviceAreaName);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without an intent or an action only returns.
		String action = intent == null ? null : intent.getAction();
		if (action != null) {
			try {
				send(action);
			} catch (RemoteException e) {
				// The game's process has gone; its result is kept in the preferences.
				Log.e(TAG, "could not reach the game for " + action, e);
			}
		}
		return START_NOT_STICKY;
	}

	private void send(String action) throws RemoteException {
		BBKAccountManager manager = new BBKAccountManager(this);
		String game = manager.getGamePackageName();
		if ("send.pay.msg.to.game.action".equals(action) || "send.singlepay.msg.to.game.action".equals(action)) {
			// Pay and single-pay results go to the game stored for the pay, and recharge results
			// go to the recharge game; pick falls back to the registered game when the stored name
			// is null or empty.
			game = pick(manager.getPay_gamePackageName(), game);
		} else if ("send.recharge.msg.to.game.action".equals(action)) {
			game = pick(manager.getRecharge_gamePackageName(), game);
		}
		Callbacks callbacks;
		synchronized (CALLBACKS) {
			callbacks = CALLBACKS.get(game);
		}
		// A game with no registered callbacks gets nothing; the action is logged and dropped.
		if (callbacks == null) {
			Log.e(TAG, "no callbacks registered by " + game + " for " + action);
			return;
		}
		// Each action fires only when its callback is present; an unknown action or a null
		// callback does nothing.
		if ("send.msg.to.game.action".equals(action) && callbacks.account != null) {
			callbacks.account.loginResult(manager.getGameNickName(), manager.getOpenId(), manager.getToken());
		} else if ("send.cancel_login.msg.to.game.action".equals(action) && callbacks.account != null) {
			callbacks.account.loginCancel();
		} else if ("send.cancel_update.msg.to.game.action".equals(action) && callbacks.account != null) {
			callbacks.account.updateCancel();
		} else if ("send.pay.msg.to.game.action".equals(action) && callbacks.pay != null) {
			callbacks.pay.payResult(manager.getTransNo(), manager.getPay_result(), manager.getResult_code(),
					manager.getPay_msg(), game);
		} else if ("send.recharge.msg.to.game.action".equals(action) && callbacks.pay != null) {
			callbacks.pay.rechargeResult(manager.getUid(), manager.getPay_result(), manager.getResult_code(),
					manager.getPay_msg(), game);
		} else if ("send.singlepay.msg.to.game.action".equals(action) && callbacks.singlePay != null) {
			callbacks.singlePay.payResult(manager.getTransNo(), manager.getPay_result(), manager.getResult_code(),
					manager.getPay_msg(), game);
		}
	}

	private static String pick(String stored, String fallback) {
		return stored == null || stored.length() == 0 ? fallback : stored;
	}

	private boolean callerOwns(String packageName) {
		// Several packages may share one uid, so any of them matches; this must run inside the
		// binder call, where getCallingUid names the caller.
		String[] packages = getPackageManager().getPackagesForUid(Binder.getCallingUid());
		if (packages == null || packageName == null) {
			return false;
		}
		for (String owned : packages) {
			if (packageName.equals(owned)) {
				return true;
			}
		}
		return false;
	}
}
