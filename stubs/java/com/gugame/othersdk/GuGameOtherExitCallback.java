/* Stand-in for the gugame SDK's exit callback (com.gugame.othersdk.GuGameOtherExitCallback). */
package com.gugame.othersdk;

public interface GuGameOtherExitCallback {
	void GuGameExit();
}
