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
  public final void onClick(View paramView)
  {
    // A connection type of 0 stops here, before the input is read, and calls access$900 with 100.
    if (NetworkUtilities.getConnectionType(this.activity.context) == 0)
    {
      RegisterActivity.access$900(this.activity, 100);
      return;
    }
    this.activity.accountName = this.activity.accountNameInput.getEditableText().toString().trim();
    if (TextUtils.isEmpty(this.activity.accountName))
    {
      Toast.makeText(this.activity, "手机号不能为空", 0).show();
    }
    else if (!CheckFormatUtil.checkMobileNumber(this.activity.context, this.activity.accountNameInput))
    {
      Toast.makeText(this.activity, "请输入您真实的手机号", 0).show();
    }
    else if (this.activity.registerManager.getTimeByUser(this.activity.accountName) != 0L)
    {
      RegisterActivity.access$500(this.activity);
    }
    else
    {
      // access$900 with 0 runs before the type "1" request carrying the trimmed number.
      RegisterActivity.access$900(this.activity, 0);
      HashMap map = new HashMap();
      map.put("type", "1");
      map.put("account", this.activity.accountName);
      new GetVerifyCodeManager(this.activity.context, this.activity.handler).getVerifyCode(map);
    }
  }
}
