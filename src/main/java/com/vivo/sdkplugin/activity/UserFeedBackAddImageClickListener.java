/*
 * Starts an image picker for the feedback form unless the activity already holds maxImageCount
 * images, in which case it shows a toast instead.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class UserFeedBackAddImageClickListener implements View.OnClickListener {

	private UserFeedBackActivity activity;

	UserFeedBackAddImageClickListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.imagePaths.size() >= activity.maxImageCount) {
			Toast.makeText(activity.context, "您每次最多能添加4张图片！",
					Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picked image comes back to the activity under request code KITKAT_VALUE.
		activity.startActivityForResult(intent, activity.KITKAT_VALUE);

	}

}
