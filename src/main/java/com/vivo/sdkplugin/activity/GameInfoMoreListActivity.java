/*
 * Shows a game's strategy categories and lets the user search strategies by keyword, loading
 * results page by page into a footer list. onCreate wires the views and builds an HJDataUtil with
 * the game's package name and label. It hands that HJDataUtil to InfoMoreListHelper, which
 * requests the full category list. The search button, the reload button and the list's load
 * callback all reach onLoadDatamore, which asks HJDataUtil for the next search page. Answers
 * arrive in onSuccess, onEmpty or onFailed and are posted to the handler before they touch any
 * view. The back key steps from search results back to the categories.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.FooterListView;
import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.adapter.HjStrategyListAdapter;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.List;

public class GameInfoMoreListActivity extends VivoGameSDKBaseActvitiy implements
		View.OnClickListener, TextWatcher,
		HJDataUtil.RequestListItemListener {
	public static final String GAME_DEATIL_KEY = "game_detail";
	public static final String GAME_INFO_TYPE_KEY = "game_info_type";
	public static final String GAME_INFO_DETAIL_KEY = "game_info_detail";
	public static final String GAME_INFO_HJ_STRATEGY_FILTER_KEY = "game_info_hj_strategy_filter_key";
	FooterListView searchResultListView;
	/**
	 * Rows behind the adapter; onSuccess may swap this reference for a fresh page, so it is handed
	 * back to the adapter with setData each time.
	 */
	ArrayList<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
	private String filterKey = null;
	/**
	 * Last keyword searched; it is reused when the input box is empty, so paging and reload keep
	 * the same query.
	 */
	private String searchKeyword = "";
	int strategyType = 0;
	HjStrategyListAdapter adapter;

	
	Context context = GameInfoMoreListActivity.this;

	/**
	 * Number of the last requested search page; onLoadDatamore stores page + 1 here, so after a
	 * new search it is 1.
	 */
	int pageIndex = 0;
	/**
	 * True while a next page is being fetched; each callback clears it, and onSuccess uses it to
	 * append rather than replace.
	 */
	boolean loadingMore = false;
	TextView reloadButton;
	View categoryView;
	View tagLayout;
	private TextView searchButton;
	private EditText searchInput;
	private ImageView closeButton;
	private Handler handler;
	InfoMoreListHelper helper;

	private
	Button titleRightBtn;

	
	@Override
	public void afterTextChanged(Editable s) {
		// An empty box hides the clear button and disables search, so a search from the button
		// always starts with text; clearing through closeButton comes back through here.
		boolean visable = (s.length() > 0);
		closeButton.setVisibility(visable ? View.VISIBLE : View.GONE);
		searchButton.setEnabled(visable);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	
	private HJDataUtil dataUtil;
	int infoType;
	private String packageName1;
	
	/**
	 * Returns the label of the app named by packageName1, or an empty string when the lookup or
	 * the label read throws.
	 */
	public String getApplicationName(){
		String applicationName="";
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(packageName1, 0);
			if (packageManager != null&&applicationInfo != null&&!TextUtils.isEmpty(packageManager.getApplicationLabel(applicationInfo))) {
				applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			applicationName = "";
		}
		return applicationName;
	}	

	/**
	 * Set in onCreate; the title-bar listeners use it to reach the application for resource
	 * lookups.
	 */
	public static GameInfoMoreListActivity mActivity ;
	@Override
	public void onBackPressed() {
		// Visible results, or the empty-search text that onEmpty sets, mean the user is inside a
		// search, so back returns to the tag and category views instead of closing the activity.
		if (searchResultListView.getVisibility() == View.VISIBLE
				|| (reloadButton.getVisibility() == View.VISIBLE && reloadButton
						.getText().equals("搜索不到你要的攻略"))) {
			tagLayout.setVisibility(View.VISIBLE);
			categoryView.setVisibility(View.VISIBLE);
			searchResultListView.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {

		VivoLog.e("VivoGame.GameInfoMoreActivity", "1111111111111111111111111");

		// A blank box keeps the previous keyword rather than clearing it.
		String key = searchInput.getText().toString().trim();
		// 输入框为空时沿用上次的关键词
		searchKeyword = TextUtils.isEmpty(key) ? searchKeyword : key;

		if (v == closeButton) {
			// Setting null text triggers afterTextChanged, which hides this button and disables
			// search.
			searchInput.setText(null);
		} else if (v == searchButton) {
			key = searchInput.getText().toString().trim();
			// 如果输入框不能为空
			if (!TextUtils.isEmpty(key)) {
				int types = NetworkUtilities.getConnectionType(context);
				// Type 0 means no connection; the toast only warns, and the search below still
				// runs.
				if (types == 0) {
					Toast.makeText(context, "无法连接网络,请检查网络或稍后重试",
							Toast.LENGTH_LONG).show();
				}
				// Clearing the list before the request lets onEmpty see an empty list and show the
				// empty-search text if nothing matches.
				items.clear();
				adapter.notifyDataSetChanged();
				searchKeyword = key;
				tagLayout.setVisibility(View.GONE);
				categoryView.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				// Starting from 0 makes onLoadDatamore request page 1.
				pageIndex = 0;

				onLoadDatamore(pageIndex);

				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mActivity = this;
		VivoMakeDiffUtil.setOritation(this); 
		// The layout and view ids are looked up by name through MResource.
		setContentView(MResource.getIdByName(getApplication(), "layout", "game_info_more_list_layout"));
		packageName1 = VivoMakeDiffUtil.getPackageName(this);
		searchButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "info_search_btn"));
		searchButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "info_search_input"));
		searchInput.addTextChangedListener(this);

		closeButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "close_btn"));
		closeButton.setOnClickListener(this);
		searchResultListView=(FooterListView)findViewById(MResource.getIdByName(getApplication(), "id", "search_result_list_view"));
		searchResultListView.setNeedFooterView(true);
		LinearLayout mTitleRight_layout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn_layout"));
		titleRightBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
		// Both the title area and its button clear the search box and mark the all-categories
		// option as selected.
		mTitleRight_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchInput.setText("");
				helper.stategry_all_textview.setBackgroundResource(MResource.getIdByName(mActivity.getApplication(),
						                     "drawable", "info_all_category_option_selected_bg"));
			}

		});
		titleRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchInput.setText("");
				helper.stategry_all_textview.setBackgroundResource(MResource.getIdByName(mActivity.getApplication(),
				                           "drawable", "info_all_category_option_selected_bg"));
			}

		});
		adapter = new HjStrategyListAdapter(context, items);
		searchResultListView.setAdapter(adapter);

		
		// Load-more events from the footer list go to GameInfoMoreLoadCallback, which is given
		// this activity.
		searchResultListView.setLoadDataListener(new GameInfoMoreLoadCallback(this));
		searchResultListView.setOnItemClickListener(itemClickListener);
		helper = new InfoMoreListHelper(GameInfoMoreListActivity.this);
		categoryView = findViewById(MResource.getIdByName(getApplication(), "id", "info_category"));
		reloadButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "reload_btn"));
		// Retry runs the current keyword again from page 1.
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 0;
				onLoadDatamore(pageIndex);
			}
		});
		tagLayout = findViewById(MResource.getIdByName(getApplication(), "id", "tv_TAG_layout"));
		// The helper gets the same tag, reload and category views that the callbacks here also
		// show and hide.
		helper.initView(tagLayout, reloadButton, categoryView);
		Intent intent = getIntent();
		intent.getIntExtra(GAME_INFO_TYPE_KEY, -1);
		filterKey = intent
				.getStringExtra(GAME_INFO_HJ_STRATEGY_FILTER_KEY);
		// Strategy type passed to the helper's first request for the full category list.
		strategyType = 3;
		handler = new Handler();
		filterKey = intent
				.getStringExtra(GAME_INFO_HJ_STRATEGY_FILTER_KEY);
		
		// The listener, game name and package name are set on dataUtil before it is handed to the
		// helper and the first request is sent.
		dataUtil = new HJDataUtil(GameInfoMoreListActivity.this);
		dataUtil.setmListItemListener(this);
		dataUtil.setmGameName(getApplicationName());
		dataUtil.setmPackageName(packageName1);
		helper.setParams(dataUtil, filterKey);
		helper.requestAllStraegty(strategyType);

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			VivoLog.e("VivoGame.GameInfoMoreListActivity", "-onItemClick()--position: "
					+ position + " id: " + id);

			// Positions include header rows, so they are subtracted and the result is
			// bounds-checked, which drops taps on headers or the footer; with one header, a tap at
			// position 1 opens items[0].
			int index = position - searchResultListView.getHeaderViewsCount();
			if (index < 0 || index >= items.size()) {
				return;
			}
			String id1 = ((HjInfoListItem) items.get(index)).id;
			Intent intent=new Intent(GameInfoMoreListActivity.this,AccountAssistWebViewActivity.class);
			intent.putExtra("ID", id1);
			intent.putExtra("tab", "攻略");
			startActivity(intent);
		}
	};

	@Override
	public void onEmpty(int requestType) {
		// Views are changed, so the work is posted to the handler that onCreate created on the UI
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				
				hideWaitingBackground();
				// An empty list means the whole search found nothing, so the categories come back
				// with the empty-search text. Otherwise only the next page was empty, and the
				// footer is marked as having no more data.
				if (items.isEmpty()) {
					reloadButton.setText("搜索不到你要的攻略");
					reloadButton.setVisibility(View.VISIBLE);
					tagLayout.setVisibility(View.VISIBLE);
					categoryView.setVisibility(View.VISIBLE);
					searchResultListView.setVisibility(View.GONE);
					return;
				}
				if (loadingMore) {
					loadingMore = false;
					searchResultListView.setNoMoreData(true);
				}
			}

		});

	}

	@Override
	public void onFailed(int type) {

		handler.post(new Runnable() {

			@Override
			public void run() {

				// A failed page load resets the footer; only when nothing is shown yet does the
				// list give way to the retry message.
				if (loadingMore) {
					searchResultListView.setNoMoreData(false);
					loadingMore = false;
				}
				if (items.isEmpty()) {
					hideWaitingBackground();
					searchResultListView.setVisibility(View.GONE);
					reloadButton.setText("网络不佳,请点击重试");
					reloadButton.setVisibility(View.VISIBLE);
				}

			}

		});

	}

	/**
	 * page is the page last loaded and the request is for page + 1; for example, with page 2
	 * loaded, page 3 is requested and stored in pageIndex. Non-blank box text wins over the stored
	 * keyword.
	 */
	public void onLoadDatamore(int page) {
		String key = searchInput.getText().toString().trim();
		key = TextUtils.isEmpty(key) ? searchKeyword : key;
		this.pageIndex = page + 1;
		searchKeyword = key;
		dataUtil.requestSearchStrategy(5, pageIndex, key);

	}

	@Override
	public void onSuccess(int type, boolean hasMore, Object obj, List pics) {

		// The cast runs on the calling thread, so an obj that is not a list throws here before
		// anything is posted.
		final ArrayList<HjInfoListItem> array = (ArrayList<HjInfoListItem>) obj;

		VivoLog.e("VivoGame.GameInfoMoreActivity",
				"infoListonSuccess" + array + "hasMore" + hasMore);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 加载更多时追加，否则替换整个列表
				if (loadingMore) {
					loadingMore = false;
					items.addAll(array);
				} else {
					items = array;
				}
				// The footer is reset first and then marked no-more when hasMore is false, so a
				// later search can page again.
				searchResultListView.setNoMoreData(false);
				hideWaitingBackground();
				tagLayout.setVisibility(View.GONE);
				categoryView.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				searchResultListView.setVisibility(View.VISIBLE);
				adapter.setData(items);
				adapter.notifyDataSetChanged();
				if (!hasMore) {
					searchResultListView.setNoMoreData(true);
				}
			}
		});

	}

	/** The loading dialog of the first strategy request closes once an answer is there. */
	void hideWaitingBackground() {
		if (helper.loadingDialog != null && helper.loadingDialog.isShowing()) {
			helper.loadingDialog.dismiss();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
