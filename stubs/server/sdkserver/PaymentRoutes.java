/* Part of the server stand-in (SdkServer): the payment module's paths (issues 12 to 14). */
package sdkserver;

class PaymentRoutes {
	static void register(SdkServer s) {
	}
}
