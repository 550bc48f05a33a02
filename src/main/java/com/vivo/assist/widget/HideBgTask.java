/*
 * A TimerTask can be scheduled only once, so each schedule needs a new instance of this task.
 */
package com.vivo.assist.widget;

import java.util.TimerTask;

/**
 * Timer task of AssistView: posts message 7 (the hide layout's fade, 300 ms after the button fades) to the view's handler.
 */
final class HideBgTask extends TimerTask {
    private AssistView assistView;

    HideBgTask(AssistView assistView) {
        this.assistView = assistView;
    }

    @Override
    public void run() {
        assistView.handler.sendEmptyMessage(7);
    }
}
