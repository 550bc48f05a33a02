/* Part of the server stand-in (SdkServer): login, registration and password paths (issues 4 to 6). */
package sdkserver;

class AccountRoutes {
	static void register(SdkServer s) {
	}
}
