/*
 * Reacts on the given looper to results for the account manager. For what 11 it sends fixed
 * message 16 when the manager's config status is 1. For 13 and 14 it sets the
 * personal-notification flag from the visitor state and gets the assist window manager for
 * context2. It then points the panel at this app's package, adds one panel function per entry of
 * the shared functionIds and assistFunctionIds arrays, and shows the assist button offset from the
 * saved coordinates.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.widget.AssistView;

final class VivoAccountUiHandler extends Handler {
	private Context context;
	private VivoAccountManager manager;

	public VivoAccountUiHandler(VivoAccountManager vivoaccountmanager, Looper looper, Context context1) {
		super(looper);
		manager = vivoaccountmanager;
		context = context1;
	}

	@Override
	public final void handleMessage(Message message) {
		Log.i("VivoAccountManager", (new StringBuilder("---UIHandler---: "))
				.append(message).toString());
		switch (message.what) {
		case 11:
			// Any status other than 1 ends handling of 11 without sending a message.
			if (manager.status == 1)
				VivoAccountManager.sendFixedMessage(16, context);
			break;
		case 13:// 显示浮窗
			int functionId[] = {};
			int assistId[] = {};
			// A visitor sets the personal notification both in stored settings and in AssistView's
			// static flag; any other account clears both.
			if (manager.accountManager.getVisitor()) {
				manager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			} else {
				manager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}
			VivoAccountManager.assistWindowManager = AssistWindowManager
					.getInstance(VivoAccountManager.context2);
			Panel mPanel = VivoAccountManager.assistWindowManager.getPanel();
			mPanel.updateTargetPackageName(VivoAccountManager.context2.getPackageName());
			// 在此添加小icon
			functionId = VivoAccountManager.functionIds;
			assistId = VivoAccountManager.assistFunctionIds;
			int cIndex = 0;
			// If functionIds is null, no function is added and the button is not shown in this
			// branch.
			if (functionId != null) {
				for (int function : functionId) {
					mPanel.addFunction(VivoAccountManager.context2, function,assistId[cIndex]);
					cIndex++;
				}
				Log.i("VivoAccountManager", (new StringBuilder("bbkAccountManager.getCoordinatex()"))
						.append(manager.accountManager.getCoordinatex()).toString());
				// The button goes at the saved x and 50 below the saved y; for example, saved (20,
				// 300) shows it at (20, 350).
				VivoAccountManager.assistWindowManager.showAssistButton(manager.accountManager.getCoordinatex(),
						manager.accountManager.getCoordinatey() + 50);
				break;
			}
			break;
		case 14:// 显示浮窗
			int functionIds[] = {};
			int assistFunctionId[] = {};
			if (manager.accountManager.getVisitor()) {
				manager.accountManager.setGamePersonNotify(true);
				AssistView.personalShowNotification = true;
			} else {
				manager.accountManager.setGamePersonNotify(false);
				AssistView.personalShowNotification = false;
			}
			VivoAccountManager.assistWindowManager = AssistWindowManager
					.getInstance(VivoAccountManager.context2);
			Panel mPanel1 = VivoAccountManager.assistWindowManager.getPanel();
			mPanel1.updateTargetPackageName(VivoAccountManager.context2.getPackageName());
			// 在此添加小icon
			functionIds = VivoAccountManager.functionIds;
			assistFunctionId = VivoAccountManager.assistFunctionIds;
			int k = 0;
			// This branch needs functionIds to be non-null. A null array throws
			// NullPointerException before the button is shown.
			for (int functionId1 : functionIds) {
				mPanel1.addFunction(VivoAccountManager.context2,  functionId1, assistFunctionId[k]);
				k++;
			}
			// Both coordinates are shifted back by 50 here: saved (20, 300) shows the button at
			// (-30, 250).
			VivoAccountManager.assistWindowManager.showAssistButton(manager.accountManager.getCoordinatex() - 50,
					manager.accountManager.getCoordinatey() - 50);
			break;
		default:
			break;
		}
	}
}
