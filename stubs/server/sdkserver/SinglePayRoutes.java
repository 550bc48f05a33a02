/* Part of the server stand-in (SdkServer): the single-payment paths (issue 15). */
package sdkserver;

class SinglePayRoutes {
	static void register(SdkServer s) {
	}
}
