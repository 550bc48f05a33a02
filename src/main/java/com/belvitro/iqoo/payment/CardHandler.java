package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The card channel's answer (0 paid, 1 failed, 2 cancelled), handed back to PaymentActivity as
 * the "pay_result" extra.
 */
final class CardHandler extends Handler {
    private CardActivity activity;

    CardHandler(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result;
        switch (msg.what) {
            case 0:
                result = "success";
                break;
            case 1:
                result = "fail";
                break;
            default:
                result = "cancel";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        activity.setResult(msg.what == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
