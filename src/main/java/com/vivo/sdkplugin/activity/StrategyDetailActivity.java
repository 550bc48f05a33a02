/*
 * Shows one game strategy article in a WebView. The article id comes from the "ID" extra and is
 * requested through HjDataClient, with StrategyDetailRequestListener receiving the reply and the
 * content field holding the HTML. Without an id the activity finishes at once, leaving webView
 * null, which is why every lifecycle method checks it.
 */
package com.vivo.sdkplugin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.vivo.sdkplugin.Utils.MResource;

/**
 * 游戏攻略详情页
 */
public class StrategyDetailActivity extends VivoGameSDKBaseActvitiy {
    private String strategyId = "";
    String strategyTitle = "";
    /** The strategy's HTML, stored by StrategyDetailRequestListener. */
    String content;
    WebView webView = null;
    Handler handler = new StrategyDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string.
        strategyId = getIntent().getStringExtra("ID");

        if (TextUtils.isEmpty(strategyId)) {
            finish();
        } else {
            setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_webview_layout"));
            webView = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "webview"));
            WebSettings settings = webView.getSettings();
            // JavaScript and plugins are enabled before any content is loaded into the view.
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            //设置编码格式
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局方式
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            Log.d("StrategyDetailActivity", "%%%%%%%requestStrategyDetail%%%%%%%");
            StrategyDetailRequestListener listener = new StrategyDetailRequestListener(this);
            HjDataClient.getInstance(this).requestInfoDetail(listener, strategyId, HjRequestFrom.hj_gamedetial);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass tears the activity down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers is global to all WebViews in the process, which is why onResume must
            // call resumeTimers.
            webView.pauseTimers();
            webView.onPause();
            // Passing true clears the disk cache as well, on every pause.
            webView.clearCache(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }
}
