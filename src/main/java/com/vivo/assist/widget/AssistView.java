/*
 * A floating button that can be dragged around the screen and, once released, either docks at a
 * side edge or fades out. onTouchEvent moves the window through
 * AssistWindowManager.updateAssistButtonPos while the finger moves. On release it picks a branch
 * from the X position: within 150 px of either edge it sets the side flags and starts the 2 s
 * HideTask timer; anywhere else it starts the 3 s AlphaTask timer. Every touch cancels pending
 * timers and restores the full background through setAssistBg. Each start method creates its Timer
 * lazily, and each stop method cancels the Timer and sets it to null.
 */
package com.vivo.assist.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.align.AlignStrategy;
import com.vivo.assist.align.AlignStrategyFactory;
import com.vivo.assist.util.LogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * The static fields are shared by every instance and read by other classes, so each new AssistView
 * or touch overwrites values that another instance set.
 */
public class AssistView extends FrameLayout {
    /**
     * START_DRAG is sent once per drag, on the first move past minDragDistance; END_DRAG is sent
     * on up, outside or cancel, but only after such a move.
     */
    public interface OnDragStateChangedListener {
        // started to drag it
        final static int START_DRAG = 0;
        // ended dragging it
        final static int END_DRAG = 1;
        void onDragStateChanaged(int state);
    }

    /**
     * Set in the constructor from the layout params of small_window_layout, so the last view built
     * decides both values.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Set true when a drag ends within 150 px of the left edge; startHideUpdateTask then picks the
     * left-side hide background.
     */
    public static boolean misLeftAlign = false;
    public static Boolean onConfiguration = false;
    /**
     * These three flags are OR'd to decide whether the notification icon shows; gift and activity
     * come from BBKAccountManager, and personal comes from getVisitor in setAssistBg.
     */
    public static Boolean giftShowNotification = false;
    public static Boolean activityShowNotification = false;
    public static Boolean personalShowNotification = false;
    public static int coordinateX = 0;
    public static int coordinateY = 0;

    /**
     * Bit mask tested by isAlign; it starts at 5 and is replaced by the result of
     * alignToScreenEdge.
     */
    private int alignMask = 5;
    private OnDragStateChangedListener dragListener;
    /**
     * Set to 10 in the constructor; a touch becomes a drag only when its distance from the down
     * point is strictly greater than this.
     */
    private int minDragDistance = -1;

    /**
     * Starts at 0 so that getStatusHeight() does its lookup, and touch Y values are shifted by the
     * status bar height.
     */
    int statusHeight = 0;
    /**
     * Tells up, outside and cancel whether a drag happened; when false those events fall through
     * to super.onTouchEvent, which handles them as a normal click.
     */
    private boolean moved = false;
    /**
     * While true, onTouchEvent consumes every event and does nothing else.
     */
    boolean hiding = false;
    boolean showing = true;
    boolean hideAtEdge = false;
    private boolean hided = false;
    private boolean alignedFlag = false;
    public boolean misRightAlign=false;
    private boolean alphaHided = false;
    private boolean dragEnabled = false;
    /**
     * Both are -1 until the first ACTION_DOWN records the press point.
     */
    private int downX = -1;
    private int downY = -1;

    private int prevX = 0;
    private int lastRawX=0;
    private int moveDeltaY=0;
    private int startRawY=0;
    /**
     * Last touch point in screen pixels, with Y reduced by statusHeight. On an edge release X is
     * rewritten to -10 or display width + 10 to record the docked side.
     * OnAssistViewHideAssistPanelClickListener, onConfigurationChanged and alignToScreenEdge read
     * it.
     */
    public static int rawX = 0;
    public static int rawY = 0;
    final int[] screenLocation = new int[2];
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    private Animation.AnimationListener animationListener;
    private AlignStrategy alignStrategy;
    /**
     * -10 after a left dock; display width minus view width after a right dock.
     */
    public int hidex=-10;

    AssistWindowManager windowManager;
    private LinearLayout smallWindowLayout;
    LinearLayout hideLayout;
    private Timer taskTimer;
    private Timer updateTimer;
    Handler handler = new AssistViewHandler(this);
    private Timer hideUpdateTimer;
    private Timer bgLayoutHideTimer;
    Context context;

    public View getview(){
        return this;
    }
    // 构造可拖动的悬浮图标，传入上下文和窗口管理器；
    public AssistView(Context context, AssistWindowManager windowManager) {
        super(context);
        animationListener = new AssistViewAnimationListener(this);
        this.context = context;
        minDragDistance = 10;
        statusHeight = getStatusHeight();

        // Inflating with this view as root attaches the layout here, so the findViewById calls
        // below can find its children.
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "float_window_small"), this);
        addOnLayoutChangeListener(layoutChangeListener);
        smallWindowLayout = (LinearLayout) findViewById(MResource.getIdByName(context, "id", "small_window_layout"));
        hideLayout = (LinearLayout) findViewById(MResource.getIdByName(context, "id", "small_window_layout_hide"));
        Log.i("AssistView","AssistView"+smallWindowLayout);
        // Read from layout params because no measure pass has run yet, so getWidth and getHeight
        // would still be 0.
        viewWidth = smallWindowLayout.getLayoutParams().width;
        viewHeight = smallWindowLayout.getLayoutParams().height;
        Log.i("AssistService","giftShowNotification"+giftShowNotification+"activityShowNotification"+activityShowNotification);
        // Only gift and activity are reread here; personalShowNotification keeps whatever static
        // value it already had.
        readNotifications();
        if(giftShowNotification|activityShowNotification|personalShowNotification){
            ((ImageView) findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.VISIBLE);
        }else{
            ((ImageView) findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.GONE);
        }
        alignStrategy = AlignStrategyFactory.createAlignStrategy();
        this.windowManager = windowManager;
        // Only updateTimer is created up front; every other Timer is created by its start method.
        updateTimer = new Timer();

    }

    /**
     * Uses the same three bands as ACTION_UP. With a display width of 1080, rawX 1000 is above
     * 930, so the button docks right and rawX becomes 1090; rawX 500 falls in the middle band and
     * only starts the fade countdown. Each docking branch cancels the fade timer before starting
     * the hide timer.
     */
    public void OnAssistViewHideAssistPanelClickListener() {
        Log.i("AssistView","OnAssistViewClickListener"+"--mHided"+hided+"mShowingfalse");

        if(rawX < 150){
            Log.i("AssistView","nin");
            stopAlphaTask();
            startTask();
            misRightAlign = false;
            misLeftAlign = true;
            hideAtEdge = true;
            rawX=-10;
        }else if(rawX > windowManager.getGetDisplayWidth()-150){
            Log.i("AssistView","ten");
            stopAlphaTask();
            startTask();
            misLeftAlign = false;
            misRightAlign = true;
            hideAtEdge = true;
            rawX=windowManager.getGetDisplayWidth()+10;
        }else{
            Log.i("AssistView","ele");
            misRightAlign = false ;
            misLeftAlign = false;
            stopTask();
            startAlphaTask();
        }
    }

    // drawable state changes are ignored
    @Override
    protected void drawableStateChanged() {
    }

    public boolean getAlphaHided(){
        return alphaHided;
    }

    public boolean getHided(){
        return hided;
    }
    /**
     * Subtracts statusHeight from the screen Y so the rect uses the same space as rawY. Example:
     * the view is at screen y 300 and the status bar is 60, so top is 240.
     */
    public void getRectInFrame(Rect rectInFrame) {
        int point[] = new int[2];
        this.getLocationOnScreen(point);
        rectInFrame.top = point[1] - statusHeight;
        rectInFrame.left = point[0];
        rectInFrame.bottom = rectInFrame.top + getHeight();
        rectInFrame.right = rectInFrame.left + getWidth();
    }

    /**
     * Looks up the internal status_bar_height resource id by reflection and turns it into pixels.
     * The result is cached once it is non-zero. On any exception the stack trace is printed and
     * the value stays 0, so the next call tries again.
     */
    public int getStatusHeight() {
        if (statusHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        LogUtil.display("getStatusHeight() " + statusHeight);
        return statusHeight;
    }

    /**
     * Rereads the gift and activity flags first. When no flag is set, the icon's animation is
     * cleared before the icon goes GONE.
     */
    public void hideNotificationIcon () {
        readNotifications();
        if(giftShowNotification|activityShowNotification|personalShowNotification){
            ((ImageView) findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.VISIBLE);
        }else{
            ((ImageView) findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).clearAnimation();
            ((ImageView) findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.GONE);
        }
        Log.i("setAssistBg","hideNotificationIcon"+giftShowNotification+activityShowNotification+personalShowNotification);
    }

    /**
     * Docks the button to the nearer side edge at height y (its place is kept) and records which
     * edges it touches.
     */
    public void alignToScreenEdge(int y) {
        // The strategy's return value becomes alignMask, which isAlign tests later.
        alignMask = alignStrategy.align(context, this, windowManager, rawX, y);
    }

    /** Fades the button in; when done the hide layout plays its own fade. */
    public void playAlphaAnimation(AlphaAnimation animation) {
        // The shared animationListener gets the end callback, and the animation runs on
        // smallWindowLayout, not on this view.
        animation.setDuration(500);
        animation.setAnimationListener(animationListener);
        smallWindowLayout.startAnimation(animation);
    }

    /** The gift and activity notices as the game-dynamic answers stored them. */
    private void readNotifications() {
        // A new BBKAccountManager is built on each call.
        BBKAccountManager accountManager = new BBKAccountManager(context);
        giftShowNotification = accountManager.getGameGiftNotify();
        activityShowNotification = accountManager.getGameActivityNotify();
    }

    public boolean isAlign(int mask) {
        // Bitwise test: with mask 5, isAlign(1) gives 5&1=1, so true; isAlign(2) gives 5&2=0, so
        // false.
        return (alignMask & mask) != 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.touchEvent("Point onConfigurationChanged START");
        LogUtil.touchEvent("Point onConfigurationChanged END");
        // getStatusHeight only looks the value up again when it is 0, so this returns the cached
        // height unless the earlier lookup failed.
        statusHeight = getStatusHeight();
        // On API 17 and below, a button in the middle band (at least 150 px from both edges) has
        // its hide timer cancelled and its fade countdown restarted; docked buttons are left
        // alone.
        if (Build.VERSION.SDK_INT <= 17) {
            if(rawX>= 150 && rawX <= windowManager.getGetDisplayWidth()-150){
                Log.i("AssistView","ele");
                misRightAlign = false ;
                misLeftAlign = false;
                stopTask();
                startAlphaTask();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true for every drag-ending branch, so a finished drag is consumed and never
        // reaches super as a click.
        boolean b = true;
        Log.i("AssistView","mHiding"+hiding+"mShowingfalse"+"event.getAction()"+event.getAction());
        if (hiding) {
            Log.i("AssistView"," mAssistiveManager.removeAssistButton()");
        } else {
            // Any touch cancels the pending hide and update timers and brings back the full
            // background. setAssistBg therefore also runs on every ACTION_MOVE.
            stopTask();
            stopUpdateTask();
            if(alphaHided){
                alphaHided = false;
                ((LinearLayout)findViewById(MResource.getIdByName(context, "id", "small_window_layout"))).clearAnimation();
            }

            showing = false;
            hideAtEdge = false;
            setAssistBg();
            stopAssistBgLayoutHideTask();
            int action = event.getAction();

            rawX = (int) event.getRawX();
            // Shifted by the status bar height to match the window coordinates used by
            // updateAssistButtonPos; raw 500 with a 60 px bar gives 440.
            rawY = (int) event.getRawY() - statusHeight;
            String actionString = null;

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    actionString = "ACTION_DOWN";
                    lastRawX=rawX;
                    startRawY=rawY;
                    downX = rawX;
                    downY = rawY;
                    moved=false;
                    break;
                case MotionEvent.ACTION_UP:
                    actionString = "ACTION_UP";
                    Log.i("AssistView","mHiding"+hiding+"mShowingfalse"+"event.getAction()"+event.getAction()+"mMoved"+moved);
                    // Returns early in every docking branch so super.onTouchEvent is skipped; a
                    // release without movement breaks out and reaches super, which handles it as a
                    // click.
                    if (moved) {
                        LogUtil.touchEvent("AssistivePoint onTouchEvent action = ACTION_UP"+"mMovedX10mMovedX2"+lastRawX+"rawY"+rawY+"rawX"+rawX);
                        moved = false;
                        if (dragListener != null) {
                            dragListener.onDragStateChanaged(OnDragStateChangedListener.END_DRAG);
                        }
                        // Centres the button on the finger: rawX 400 and width 120 give an x of
                        // 340.
                        windowManager.updateAssistButtonPos(rawX - getWidth() / 2, rawY - getHeight() / 2);
                        Log.i("AssistView","eig");
                        if(rawX < 150){
                            Log.i("AssistView","nin");
                            stopAlphaTask();
                            startTask();
                            misRightAlign = false;
                            misLeftAlign = true;
                            rawX=-10;
                            hidex=-10;
                            return b;
                        }
                        // With a display width of 1080, a release at 1000 exceeds 930, so rawX
                        // becomes 1090 and hidex becomes 1080 minus the view width.
                        if(rawX > windowManager.getGetDisplayWidth()-150){
                            Log.i("AssistView","ten");
                            stopAlphaTask();
                            startTask();
                            misLeftAlign = false;
                            misRightAlign = true;
                            rawX=windowManager.getGetDisplayWidth()+10;
                            hidex=windowManager.getGetDisplayWidth()-getWidth();
                            return b;
                        }
                        Log.i("AssistView","ele");
                        misRightAlign = false ;
                        misLeftAlign = false;
                        stopTask();
                        startAlphaTask();
                        return b;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    actionString = "ACTION_MOVE";
                    int dx = rawX - downX;
                    int dy = rawY - downY;

                    // The cast drops the fraction, so dx 6 and dy 9 give hypot 10.8, which becomes
                    // 10. That is not greater than 10, so the button does not move yet.
                    int d = (int) Math.hypot(dx,dy);
                    lastRawX= rawX;
                    this.moveDeltaY = rawY - this.startRawY;

                    LogUtil.touchEvent("AssistivePoint move dx = " + dx + " dy = " + dy + " d = " + d + " mindistance = " + minDragDistance+"rawX"+rawX+"mDownX"+downX+"mHided"+hided+"rawY"+rawY+"mHiding"+hiding+"mShowingfalse"+"getWidth()/ 2"+getWidth()/ 2);
                    if (action == MotionEvent.ACTION_MOVE&&d>minDragDistance) {

                        LogUtil.touchEvent("ACTION_MOVE"+"mMovedX10mMovedX2"+lastRawX+"mMovedY1"+moveDeltaY+"mMovedY2"+startRawY);
                        LogUtil.touchEvent("AssistivePoint move distance > mindistance so move it and cancel");
                        windowManager.updateAssistButtonPos(rawX - getWidth() / 2, rawY - getHeight() / 2);
                        // Only the first move past the threshold reports START_DRAG, because moved
                        // is still false then.
                        if (!moved && dragListener != null) {
                            dragListener.onDragStateChanaged(OnDragStateChangedListener.START_DRAG);
                        }
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    actionString = "ACTION_OUTSIDE";

                    // Ends the drag without repositioning the button or starting any timer.
                    if (moved) {
                        LogUtil.touchEvent("AssistivePoint onTouchEvent action = ACTION_OUTSIDE at (" + rawX + "," + rawY + ")");
                        if (dragListener != null) {
                            dragListener.onDragStateChanaged(OnDragStateChangedListener.END_DRAG);
                        }
                        moved = false;
                        return b;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    actionString = "ACTION_CANCEL";
                    if (moved) {
                        LogUtil.touchEvent("AssistivePoint onTouchEvent action = ACTION_CANCEL at (" + rawX + "," + rawY + ")");
                        moved = false;
                        if (dragListener != null) {
                            dragListener.onDragStateChanaged(OnDragStateChangedListener.END_DRAG);
                        }
                        windowManager.updateAssistButtonPos(rawX - getWidth() / 2, rawY - getHeight() / 2);
                        // Uses a 100 px band instead of 150 and never sets the side flags or
                        // rewrites rawX. The branch only chooses between the hide timer and the
                        // fade timer.
                        if (rawX<100|rawX>windowManager.getGetDisplayWidth()-100){
                            startTask();
                        }else{
                            startAlphaTask();
                        }
                        return b;
                    }
                    Log.i("AssistView","ACTION_CANCEL"+isAlign(1));
                    break;
            }
            LogUtil.touchEvent("AssistivePoint onTouchEvent action = " + actionString + " at (" + rawX + "," + rawY + ")");
            b = super.onTouchEvent(event);
        }
        return b;
    }

    /**
     * Restores the orange background, clears the animations on the icon and both layouts, asks the
     * window manager to reset the position, and shows hideLayout. It then pushes the personal and
     * gift visibility to the window manager before updating the icon.
     */
    public void setAssistBg() {
        smallWindowLayout.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "float_view_bg_orange")));
        ((ImageView)findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).clearAnimation();
        smallWindowLayout.clearAnimation();

        hideLayout.clearAnimation();
        windowManager.resetAssistButtonPos();
        hideLayout.setVisibility(View.VISIBLE);
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        // personalShowNotification is set only here, from the visitor state.
        if(bbkAccountManager.getVisitor()){
            personalShowNotification=true;
            windowManager.setPersonalShowNotification(View.VISIBLE);
        }else{
            personalShowNotification=false;
            windowManager.setPersonalShowNotification(View.GONE);

        }
        if(giftShowNotification){
            windowManager.setGiftShowNotification(View.VISIBLE);
        }else{
            windowManager.setGiftShowNotification(View.GONE);
        }
        Log.i("setAssistBg",""+giftShowNotification+activityShowNotification+personalShowNotification);
        if(giftShowNotification|activityShowNotification|personalShowNotification){
            // Both helpers check the flags again; hideNotificationIcon also rereads gift and
            // activity, so it can still show the icon.
            showNotificationIcon();
        }else{
            hideNotificationIcon();
        }
    }

    public void setHided(boolean hided) {
        this.hided = hided;
    }

    public void setOnDragListener(OnDragStateChangedListener onDragListener) {
        this.dragListener = onDragListener;
    }

    /**
     * Hides the icon whatever the flags say.
     */
    public void showAssistPanehideNotificationIcon() {
        ((ImageView)findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.GONE);
        Log.i("setAssistBg","hideNotificationIcon"+giftShowNotification+activityShowNotification+personalShowNotification);
    }

    public void showNotificationIcon() {
        if(giftShowNotification|activityShowNotification|personalShowNotification){
            ((ImageView)findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.VISIBLE);
        }else{
            ((ImageView)findViewById(MResource.getIdByName(context, "id","float_window_notification_icon_right"))).setVisibility(View.GONE);
        }
    }

    public void startAlphaTask() {
        Log.i("AssistView","startAlphaTask");
        if (alphaTimer == null)
            alphaTimer = new Timer();
        // alphaHided is set as soon as the countdown starts, not when AlphaTask runs, so the next
        // touch always clears the small layout's animation. An existing Timer is reused, so a
        // second call before the first fires queues a second AlphaTask.
        alphaHided =true;
        alphaTimer.schedule(new AlphaTask(this), 3000);
    }

    public void startAssistBgLayoutHideTask() {
        Log.i("AssistView","startTask");
        if (bgLayoutHideTimer == null)
            bgLayoutHideTimer = new Timer();
        // HideBgTask runs once after 300 ms; onTouchEvent cancels it on every touch.
        bgLayoutHideTimer.schedule(new HideBgTask(this), 300);
    }

    public void startHideUpdateTask() {
        Log.i("AssistView","startHideUpdateTask");
        if (hideUpdateTimer == null)
            hideUpdateTimer = new Timer();
        // The background matches the docked side and hideLayout is hidden. When neither side flag
        // is set, the background stays as it is and only the repeating task starts.
        if(misLeftAlign){
            smallWindowLayout.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "float_view_bg_hide")));
            hideLayout.clearAnimation();
            hideLayout.setVisibility(View.GONE);
        }else if(misRightAlign){
            smallWindowLayout.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "float_view_bg_hide_right")));
            hideLayout.clearAnimation();
            hideLayout.setVisibility(View.GONE);
        }
        // HideUpdateTask first runs after 10 ms and then every 5 ms until stopHideUpdateTask
        // cancels the Timer.
        hideUpdateTimer.scheduleAtFixedRate(new HideUpdateTask(this), 10, 5);
    }

    public void startTask() {
        Log.i("AssistView","startTask");
        if (taskTimer == null)
            taskTimer = new Timer();
        // HideTask runs once, 2000 ms after the call.
        taskTimer.schedule(new HideTask(this), 2000);
    }

    public void startUpdateTask() {
        if (updateTimer == null)
            updateTimer = new Timer();
        Log.i("AssistView","startUpdateTask");
        // Repeats every 5 ms after a 10 ms delay until stopUpdateTask; onTouchEvent stops it on
        // every touch.
        updateTimer.scheduleAtFixedRate(new UpdateTask(this), 10, 5);
    }

    /**
     * The bgLayoutHideTimer is not cancelled here.
     */
    public void stopAllTask() {
        stopUpdateTask();
        stopHideUpdateTask();
        stopTask();
        stopAlphaTask();
    }

    Timer alphaTimer;

    /**
     * A cancelled Timer drops its queued tasks and cannot schedule again, so the field is set to
     * null and the next start creates a fresh Timer.
     */
    public void stopAlphaTask() {
        Log.i("AssistView","stopAlphaTask");
        if (alphaTimer != null)
            alphaTimer.cancel();
        alphaTimer = null;
    }

    public void stopAssistBgLayoutHideTask() {
        if (bgLayoutHideTimer != null)
            bgLayoutHideTimer.cancel();
        bgLayoutHideTimer = null;
    }

    public void stopHideUpdateTask() {
        Log.i("AssistView","startTask");
        if (hideUpdateTimer != null) {
            hideUpdateTimer.cancel();
            hideUpdateTimer = null;
        }

    }

    public void stopTask() {
        if (taskTimer != null)
            taskTimer.cancel();
        taskTimer = null;
    }

    public void stopUpdateTask() {
        Log.i("AssistView","stopUpdateTask");
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }

    }

}
