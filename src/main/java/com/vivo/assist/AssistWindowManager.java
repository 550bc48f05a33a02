/*
 * Shows a floating assist button and its popup panel as two windows added straight to the
 * WindowManager of the host context, which must be an Activity because many methods cast it. One
 * instance lives in a static field: getInstance creates it and removeAssistButton clears it. The
 * button's LayoutParams are shared by the show, update and panel-placement methods.
 * showAssistButton clamps the start point, adds the button and sets AssistView's edge-alignment
 * state; showAssistPanel measures the panel, places it beside the button and may move the button
 * to keep both on screen. The flags mButtonShown and panelShown guard every add and remove.
 */
package com.vivo.assist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.vivo.assist.panel.LinearLayoutTextButtonPanel;
import com.vivo.assist.panel.Panel;
import com.vivo.assist.util.LogUtil;
import com.vivo.assist.widget.AssistView;
import com.vivo.assist.widget.AssistView.OnDragStateChangedListener;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.FloatViewConfigAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AssistWindowManager implements
		OnDragStateChangedListener {
	/**
	 * Static, so it outlives the instance; the constructor reads it only for the starting screen
	 * size, and removeAssistButton resets it so the next instance fetches it again.
	 */
	private static WindowManager systemWindowManager = null;
	/** 存储移动指示的按钮位置 */
	public static AssistView mBackgroundAssistButton;
	/**
	 * Public static; in the shown code it is only cleared, in removeAssistButton.
	 */
	public static LayoutParams mBackgroundAssistButtonParams;
	/**
	 * Window position and flags of the button; every show and update method overwrites x and y,
	 * and showAssistPanel reads x to choose which side the panel opens on.
	 */
	private LayoutParams assistButtonParams;
	/**
	 * Copied from the button params in the constructor, so the panel window gets the same type,
	 * format, flags, gravity and size; only x and y are set later, in showAssistPanel.
	 */
	private LayoutParams panelParams;
	AssistView assistButton;
	private View panelView;
	private WindowManager windowManager;
	private Panel panel;
	private Context mContext;
	private static AssistWindowManager instance;
	private BBKAccountManager mAccountManager;

	private boolean mButtonShown = false;

	/**
	 * Builds both views but adds neither window; the starting spot is the right edge, centred
	 * vertically (a 1080x1920 display gives x=1080, y=960), and showAssistButton replaces it.
	 */
	private AssistWindowManager(Context context) {
		mContext = context;
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		assistButton = new AssistView(mContext, this);
		assistButton.setOnClickListener(new AssistClickListener(this));
		// 给悬浮框注册监听器
		assistButton.setOnDragListener(this);

		panelView = View.inflate(
				context,
				MResource.getIdByName(mContext, "layout",
						"float_view_window_bg_layout"), null);

		panel = new LinearLayoutTextButtonPanel(mContext, this, panelView);

		if (systemWindowManager == null) {
			systemWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		assistButtonParams = new LayoutParams();
		// A panel type sits over an application window; NOT_TOUCH_MODAL passes outside touches to
		// the windows behind, and NOT_FOCUSABLE keeps key focus away from the button.
		assistButtonParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
		assistButtonParams.format = PixelFormat.RGBA_8888;
		assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, and every placement
		// calculation below relies on that.
		assistButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
		WindowManager wm = systemWindowManager;
		// 获取屏幕宽度和高度
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		// 设置悬浮窗的位置为右侧上下方向居中
		assistButtonParams.x = screenWidth;
		assistButtonParams.y = screenHeight / 2;
		// 设置悬浮窗的长宽
		assistButtonParams.width = AssistView.viewWidth;
		assistButtonParams.height = AssistView.viewHeight;

		panelParams = new LayoutParams();
		panelParams.copyFrom(assistButtonParams);

		mAccountManager = new BBKAccountManager(mContext);
	}

	/**
	 * Not synchronized. The context from the first call is kept, and later arguments are ignored
	 * until removeAssistButton clears the instance.
	 */
	public static AssistWindowManager getInstance(Context context) {
		if (instance == null) {
			instance = new AssistWindowManager(context);
		}
		return instance;
	}

	/**
	 * 获取assitBtn的高度
	 * 
	 * @return
	 */
	public int getAssistHeight() {
		// Zero until the button has been measured or laid out.
		return assistButton.getMeasuredHeight();

	}

	/**
	 * 获取assitBtn的宽度
	 * 
	 * @return
	 */
	public int getAssistWidth() {
		return assistButton.getMeasuredWidth();
	}

	/**
	 * 获取当前屏幕的高度
	 *
	 * @return
	 */
	public int getGetDisplayHeight() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Values follow the current orientation, unlike getLcdHeight, which reads the display
		// through windowManager.
		outMetrics = mContext.getResources().getDisplayMetrics();
		VivoLog.e("--------height: -----------" + outMetrics.heightPixels);
		return outMetrics.heightPixels;
	}

	/**
	 * 获取当前屏幕宽度
	 * 
	 * @return
	 */
	public int getGetDisplayWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		outMetrics = mContext.getResources().getDisplayMetrics();
		VivoLog.e("--------width: -----------" + outMetrics.widthPixels);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取lcd高度
	 * 
	 * @return
	 */
	public int getLcdHeight() {
		return windowManager.getDefaultDisplay().getHeight();
	}

	/**
	 * 获取lcd宽度
	 * 
	 * @return
	 */
	public int getLcdWidth() {
		return windowManager.getDefaultDisplay().getWidth();
	}

	public Panel getPanel() {
		return panel;
	}

	public int getStatusHeight() {
		return assistButton.getStatusHeight();
	}

	/**
	 * 隐藏窗口
	 */
	public void hideAssistButton() {
		// mButtonShown is cleared even if removeView threw, so a later showAssistButton will add
		// the view again.
		if (!((Activity) mContext).isFinishing()) {
			if (mButtonShown) {
				try {
					windowManager.removeView(assistButton);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mButtonShown = false;
		}
	}

	/**
	 * 隐藏辅助按钮上的Notification图标
	 */
	public void hideAssistButtonNotification() {
		assistButton.hideNotificationIcon();
	}

	boolean panelShown = false;

	/**
	 * 隐藏Panel窗口
	 */
	public void hideAssistPanel() {
		// Once the panel window is gone, the button is told the panel closed and shows its
		// notification icon again.
		if (panelShown && !((Activity) mContext).isFinishing()) {
			try {
				windowManager.removeView(panelView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			panelShown = false;
			assistButton.OnAssistViewHideAssistPanelClickListener();
			assistButton.showNotificationIcon();
		}
	}

	/**
	 * 初始化Assist浮标Panel
	 * 
	 * @param context
	 * 
	 */
	public void initAssistPanel(Context context, ArrayList bubbleData) {
		ArrayList data = new ArrayList();
		HashMap<String, Integer> itemMap = new HashMap<String, Integer>();
		FloatViewConfigAdapter adapter = new FloatViewConfigAdapter(context, 0,
				bubbleData);

	}

	@Override
	public void onDragStateChanaged(int state) {
		if (state == 0 && panelShown) {
			hideAssistPanel();
		}
	}

	/**
	 * 删除小浮标资源
	 */
	public void removeAssistButton() {
		// Stops the button's tasks and drops the singleton and static state but removes no window;
		// removeVmView does that.
		if (assistButton != null) {
			assistButton.stopAllTask();
		}
		instance = null;
		mBackgroundAssistButton = null;
		mBackgroundAssistButtonParams = null;
		systemWindowManager = null;
	}

	/**
	 * 移除悬浮框
	 */
	public void removeVmView() {
		VivoLog.e("AssistWindowManager", "---removeVmView-----mButtonShown： "
				+ mButtonShown + " mPanelShown: " + panelShown);
		// One try covers both removals: if removing the button throws, the panel is not removed
		// and panelShown stays true.
		try {
			if (mButtonShown) {
				windowManager.removeViewImmediate(assistButton);
				mButtonShown = false;
			}
			if (panelShown) {
				windowManager.removeViewImmediate(panelView);
				panelShown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetAssistButtonPos() {
		// Drops FLAG_LAYOUT_NO_LIMITS, which the hide and alpha updates add, so the window is held
		// inside the screen again; unlike the other updates, it has no try block.
		assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		windowManager.updateViewLayout(assistButton, assistButtonParams);
	}

	/**
	 * 恢复assistView显示
	 */
	public void restoreAssistButton() {
		// Only changes visibility; it adds no window and leaves the shown flags unchanged.
		assistButton.setVisibility(View.VISIBLE);
		panelView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置礼包显示提示
	 */

	public void setGiftShowNotification(int i) {
		panel.setGiftShowNotification(i);
	}

	/**
	 * 设置个人中心显示提示
	 */
	public void setPersonalShowNotification(int i) {
		panel.setPersonalShowNotification(i);
	}

	/**
	 * 把辅助按钮显示在屏幕上
	 */
	public void showAssistButton(int rawX, int rawY) {
		if (!mButtonShown) {
			int x = rawX;
			int y = rawY;
			LogUtil.i(3, "showAssistButton in point( " + x + "," + y
					+ " )");
			// Clamps the start point: on a 1080-wide screen, x=950 (not below 880) becomes 850 and
			// x=-5 becomes 10; on a 1920-high screen, y=1850 becomes 1800.
			if (x >= getGetDisplayWidth() - 200) {
				assistButtonParams.x = x - 100;
			} else if (x < 0) {
				assistButtonParams.x = 10;
			} else {
				assistButtonParams.x = x;
			}
			if (y >= getGetDisplayHeight() - 100) {
				assistButtonParams.y = y - 50;
			} else if (y < 0) {
				assistButtonParams.y = 10;
			} else {
				assistButtonParams.y = y;
			}
			try {
				windowManager.addView(assistButton, assistButtonParams);
			} catch (Exception e) {
				VivoLog.e("----显示悬浮窗有异常，被捕获-----");
				e.printStackTrace();
			}
			Log.i("AssistViewshowAssistButton",
					((Activity) mContext).getRequestedOrientation()
							+ "mContext.getResources().getConfiguration().orientation"
							+ mContext.getResources().getConfiguration().orientation);
			// Matches a fixed landscape request (0) with a landscape configuration (2), or a fixed
			// portrait request (1) with a portrait one (1), on API 17 or lower.
			if (((((Activity) mContext).getRequestedOrientation() == 0 && mContext
					.getResources().getConfiguration().orientation == 2) || (((Activity) mContext)
					.getRequestedOrientation() == 1 && mContext.getResources()
					.getConfiguration().orientation == 1))
					&& Build.VERSION.SDK_INT <= 17) {
				// Edge tests use the raw x rather than the clamped window x; here the right-edge
				// test compares with getGetDisplayHeight().
				if (x < 150) {
					Log.i("AssistView", "nin");

					// In this branch the request and configuration differ only in the landscape
					// case (0 against 2), so rawX and rawY are set only then.
					if (((Activity) mContext).getRequestedOrientation() != mContext
							.getResources().getConfiguration().orientation
							&& Build.VERSION.SDK_INT <= 17) {
						AssistView.rawX = -10;
						AssistView.rawY = y;
					}

				} else if (x > getGetDisplayHeight() - 150) {
					Log.i("AssistView", "ten");

					if (((Activity) mContext).getRequestedOrientation() != mContext
							.getResources().getConfiguration().orientation
							&& Build.VERSION.SDK_INT <= 17) {
						AssistView.rawX = getGetDisplayHeight() + 10;
						AssistView.rawY = y;
					}

				} else {
					Log.i("AssistView", "ele");
					assistButton.misRightAlign = false;
					AssistView.misLeftAlign = false;
					assistButton.stopTask();
					assistButton.startAlphaTask();

				}
			} else {
				// Within 150 px of the left edge, or past width minus 150, the edge task starts,
				// the align flags record the side, and rawX is put just off screen (-10 or
				// width+10); otherwise both flags clear and the alpha task runs. On a 1080-wide
				// screen, 100 is left, 950 is right and 500 is neither.
				if (x < 150) {
					if (((((Activity) mContext).getRequestedOrientation() == 0 && mContext
							.getResources().getConfiguration().orientation == 2) || (((Activity) mContext)
							.getRequestedOrientation() == 1 && mContext
							.getResources().getConfiguration().orientation == 1))
							&& Build.VERSION.SDK_INT <= 17) {
						AssistView.rawX = -10;
						AssistView.rawY = y;
						return;
					} else {
						Log.i("AssistView", "nin");
						assistButton.stopAlphaTask();
						assistButton.startTask();
						assistButton.misRightAlign = false;
						AssistView.misLeftAlign = true;
						AssistView.rawX = -10;
						AssistView.rawY = y;

					}

				} else if (x > getGetDisplayWidth() - 150) {
					Log.i("AssistView", "ten");

					assistButton.stopAlphaTask();
					assistButton.startTask();
					assistButton.misRightAlign = true;
					AssistView.misLeftAlign = false;
					AssistView.rawX = getGetDisplayWidth() + 10;
					AssistView.rawY = y;

				} else {
					Log.i("AssistView", "ele");
					assistButton.misRightAlign = false;
					AssistView.misLeftAlign = false;
					assistButton.stopTask();
					assistButton.startAlphaTask();

				}

			}
			// Set even when addView threw, so a later hide calls removeView and catches the
			// failure.
			mButtonShown = true;
		}
	}

	/**
	 * 弹出Panel窗口
	 */
	public void showAssistPanel() {
		if (!panelShown) {

			// 移动悬浮按钮，防止显示不全
			VivoLog.e("11111111111111111");

			Rect rect = new Rect();
			// 测量宽高
			panelView.measure(
					MeasureSpec.makeMeasureSpec(getLcdWidth(),
							MeasureSpec.UNSPECIFIED), MeasureSpec
							.makeMeasureSpec(getLcdHeight(),
									MeasureSpec.UNSPECIFIED));
			assistButton.getRectInFrame(rect);
			VivoLog.e("rect: " + rect + " left: " + rect.left + " top: "
					+ rect.top + " right: " + rect.right + " bottom: "
					+ rect.bottom);
			Point location = new Point();
			// Button in the left half: the panel starts at the button's right edge and is pulled
			// left to fit. With width 1080 and rect.right 120, a 600-wide panel stays at x=120,
			// but a 1000-wide one moves to x=80.
			if (rect.right < getGetDisplayWidth() / 2) {
				// assistBtn在屏幕左边
				VivoLog.e("222222222222222222222222");
				location.x = rect.right;
				if (getGetDisplayWidth() - rect.right < panelView
						.getMeasuredWidth()) {
					// 悬浮窗在屏幕左侧，panel要在屏幕右侧显示
					location.x = getGetDisplayWidth() - panelView.getMeasuredWidth();
					VivoLog.e("44444444444444444444");
				}

				Log.i("AssistivePoint", "location.x" + location.x);
			} else if (rect.right >= getGetDisplayWidth() / 2) {
				VivoLog.e("3333333333333333333");
				int assitBtnWidth = assistButton.getMeasuredWidth();
				int assitBtnHeight = assistButton.getMeasuredHeight();
				VivoLog.e("assitBtnWidth: " + assitBtnWidth + " assitBtnHeight: "
						+ assitBtnHeight);

				// panel在assitBtn的左边
				location.x = rect.left - panelView.getMeasuredWidth();
				if (location.x < 0) {
					location.x = 0;
					VivoLog.e("55555555555555555");
				}
				if (location.x < assitBtnWidth) {
					// panelView会遮挡itmeBtn
					int mScreenOritation = mContext.getResources()
							.getConfiguration().orientation;
					VivoLog.i("AssistWindowManager", "---------oritation："
							+ mScreenOritation);
					boolean lerif = mScreenOritation == Configuration.ORIENTATION_PORTRAIT ? false
							: true;
					if (lerif) {
						// 横屏模式，panelView会遮挡itmeBtn，则panelView要显示在assitBtn的右边
						location.x = assitBtnWidth;
						VivoLog.e("666666666666666666666");
					}
				}

				Log.i("AssistivePoint", "location.x" + location.x + " rect.left "
						+ rect.left + " mPanelView.getMeasuredWidth() "
						+ panelView.getMeasuredWidth());
			}
			// 竖直方向上和assistBtn的中心对齐
			location.y = rect.top + assistButton.getMeasuredHeight() / 2;

			int xParam = location.x;
			int yParam = location.y;
			LogUtil.i(3, "showAssistPanel in point( " + xParam + ","
					+ yParam + " )" + "getGetDisplayWidth()"
					+ getGetDisplayWidth());
			// With a negative coordinate, the placement and button move are skipped and
			// panelParams keeps its previous x and y.
			if (xParam >= 0 && yParam >= 0) {
				Log.i("AssistivePoint",
						"mAssistButton.isAlign(AlignStrategy.bottom)"
								+ "mAssistButton.isAlign(AlignStrategy.RIGHT");
				// The side is chosen again from assistButtonParams.x rather than rect.right, so
				// the two tests can disagree near the middle.
				if (assistButtonParams.x < getGetDisplayWidth() / 2) {
					// panel在浮标右侧显示
					panelView.setPadding(50, 0, 0, 0);
					panelView.setBackgroundDrawable(mContext.getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "float_view_window_bg")));

					this.panelParams.x = xParam;
					this.panelParams.y = yParam;
					if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						// The y offset is chosen by exact width in portrait or exact height in
						// landscape. Any other size keeps panelParams.y at the button's vertical
						// centre.
						if (getGetDisplayWidth() == 1440) {
							this.panelParams.y = yParam - 100;
						} else if (getGetDisplayWidth() == 1080) {// 分辨率为1080*1920
							this.panelParams.y = yParam - 90;
						} else if (getGetDisplayWidth() == 720) {// 分辨率为720*1280
							this.panelParams.y = yParam - 60;
						} else if (getGetDisplayWidth() == 540) {// 分辨率为540*960
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayWidth() == 480) {// 分辨率为480*800
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayWidth() == 484) {
							this.panelParams.y = yParam - 40;
						}
					} else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if (getGetDisplayHeight() == 1440) {
							this.panelParams.y = yParam - 100;
						} else if (getGetDisplayHeight() == 1080) {// 分辨率为1080*1920
							this.panelParams.y = yParam - 90;
						} else if (getGetDisplayHeight() == 720) {// 分辨率为720*1280
							this.panelParams.y = yParam - 60;
						} else if (getGetDisplayHeight() == 540) {// 分辨率为540*960
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayHeight() == 480) {// 分辨率为480*800
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayHeight() == 484) {
							this.panelParams.y = yParam - 40;
						}
					}

					int[] location1 = new int[2];
					// 当前View在屏幕上的绝对位置
					panelView.getLocationOnScreen(location1);

					Log.i("AssistivePoint",
							"AssistivePoint" + panelParams.x
									+ "mPanelView.getMeasuredWidth()"
									+ panelView.getMeasuredWidth()
									+ "mAssistButtonParams.x"
									+ assistButtonParams.x
									+ "mAssistButton.getWidth()"
									+ assistButton.getWidth() + "location[0]"
									+ location1[0] + "location[1]"
									+ location1[1] + "mPanelView.getHeight()"
									+ panelView.getHeight());

					// If the space right of the button is narrower than the panel, the panel is
					// right-aligned to the screen.
					if (getGetDisplayWidth()
							- (assistButtonParams.x + assistButton
									.getWidth()) < panelView.getMeasuredWidth()) {
						// 悬浮窗在屏幕左侧，panel要在屏幕右侧显示
						panelParams.x = getGetDisplayWidth() - panelView.getMeasuredWidth();
					}

					int panelLayoutAVisibility = panel.getPanelLayouttwoVisiblity();// 0可见
					if (panelLayoutAVisibility == View.VISIBLE) {// 要保证悬浮窗不超出屏幕
						// When the second layout is visible and the button is in the lower half,
						// the button is raised so the panel fits below it: height 1920, y 1500,
						// button 100, panel 600 leaves 320, so y becomes 1320.
						if (assistButtonParams.y > getGetDisplayHeight() / 2) {
							if (getGetDisplayHeight()
									- (assistButtonParams.y + assistButton
											.getHeight()) < panelView.getMeasuredHeight()) {
								assistButtonParams.y = getGetDisplayHeight() - panelView.getMeasuredHeight();
							}
						}
					}

					// Moves the button to sit just left of the panel and saves the new position
					// through updateAssistButtonPos.
					updateAssistButtonPos(panelParams.x
							- assistButton.getWidth(), assistButtonParams.y);
				} else if (assistButtonParams.x >= getGetDisplayWidth() / 2) {
					panelView.setPadding(0, 0, 50, 0);
					// panel在浮标左侧显示
					panelView.setBackgroundDrawable(mContext.getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "float_view_window_bg_right")));

					this.panelParams.x = xParam;
					this.panelParams.y = yParam;
					if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						if (getGetDisplayWidth() == 1440) {
							this.panelParams.y = yParam - 100;
						} else if (getGetDisplayWidth() == 1080) {// 分辨率为1080*1920
							this.panelParams.y = yParam - 90;
						} else if (getGetDisplayWidth() == 720) {// 分辨率为720*1280
							this.panelParams.y = yParam - 60;
						} else if (getGetDisplayWidth() == 540) {// 分辨率为540*960
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayWidth() == 480) {// 分辨率为480*800
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayWidth() == 484) {
							this.panelParams.y = yParam - 40;
						}
					} else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if (getGetDisplayHeight() == 1440) {
							this.panelParams.y = yParam - 100;
						} else if (getGetDisplayHeight() == 1080) {// 分辨率为1080*1920
							this.panelParams.y = yParam - 90;
						} else if (getGetDisplayHeight() == 720) {// 分辨率为720*1280
							this.panelParams.y = yParam - 60;
						} else if (getGetDisplayHeight() == 540) {// 分辨率为540*960
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayHeight() == 480) {// 分辨率为480*800
							this.panelParams.y = yParam - 40;
						} else if (getGetDisplayHeight() == 484) {
							this.panelParams.y = yParam - 40;
						}
					}

					// If the button starts before the panel's right edge (panel x plus width), it
					// is moved to x equal to the panel width.
					if (assistButtonParams.x < panelView.getMeasuredWidth()
							+ this.panelParams.x) {
						assistButtonParams.x = panelView.getMeasuredWidth();
					}

					int panelLayoutAVisibility = panel
							.getPanelLayouttwoVisiblity();// 0可见
					if (panelLayoutAVisibility == View.VISIBLE) {// 要保证悬浮窗不超出屏幕
						if (assistButtonParams.y > getGetDisplayHeight() / 2) {
							if (getGetDisplayHeight()
									- (assistButtonParams.y + assistButton
											.getHeight()) < panelView.getMeasuredHeight()) {
								assistButtonParams.y = getGetDisplayHeight() - panelView.getMeasuredHeight();
							}
						}
					}

					updateAssistButtonPos(assistButtonParams.x,
							assistButtonParams.y);
				}
			}

			// No try block: if addView throws, the exception reaches the caller and panelShown
			// stays false.
			windowManager.addView(panelView, panelParams);

			panelShown = true;
		}
	}

	/**
	 * 更新Assist浮标位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updateAlphaAssistButtonPos(int x, int y) {
		if (!((Activity) mContext).isFinishing()) {
			this.assistButtonParams.x = x;
			this.assistButtonParams.y = y;
			// FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge; unlike
			// updateAssistButtonPos, the position is not saved.
			assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			try {
				windowManager.updateViewLayout(assistButton,
						assistButtonParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新Assist浮标位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updateAssistButtonPos(int x, int y) {
		if (!((Activity) mContext).isFinishing()) {
			this.assistButtonParams.x = x;
			this.assistButtonParams.y = y;

			Log.i("AssistView", " mAssistButtonParams.x"
					+ assistButtonParams.x + "mAssistButtonParams.y"
					+ assistButtonParams.y);
			int x1 = 0;
			int y1 = 0;

			// Saves the position with negatives clamped to 0, so (-10, 300) is stored as (0, 300)
			// while the window itself gets -10.
			if (x < 0) {
				x1 = 0;
			} else {
				x1 = x;
			}
			if (y < 0) {
				y1 = 0;
			} else {
				y1 = y;
			}
			mAccountManager.setCoordinatex(x1);
			mAccountManager.setCoordinatey(y1);

			assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
			try {
				windowManager.updateViewLayout(assistButton,
						assistButtonParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新影藏Assist浮标位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updateHideAssistButtonPos(int x, int y) {
		if (!((Activity) mContext).isFinishing()) {
			this.assistButtonParams.x = x;
			this.assistButtonParams.y = y;
			// Same as updateAlphaAssistButtonPos: the window may extend off screen, and nothing is
			// saved.
			assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			try {
				windowManager.updateViewLayout(assistButton,
						assistButtonParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新影藏Assist浮标位置
	 * 
	 */
	public void updateHidingAssistButtonPos() {
		if (!((Activity) mContext).isFinishing()) {
			// Reapplies the off-screen flags with the current x and y unchanged.
			assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			try {
				windowManager.updateViewLayout(assistButton,
						assistButtonParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 旋转评的接口
	 * 
	 * @param x
	 * @param y
	 */
	public void updateRotateAssistButtonPos(int x, int y) {

		if (!((Activity) mContext).isFinishing()) {
			this.assistButtonParams.x = x;
			this.assistButtonParams.y = y;
			// Keeps the window inside the screen and, unlike updateAssistButtonPos, saves nothing.
			assistButtonParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
			try {
				windowManager.updateViewLayout(assistButton,
						assistButtonParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
