/*
 * Fills the panel with text buttons inflated from a shared item layout and sizes them from
 * dimension resources. The two linear rows are found in the assist view by resource name. Each
 * button gets a title, an icon and a badge arrow, and the constants match the function ids the
 * switch tests. Buttons for gift, account and activity show their arrow at creation when the
 * matching static flag on AssistView is set. The gift and account arrows are kept so the base
 * class can toggle them later.
 */
package com.vivo.assist.panel;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.function.Function;
import com.vivo.assist.widget.AssistView;
import com.vivo.sdkplugin.Utils.MResource;

public class LinearLayoutTextButtonPanel extends BasePanel {
    /**
     * Compared against Function.id in createFunctionButtonView; HIDE has no case of its own and
     * takes the default branch.
     */
    public static final int STRATERY = 0;
    public static final int FORUM = 1;
    public static final int GIFT = 2;
    public static final int ACCOUNT = 3;
    public static final int HIDE = 4;
    public static final int ACTIVITY = 5;
    public ImageView mArrow;
    /**
     * These fields are rewritten on every button build, so afterwards they refer to the most
     * recently created button.
     */
    public TextView mEidtButton;
    /**
     * Arrows of the ACCOUNT and GIFT buttons, kept across builds; null until such a button is
     * made.
     */
    public ImageView mpersonalShowNotificationArrow;
    public ImageView mgiftShowNotificationArrow;
    public ImageView mVivolistviewitemdottedlineimage;

    public LinearLayoutTextButtonPanel(Context context, AssistWindowManager assistWMS,
            View assistview) {
        super(context, assistWMS, assistview);
    }

    protected ViewGroup createPanelViewone(Context context, View assistview) {
        Log.i("LinearLayoutTextButtonPanel", "createPanelView" + assistview + "context" + context);
        return (LinearLayout) assistview.findViewById(
                MResource.getIdByName(context, "id", "float_view_window_bg_layout_first"));
    }

    protected ViewGroup createPanelViewtwo(Context context, View assistview) {
        Log.i("LinearLayoutTextButtonPanel", "createPanelView" + assistview + "context" + context);
        return (LinearLayout) assistview
                .findViewById(MResource.getIdByName(context, "id", "float_view_window_bg_layout_second"));
    }

    protected View createFunctionButtonView(Context context, Function function) {
        int mAssistTextViewWidth;
        int mAssistTextViewHeight;
        Resources resources = context.getResources();
        // Width and height come from two dimension resources and are applied as fixed LinearLayout
        // params at the end.
        mAssistTextViewWidth = resources.getDimensionPixelSize(
                MResource.getIdByName(mContext, "dimen", "assist_textview_width"));
        mAssistTextViewHeight = resources.getDimensionPixelSize(
                MResource.getIdByName(mContext, "dimen", "assist_textview_height"));
        // A new view is inflated on every call with no parent; the caller attaches it to a row.
        View view = View.inflate(context, MResource.getIdByName(mContext, "layout", "greet_item"), null);
        mEidtButton = (TextView) view
                .findViewById(MResource.getIdByName(mContext, "id", "action_text"));
        mArrow = (ImageView) view
                .findViewById(MResource.getIdByName(mContext, "id", "action_check"));
        mVivolistviewitemdottedlineimage = (ImageView) view
                .findViewById(MResource.getIdByName(mContext, "id", "action_image"));
        switch (function.id) {
        case ACTIVITY:
            // The arrow is only made visible here, never hidden, so when the flag is false it
            // keeps the state the inflated layout gives it.
            if (AssistView.activityShowNotification) {
                mArrow.setVisibility(View.VISIBLE);
            }
            mEidtButton.setText(function.title);
            break;
        case GIFT:
            if (AssistView.giftShowNotification) {
                mArrow.setVisibility(View.VISIBLE);
            }
            mEidtButton.setText(function.title);
            mgiftShowNotificationArrow = mArrow;
            break;

        case ACCOUNT:
            if (AssistView.personalShowNotification) {
                mArrow.setVisibility(View.VISIBLE);
            }
            mpersonalShowNotificationArrow = mArrow;
            mEidtButton.setText(function.title);
            break;

        case FORUM:
            mEidtButton.setText(function.title);
            break;

        case STRATERY:
            mEidtButton.setText(function.title);
            break;

        // Any other id, for example HIDE (4), shows titleText instead of title.
        default:
            mEidtButton.setText(function.titleText);
            break;

        }

        mVivolistviewitemdottedlineimage.setImageResource(function.icon);
        view.setLayoutParams(new LinearLayout.LayoutParams(mAssistTextViewWidth, mAssistTextViewHeight));

        return view;
    }

    @Override
    protected View giftShowNotification() {
        // Returns the arrow of the last GIFT button built, which is what the base setter toggles.
        return mgiftShowNotificationArrow;
    }

    @Override
    protected View personalShowNotification() {
        return mpersonalShowNotificationArrow;

    }
}
