/*
 * Defines how the assist button is snapped to a screen edge. align returns a bit set made of one
 * horizontal flag plus optional vertical flags.
 */
package com.vivo.assist.align;

import android.content.Context;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.widget.AssistView;

public interface AlignStrategy {
	/**
	 * LEFT and RIGHT use bits 0 and 1, and TOP and BOTTOM use bits 2 and 3, so each mask isolates
	 * one axis of a result.
	 */
	public static final int LEFT = 1 ;
	public static final int RIGHT = 1<<1 ;
	public static final int HORIZENTAL_MASK = LEFT | RIGHT ;
	public static final int TOP = 1<<2 ;
	public static final int BOTTOM = 1<<3 ;
	public static final int VERTICAL_MASK = TOP | BOTTOM ;
	
	/**
	 * @param frameX assistButton in frame marginLeft
	 * @param frameY assistButton in frame marginTop
	 */
	int align(Context context, AssistView assistButton, AssistWindowManager windowManager, int frameX, int frameY) ;
}
