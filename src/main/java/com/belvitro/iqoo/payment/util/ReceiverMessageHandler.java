/*
 * Handler bound to a Looper the caller chooses. On message 0 it asks the receiver to clear its
 * stored account event data, and any exception from that call is logged and dropped. Other message
 * codes are ignored.
 */
package com.belvitro.iqoo.payment.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*package*/ final class ReceiverMessageHandler extends Handler {

    private ManagePamentReceiver receiver;

    public ReceiverMessageHandler(ManagePamentReceiver managePaymentReceiver,
                                  Looper looper) {
        super(looper);
        this.receiver = managePaymentReceiver;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    receiver.clearAllAccountEventSDKData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
