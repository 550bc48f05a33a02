/*
 * Click listener that closes the BindQuestionActivity passed to its constructor; each click on the
 * view it is attached to calls finish() on that activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
        private BindQuestionActivity activity;

        BackClickListener(BindQuestionActivity bindQuestionActivity) {
            activity = bindQuestionActivity;
        }

        @Override
        public final void onClick(View v) {
            activity.finish();
        }
    }
