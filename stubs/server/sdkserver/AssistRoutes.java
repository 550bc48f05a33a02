/* Part of the server stand-in (SdkServer): assist-window and strategy paths (issue 10). */
package sdkserver;

class AssistRoutes {
	static void register(SdkServer s) {
	}
}
