/*
 * Hosts an in-app web page for the account assistant and picks the page from the intent's "tab"
 * extra. It writes account and device cookies for that page, and shows an offline asset page when
 * there is no network or no usable URL. onCreate sets up cookie syncing and the account manager
 * and inflates the layout; init then binds portrait or landscape views, configures the web view
 * and loads the page. The static url field is shared state: init rewrites it per tab, and both the
 * back key and the page's reload call read it. Pages call back into the activity through the
 * JsInterface bridge, which can copy text, sign values, show toasts, refresh gift data or reload.
 */
package com.vivo.sdkplugin.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.vivo.assist.AssistWindowManager;
import com.vivo.md5.Wave;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoWebView;
import com.vivo.sdkplugin.Utils.WebChrome;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AccountAssistWebViewActivity extends VivoGameSDKBaseActvitiy implements GestureDetector.OnGestureListener {

	public final String TAG = "AccountAssistWebViewActivity";

	/**
	 * Assigned in init, so it holds the most recently initialised instance.
	 */
	public static AccountAssistWebViewActivity mActivity;

	private static final int MESSAGE_SUCCESS = 0x01;
	private static final int MESSAGE_FAILED = 0x02;
	private static final int MESSAGE_VOTE_SUCCESS = 0x03;

	public Context mContext = this;
	VivoWebView mWebView;
	ProgressBar mProgressBar;
	TextView mTitleTextView;
	AssistWindowManager mAssistWindowManager;
	private RelativeLayout mWebViewLayout;

	float x1 = 0, x2 = 0;
	float y1 = 0, y2 = 0;
	ClipboardManager mClipboardManager;
	/**
	 * Title shown when the tab extra matches no named or numbered tab; init replaces it otherwise.
	 */
	String mTitle = "个人中心";
	/**
	 * gift title right btn layout
	 */
	private LinearLayout titleRightBtnLayout;
	private Button titleRightBtn;

	/**
	 * Page to load, shared by all instances because it is static. init overwrites it according to
	 * the tab, onKeyDown compares against it and JsInterface.reload loads it again.
	 */
	public static String url = "http://203.0.113.1:1200/h5/mygift.html";
	public static String activeurl = "http://hf.gamecenter.example/h5/activityList.html";
	/**
	 * The five defaulturl fields are chosen by the number after the last "/" in a numbered tab, 6
	 * through 10 in order; an empty value fails isUrl, so the offline page is shown instead.
	 */
	public static String defaulturl = "";
	public static String defaulturl1 = "";
	public static String defaulturl2 = "";
	public static String defaulturl3 = "";
	public static String defaulturl4 = "";
	public static String gifturl = "http://hf.gamecenter.example/h5/mygift.html";
	public static String giftpackageurl = "http://hf.gamecenter.example/h5/gift-certificate.html";
	public static String forumurl = "http://mbbs.forum.example/mvc/modulebbs?origin=555&packName=";
	
	
	
	/**
	 * Read from the "ID" extra for the 攻略 tab and passed to HjDataClient by requestStrategyDetail.
	 */
	String mStrategyId = "";
	String mStrategyContent = "";
	RelativeLayout mLoadBar;
	BBKAccountManager bbkAccountManager;
	
	TextView textView;
	
	private String mApprovalCnt = "";

	private final int MSG_POSTROLE_INFO_SUCCESS = 13;

	TextView mWebviewbackwardportraitlayout;
	TextView mWebviewforwardportraitlayout;
	TextView mWebviewrefreshportraitlayout;
	TextView mWebviewhomeportraitlayout;
	private LinearLayout mToolBarLayout;
	RelativeLayout mTitleViewLayout;
	
	public String mPkgName;


	/**
	 * Built with this activity; page-load progress goes to mProgressBarHandler instead, which is
	 * the handler given to WebChrome.
	 */
	Handler mHandler = new AssistWebViewHandler(this);

	/**
	 * Builds the request from the SDK level, package name, device model, telephony device id (null
	 * when there is no TelephonyManager) and the main account's open id and token. It then posts
	 * them to the game-dynamic URL with general info off and SDK info on, and the reply goes to
	 * GiftInfoResponseListener. Returns the same map it sent; called from JsInterface.updateGift.
	 */
	final Map getClientrequestGamedynamicInfo() {

		Map param = new HashMap();

		param.put("av", String.valueOf(Build.VERSION.SDK_INT));

		param.put("content", mPkgName);
		final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		final String time = tm != null ? tm.getDeviceId() : null;

		param.put("model", Build.MODEL);

		param.put("imei", time);

		param.put("openid", bbkAccountManager.getmainOpenId());

		param.put("token", bbkAccountManager.getMainToken());

		param.put("type", "g;a");
		HttpConnect http = new HttpConnect(mContext, null, null);
		http.setappendGreneralInfomation(false);
		http.setappendSDKGreneralInfomation(true);
		http.connect(Contants.ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL, null, param, 0, 0, null, new GiftInfoResponseListener(this, (byte) 0));

		return param;

	}

	/**
	 * mStrategyId must already be set, as init and reload do, because HjDataClient is asked for
	 * that id's detail and AccountAssistDetailListener receives the result.
	 */
	final void requestStrategyDetail() {
		Log.d(TAG, "%%%%%%%requestStrategyDetail%%%%%%%");
		AccountAssistDetailListener gameDetail = new AccountAssistDetailListener(this);
		HjDataClient.getInstance(this).requestInfoDetail(gameDetail, mStrategyId, HjRequestFrom.hj_gamedetial);
	}

	/**
	 * Returns the host package's versionCode, or 0 when the package manager cannot find the
	 * package.
	 */
	public static int getVersionCode(Context context) {
		int verCode = 0;
		try {
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * Order matters: CookieSyncManager must exist before the cookie methods call getInstance,
	 * bbkAccountManager is read by those methods, and the layout must be set before init looks up
	 * views.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		VivoLog.e(TAG, "-----------onCreate()---------------");
		CookieSyncManager.createInstance(this);
		bbkAccountManager = new BBKAccountManager(this);
				
		VivoMakeDiffUtil.setOritation(this);
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_webview_layout"));
		init();
	}

	/**
	 * Handed to WebChrome in init, so page-load progress from the web view reaches this handler.
	 */
	private Handler mProgressBarHandler = new AccountWebProgressHandler(this);
	
	
	/**
	 * Sets the web view's top margin back to 0, undoing setWebviewMarginTop.
	 */
	final void resetWebviewMarginTop() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebViewLayout.getLayoutParams();
		layoutParams.topMargin = 0;
		mWebViewLayout.setLayoutParams(layoutParams);
	}

	final boolean isUrl(String content){
		if(content.contains("www") || content.contains("http")){
			return true;
		}else{
			return false;
		}
	}


	View.OnClickListener mOnClickListener = new AccountAssistNavListener(this);

	/**
	 * These flags let the show and hide methods act only on a change of state, so repeated calls
	 * do not replay the animation.
	 */
	boolean isToolBarShow = true;
	private boolean isTitleShow = true;
	/**
	 * Title bar height last stored by setWebviewMarginTop.
	 */
	int height = 0;

	/**
	 * Slides the tool bar down by its own height over 200 ms. fillAfter keeps it at the end
	 * position, but a view animation moves only the drawing, not the layout bounds.
	 */
	private void hideToolBar() {
		if (isToolBarShow) {
			int height = mToolBarLayout.getHeight();
			int width = getWindowManager().getDefaultDisplay().getWidth();
			Animation translate = new TranslateAnimation(0, 0, 0, height);
			translate.setDuration(200);
			translate.setFillAfter(true);
			mToolBarLayout.startAnimation(translate);
			
			VivoLog.e("-------hideToolBar() enter ---------" + "height: " + height + " screenHeight: " + width);
			isToolBarShow = false;
		}
	}

	/**
	 * Reverse of hideToolBar: animates from its height offset back to 0 and marks the bar shown.
	 */
	private void showToolBar() {
		if (!isToolBarShow) {
			VivoLog.e("-------showToolBar() enter ---------");
			int height = mToolBarLayout.getHeight();
			int width = getWindowManager().getDefaultDisplay().getWidth();
			Animation translate = new TranslateAnimation(0, 0, height, 0);
			translate.setDuration(200);
			translate.setFillAfter(true);
			mToolBarLayout.startAnimation(translate);
			
			VivoLog.e("-------showToolBar() enter ---------" + "height: " + height + " screenHeight: " + width);
			isToolBarShow = true;
		}
	}

	/**
	 * Slides the title bar up by its height; WebViewHideAnimationListener receives the animation
	 * events.
	 */
	private void hidePortTitle() {
		if (isTitleShow) {
			int height = mTitleViewLayout.getHeight();
			Animation translate = new TranslateAnimation(0, 0, 0, -height);
			translate.setDuration(200);
			translate.setFillAfter(true);
			translate.setAnimationListener(new WebViewHideAnimationListener(this));
			mTitleViewLayout.startAnimation(translate);
			isTitleShow = false;
		}
	}

    /**
     * Brings the title bar back from -height to 0; WebViewAnimationListener receives the animation
     * events.
     */
    private void showPortTitle() {
        if (!isTitleShow) {
            int height = mTitleViewLayout.getHeight();
            Animation translate = new TranslateAnimation(0, 0, -height, 0);
            translate.setDuration(200);
            translate.setFillAfter(true);
            translate.setAnimationListener(new WebViewAnimationListener(this));
            mTitleViewLayout.startAnimation(translate);
            isTitleShow = true;
        }
    }

	/**
	 * Moves the web view below the title bar by using the bar's measured height as the top margin,
	 * and keeps that value in the height field. The bar must already be measured; before that
	 * getMeasuredHeight is 0 and the margin stays 0.
	 */
	final void setWebviewMarginTop() {
		int height = mTitleViewLayout.getMeasuredHeight();

		
		this.height = height;
		
		VivoLog.e(TAG, "-------------height: " + height);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebViewLayout.getLayoutParams();
		layoutParams.topMargin = height;
		mWebViewLayout.setLayoutParams(layoutParams);

	}

	/**
	 * Binds views for the current orientation, wires listeners, configures the web view, then
	 * picks url and title from the tab extra and loads the offline asset, the strategy detail or
	 * the url.
	 */
	private void init() {
		
		mPkgName = VivoMakeDiffUtil.getPackageName(this);
		
		mActivity = this;
		mWebView = (VivoWebView) findViewById(MResource.getIdByName(getApplication(), "id", "webview"));
		mWebViewLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_webview_layout"));
		mLoadBar = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "progress_bar"));
		mProgressBar = (ProgressBar) findViewById(MResource.getIdByName(getApplication(), "id", "loading_web_progress_bar"));
		mWebView.setWebChromeClient(new WebChrome(mProgressBarHandler, mContext));
		mToolBarLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "tool_bar_layout"));
		// Portrait uses the portrait title bar and the bottom tool bar. Landscape hides both,
		// shows the land title bar and binds the land variants of the nav buttons, so the code
		// after this block works with the same fields in either orientation.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mToolBarLayout.setVisibility(View.VISIBLE);

			mTitleViewLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "title_view_layout"));
			mTitleTextView = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "title"));
			mWebviewbackwardportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_backward_portrait_layout"));
			mWebviewforwardportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_forward_portrait_layout"));
			mWebviewrefreshportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_refresh_portrait_layout"));
			mWebviewhomeportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_home_portrait_layout"));
			 titleRightBtnLayout=(LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id",
	                 "titleRightBtn_layout"));
	         titleRightBtn=(Button)findViewById(MResource.getIdByName(getApplication(), "id",
	                 "titleRightBtn"));
		} else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTitleViewLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "title_view_layout_land"));
			mTitleTextView = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "title_land"));
			((RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "title_view_layout"))).setVisibility(View.GONE);
			mToolBarLayout.setVisibility(View.GONE);
			mTitleViewLayout.setVisibility(View.VISIBLE);
			mWebviewbackwardportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_backward_land_layout"));
			mWebviewforwardportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_forward_land_layout"));
			mWebviewrefreshportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_refresh_land_layout"));
			mWebviewhomeportraitlayout = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "webview_home_land_layout"));
			 titleRightBtnLayout=(LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id",
	                 "titleRightBtn_layout"));
	         titleRightBtn=(Button)findViewById(MResource.getIdByName(getApplication(), "id",
	                 "titleRightBtn_land"));
	        
		}
		// All four navigation buttons share one listener, which has to tell them apart by the
		// clicked view.
		mWebviewbackwardportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewforwardportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewrefreshportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewhomeportraitlayout.setOnClickListener(mOnClickListener);
		// The title's right button and the layout around it get separate close listeners.
		titleRightBtn.setOnClickListener(new WebViewCloseClickListener(this));
		titleRightBtnLayout.setOnClickListener(new AccountAssistCloseClickListener(this));
        
		// JavaScript must be on for pages to reach the JsInterface bridge registered below.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.addJavascriptInterface(new JsInterface(this), "vivoaccount");

		
		// No-cache mode plus clearing the cache makes each load go to the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		mWebView.clearCache(true);
		
	    Log.i("AccountAssistWebViewActivity", "getIntent()"+getIntent().getStringExtra("tab"));
		// Each named tab sets url with a vercode query and sets its title. 礼包, 活动 and 论坛 get
		// setCookies, 礼券 gets setGiftCookies and 攻略 gets no cookies. The forum URL already ends in
		// a query, so the package name and vercode are joined with "&".
		if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").equals("礼包")) {
			url = gifturl + "?vercode=" + "apk_2.0.08";
			mTitle = "礼包";
			setCookies(this,url);
			
			
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").equals("活动")) {
			url = activeurl + "?vercode=" + "apk_2.0.08";
			mTitle = "活动";
			setCookies(this,url);
		}else if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").equals("论坛")) {
			url = forumurl + mPkgName + "&vercode=" + "apk_2.0.08";
			mTitle = "论坛";
			setCookies(this,url);
		}else if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").equals("礼券")) {
			url = giftpackageurl + "?vercode=" + "apk_2.0.08";
			mTitle = "礼券";
			setGiftCookies(this,url);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").equals("攻略")) {
			url = giftpackageurl;
			mTitle = "攻略";
		}  else if (!TextUtils.isEmpty(getIntent().getStringExtra("tab")) && getIntent().getStringExtra("tab").contains("/")) {
			
			// Example: tab "News/7" gives i = 4, num "7", url = defaulturl1 and title "News". A
			// number outside 6 to 10 keeps the current url, and a non-numeric suffix makes
			// Integer.valueOf throw.
			int i = getIntent().getStringExtra("tab").lastIndexOf("/");
			// the number follows the last "/"
			String num = getIntent().getStringExtra("tab").substring(i + 1);
			int n = Integer.valueOf(num);
			switch(n){
			case 6:
				url = defaulturl;
				break;
			case 7:
				url = defaulturl1;
				break;
			case 8:
				url = defaulturl2;
				break;
			case 9:
				url = defaulturl3;
				break;
			case 10:
				url = defaulturl4;
				break;
			default:
				break;
			}
			mTitle = getIntent().getStringExtra("tab").substring(0, getIntent().getStringExtra("tab").lastIndexOf("/"));
		}
	
		VivoLog.e(TAG, "url: " + url);
		// A connection type of 0 counts as offline. With no connection, or a url that fails isUrl,
		// the bundled offline page is loaded instead.
		boolean isConnected = NetworkUtilities.getConnectionType(this) != 0;
		if (!isConnected || !isUrl(url)) {
			mWebView.loadUrl("file:///android_asset/offline.html");
		} else {
			// 攻略 loads no url directly: it needs the "ID" extra and fetches the detail through
			// requestStrategyDetail. When the id is missing it finishes the activity, and the
			// return skips setting the title and the web view listeners.
			if("攻略".equals(getIntent().getStringExtra("tab"))){
				
				mStrategyId = getIntent().getStringExtra("ID");
					if (TextUtils.isEmpty(mStrategyId)) {
			            finish();
			            return;
			        }
			    requestStrategyDetail();
			}else{
				
				mWebView.loadUrl(url);
				
			}
		}
		mTitleTextView.setText(mTitle);
		// Scroll changes and page events go to helper listeners that hold this activity.
		mWebView.setOnCustomScroolChangeListener(new AccountAssistScrollListener(this));
		mWebView.setWebViewClient(new AccountAssistWebViewClient(this));
	}

	/**
	 * Clears every cookie in the shared CookieManager, then writes one cookie for url per map
	 * entry. A final "s" cookie comes from Wave.getM2 over all the written values. The "k" entry
	 * is itself Wave.getM2 over "30", the open id, the package name and the token, in that order.
	 */
	public void setCookies(Context context,String url) {

		HashMap<String, String> cookie = new HashMap<String, String>();
		final String deviceId;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);

		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm != null ? tm.getDeviceId() : null;

		String imei;

		// A missing device id, or one equal to "0", falls back to a fixed digit string, so the
		// imei cookie is never empty.
		if (TextUtils.isEmpty(deviceId)) {
			imei = "012345678987654";
		} else {
			if (deviceId.equals("0")) {
				imei = "012345678987654";
			} else {
				imei = deviceId;
			}
		}
		String model = Build.MODEL;
		
		long time = SystemClock.elapsedRealtime();
	
		cookie.put("status ", "1");
		cookie.put("pkgName", mPkgName);
		cookie.put("imei", imei);

		try { 
			// The model name is URL-encoded so spaces and other characters can go into a cookie
			// value; setGiftCookies writes it unencoded.
			cookie.put("model", URLEncoder.encode(model, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cookie.put("elapsedtime", String.valueOf(time));
		cookie.put("app_version", String.valueOf("30"));
		cookie.put("from", "1");
		cookie.put("ec", bbkAccountManager.getEmmcId());
		cookie.put("n", bbkAccountManager.getmainOpenId());
		cookie.put("r", bbkAccountManager.getMainToken());
		ArrayList<String> value = new ArrayList<String>();
		
		value.add("30");
		value.add(bbkAccountManager.getmainOpenId());
		value.add(mPkgName);
		value.add(bbkAccountManager.getMainToken());

		cookie.put("k", Wave.getM2(value));

		ArrayList<String> value2 = new ArrayList<String>();
		String s;
		// Each entry becomes its own key=value cookie, synced right after. value2 collects the
		// values in the same loop order for the final signature.
		for (Map.Entry<String, String> next : cookie.entrySet()) {

			String key = next.getKey();
			s = next.getValue();
			value2.add(s);
			cookieManager.setCookie(url, key + "=" + s);
			CookieSyncManager.getInstance().sync();
		}

		s = Wave.getM2(value2);
		cookieManager.setCookie(url, "s=" + s);
		CookieSyncManager.getInstance().sync();
		
		// If the manager still reports no cookie for url, the whole routine runs again, including
		// removeAllCookie.
		if(cookieManager.getCookie(url) == null){
			setCookies(this,url);
		}

		// the cookies carry the account token, so only whether they are set is logged
		Log.i("AccountAssistWebViewActivity", "mWebView" + (cookieManager.getCookie(url) != null)+"url"+url);
	}
	
	/**
	 * Same scheme as setCookies, used for the 礼券 page, with a different set of entries: account
	 * number, SDK level, uuid and an unencoded model, and no "k" entry. The final "s" cookie is
	 * Wave.getM2 over every value written in the loop.
	 */
	public void setGiftCookies(Context context,String url) {

		HashMap<String, String> cookie = new HashMap<String, String>();
		final String deviceId;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);
		
	
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm != null ? tm.getDeviceId() : null;

		String imei;

		if (TextUtils.isEmpty(deviceId)) {
			imei = "012345678987654";
		} else {
			if (deviceId.equals("0")) {
				imei = "012345678987654";
			} else {
				imei = deviceId;
			}
		}
		String model = Build.MODEL;
		long time = SystemClock.elapsedRealtime();
		cookie.put("status ", "1");
		cookie.put("imei", imei);
		cookie.put("p", bbkAccountManager.getAccountNum());
		cookie.put("av", String.valueOf(Build.VERSION.SDK_INT));
		cookie.put("cs", "0");
		cookie.put("model", model);
		cookie.put("elapsedtime", String.valueOf(time));
		cookie.put("app_version", String.valueOf("30"));
		cookie.put("n", bbkAccountManager.getmainOpenId());
		cookie.put("q", bbkAccountManager.getUuid());
		String uuid=bbkAccountManager.getUuid();
        // The "has " entry is added only when the uuid is non-empty.
        if(uuid != null && uuid != "" && !TextUtils.isEmpty(uuid)){
        	cookie.put("has ", "1");
        }
		cookie.put("r", bbkAccountManager.getMainToken());
		ArrayList<String> value = new ArrayList<String>();
		String s;
		for (Map.Entry<String, String> next : cookie.entrySet()) {

			String key = next.getKey();
			s = next.getValue();
			value.add(s);
			cookieManager.setCookie(url, key + "=" + s);
			CookieSyncManager.getInstance().sync();
			
		}
		s = Wave.getM2(value);
		cookieManager.setCookie(url,"s="+s);
		// the cookies carry the account token, so only whether they are set is logged
		Log.i("AccountAssistWebViewActivity", "mWebView" + (cookieManager.getCookie(url) != null)+"url"+url);
		CookieSyncManager.getInstance().sync();
		
	}

	/**
	 * True only when the visible height plus the scroll offset exactly equals the scaled content
	 * height. Example: view height 800, scrollY 1200, content height 1000 at scale 2.0 gives 2000
	 * == 2000.
	 */
	private boolean isWebviewInBottom() {

		float webviewHeight = mWebView.getHeight() + mWebView.getScrollY();
		float contentHeight = mWebView.getContentHeight() * mWebView.getScale();
		VivoLog.e(TAG, "webviewHeight: " + webviewHeight + " contentHeight: " + contentHeight);
		return webviewHeight == contentHeight;
	}

	/**
	 * True only when the scroll offset is exactly 0.
	 */
	private boolean isWebviewInTop() {
		VivoLog.e(TAG, "scollY: " + mWebView.getScrollY());
		return mWebView.getScrollY() == 0;
	}

	/**
	 * Removes the web view from its parent before destroying it, and clears the field so later
	 * code sees null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mWebView != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}
	/**
	 * None of the gesture callbacks consumes the event: each returns false or has an empty body.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.i("AccountAssistWebViewActivity", "onScroll"+e1.getY());
		

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	
	/**
	 * Back goes back in web history only when the current page is not url and there is history;
	 * otherwise the key goes to the default handling. Example: after following a link from url,
	 * back returns to url; on url itself, the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			mWebView.getUrl();
			Log.i("AccountAssistWebViewActivity", "mWebView.getUrl()"+mWebView.getUrl()+"mWebView.canGoBack()"+mWebView.canGoBack());
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && !mWebView.getUrl().equals(url) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        
          }
		return super.onKeyDown(keyCode, event);
	}

	public static class JsInterface {

		private AccountAssistWebViewActivity activity;

		public JsInterface(AccountAssistWebViewActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void clipboard(String clipboard) {
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(clipboard);
		}

		@JavascriptInterface
		public String SignKey(String[] stringArray) {
			ArrayList<String> mArrayList = new ArrayList<String>(Arrays.asList(stringArray));
			Log.i("MainActivity", "mArrayList=" + mArrayList);
			String key = Wave.getM2(mArrayList);
			return key;
		}

		@JavascriptInterface
		public void toast(String toasttips) {

			// Shows a long toast only for non-null, non-empty text.
			if (null != toasttips && toasttips != "" && !TextUtils.isEmpty(toasttips)) {

				Toast.makeText(activity.mContext, toasttips, Toast.LENGTH_LONG).show();
			}
		}

		@JavascriptInterface
		public void updateGift() {
			try{

				 activity.getClientrequestGamedynamicInfo();
			}catch(Exception e){
				e.printStackTrace();;
			}
		}

		@JavascriptInterface
		public void reload() {
			// Called on the bridge's thread; the web view is used on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VivoLog.e("------------reload()---------------");
					boolean isConnected = NetworkUtilities.getConnectionType(activity) != 0;
					if (!isConnected || !activity.isUrl(AccountAssistWebViewActivity.url)) {
						activity.mWebView.loadUrl("file:///android_asset/offline.html");
					} else {
						if("攻略".equals(activity.getIntent().getStringExtra("tab"))){

							activity.mStrategyId = activity.getIntent().getStringExtra("ID");
							if (TextUtils.isEmpty(activity.mStrategyId)) {
								activity.finish();
					            return;
					        }
					        activity.requestStrategyDetail();
						}else{

							activity.mWebView.loadUrl(AccountAssistWebViewActivity.url);

						}
					}
				}
			});
		}
	}
}
