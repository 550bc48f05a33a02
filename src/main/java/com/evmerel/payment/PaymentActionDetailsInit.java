/*
 * Runs one promotions query per instance. The constructor starts QueryActionsTask: onPreExecute
 * builds the request parameters on the main thread, doInBackground posts them and turns the reply
 * into Actions with parseActions, and onPostExecute hands the list to show. Any failure becomes an
 * empty list, so show is always reached and records either a shown or a not-shown usage event. The
 * dialog field is set only in show and read by CloseClickListener, whose button exists only once
 * show has run.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.evmerel.payment.action.Action;
import com.evmerel.payment.action.ActionAdapter;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The promotions popup of VivoPaymentManager.paymentInitial: all its work starts in the
 * constructor. It asks the server for the game's running promotions and, when there are any,
 * shows them in a dialog (ActionAdapter); a promotion opens PaymentDetailsActivity.
 */
public class PaymentActionDetailsInit {
	static final String URL_ACTIONS = "https://pay.payment.example/vcoin/activity/query";

	private final Context context;
	private final String appId;
	private final String appKey;
	/** Set by the login path (paymentInitial with a flag). */
	private final boolean afterLogin;
	AlertDialog dialog;

	public PaymentActionDetailsInit(Context context, String appId, String appKey) {
		this(context, appId, appKey, false);
	}

	public PaymentActionDetailsInit(Context context, String appId, String appKey, boolean afterLogin) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.afterLogin = afterLogin;
		// The task starts inside the constructor, so the object must be built on the main thread
		// as AsyncTask.execute expects, and context must stay usable until the reply arrives.
		new QueryActionsTask().execute();
	}

	/** Reads the server's answer: respCode "200" and an "activities" array of promotions. */
	static ArrayList<Action> parseActions(String answer, String appId) throws Exception {
		ArrayList<Action> actions = new ArrayList<Action>();
		JSONObject json = new JSONObject(answer);
		// A missing or non-200 code, or a missing activities key, gives an empty list rather than
		// an error; text that is not JSON still throws to the caller.
		if (!"200".equals(json.optString("respCode")) || !json.has("activities")) {
			return actions;
		}
		JSONArray items = json.getJSONArray("activities");
		for (int i = 0; i < items.length(); i++) {
			// optString returns an empty string for an absent field, so an item with missing keys
			// still becomes an Action.
			JSONObject item = items.getJSONObject(i);
			Action action = new Action();
			action.setActionId(item.optString("activityId"));
			action.setTitle(item.optString("title"));
			action.setDate(item.optString("date"));
			action.setDesc(item.optString("desc"));
			action.setObject(item.optString("object"));
			// The app id comes from the caller, not from the reply, so every Action carries the id
			// that was queried.
			action.setAppId(appId);
			actions.add(action);
		}
		return actions;
	}

	void show(ArrayList<Action> actions) {
		// A finishing activity cannot host the dialog, so it is handled like an empty result and
		// only the not-shown event is recorded.
		if (actions.isEmpty() || (context instanceof Activity && ((Activity) context).isFinishing())) {
			PaymentUsageUtils.saveUsageData(context, "popups_noshow", appId);
			return;
		}
		View content = View.inflate(context, ResourceUtil.getLayoutId(context, "vivo_multiaction_dialog"), null);
		ListView list = (ListView) content.findViewById(ResourceUtil.getId(context, "vivo_action_list"));
		list.setAdapter(new ActionAdapter(context, actions));
		dialog = new AlertDialog.Builder(context).setView(content).create();
		content.findViewById(ResourceUtil.getId(context, "vivo_action_close")).setOnClickListener(new CloseClickListener());
		dialog.show();
		PaymentUsageUtils.saveUsageData(context, "popups_show", appId);
	}

	private final class CloseClickListener implements View.OnClickListener {
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private final class QueryActionsTask extends AsyncTask<Void, Void, ArrayList<Action>> {
		private NameValuePair[] params;

		@Override
		protected void onPreExecute() {
			DeviceInfo deviceInfo = new DeviceInfo(context);
			params = new NameValuePair[] {
					new BasicNameValuePair("version", "2.0.9"),
					new BasicNameValuePair("appId", appId),
					new BasicNameValuePair("appKey", appKey),
					new BasicNameValuePair("packageName", VivoMakeDiffUtil.getPackageName(context)),
					new BasicNameValuePair("login", afterLogin ? "1" : "0"),
					new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
					new BasicNameValuePair("imei", deviceInfo.getDeviceId()) };
		}

		@Override
		protected ArrayList<Action> doInBackground(Void... args) {
			try {
				return parseActions(new NetworkRequestAgent(context).sendRequest(URL_ACTIONS, params), appId);
			} catch (Exception e) {
				Log.e("PaymentActionDetailsInit", "query promotions failed, error=" + e.getMessage());
				return new ArrayList<Action>();
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Action> actions) {
			show(actions);
		}
	}
}
