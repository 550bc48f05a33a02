/*
 * Handles a pick in the saved-account popup, using index to select an MAccountInfo from the
 * activity's accountList. A delete removes the stored account, reloads the list and clears both
 * fields if they showed that name. A plain pick fills the fields. Either way the more button is
 * refreshed and the popup closed.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.PopupMenu;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAccountInfo;

final class AccountPopupItemListener implements PopupMenu.OnItemSelectedListener {
	private AccountPopupClickListener owner;

	AccountPopupItemListener(AccountPopupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(Boolean deleteItem, int index) {
		VivoLog.e("PLUGIN_LoginActivity", "------onItemSelected()----------\r\n delete: "
				+ deleteItem + "\u3000index:\u3000" + index);
		String accountNumber = ((MAccountInfo) this.owner.activity.accountList.get(index)).getName();
		String pwd = ((MAccountInfo) this.owner.activity.accountList.get(index)).getPwd();
		String visitor = ((MAccountInfo) this.owner.activity.accountList.get(index)).getVisitor();
		VivoLog.e("PLUGIN_LoginActivity", "------account" + accountNumber + " visitor: " + visitor);
		if (deleteItem) {
			FunctionUtils.delelteAccountInfo(this.owner.activity, accountNumber);
			// run() is called directly, so the list reload finishes on this thread before the
			// fields are compared.
			new LoadHisAccountRunnable(this.owner.activity).run();
			if (accountNumber.equals(this.owner.activity.edAccount.getText().toString())) {
				this.owner.activity.edAccount.setText("");
				this.owner.activity.edSecret.setText("");
			}
			// Only the first entry also turns off auto login and clears the stored account in
			// mBBKAccountManager.
			if (index == 0) {
				this.owner.activity.mBBKAccountManager.setAutoLogin(false);
				this.owner.activity.mBBKAccountManager.clearSpAccount(accountNumber);
			}
			this.owner.activity.mDBhasChange = true;
		} else {
			// Visitor must equal the string "true" to be skipped, so null or any other value fills
			// the fields.
			if (!Boolean.TRUE.toString().equals(visitor)) {
				this.owner.activity.fillAccountInfo(accountNumber, pwd);
			}
		}
		this.owner.activity.refreshMoreBtn();
		this.owner.activity.accountPopupMenu.getPopupWindow().dismiss();
	}
}
