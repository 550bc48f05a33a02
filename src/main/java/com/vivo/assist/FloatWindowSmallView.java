/*
 * A small floating view that the finger can drag: it inflates its layout, keeps the layout's
 * declared size in static fields, and moves its own window by writing to the params set through
 * setParams, which must be called before any move. A touch whose last recorded point equals its
 * down point counts as a tap and calls MyWindowManager.createBigWindow, then removeSmallWindow.
 */
package com.vivo.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Utils.MResource;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams layoutParams;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float rawX;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float rawY;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float downRawX;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float downRawY;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float touchX;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float touchY;

	public FloatWindowSmallView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "float_window_small"), this);
		View view = findViewById(MResource.getIdByName(context, "id", "small_window_layout"));
		// These are the layout's declared values, so MATCH_PARENT or WRAP_CONTENT would give -1 or
		// -2 rather than pixels.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
	}

	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// Cached in a static after the first success; if the reflection fails it returns 0, so no
		// offset is applied, and it tries again on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 用做小悬浮窗的触摸事件监听
	 * @param event 事件
	 * @return true
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				downRawX = event.getRawX();
				// Subtracting the status bar height puts y in the same space as the window's y.
				downRawY = event.getRawY() - getStatusBarHeight();
				rawX = event.getRawX();
				rawY = event.getRawY() - getStatusBarHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				rawX = event.getRawX();
				rawY = event.getRawY() - getStatusBarHeight();
				// Keeps the grab point under the finger: a touch at (20,30) in the view with raw
				// (500,800) puts the window at (480,770).
				layoutParams.x = (int) (rawX - touchX);
				layoutParams.y = (int) (rawY - touchY);
				windowManager.updateViewLayout(this, layoutParams);
				break;
			case MotionEvent.ACTION_UP:
				// Exact float equality: any move event that changed the position stops the touch
				// from counting as a tap.
				if (downRawX == rawX && downRawY == rawY) {
					MyWindowManager.createBigWindow(getContext());
					MyWindowManager.removeSmallWindow(getContext());
				}
				break;
			default:
				break;
		}
		return true;
	}

	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

}
