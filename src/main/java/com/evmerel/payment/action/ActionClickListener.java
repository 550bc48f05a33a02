/*
 * Opens PaymentDetailsActivity for the action bound to a row. It passes the action's id, title and
 * app id as extras keyed "activityId", "title" and "appId", using the adapter's context to build
 * and start the intent.
 */
package com.evmerel.payment.action;

import android.content.Intent;
import android.view.View;

import com.evmerel.payment.PaymentDetailsActivity;

/**
 * Action点击事件Listener
 */

final class ActionClickListener implements View.OnClickListener {
	private final Action action;
	private ActionAdapter adapter;

	ActionClickListener(ActionAdapter adapter,Action action) {
		this.adapter=adapter;		
		this.action = action;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, PaymentDetailsActivity.class);
		intent.putExtra("activityId", action.getActionId());
		intent.putExtra("title", action.getTitle());
		intent.putExtra("appId", action.getAppId());
		adapter.context.startActivity(intent);
	
	
	}
}
