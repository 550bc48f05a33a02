package com.vivo.plugin.aidl;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

/**
 * What a game asks of the plug-in APK's LoginAccInfoService: it registers its callbacks, shows or hides
 * the assist window, reports payment actions and its role.
 */
interface ExecuteServiceAIDL {
	void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack);

	void startAssistService(String packageName);

	void stopAssistService();

	void paymentActionInit(String action, String version);

	void paymentActionInitial(String action);

	void vivoAccountreportRoleInfo(String roleId, String roleLevel, String serviceArea, String roleName, String serviceAreaName);
}
