/*
 * Runs on the Timer thread and only posts a message; the handler's thread does the slide, and a
 * task cancelled before it runs posts nothing.
 */
package com.vivo.assist.widget;

import java.util.TimerTask;

/**
 * Timer task of AssistView: posts message 4 (the slide to the edge, 2 s after the button stops near it) to the view's handler.
 */
final class HideTask extends TimerTask {
    private AssistView assistView;

    HideTask(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void run() {
        assistView.handler.sendEmptyMessage(4);
    }
}
