/* Part of the server stand-in (SdkServer): sub-account, personal-centre, bind and feedback paths (issues 7 to 9). */
package sdkserver;

class CenterRoutes {
	static void register(SdkServer s) {
	}
}
