/*
 * After the base command runs, opens the assist web-view activity on a tab named by the entry's
 * title and id.
 */
package com.vivo.assist.command;

import android.content.Context;
import android.content.Intent;

import com.vivo.assist.AssistWindowManager;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;

public class StartDefaultActivityCommand extends BaseCommand {
	public String title ;
	public int id ;

	/**
	 * Stores the values later joined into the tab extra.
	 */
	public StartDefaultActivityCommand(int id, String title) {
		super() ;
		this.id = id;
		this.title = title;
	}

	@Override
	public void excute(Context context, String packageName, AssistWindowManager windowManager) {
		super.excute(context, packageName, windowManager);
		if (AccountAssistWebViewActivity.mActivity != null && !AccountAssistWebViewActivity.mActivity.isFinishing()) {
			AccountAssistWebViewActivity.mActivity.finish();
		}
		// Title and id are joined with a slash; for example, title "News" and id 6 give "News/6".
		context.startActivity(new Intent(context, AccountAssistWebViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab", title + "/" + id));
	}
}
