/*
 * Lazily created singleton that fans payment results out to its listeners: payResult calls each
 * registered OnVivoPayResultListener in registration order with the same four arguments.
 */
package com.belvitro.iqoo.payment.payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public class VivoPaymentManager {

	private static VivoPaymentManager instance;

	/**
	 * Raw list of OnVivoPayResultListener; duplicates are allowed, so a listener registered twice
	 * is called twice, and unRegistListener removes one occurrence.
	 */
	private ArrayList listeners;

	public VivoPaymentManager(Context context) {
		listeners = new ArrayList();
	}

	/**
	 * Only the first call creates the instance; later calls return it whatever Context they pass,
	 * and the constructor does not keep the Context.
	 */
	public static VivoPaymentManager getInstance(Context context) {
		if (instance == null) {
			instance = new VivoPaymentManager(context);
		}
		return instance;
	}

	public void payResult(String manager, boolean result, String msg, String signMsg) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			OnVivoPayResultListener mPayListener = (OnVivoPayResultListener) iterator.next();
			mPayListener.payResult(manager, result, msg, signMsg);
		}
	}

	public void registeListener(OnVivoPayResultListener listener) {
		// null listeners are ignored here and in unRegistListener.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void unRegistListener(OnVivoPayResultListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
}
