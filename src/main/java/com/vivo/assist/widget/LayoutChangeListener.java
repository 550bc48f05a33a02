/*
 * Only logs the new left, top, right and bottom with AssistView's current statusHeight; the old
 * bounds are ignored and nothing in the layout changes.
 */
package com.vivo.assist.widget;

import android.view.View;

import com.vivo.assist.util.LogUtil;

/**
 * Logs the assist button's new bounds when its layout changes.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private AssistView assistView;

    LayoutChangeListener(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        LogUtil.display("AssistView layout (" + left + "," + top + "," + right + "," + bottom
                + ") status height " + assistView.statusHeight);
    }
}
