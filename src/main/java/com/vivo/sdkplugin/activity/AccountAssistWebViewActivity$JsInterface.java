package com.vivo.sdkplugin.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.vivo.md5.Wave;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountAssistWebViewActivity$JsInterface {

	private AccountAssistWebViewActivity activity;

	public AccountAssistWebViewActivity$JsInterface(AccountAssistWebViewActivity activity) {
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
}
