/*
 * When the game-name field loses focus, runs CheckFormatUtil.checksize on it with a prompt asking
 * for a game name; gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class GameNameFocusListener implements View.OnFocusChangeListener{
	private CommitUserIdentifyActivity activity;

	GameNameFocusListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			CheckFormatUtil.checksize(activity.self,
					activity.gameInput, true, "请填写游戏名称");
		}
	}
	
}
