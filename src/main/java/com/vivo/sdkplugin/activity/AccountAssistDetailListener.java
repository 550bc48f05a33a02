/*
 * Receives the result of a strategy-detail request and hands it back to
 * AccountAssistWebViewActivity through that activity's mHandler. On success it stores the detail's
 * content in mStrategyContent and then posts message 1. On failure it logs the HTTP status, error
 * code and message, then posts message 2.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;

/**
 * 详细信息
 *
 */
final class AccountAssistDetailListener implements IHjRequestItemDetailListener {
    private AccountAssistWebViewActivity accountAssistActivity;

    AccountAssistDetailListener(AccountAssistWebViewActivity activity) {
        this.accountAssistActivity = activity;
    }

    @Override // com.huanju.data.content.raw.listener.IHjRequestItemDetailListener
    public final void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
        Log.w("AccountAssistWebViewActivity", "requestStrategyDetail-onFailed httpStatusCode = " + httpStatusCode + ";errorCode = " + errorCode + ";errorMessage = " + errorMessage);
        this.accountAssistActivity.mHandler.sendEmptyMessage(2);
    }

    @Override // com.huanju.data.content.raw.listener.IHjRequestItemDetailListener
    public final void onSuccess(Object data) {
        HjInfoDetail mStrategyDetail = (HjInfoDetail) data;
        // The content is stored before message 1 is sent, so it is already in place when that
        // message is handled.
        this.accountAssistActivity.mStrategyContent = mStrategyDetail.content;
        this.accountAssistActivity.mHandler.sendEmptyMessage(1);
    }
}
