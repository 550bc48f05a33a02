/* Stand-in for the Funny payment control (com.Funny.PaymentCtl): plain. */
package com.Funny;

import android.app.Activity;
import android.content.Context;

public class PaymentCtl {
	public static void initFunction(Context context, Activity activity) {
	}
}
