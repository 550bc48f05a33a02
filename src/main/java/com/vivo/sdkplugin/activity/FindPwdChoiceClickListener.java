/*
 * Maps the index chosen in the find-password method list to a request code for
 * FindPasswordActivity.sendRequest. The mapping shifts depending on which of questionEnabled and
 * emailEnabled are set.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class FindPwdChoiceClickListener implements DialogInterface.OnClickListener {
    private FindPasswordActivity activity;

    FindPwdChoiceClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: with both methods enabled, 0 gives 12, 1 gives 9 and 2 gives 16. With only
        // email enabled, 0 gives 9 and 1 gives 16. With neither enabled, 0 gives 16.
        switch (which) {
            case 0:
                if (activity.questionEnabled) {
                    // The question index is reset to 1 before the question request is sent.
                    FindPasswordActivity.resetQuestionIndex(activity, 1);
                    FindPasswordActivity.sendRequest(activity, 12);
                    return;
                } else if (activity.emailEnabled) {
                    FindPasswordActivity.sendRequest(activity, 9);
                    return;
                } else {
                    FindPasswordActivity.sendRequest(activity, 16);
                    return;
                }
            case 1:
                if (activity.emailEnabled && activity.questionEnabled) {
                    FindPasswordActivity.sendRequest(activity, 9);
                    return;
                } else {
                    FindPasswordActivity.sendRequest(activity, 16);
                    return;
                }
            case 2:
                FindPasswordActivity.sendRequest(activity, 16);
                return;
            // Any other index does nothing.
            default:
                return;
        }
    }
}
