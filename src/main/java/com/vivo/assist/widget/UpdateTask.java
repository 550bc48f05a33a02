/*
 * Each run posts exactly one message, so the Timer's period sets the speed of the slide at one
 * step per run.
 */
package com.vivo.assist.widget;

import java.util.TimerTask;

/**
 * Timer task of AssistView: posts message 2 (one 1 px step towards the edge) to the view's handler.
 */
final class UpdateTask extends TimerTask {
    private AssistView assistView;

    UpdateTask(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void run() {
        assistView.handler.sendEmptyMessage(2);
    }
}
