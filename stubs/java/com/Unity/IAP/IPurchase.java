/* Stand-in for Unity IAP's purchase listener (com.Unity.IAP.IPurchase). */
package com.Unity.IAP;

public interface IPurchase {
	void OnInitFinish(int status);

	void onBillingFinish(int status, String err, String channel);
}
