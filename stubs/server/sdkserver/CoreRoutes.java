/* Part of the server stand-in (SdkServer): the plug-in core's paths (issue 3). */
package sdkserver;

class CoreRoutes {
	static void register(SdkServer s) {
	}
}
