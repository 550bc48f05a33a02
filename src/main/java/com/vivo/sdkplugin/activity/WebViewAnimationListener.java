/*
 * Listens to an animation for AccountAssistWebViewActivity. Start and repeat are only logged. When
 * the animation ends it calls the activity's setWebviewMarginTop, so that change happens after the
 * motion finishes rather than during it.
 */
package com.vivo.sdkplugin.activity;

import android.view.animation.Animation;

import com.vivo.sdkplugin.Utils.VivoLog;

final class WebViewAnimationListener implements Animation.AnimationListener {
	private AccountAssistWebViewActivity activity;
	
	WebViewAnimationListener(AccountAssistWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	   VivoLog.e("----show----onAnimationEnd----------");
        activity.setWebviewMarginTop();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
    {
        VivoLog.e("----show----onAnimationRepeat----------");
    }

	@Override
	public final void onAnimationStart(Animation animation) {
    VivoLog.e("-----show---onAnimationStart----------");
	}

}
