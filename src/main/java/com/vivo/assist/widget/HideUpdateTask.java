/*
 * Each run posts one message, so the number of steps back equals the number of runs before the
 * task is cancelled.
 */
package com.vivo.assist.widget;

import java.util.TimerTask;

/**
 * Timer task of AssistView: posts message 5 (one 1 px step back until half the button shows) to the view's handler.
 */
final class HideUpdateTask extends TimerTask {
    private AssistView assistView;

    HideUpdateTask(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void run() {
        assistView.handler.sendEmptyMessage(5);
    }
}
