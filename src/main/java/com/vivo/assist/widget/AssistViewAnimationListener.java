/*
 * When an animation it listens to ends, cancels it and starts floatview_alpha_anim, looked up by
 * name and given linear timing, on the AssistView's hideLayout, so a second animation follows the
 * first. Start and repeat events are ignored. Message 7 in AssistViewHandler plays the same
 * animation.
 */
package com.vivo.assist.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.vivo.sdkplugin.Utils.MResource;

final class AssistViewAnimationListener implements Animation.AnimationListener {
    private AssistView assistView;
    AssistViewAnimationListener(AssistView assistView) {
        this.assistView = assistView;
    }
	@Override
	public void onAnimationEnd(Animation animation) {
		   animation.cancel();
		   Animation translateAnimation = AnimationUtils.loadAnimation(assistView.context, MResource.getIdByName(assistView.context, "anim", "floatview_alpha_anim"));
		   LinearInterpolator interpolator = new LinearInterpolator();//设置插值器  
		   translateAnimation.setInterpolator(interpolator);
		   assistView.hideLayout.startAnimation(translateAnimation);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
