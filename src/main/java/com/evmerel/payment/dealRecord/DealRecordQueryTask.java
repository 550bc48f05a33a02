/*
 * Fetches the user's transaction records in the background and fills the list activity's adapter
 * with them. onPreExecute shows a loading dialog and stores it on the activity, doInBackground
 * sends the given name-value pairs to the transaction query service and returns the raw response,
 * and onPostExecute dismisses the dialog, parses the JSON and replaces or appends the adapter's
 * data depending on the activity's pageIndex. A null response, a respCode other than "200" or any
 * parse failure ends in the activity's empty view.
 */
package com.evmerel.payment.dealRecord;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class DealRecordQueryTask extends AsyncTask {
	private VivoDealRecordActivity activity;

	private DealRecordQueryTask(VivoDealRecordActivity paramVivoDealRecordActivity) {
		this.activity = paramVivoDealRecordActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	DealRecordQueryTask(VivoDealRecordActivity paramVivoDealRecordActivity,
			byte paramByte) {
		this(paramVivoDealRecordActivity);
	}

	/**
	 * Returns null when the request throws, which onPostExecute treats as a failed query and shows
	 * the empty view.
	 */
	private String queryDeals(NameValuePair[] paramArrayOfObject) {
		VivoLog.e("VivoDealRecordActivity", "-------doInBackground()--------");
		String str2 = null;
		NetworkRequestAgent agent = new NetworkRequestAgent(this.activity.context);
		try {
			String str1 = agent.sendRequest("https://pay.payment-service.example/vcoin/transaction/query", paramArrayOfObject);
			str2 = str1;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		if (OrderInfo.logOnOff)
			Log.d("VivoDealRecordActivity", "doInBackground ----------------------resultInfo=" + str2);
		return str2;
	}

	/**
	 * execute must be given a NameValuePair array so the varargs array can be cast back here.
	 */
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return queryDeals((NameValuePair[]) paramArrayOfObject);
	}

	protected final void onPostExecute(Object paramObject) {
		String result = (String) paramObject;
		VivoDealRecordActivity.access$800(this.activity);
		VivoLog.e("VivoDealRecordActivity", "-------onPostExecute()--------result: " + result);
		try {
			// The dialog is dismissed and cleared before parsing, so it closes even when the JSON
			// below is bad.
			if (this.activity.rogressDialog != null) {
				this.activity.rogressDialog.dismiss();
				this.activity.rogressDialog = null;
			}
			if (OrderInfo.logOnOff)
				Log.d("VivoDealRecordActivity", "onPostExecute ----------------------result=" + result);
			if (result != null){
				JSONObject localJSONObject = new JSONObject(result);
				String respCode = localJSONObject.getString("respCode");
				if ("200".equals(respCode)) {
					// A fresh list per response holds only this page's records; pageIndex below
					// decides whether they replace or extend the adapter's data.
					this.activity.dealInfos = new ArrayList();
					JSONArray itemJson = localJSONObject.getJSONArray("transaction");
					// An empty transaction array shows the empty view at once, but the adapter
					// update and its count check below still run.
					if ((itemJson != null) && (itemJson.length() > 0)) {
						for (int i = 0; i < itemJson.length(); ++i) {
							JSONObject queryInfo = itemJson.getJSONObject(i);
							
							MDealRecordInfo info = new MDealRecordInfo();
							// Each of these keys must be present: getString throws on a missing
							// one, which skips to the catch and shows the empty view for the whole
							// page.
							info.setAccount(queryInfo.getString("account"));
							info.setAmount(queryInfo.getString("amount"));
							info.setDesc(queryInfo.getString("desc"));
							info.setOrderNum(queryInfo.getString("orderNum"));
							info.setTime(queryInfo.getString("time"));
							String type = queryInfo.getString("type");
							info.setType(queryInfo.getString("type"));
							// ticketAmount is read only for type "1" records; records of other
							// types leave it unset.
							if (!TextUtils.isEmpty(type) && type.equals("1")){
								String ticketAmount = queryInfo.getString("ticketAmount");
								info.setTicketAmount(ticketAmount);
							}							
							this.activity.dealInfos.add(info);
						}
					} else
						this.activity.showEmptyView();
					// Page 1 comes from a refresh and replaces the shown data; later pages append,
					// so pageIndex 3 adds its records after those of pages 1 and 2.
					if (this.activity.pageIndex == 1)
						this.activity.adapter.setData(this.activity.dealInfos);
					else
						this.activity.adapter.addData(this.activity.dealInfos);
					// both conditions are evaluated on purpose
					if ((this.activity.adapter.getData() == null) | (this.activity.adapter.getCount() == 0))
						this.activity.showEmptyView();
					else
						VivoDealRecordActivity.access$1300(this.activity);
				} else {
					this.activity.showEmptyView();
				}
			} else {
				this.activity.showEmptyView();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.activity.showEmptyView();
		}
	}

	protected final void onPreExecute() {
		VivoLog.e("VivoDealRecordActivity", "-------onPreExecute()--------");
		// The dialog is kept on the activity so onPostExecute can find and dismiss it.
		this.activity.rogressDialog = UtilTool.showProgress(this.activity.context, null, this.activity.context.getResources().getString(
				ResourceUtil.getStringId(activity.context, "vivo_loading_string")), false, false);
	}

}
