/* Stand-in for the gugame SDK's init callback (com.gugame.othersdk.GuGameOtherInitCallback). */
package com.gugame.othersdk;

public interface GuGameOtherInitCallback {
	void payQuery(String orderId, boolean paid);
}
