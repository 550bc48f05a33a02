/*
 * Handles the get-code click on the email registration screen. It checks connectivity, reads and
 * validates the trimmed email, and then either goes straight to the commit step or asks for a new
 * verify code. The activity's handler is passed to the request so the outcome is delivered there.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

final class EmailVerifyCodeClickListener implements View.OnClickListener {
	private RegisterEmailActiviy activity;

	EmailVerifyCodeClickListener(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A connection type of 0 counts as no network; dialog id 100 is then shown and nothing is
		// sent.
		boolean isNetworkAvailable = NetworkUtilities
				.getConnectionType(this.activity.context) != 0;
		if (!isNetworkAvailable) {
			RegisterEmailActiviy.showDialogSafely(this.activity, 100);
		} else {
			// The trimmed name is stored on the activity because RegisterEmailHandler's commit
			// branch later sends it to the commit screen.
			this.activity.userName = this.activity.accountNameInput
					.getEditableText().toString().trim();
			if (TextUtils.isEmpty(this.activity.userName)) {
				Toast.makeText(this.activity, "邮箱不能为空", Toast.LENGTH_SHORT).show();
			} else {
				boolean isEmail = CheckFormatUtil.checkEmail(this.activity,
						this.activity.accountNameInput);
				if (!isEmail) {
					Toast.makeText(this.activity, "请输入您真实邮箱", Toast.LENGTH_SHORT).show();
				} else {
					long useOfTime = this.activity.registerManager
							.getTimeByUser(this.activity.userName);
					// A non-zero time for this account skips a new request and goes straight to
					// startCommitActivity.
					if (useOfTime != 0L) {
						RegisterEmailActiviy.startCommitActivity(this.activity);
					} else {
						RegisterEmailActiviy.showDialogSafely(this.activity, 0);
						// The loading dialog with id 0 is shown before sending. The request
						// carries type "2" and the account.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("type", "2");
						params.put("account", this.activity.userName);
						new GetVerifyCodeManager(this.activity.context,
								this.activity.handler).getVerifyCode(params);
					}
				}
			}
		}
	}
}
