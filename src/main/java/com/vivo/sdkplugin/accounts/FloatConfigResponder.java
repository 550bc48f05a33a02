/*
 * Handles the floating-assist configuration reply. On connection status 300 with respCode 200 it
 * parses the body into a function list and fills the manager's parallel functionIds and
 * assistFunctionIds arrays. It records each entry's link and title in static fields of
 * AccountAssistWebViewActivity and FunctionFactory, seeds the float button's position and stores
 * the config status, then posts what 11 to the manager's main handler. A 404, any other respCode
 * or a JSON error posts what 12. Status 202 posts what 13 with a network error string.
 */
package com.vivo.sdkplugin.accounts;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.assist.function.FunctionFactory;
import com.vivo.assist.widget.AssistView;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;
import com.vivo.sdkplugin.adapter.FloatViewConfigData;
import com.vivo.sdkplugin.adapter.FloatViewConfigJsonParser;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class FloatConfigResponder implements HttpResponed {
	private VivoAccountManager manager;
	
	private FloatConfigResponder(VivoAccountManager vivoaccountmanager) {
		manager = vivoaccountmanager;
	}

	@Override
	public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String response) {
		httpconnect.disconnect();
		Message message = manager.mainHandler.obtainMessage();
		Log.i("AssistService", (new StringBuilder("in")).append(response)
			.append("connStatus").append(connStatus).toString());
		
		if(connStatus == 300) {
			try {
				JSONObject jsonobject = new JSONObject(response);
				switch (jsonobject.getInt("respCode")) {
				case 200:
					message.what = 11;
					manager.configParser = new FloatViewConfigJsonParser(response);
					manager.functionList = manager.configParser.getConfigListInfo();
					// Both arrays are sized to the list, and index k advances once per entry in
					// every branch, so entry n fills slot n of both arrays.
					manager.functionIds = new int[manager.functionList.size()];
					manager.assistFunctionIds = new int[manager.functionList.size()];
					// k is the array slot. i1 counts only entries whose id is not one of 1001 to
					// 1005.
					int k = 0;
					int i1 = 0;
					Iterator iterator = manager.functionList.iterator();
					while (iterator.hasNext()) {
						FloatViewConfigData floatViewConfigData = (FloatViewConfigData) iterator.next();
						HashMap<Object, Object> hashmap = new HashMap<Object, Object>();
						// Ids 1001 to 1005 map to fixed function ids 3, 2, 5, 0 and 1. Every entry
						// also stores its serialNum in the matching assistFunctionIds slot.
						switch (Integer.valueOf(floatViewConfigData.getId())) {
						case 1001:
							manager.functionIds[k] = 3;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							k++;
							break;
						case 1002:
							manager.functionIds[k] = 2;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							Log.i("VivoAccountManager", (new StringBuilder("floatViewConfigData.getlink()")).append(floatViewConfigData.getlink()).toString());
							// Only a non-empty link replaces the stored URL, so an entry without
							// one leaves the previous static value in place.
							if (floatViewConfigData.getlink() != null
									&& floatViewConfigData.getlink() != ""
									&& !TextUtils.isEmpty(floatViewConfigData.getlink())) {
								AccountAssistWebViewActivity.gifturl = floatViewConfigData.getlink();
							}
							k++;
							break;
						case 1003://活动
							manager.functionIds[k] = 5;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							if (floatViewConfigData.getlink() != null && floatViewConfigData.getlink() != "" && !TextUtils.isEmpty(floatViewConfigData.getlink())) {
								AccountAssistWebViewActivity.activeurl = floatViewConfigData.getlink();
							}
							k++;
							break;
						case 1004:
							manager.functionIds[k] = 0;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							k++;
							break;
						case 1005://论坛
							manager.functionIds[k] = 1;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							if (floatViewConfigData.getlink() != null && floatViewConfigData.getlink() != "" && !TextUtils.isEmpty(floatViewConfigData.getlink())) {
								AccountAssistWebViewActivity.forumurl = floatViewConfigData.getlink();
							}
							k++;
							break;
						// Example: with two unrecognized ids in the list, the first gets function
						// id 6 and sets defaulturl and the default title, and the second gets 7
						// and sets defaulturl1. From the sixth such entry on (i1 of 5 or more),
						// the id is still i1 + 6 but no URL or title is stored.
						default:
							manager.functionIds[k] = i1 + 6;
							manager.assistFunctionIds[k] = Integer.valueOf(floatViewConfigData.getserialNum());
							if (i1 == 0) {
								AccountAssistWebViewActivity.defaulturl = floatViewConfigData.getlink();
								FunctionFactory.DEFAULT_WEBVIEW_TITLE = floatViewConfigData.getname();
							} else if (i1 == 1) {
								AccountAssistWebViewActivity.defaulturl1 = floatViewConfigData.getlink();
								FunctionFactory.DEFAULT_WEBVIEWONE_TITLE = floatViewConfigData.getname();
							} else if (i1 == 2) {
								AccountAssistWebViewActivity.defaulturl2 = floatViewConfigData.getlink();
								FunctionFactory.DEFAULT_WEBVIEWTWO_TITLE = floatViewConfigData.getname();
							} else if (i1 == 3) {
								AccountAssistWebViewActivity.defaulturl3 = floatViewConfigData.getlink();
								FunctionFactory.DEFAULT_WEBVIEWTHREE_TITLE = floatViewConfigData.getname();
							} else if (i1 == 4) {
								AccountAssistWebViewActivity.defaulturl4 = floatViewConfigData.getlink();
								FunctionFactory.DEFAULT_WEBVIEWFOUR_TITLE = floatViewConfigData.getname();
							}
							k++;
							i1++;
							break;
						}
					}
					Log.i("AccountAssistWebViewActivity",
						(new StringBuilder("giftpackageurl"))
							.append(AccountAssistWebViewActivity.giftpackageurl)
							.append(" 5")
							.append(AccountAssistWebViewActivity.forumurl).toString());
					
					// The body is parsed a second time to read configInfo, which supplies the
					// initial button position and the status.
					JSONObject jsonobject1 = (new JSONObject(response))
							.getJSONObject("configInfo");
					int initX = jsonobject1.getInt("coordinateX");
					int initY = jsonobject1.getInt("coordinateY");
					VivoLog.e((new StringBuilder("----后台配置，初始化----"))
						.append("initX：").append(initX)
						.append(" initY： ").append(initY).toString());

					//sp保存的上次位置坐标
					if (manager.accountManager.getCoordinatex() == -1) {
						// A stored x of -1 is treated as no saved position, so the server
						// coordinates are saved. Otherwise the saved position wins. Example:
						// stored x -1 and server (20, 300) publishes (20, 300) to AssistView.
						manager.accountManager.setCoordinatex(initX);
						manager.accountManager.setCoordinatey(initY);
					}
					int coordinateX = manager.accountManager.getCoordinatex();
					int coordinateY = manager.accountManager.getCoordinatey();
					VivoLog.e((new StringBuilder("----sp保存的上次游戏的坐标----"))
							.append("(x,y)：(").append(coordinateX)
							.append(",").append(coordinateY).append(")").toString());
					AssistView.coordinateX = coordinateX;
					AssistView.coordinateY = coordinateY;

					// status is read last. If the status key is missing, the call throws after the
					// arrays and URLs were already updated, and the reply then ends as what 12.
					manager.status = jsonobject1.getInt("status");
					break;
				// 404 posts what 12 with obj left null, while the default branch passes respMsg.
				case 404:
					message.what = 12;
					break;
				default:
					message.obj = jsonobject.getString("respMsg");
					message.what = 12;
					break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 12;
				message.obj = VivoAccountManager.context2.getString(MResource
					.getIdByName(VivoAccountManager.context2, "string", "vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {
			message.what = 13;
			message.obj = VivoAccountManager.context2.getString(MResource
				.getIdByName(VivoAccountManager.context2, "string", "vivo_get_data_network_error"));
		}
		manager.mainHandler.sendMessage(message);
	}

	@Override
	public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
		
	}

	FloatConfigResponder(VivoAccountManager vivoaccountmanager, byte byte0) {
		this(vivoaccountmanager);
	}
}
