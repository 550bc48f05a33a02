/*
 * Shows a promotion's title at once from the intent and loads its body text in the background.
 * onCreate reads the extras, wires the back button, records a click event and starts DetailTask,
 * which posts activityId and appId and returns the reply's content or null. onPostExecute puts
 * that content, or a network-error string when it is null, into contentView, so onCreate must set
 * contentView before the task starts.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One promotion's details, opened from the promotions popup (extras activityId, title, appId).
 */
public class PaymentDetailsActivity extends Activity {
	static final String URL_ACTION_DETAIL = "https://pay.payment.example/vcoin/activity/detail";

	String activityId;
	String appId;
	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "vivo_action_details"));
		activityId = getIntent().getStringExtra("activityId");
		appId = getIntent().getStringExtra("appId");
		((TextView) findViewById(ResourceUtil.getId(this, "vivo_action_detail_title"))).setText(getIntent().getStringExtra("title"));
		contentView = (TextView) findViewById(ResourceUtil.getId(this, "vivo_action_detail_content"));
		findViewById(ResourceUtil.getId(this, "vivo_action_detail_back")).setOnClickListener(new BackClickListener());
		// The click event is keyed by the promotion's activityId, not by the app id.
		PaymentUsageUtils.saveUsageData(this, "popups_click_details", activityId);
		new DetailTask().execute();
	}

	private final class BackClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			finish();
		}
	}

	private final class DetailTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... args) {
			try {
				NameValuePair[] params = { new BasicNameValuePair("version", "2.0.9"),
						new BasicNameValuePair("activityId", activityId), new BasicNameValuePair("appId", appId) };
				JSONObject json = new JSONObject(new NetworkRequestAgent(PaymentDetailsActivity.this).sendRequest(URL_ACTION_DETAIL, params));
				// A code other than 200 gives null, the same as a failed request, so both show the
				// network-error text.
				return "200".equals(json.optString("respCode")) ? json.optString("content") : null;
			} catch (Exception e) {
				Log.e("PaymentDetailsActivity", "query promotion failed, error=" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			contentView.setText(content != null ? content : getString(ResourceUtil.getStringId(PaymentDetailsActivity.this, "bbk_network_abnormal")));
		}
	}
}
