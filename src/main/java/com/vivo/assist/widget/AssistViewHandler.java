/*
 * Moves and animates the floating assist button one message at a time, on the thread that owns
 * this Handler. It shares state with AssistView: the static rawX, rawY and misLeftAlign, and the
 * instance flags misRightAlign, showing, hiding and hideAtEdge. Messages 2 and 5 each move the
 * button by one pixel toward or away from a screen edge, so a full slide takes one message per
 * pixel of distance. When an edge threshold is reached, they switch tasks through stopTask,
 * stopUpdateTask, startHideUpdateTask and stopHideUpdateTask. Every new position is passed to
 * windowManager.updateHideAssistButtonPos.
 */
package com.vivo.assist.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Utils.MResource;

final class  AssistViewHandler extends Handler  {
    private AssistView assistView;

    AssistViewHandler(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override 
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.i("AssistView","msg.what" + msg.what);
        switch (msg.what) {
        // Plays a 0.1-to-1.0 alpha animation through playAlphaAnimation. It then places the button
        // half off the left edge and centres it on rawY. With width 100, height 80 and rawY 500,
        // the position becomes (-50, 460).
        case 1:
            TranslateAnimation translateAnim = new TranslateAnimation(0.1f, 100, 0.1f, 100);
            translateAnim.setDuration(1000);
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            assistView.playAlphaAnimation(animation);
            assistView.windowManager.updateHideAssistButtonPos(-assistView.getWidth() / 2, AssistView.rawY - assistView.getHeight() / 2);
            break;

        // Moves one step toward the edge. The left branch runs whenever misLeftAlign is set,
        // whatever misRightAlign holds. When the threshold is met, it stops the step task and the
        // update task, starts the hide update task, and returns without moving the button again.
        case 2://每次向屏幕边缘移动一个像素，到达边缘后停止并开始隐藏
            Log.i("AssistView","AssistView" + AssistView.misLeftAlign + "misRightAlign" + assistView.misRightAlign+ "hidex" + assistView.hidex + "getWidth() / 2" + assistView.getWidth() / 2 + "mShowPanelLoading" + assistView.hideAtEdge);
            // On the left, a showing button must go fully off screen (rawX <= -width); otherwise
            // half off is enough (rawX <= -width/2). With width 100 and rawX starting at 0, the
            // non-showing case stops on the 50th message, at rawX -50.
            if (AssistView.misLeftAlign) {
                AssistView.rawX = AssistView.rawX - 1;
                Log.i("AssistivePointmisLeftAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth() / 2"  + assistView.getWidth() / 2 + "mShowPanelLoading" + assistView.hideAtEdge);
                if (assistView.showing) {
                    if (AssistView.rawX <= -assistView.getWidth()) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                } else if (!assistView.showing) {
                    if (AssistView.rawX <= -assistView.getWidth() / 2) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                }
                // When the button is not showing, the y sent is the view's actual on-screen y read
                // here, not rawY, and x is shifted left by half the width. When it is showing,
                // rawX and rawY are sent unchanged.
                assistView.alignToScreenEdge(AssistView.rawY);
                assistView.getLocationOnScreen(assistView.screenLocation);
                Log.i("AssistivePointmisLeftAlign", "location[1]" + assistView.screenLocation[1]);
                if (assistView.showing) {
                    assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX, AssistView.rawY);
                } else {
                    if (assistView.hideAtEdge) {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    } else {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    }
                }
            } else if (assistView.misRightAlign) {
                AssistView.rawX = AssistView.rawX + 1;
                Log.i("AssistivePointmisRightAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth() / 2"  + assistView.getWidth() / 2);
               if (assistView.showing) {
                    if (AssistView.rawX >= assistView.windowManager.getGetDisplayWidth()) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                } else if (!assistView.showing) {
                    if (AssistView.rawX >= assistView.windowManager.getGetDisplayWidth() + assistView.getWidth() / 2) {
                        assistView.stopTask();
                        assistView.stopUpdateTask();
                        assistView.startHideUpdateTask();
                        return;
                    }
                }
                assistView.getLocationOnScreen(assistView.screenLocation);
                assistView.alignToScreenEdge(AssistView.rawY);
                if (assistView.showing) {
                    assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX, AssistView.rawY);
                } else {
                    if (assistView.hideAtEdge) {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    } else {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    }
                }
            }
            return;
        // Same placement as message 1, without the animation.
        case 3:
            assistView.windowManager.updateHideAssistButtonPos(-assistView.getWidth() / 2, AssistView.rawY - assistView.getHeight() / 2);
            break;
        // Starts the update task before stopping the step task, so one task takes over from the
        // other.
        case 4:
            assistView.startUpdateTask();
            assistView.stopTask();
            break;
        // Reverses message 2, moving one pixel back from the edge per message. Reaching the limit
        // clears hiding and stops the hide update task.
        case 5://每次从屏幕边缘移回一个像素，完全移出后停止
            // On the left, the button moves back until rawX >= 0 while showing, or rawX >= width/2
            // otherwise. With width 100 and rawX starting at -50, the non-showing case takes 100
            // messages.
            if (AssistView.misLeftAlign) {
                AssistView.rawX = AssistView.rawX + 1;
                Log.i("AssistivePointmisLeftAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth()/2" + assistView.getWidth() / 2 + "misLeftAlign" + AssistView.rawX + "mFirstLoading" + assistView.showing + "mShowPanelLoading" + assistView.hideAtEdge + "mAssistiveManager.getGetDisplayWidth()" + assistView.windowManager.getGetDisplayWidth());
                if (assistView.showing) {
                    if (AssistView.rawX >= 0) {
                        assistView.hiding = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                } else if (!assistView.showing) {
                    if (AssistView.rawX >= assistView.getWidth() / 2) {
                        assistView.hiding = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                }
                assistView.getLocationOnScreen(assistView.screenLocation);
                if (assistView.showing) {
                    assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX, AssistView.rawY);
                } else {
                    if (assistView.hideAtEdge) {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    } else {
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    }
                }
            } else if (assistView.misRightAlign) {
                AssistView.rawX = AssistView.rawX - 1;
                Log.i("AssistivePointmisRightAlign", "rawY  - getHeight() / 2" + (AssistView.rawY - assistView.getHeight() / 2) + "rawX" + AssistView.rawX + "getWidth()/2" + assistView.getWidth() / 2 + "misLeftAlign" + AssistView.rawX + "mFirstLoading" + assistView.showing + "mShowPanelLoading" + assistView.hideAtEdge + "mAssistiveManager.getGetDisplayWidth()" + assistView.windowManager.getGetDisplayWidth());

                if (assistView.showing) {
                    if (AssistView.rawX < assistView.windowManager.getGetDisplayWidth() - assistView.getWidth()) {
                        assistView.hiding = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                } else  if (!assistView.showing) {
                    if (AssistView.rawX < assistView.windowManager.getGetDisplayWidth() - assistView.getWidth() / 2) {
                        assistView.hiding = false;
                        assistView.stopHideUpdateTask();
                        return;
                    }
                }
                // Unlike the left branch, the showing case here also sends the view's on-screen y
                // instead of rawY.
                assistView.getLocationOnScreen(assistView.screenLocation);
                if (assistView.showing) {
                    Log.i("AssistivePointmisRightAlign",  "mFirstLoadingrawX- 165" + (AssistView.rawX - 165));
                    assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX , assistView.screenLocation[1]);
                } else {
                    if (assistView.hideAtEdge) {
                        Log.i("AssistivePointmisRightAlign", "mFirstLoadingrawX- 165" + (AssistView.rawX - 165));
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    } else {
                        Log.i("AssistivePointmisRightAlign", "rawX- 165" + (AssistView.rawX - 165));
                        assistView.windowManager.updateHideAssistButtonPos(AssistView.rawX - assistView.getWidth() / 2, assistView.screenLocation[1]);
                    }
                }
            }
            break;
        // Does nothing when alphaTimer is null. Otherwise it stops the step task and plays the
        // hide animation on small_window_layout. It plays the notification-hide animation on
        // hideLayout and, only when it is visible, on the right notification icon. It then starts
        // the background-layout hide task. Both animations share one LinearInterpolator.
        case 6:
            if (assistView.alphaTimer != null) {
                assistView.stopTask();
                Log.i("AssistView","AssistView6");
                Animation alphaAnimation = AnimationUtils.loadAnimation(assistView.context, MResource.getIdByName(assistView.context, "anim", "floatview_hide_alpha_anim"));
                Animation alphaNotificationAni = AnimationUtils.loadAnimation(assistView.context, MResource.getIdByName(assistView.context, "anim", "floatview_notification_hide_alpha_anim"));
                LinearInterpolator interpolator = new LinearInterpolator();
                alphaAnimation.setInterpolator(interpolator);
                alphaNotificationAni.setInterpolator(interpolator);
                ((LinearLayout) assistView.findViewById(MResource.getIdByName(assistView.context, "id", "small_window_layout"))).startAnimation(alphaAnimation);
                if (((ImageView) assistView.findViewById(MResource.getIdByName(assistView.context, "id", "float_window_notification_icon_right"))).getVisibility() == View.VISIBLE) {
                    ((ImageView) assistView.findViewById(MResource.getIdByName(assistView.context, "id", "float_window_notification_icon_right"))).startAnimation(alphaNotificationAni);
                }
                assistView.hideLayout.startAnimation(alphaNotificationAni);
                assistView.startAssistBgLayoutHideTask();
            }
            break;
        // Does the same as AssistViewAnimationListener.onAnimationEnd, so this animation can be
        // triggered by a message as well as by an animation ending.
        case 7:
            Animation translateAnimation = AnimationUtils.loadAnimation(assistView.context, MResource.getIdByName(assistView.context, "anim", "floatview_alpha_anim"));
            LinearInterpolator animationInterpolator = new LinearInterpolator();//设置插值器  
            translateAnimation.setInterpolator(animationInterpolator);
            assistView.hideLayout.startAnimation(translateAnimation);

            break;
        default:
            break;
        }
    }
}
