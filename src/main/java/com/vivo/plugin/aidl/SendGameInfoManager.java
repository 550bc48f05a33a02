/*
 * Static helpers that each start LoginAccInfoService with an explicit intent carrying only an
 * action string. There is one action per event: login cancelled, login result, pay result, force
 * update cancelled, recharge, and single pay. No extras are attached, so the action alone tells
 * the calls apart.
 */
package com.vivo.plugin.aidl;

import android.content.Context;
import android.content.Intent;

public class SendGameInfoManager {

	
	/**
	 * 取消登录
	 */
	public static void startServiceCancelLogin(Context context) {

		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.cancel_login.msg.to.game.action");
        // startService only queues the request and returns; the service handles the action later
        // on its own lifecycle.
        context.startService(action);
	}
	
	/**
	 * 启动service发送登录结果给游戏
	 */
	public static void startServiceSendGameInfo(Context context) {

		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.msg.to.game.action");
        context.startService(action);
	}

	
	/**
	 * 启动service发送支付结果给游戏
	 */
	public static void startServiceSendPayInfo(Context context) {

		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.pay.msg.to.game.action");
        context.startService(action);
	}

	
	/**
	 * 取消强制升级
	 */
	public static void startServiceCancelForceUpdate(Context context) {

		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.cancel_update.msg.to.game.action");
        context.startService(action);
	}
	
	
	/**
	 * Uses the same pattern as the methods above, for the recharge and single-pay actions.
	 */
	public static void startServiceSendRechargeInfo(Context context) {

		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.recharge.msg.to.game.action");
        context.startService(action);
	}
	
	public static void startServiceSendSinglePayInfo(Context context) {
		
		Intent action = new Intent(context, LoginAccInfoService.class);
		action.setAction("send.singlepay.msg.to.game.action");
        context.startService(action);
	}
	
}
