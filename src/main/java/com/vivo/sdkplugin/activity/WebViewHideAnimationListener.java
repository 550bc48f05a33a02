/*
 * Animation callbacks for hiding the web view of AccountAssistWebViewActivity. Each callback logs,
 * and only the start callback changes any state.
 */
package com.vivo.sdkplugin.activity;

import android.view.animation.Animation;

import com.vivo.sdkplugin.Utils.VivoLog;

final class WebViewHideAnimationListener implements Animation.AnimationListener {
    private AccountAssistWebViewActivity activity;

    WebViewHideAnimationListener(AccountAssistWebViewActivity accountAssistWebViewActivity) {
        this.activity = accountAssistWebViewActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        VivoLog.e("-----hide---onAnimationEnd----------");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        VivoLog.e("-----hide---onAnimationRepeat----------");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        VivoLog.e("-----hide---onAnimationStart----------");
        // The top margin is reset when the hide animation begins rather than after it ends, so the
        // layout change happens alongside the animation.
        this.activity.resetWebviewMarginTop();
    }
}
