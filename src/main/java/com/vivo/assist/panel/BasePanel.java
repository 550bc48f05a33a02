/*
 * Manages the function buttons of a two-row floating panel. Subclasses supply the two row
 * containers, taken from the given assist view while constructing, and build one button view per
 * function. addFunction caches each button by function id and tags it with its Function. Clicks
 * come back to onClick, which runs that function's command against the current target package. The
 * second row stays hidden until a button with index above 5 is added, and clearFunctions hides it
 * again.
 */
package com.vivo.assist.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.function.Function;
import com.vivo.assist.function.FunctionFactory;

import java.util.HashMap;

public abstract class BasePanel implements android.view.View.OnClickListener, Panel {
    protected ViewGroup mPanelLayoutone;
    protected ViewGroup mPanelLayouttwo;
    protected Context mContext;
    protected AssistWindowManager mAssistWindowManager;
    protected String mTargetPackageName;
    /**
     * Keyed by boxed function id, with the button view as value; used to ignore duplicate adds and
     * to find the view to remove.
     */
    protected HashMap mFunctionViewMap;

    public BasePanel(Context context, AssistWindowManager assistWMS, View assistview) {
        mFunctionViewMap = new HashMap();
        // The row factories run before mContext is assigned, so at this point subclasses have only
        // the context argument to work with.
        mPanelLayoutone = createPanelViewone(context, assistview);
        mPanelLayouttwo = createPanelViewtwo(context, assistview);
        mPanelLayouttwo.setVisibility(View.GONE);
        mContext = context;
        mAssistWindowManager = assistWMS;
    }

    public void addFunction(Context context, int id, int index) {
        Function function;
        View view;
        // A second add with an id already present is ignored, so moving a button to another index
        // needs removeFunction first.
        if (!mFunctionViewMap.containsKey(id)) {
            function = FunctionFactory.createFunction(context, id);
            view = createFunctionButtonView(mContext, function);
            view.setOnClickListener(this);
            view.setTag(function);
            mFunctionViewMap.put(id, view);
            // Indices up to 5, including zero and negatives, go to the first row; index 6, for
            // example, makes the second row visible and adds there.
            if (index <= 5) {
                mPanelLayoutone.addView(view);
            } else {
                mPanelLayouttwo.setVisibility(View.VISIBLE);
                mPanelLayouttwo.addView(view);
            }
        }
    }

    public void clearFunctions() {
        mFunctionViewMap.clear();
        mPanelLayoutone.removeAllViews();
        mPanelLayouttwo.removeAllViews();
        mPanelLayouttwo.setVisibility(View.GONE);
    }

    public void removeFunction(int id) {
        View removeview;
        if (mFunctionViewMap.containsKey(id)) {
            removeview = (View) mFunctionViewMap.get(id);
            // The map does not record which row holds the view, so it is removed from both;
            // removing from the row that lacks it changes nothing.
            mPanelLayoutone.removeView(removeview);
            mPanelLayouttwo.removeView(removeview);
            mFunctionViewMap.remove(id);
        }
    }

    protected abstract ViewGroup createPanelViewone(Context context, View view);

    protected abstract ViewGroup createPanelViewtwo(Context context, View view);

    protected abstract View createFunctionButtonView(Context context, Function function);

    protected abstract View giftShowNotification();

    protected abstract View personalShowNotification();

    public void updateTargetPackageName(String targetPackageName) {
        mTargetPackageName = targetPackageName;
    }

    public void onClick(View v) {
        // Clicks do nothing until updateTargetPackageName has supplied a package.
        if ((v.getTag() instanceof Function) && (mTargetPackageName != null)) {
            ((Function) v.getTag()).command.excute(mContext, mTargetPackageName, mAssistWindowManager);
        }
    }

    public void setPersonalShowNotification(int visibility) {
        // The badge accessor may return null, for example before the matching button has been
        // built.
        if (personalShowNotification() != null) {
            personalShowNotification().setVisibility(visibility);
        }
    }

    public void setGiftShowNotification(int visibility) {
        if (giftShowNotification() != null) {
            giftShowNotification().setVisibility(visibility);
        }
    }

    public int getPanelLayouttwoVisiblity() {
        return mPanelLayouttwo.getVisibility();
    }

}
