/*
 * Moves the assist button to whichever side edge its center is nearer, keeping its current top. It
 * returns that edge's flag together with TOP or BOTTOM when the button touches them.
 */
package com.vivo.assist.align;

import android.content.Context;
import android.graphics.Rect;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.widget.AssistView;

public class LeftRightNoAnimationAlign implements AlignStrategy {

	@Override
	public int align(Context context, AssistView assistButton, AssistWindowManager windowManager, int frameX, int frameY) {
		int result = 0 ;
		int centerX = frameX + assistButton.getWidth()/2 ;
		Rect rect = new Rect() ;
		assistButton.getRectInFrame(rect) ;
		//底部距离
		int bottomDis = Math.abs(frameY+assistButton.getHeight()-windowManager.getLcdHeight()+windowManager.getStatusHeight()) ;
		int horiTarget = 0 ;
		// Compares the distance to the left edge with the distance to the right edge, and a tie
		// goes left. For example, width 1080 and center 600 give 600 > 480, so RIGHT.
		if (Math.abs(centerX)>Math.abs(centerX-windowManager.getLcdWidth())) {
			horiTarget = AlignStrategy.RIGHT ;
			windowManager.updateAssistButtonPos(windowManager.getLcdWidth()-assistButton.getWidth(), rect.top);
		}else {
			horiTarget = AlignStrategy.LEFT ;
			windowManager.updateAssistButtonPos(0, rect.top);
		}
		if (frameY==0) {
			result = result | AlignStrategy.TOP;
		}
		if (bottomDis==0) {
			result = result | AlignStrategy.BOTTOM;
		}
		
		return result | horiTarget;
	}

}
