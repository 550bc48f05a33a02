/* Part of the server stand-in (SdkServer): the update server's paths (issue 11). */
package sdkserver;

class UpgradeRoutes {
	static void register(SdkServer s) {
	}
}
