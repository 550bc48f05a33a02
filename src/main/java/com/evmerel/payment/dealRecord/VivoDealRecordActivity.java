/*
 * Loads the account's deal records page by page: onCreate wires the buttons, the list and its
 * listeners, then sends the first request. Each request carries the account's open id and token,
 * the device model and id, pageIndex and PAGE_SIZE. pageIndex must already hold the wanted page
 * when sendDealRequest is called. The fields pageIndex, dealInfos, adapter and listView are
 * package-visible for the listeners and the query task, and the access$ methods let those classes
 * end loading and show the list.
 */
package com.evmerel.payment.dealRecord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The personal centre's V-coin deal records: a paged list of the account's transactions with
 * refresh and load-more; a row opens VivoDealRecordDetailActivity.
 */
public class VivoDealRecordActivity extends Activity {
	/**
	 * Rows per request, and also the threshold in showList: with 10 or more rows the footer stays,
	 * and with 7 it is hidden.
	 */
	static final int PAGE_SIZE = 10;

	Context context;
	ProgressDialog rogressDialog;
	ArrayList dealInfos = new ArrayList();
	/**
	 * 1-based page number; showEmptyView treats 1 as the first page and anything higher as a later
	 * one.
	 */
	int pageIndex = 1;
	DealRecordAdapter adapter;
	VivoFootRefreshListView listView;
	private View emptyView;
	private BBKAccountManager accountManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		accountManager = new BBKAccountManager(this);
		setContentView(ResourceUtil.getLayoutId(this, "vivo_deal_record"));
		findViewById(ResourceUtil.getId(this, "vivo_deal_back")).setOnClickListener(new DealRecordBackListener(this));
		findViewById(ResourceUtil.getId(this, "vivo_deal_close")).setOnClickListener(new DealRecordCloseListener(this));
		emptyView = findViewById(ResourceUtil.getId(this, "vivo_deal_empty"));
		listView = (VivoFootRefreshListView) findViewById(ResourceUtil.getId(this, "vivo_deal_list"));
		adapter = new DealRecordAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DealRecordItemListener(this));
		listView.setVivoPullRefreshListener(new DealRecordRefreshListener(this));
		// The first page is requested at once with pageIndex 1, before any user action.
		sendDealRequest();
	}

	/** Asks the server for page pageIndex of the account's transactions. */
	void sendDealRequest() {
		DeviceInfo deviceInfo = new DeviceInfo(this);
		// Numbers go as decimal text: page 3 with 10 rows sends "3" and "10".
		NameValuePair[] params = {
				new BasicNameValuePair("version", "2.0.9"),
				new BasicNameValuePair("uid", accountManager.getmainOpenId()),
				new BasicNameValuePair("token", accountManager.getMainToken()),
				new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
				new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE)),
				new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
				new BasicNameValuePair("imei", deviceInfo.getDeviceId()) };
		new DealRecordQueryTask(this, (byte) 0).execute(params);
	}

	/**
	 * No rows on the first page: the empty view replaces the list. A later page with no rows only
	 * means there is no more to load.
	 */
	void showEmptyView() {
		// On a later page the rows already shown stay, and only the footer and load-more are
		// turned off.
		if (pageIndex > 1) {
			listView.setPullLoadEnable(false);
			return;
		}
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void stopLoading() {
		listView.stopLoad();
	}

	private void showList() {
		// Reverses showEmptyView's swap, since a refresh can bring rows after an empty first page.
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// a short page is the last one
		listView.setPullLoadEnable(dealInfos.size() >= PAGE_SIZE);
	}

	/** The query task's end of loading. */
	static void access$800(VivoDealRecordActivity activity) {
		// Clears the list's loading flag so another refresh or load-more can start.
		activity.stopLoading();
	}

	/** The query task's rows are in: the list shows. */
	static void access$1300(VivoDealRecordActivity activity) {
		activity.showList();
	}
}
