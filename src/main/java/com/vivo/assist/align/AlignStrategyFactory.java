/*
 * Builds alignment strategies from a numeric type. Type 0 yields a left/right snapping strategy,
 * and every other type yields null.
 */
package com.vivo.assist.align;

public class AlignStrategyFactory {
	/**
	 * Both constants equal 0, so either one selects the same strategy.
	 */
	public static final int ALIGN_STRATEGY_DEFAULT = 0 ;
	/**
	 * 停靠到左右，没有移动动画
	 */
	public static final int ALIGN_STRATEGY_HORIZENTAL_NO_ANIM = 0 ;
	
	public static AlignStrategy createAlignStrategy() {
		return createAlignStrategy(0) ;
	}
	
	public static AlignStrategy createAlignStrategy(int type) {
		AlignStrategy l = null ;
		switch (type) {
		case ALIGN_STRATEGY_DEFAULT:
			l = new LeftRightNoAnimationAlign() ;
			break;
		}
		return l ;
	}
}
