/*
 * Countdown for the bind-phone verify-code button. Each tick writes the remaining seconds into the
 * waiting text. On finish it restores the normal label and re-enables the code button and the
 * account-bound control of the BindPhoneActivity.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;
import android.util.Log;

final class VerifyCountDownTimer extends CountDownTimer {
        private String text;
        private String waitText;
        private BindPhoneActivity activity;

        public VerifyCountDownTimer(BindPhoneActivity bindPhoneActivity, long millisInFuture, long countDownInterval) {
            //60秒倒计时
            super(60 * 1000, 1000);
            activity = bindPhoneActivity;
            // The wait text is looked up once and reused on every tick. Each "*" in it is replaced
            // by the seconds left.
            waitText = activity.getResources().getString(
                    activity.getStringId("vivo_get_verify_code_wait"));
        }

        @Override
        public final void onFinish() {
            Log.d("BindPhoneActivityLog", "VerifyCountDownTimer.onFinish()");
            //重置倒计时
            text = activity.getResources().getString(
                    activity.getStringId("vivo_get_verify_code"));
            //更换Button显示的内容
            activity.getVerifyCodeButton.setText(text);
            //更换Button可以点击
            activity.getVerifyCodeButton.setEnabled(true);
            activity.accoutBinded.setEnabled(true);
        }

        /**
         * 间隔 * 秒后继续操作
         * @param millisUntilFinished 剩余的毫秒数
         */
        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left displays as 59.
            long second = millisUntilFinished / 1000;
            //更换Button显示的内容
            text = waitText.replace("*", String.valueOf(second));
            //更换Button显示的内容
            activity.getVerifyCodeButton.setText(text);
        }
    }
