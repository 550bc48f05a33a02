/*
 * Shows the registration protocol in a WebView and lets the user agree or retry loading it.
 * onCreate binds the views, starts a HandlerThread with a RegisterProtocolHandler and sends it
 * message 1, and the retry button sends the same message. requestProtocolContent hides the retry
 * button and the page, shows the progress bar and disables agreement before sending the request.
 * Agreeing sets the static flag in RegisterOneKeyActivity true and finishes with RESULT_OK, while
 * back and refuse finish without setting a result.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;

public class RegisterProtocolActivity extends VivoGameSDKBaseActvitiy
        implements View.OnClickListener {

    /**
     * Background thread for protocolHandler; it is created in onCreate and quit in onDestroy.
     */
    private HandlerThread protocolThread = null;
    private RegisterProtocolHandler protocolHandler = null;
    /**
     * Built in onCreate as a RegisterProtocolContentHandler.
     */
    Handler messageHandler = null;

    ProgressBar loadProgress = null;
    WebView protocolWebView = null;
    Button agreeButton = null;
    TextView retryButton = null;
    private LinearLayout titleLeftBtnLayout;
    private Button titleLeftBtn;

    /**
     * 请求注册协议内容，请求期间隐藏协议并显示加载进度
     */
    void requestProtocolContent() {
        this.retryButton.setVisibility(View.GONE);
        this.protocolWebView.setVisibility(View.GONE);
        this.loadProgress.setVisibility(View.VISIBLE);
        // Agreement stays disabled while the content loads.
        this.agreeButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        // The request has no parameters. The reply goes to RegisterProtocolHttpResponse, which is
        // expected to update the views set here.
        new HttpConnect(this, null, null).connect(
                Contants.ACCOUNT_REGISTE_PROTOCOL_URL, null, params, 1, 1,
                null, new RegisterProtocolHttpResponse(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RegisterProtocolActivity", "onCreate");
        setContentView(MResource.getIdByName(getApplication(), "layout",
                "vivo_registe_protocol"));
        titleLeftBtnLayout = (LinearLayout) findViewById(MResource.getIdByName(
                getApplication(), "id", "titleLeftBtn_layout"));
        titleLeftBtn = (Button) findViewById(MResource.getIdByName(getApplication(),
                "id", "titleLeftBtn"));
        titleLeftBtn.setOnClickListener(new RegisterProtocolCloseListener(this));
        titleLeftBtnLayout.setOnClickListener(new RegisterProtocolCancelListener(this));

        this.loadProgress = ((ProgressBar) findViewById(MResource.getIdByName(
                getApplication(), "id", "load_progress")));
        this.protocolWebView = ((WebView) findViewById(MResource
                .getIdByName(getApplication(), "id", "protocol_content")));
        this.protocolWebView.getSettings().setSupportZoom(false);
        this.protocolWebView
                .setWebChromeClient(new RegisterProtocolChromeClient(this));
        this.agreeButton = ((Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "agree_btn")));
        this.agreeButton.setOnClickListener(this);

        this.agreeButton.setEnabled(false);
        this.retryButton = ((TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "retry_btn")));
        this.retryButton.setClickable(true);
        this.retryButton.setOnClickListener(this);

        getResources().getConfiguration();
        // Both null checks hold for a fresh instance, so each onCreate starts its own thread and
        // handler.
        if (this.protocolThread == null) {
            this.protocolThread = new HandlerThread(
                    "com.vivo.sdkplugin.HandlerThread");
            this.protocolThread.start();
            this.protocolHandler = new RegisterProtocolHandler(this,
                    this.protocolThread.getLooper());
        }
        if (messageHandler == null) {
            messageHandler = new RegisterProtocolContentHandler(this);
        }
        // Message 1 starts the first load; the retry path in onClick sends the same value.
        this.protocolHandler.sendEmptyMessage(1);
    }

    public void agreeBtnClick() {
        // Shared static flag that RegisterOneKeyActivity copies into its checkbox in onResume.
        RegisterOneKeyActivity.mAgreeProtocal = true;
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void refuseBtnClick() {
        finish();
    }

    protected void onPause() {
        Log.d("RegisterProtocolActivity", "onPause");
        super.onPause();
    }

    /**
     * Overrides the default back handling; finishing without setResult leaves the caller with
     * RESULT_CANCELED, the same as refuseBtnClick.
     */
    public void onBackPressed() {
        finish();
    }

    protected void onResume() {
        Log.d("RegisterProtocolActivity", "onResume");
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d("RegisterProtocolActivity", "onDestroy");
        if (this.protocolThread != null)
            this.protocolThread.quit();
    }

    @Override
    public void onClick(View view) {
        // The agree and retry buttons share this listener; retry hides itself and shows the
        // progress bar before requeuing message 1.
        if (view == agreeButton) {
            agreeBtnClick();
        } else if (view == retryButton) {
            retryButton.setVisibility(View.GONE);
            loadProgress.setVisibility(View.VISIBLE);
            this.protocolHandler
                    .sendEmptyMessage(1);
        }
    }
}
