/*
 * Caches the views of one inflated action row, so ActionAdapter can rebind recycled rows without
 * looking the views up again.
 */
package com.evmerel.payment.action;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠活动ListView控件类
 */

final class ActionViewHolder {
	TextView titleView;
	TextView dateView;
	TextView descView;
	LinearLayout contentLayout;
	ImageView divider;

	private ActionViewHolder(ActionAdapter adapter) {
	}

	ActionViewHolder(ActionAdapter adapter, byte marker) {
		this(adapter);
	}
}
