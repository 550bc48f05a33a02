/*
 * Does no view work on the Timer thread; it reaches through the view only to use its handler
 * field.
 */
package com.vivo.assist.widget;

import java.util.TimerTask;

/**
 * Timer task of AssistView: posts message 6 (the 3 s fade) to the view's handler.
 */
final class AlphaTask extends TimerTask {
    private AssistView assistView;

    AlphaTask(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void run() {
        assistView.handler.sendEmptyMessage(6);
    }
}
