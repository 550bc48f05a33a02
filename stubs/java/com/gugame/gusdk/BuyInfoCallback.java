/* Stand-in for the gugame SDK's purchase-settings callback (com.gugame.gusdk.BuyInfoCallback). */
package com.gugame.gusdk;

public interface BuyInfoCallback {
	void setdrop(int i, int j, int k);

	void setKong(int m, int n, int x, int y);

	void setOtherKong(String str1, String str2, String str3);

	void setHappiness(int a1, int a2, int a3);

	void setMyDlog(int mydlog);

	void setMianFei(int a);

	void setMonth(int a);

	void onCreateAfter();

	void setSound(boolean a);
}
