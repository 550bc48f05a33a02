/*
 * Lists a game's strategies for one tag in a footer list, fetching one page after another.
 * onCreateView builds the views and its own HJDataUtil, registers this fragment for strategyTag
 * and requests page 1. onSuccess posts to mainHandler, converts the items, replaces the rows on
 * page 1 or appends later pages, and raises pageIndex while more remain. Tapping the footer row in
 * its HAS_MORE state calls request, which goes straight to HjDataClient with a NewsListListener.
 * handler lets other code deliver ready data or failures as messages.
 */
package com.vivo.sdkplugin.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.FooterController;
import com.vivo.sdkplugin.Utils.FooterListView;
import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.HjStrategyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoMoreListFragment extends Fragment implements
		AdapterView.OnItemClickListener, HJDataUtil.RequestListItemListener {

	public static final String TAG = "InfoMoreListFragment";
	public static final int MESSAGE_DATA_EMPTY = 1;
	public static final int MESSAGE_REQUEST_FAILED = 2;
	public static final int MESSAGE_DATA_READY = 3;
	protected static final int MESSAGE_REFRESH_DATA_READY = 4;

	Context context;
	Object defaultObj;
	private Handler mainHandler;
	/**
	 * Only MESSAGE_DATA_READY and MESSAGE_REQUEST_FAILED are handled; any other what is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == MESSAGE_DATA_READY) {
				refreshData();
			}
			else if (msg.what == MESSAGE_REQUEST_FAILED) {
				int result = msg.arg1;
				showerror(result);
			}
		};
	};

	/**
	 * Filled only by the two refreshData methods; the adapter's rows are replaced through setData
	 * and addData.
	 */
	List<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
	List cachedItems;
	/**
	 * Next page to request; starts at 1 in onCreateView and rises by one after each successful
	 * page that reports more.
	 */
	int pageIndex;
	boolean hasMore;
	FooterController footerController;

	View loadingView;
	TextView errorMsgView;
	private TextView tagText;
	View contentLayout;
	FooterListView listView;
	HJDataUtil dataUtil;

	HjStrategyListAdapter adapter;
	/**
	 * Tag used for requests and for listener registration; init may replace it.
	 */
	String strategyTag = "stregty_all_tag";
	private String gameName;
	private String searchKeyword;

	public InfoMoreListFragment() {

	}

	ArrayList<String> tags = new ArrayList<String>();

	public static InfoMoreListFragment newInstance() {
		return new InfoMoreListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Each new view starts again from page 1.
		pageIndex = 1;
		View view = null;
		view = inflater.inflate(MResource.getIdByName(context, "layout", "common_listview"),
				container, false);

		tagText = (TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_TAG"));

		this.loadingView = view.findViewById(MResource.getIdByName(context, "id", "loading_view"));
		contentLayout = view.findViewById(MResource.getIdByName(context, "id", "content_layout"));
		errorMsgView = (TextView) view.findViewById(MResource.getIdByName(context, "id", "error_msg_view"));
		listView = ((FooterListView) view.findViewById(MResource.getIdByName(context, "id", "common_list")));
		listView.setNeedFooterView(true);
		listView.setLoadDataListener(new FooterListView.LoadCallBack() {

			@Override
			public void onLoadData() {

					
			}
		});
        
		
		// The footer controller drives the load_more view and starts in HAS_MORE, which
		// onItemClick checks before loading.
		View lv = inflater.inflate(MResource.getIdByName(context, "layout", "load_more"),
				listView, false);
		footerController = new FooterController(lv, context);
		footerController.setHasMore();
		adapter = new HjStrategyListAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Retry shows the loading view, hides itself and the content, and requests the current
		// page again.
		errorMsgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				contentLayout.setVisibility(View.INVISIBLE);
				dataUtil.requestHjStrategyList(3,
						pageIndex, strategyTag);
			}
		});

		// On a first creation items is empty; this only refills rows kept in items by refreshData
		// when the view is created again for the same fragment.
		ArrayList<HjInfoListItem> infoList = new ArrayList<HjInfoListItem>();
		for (int i = 0; i < items.size(); i++) {
			infoList.add(convertInfo(items.get(i)));
		}

		Log.i(TAG, "onCreateViewonCreateView");
		if (infoList.size() > 0) {
			Log.i(TAG, "infoList" + infoList + "infoList.size()"
					+ infoList.size());
			contentLayout.setVisibility(View.VISIBLE);
			adapter.setData(infoList);
			adapter.notifyDataSetChanged();
		}
		new BBKAccountManager(context);
		mainHandler = new Handler();
		dataUtil = new HJDataUtil(getActivity());
		dataUtil.setmListItemListener(this);
		// The fragment is registered under strategyTag as well as set as the single listener; any
		// dataUtil given through init is replaced here.
		dataUtil.addmListItemListener(strategyTag, this);
		dataUtil.setmPackageName(VivoMakeDiffUtil.getPackageName(context));
		dataUtil.setmGameName(getApplicationName());
		dataUtil.requestHjStrategyList(3,
				pageIndex, strategyTag);
		return view;
	}

	/**
	 * Copies only title, ctime, id and vcnt into a new item; other fields keep their defaults.
	 */
	public HjInfoListItem convertInfo(HjInfoListItem info) {
		HjInfoListItem mInfo = new HjInfoListItem();
		mInfo.title = info.title;
		mInfo.ctime = info.ctime;
		mInfo.id = info.id;
		mInfo.vcnt = info.vcnt;
		return mInfo;
	}

	/**
	 * Label of the package from VivoMakeDiffUtil, used as the game name in requests.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getActivity().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					VivoMakeDiffUtil.getPackageName(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	private boolean isStrategyMode = true;

	/**
	 * Sets the request parameters and a shared dataUtil, and registers this fragment under the new
	 * tag; isStrategyMode, strategyTag and searchKeyword choose the branch in request.
	 */
	public void init(String packageName, String gameName, String strategyTag,
			String searchKeyword, boolean isStrategyMode, HJDataUtil dataUtil) {
		this.packageName = packageName;
		this.gameName = gameName;
		this.strategyTag = strategyTag;
		this.searchKeyword = searchKeyword;
		this.isStrategyMode = isStrategyMode;
		this.dataUtil = dataUtil;
		this.dataUtil.addmListItemListener(strategyTag, this);

	}

	
	boolean loading = false;


	public void showerror(int result) {
	}

	public void refreshData() {
		// cachedItems must be non-null when MESSAGE_DATA_READY arrives, or addAll throws. The tags
		// are joined after "TAG: " with a trailing space; for example, ["boss","pvp"] gives "TAG:
		// boss pvp ".
		items.addAll(cachedItems);
		StringBuffer sb = new StringBuffer();
		sb.append("TAG: ");
		for (String tag : tags) {
			sb = sb.append(tag + " ");
		}
		tagText.setText(sb.toString());

		if (hasMore) {
			footerController.setHasMore();
		} else {
			footerController.setNoMore();
		}
		// The content is revealed only the first time; later refreshes leave visibility alone.
		if (contentLayout.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			errorMsgView.setVisibility(View.GONE);
		}

	}

	private String packageName;

	/**
	 * Appends without notifying the adapter or changing any view.
	 */
	public void refreshData(List mdataList) {
		VivoLog.i(TAG, "refreshDatamdataList" + mdataList);

		items.addAll(mdataList);
	}

	public void request(int index, final int requestCode, HjRequestFrom requestFrom) {
		// index is zero-based from the caller, so the page sent is index + 1; onItemClick passes
		// pageIndex - 1, which requests pageIndex itself, for example 2 gives page 2.
		final int pageIndex = index + 1;

		Log.d(TAG, "%%%%%%requestNewsList%%%%%%%%");
		Log.d(TAG, pageIndex + "");

		NewsListListener listener = new NewsListListener(this, requestCode);

		// In strategy mode a tag comes first, then a keyword search, then the untagged list.
		// Outside strategy mode only the keyword is sent, without package or game name. Every
		// branch asks for 10 items.
		if (isStrategyMode) {
			Log.d("MyView", "Strategy :" + strategyTag + "----" + searchKeyword);
			if (strategyTag != null) {
				HjDataClient.getInstance(getActivity()).requestStrategyList(
						listener, packageName, gameName, strategyTag, 10,
						pageIndex, requestFrom);

			} else {
				if (searchKeyword != null) {
					HjDataClient.getInstance(getActivity())
							.searchStrategyList(listener, packageName,
									gameName, searchKeyword, 10, pageIndex,
									requestFrom);
				} else {
					HjDataClient.getInstance(getActivity())
							.requestStrategyList(listener, packageName, gameName,
									10, pageIndex, requestFrom);
				}
			}

		} else {
			HjDataClient.getInstance(context).searchStrategyList(listener,
					searchKeyword, 10, pageIndex, requestFrom);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {

		VivoLog.e(TAG, "---onItemClick()--position: " + arg2 + " di: "
				+ id);
		// A position at or past the adapter count is the footer row; only HAS_MORE starts a load,
		// and the footer is set to loading before the request.
		int position = arg2 - listView.getHeaderViewsCount();
		if (position >= adapter.getCount()) {
			FooterController.State state = footerController.getState();
			switch (state) {
			case HAS_MORE:

				footerController.setLoading();
				request(pageIndex - 1, 3,
						HjRequestFrom.hj_gamedetial);

				break;

			default:
				break;
			}

			return;
		}

		String id1 = ((HjInfoListItem) adapter.getItem(position)).id;

		Intent intent = new Intent(context, AccountAssistWebViewActivity.class);
		intent.putExtra("ID", id1);
		intent.putExtra("tab", "攻略");
		context.startActivity(intent);

	}

	@Override
	public void onEmpty(int type) {

	}

	@Override
	public void onFailed(int type) {

	}

	@Override
	public void onSuccess(int type, boolean hasMore, Object obj, List pics) {

		VivoLog.e(TAG, "onSuccessobj type" + type + " hasMore" + hasMore);
		VivoLog.e(TAG, "mDefaultObj" + defaultObj);
		// Only type 2 results update the list; other types are only logged.
		if (type == 2) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					loading = false;
					loadingView.setVisibility(View.GONE);
					ArrayList<HjInfoListItem> data = (ArrayList<HjInfoListItem>) obj;
					ArrayList<HjInfoListItem> infoList = new ArrayList<HjInfoListItem>();

					for (int i = 0; i < data.size(); i++) {
						infoList.add(convertInfo(data.get(i)));
					}

					VivoLog.e(TAG, "infoList" + infoList + "infoList.size()"
							+ infoList.size() + "pageIndex" + pageIndex);
					contentLayout.setVisibility(View.VISIBLE);
					VivoLog.e(TAG, "setVisibility");
					// Page 1 replaces the rows and later pages append; pageIndex rises only when
					// hasMore, so the next footer load asks for the following page.
					if (pageIndex == 1)
						adapter.setData(infoList);
					else
						adapter.addData(infoList);
					adapter.notifyDataSetChanged();
					if (hasMore) {
						pageIndex++;
						footerController.setHasMore();
					} else {
						footerController.setNoMore();
					}

				}
			});

		}
	}

	/**
	 * Lets other code send MESSAGE_DATA_READY or MESSAGE_REQUEST_FAILED to this fragment.
	 */
	public Handler getHandler() {
		return handler;
	}

}
