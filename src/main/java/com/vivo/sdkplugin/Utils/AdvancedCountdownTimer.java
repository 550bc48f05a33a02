/*
 * Abstract countdown driven by an Android Handler. start posts message 1 after one interval, pause
 * and resume swap messages 1 and 2 at the front of the queue, and cancel removes both. The timing
 * fields are package-visible so TimerHandler can read and update them, and subclasses supply
 * onTick and onFinish.
 */
package com.vivo.sdkplugin.Utils;

import android.os.Handler;

public abstract class AdvancedCountdownTimer {
    final long countdownInterval;
    long millisInFuture;
    private Handler handler = new TimerHandler(this);
    long millisRemaining;

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        this.millisRemaining = this.millisInFuture;
    }
    
    public final void cancel() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
    }
    
    public abstract void onFinish();
    
    public abstract void onTick(long millisUntilFinished, int percent);
    
    public final void pause() {
        this.handler.removeMessages(1);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(2));
    }
    
    public final void resume() {
        this.handler.removeMessages(2);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(1));
    }
    
    public final void seek(int percent) {
        synchronized (this) {
            // Turns a percentage of elapsed time into remaining time; for 60000 ms and 25 the
            // remainder is 60000*75/100 = 45000.
            this.millisRemaining = (this.millisInFuture * ((long) (100 - percent))) / 100;
        }
    }
    
    public final synchronized AdvancedCountdownTimer start() {
        // With nothing left, for example after seek(100), onFinish runs at once and nothing is
        // posted.
        if (this.millisRemaining <= 0) {
            onFinish();
        } else {
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.countdownInterval);
        }
        return this;
    }
}
