/*
 * Handles the Next button on RegisterActivity during phone registration. It checks connectivity
 * first, then validates the entered number. When a time is already stored for that number it goes
 * straight to the commit screen; otherwise it shows a dialog and requests a new verification code,
 * and the reply reaches the activity's handler.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

final class NextButtonClickListener
  implements View.OnClickListener
{
  private RegisterActivity activity;

  NextButtonClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(View v)
  {
    // A connection type of 0 stops here, before the input is read, and calls showDialogSafely with 100.
    if (NetworkUtilities.getConnectionType(this.activity.context) == 0)
    {
      RegisterActivity.showDialogSafely(this.activity, 100);
      return;
    }
    // The trimmed number is stored on the activity, so later steps, such as the intent built for
    // code 47 in RegisterActivityHandler, use the same value.
    this.activity.userName = this.activity.accountNameInput.getEditableText().toString().trim();
    if (TextUtils.isEmpty(this.activity.userName))
    {
      Toast.makeText(this.activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
    }
    else if (!CheckFormatUtil.checkMobileNumber(this.activity.context, this.activity.accountNameInput))
    {
      Toast.makeText(this.activity, "请输入您真实的手机号", Toast.LENGTH_SHORT).show();
    }
    else if (this.activity.registerManager.getTimeByUser(this.activity.userName) != 0L)
    {
      // A nonzero stored time for this number skips the request, so no new code is requested while
      // an earlier one is still recorded.
      RegisterActivity.startCommitActivity(this.activity);
    }
    else
    {
      // showDialogSafely with 0 runs before the type "1" request carrying the trimmed number.
      RegisterActivity.showDialogSafely(this.activity, 0);
      // The request map carries only type and account.
      HashMap map = new HashMap();
      map.put("type", "1");
      map.put("account", this.activity.userName);
      new GetVerifyCodeManager(this.activity.context, this.activity.handler).getVerifyCode(map);
    }
  }
}
