/*
 * Handler on the given Looper that turns message codes into BindQuestionActivity work. Code 0
 * requests the system questions and code 1 commits the answers. Other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BindQuestionHandler extends Handler {
	private BindQuestionActivity activity;

	public BindQuestionHandler(BindQuestionActivity bindquestionactivity,
			Looper looper) {
		super(looper);
		this.activity = bindquestionactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Exceptions are printed and swallowed so that one failed request does not end the
			// handler's thread.
			try {
				BindQuestionActivity
						.requestSysQuestions(activity);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		case 1:

			try {
				BindQuestionActivity.commitAnswers(activity);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;

		}
	}
}
