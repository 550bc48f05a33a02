/*
 * Toggles the panel by reading AssistWindowManager's panelShown field; when opening, it first
 * calls the button's showAssistPanehideNotificationIcon and then showAssistPanel.
 */
package com.vivo.assist;

import android.view.View;

/**
 * A tap on the assist button opens the panel beside it, or closes it when it is open.
 */
final class AssistClickListener implements View.OnClickListener {
	private AssistWindowManager windowManager;

	AssistClickListener(AssistWindowManager windowManager) {
		this.windowManager = windowManager;
	}

	@Override
	public void onClick(View v) {
		if (windowManager.panelShown) {
			windowManager.hideAssistPanel();
		} else {
			windowManager.assistButton.showAssistPanehideNotificationIcon();
			windowManager.showAssistPanel();
		}
	}
}
