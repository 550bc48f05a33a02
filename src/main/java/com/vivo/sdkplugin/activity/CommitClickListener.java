/*
 * Checks the verification code and the password on PhoneRegisterCommitActivity and asks the
 * activity to commit with code 19 only when both pass. The checks run in order: empty code, empty
 * password, code format, password format. The first failure shows a short toast and stops.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

final class CommitClickListener
  implements View.OnClickListener
{
  private PhoneRegisterCommitActivity activity;

  CommitClickListener(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity)
  {
    this.activity = paramPhoneRegisterCommitActivity;
  }

  @Override
  public final void onClick(View v)
  {
    if (TextUtils.isEmpty(this.activity.verifyCodeInput.getEditableText().toString()))
    {
      Toast.makeText(this.activity.context, "验证码为空", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.activity.pwdInput.getEditableText().toString()))
    {
      Toast.makeText(this.activity.context, "密码为空", Toast.LENGTH_SHORT).show();
      return;
    }
    // Both format checks run before either result is tested, so the password check runs even when
    // the code is already invalid.
    boolean isVerifyCode = CheckFormatUtil.checkVerifyNum(this.activity.context, this.activity.verifyCodeInput);
    boolean isPWD = CheckFormatUtil.checkPwd(this.activity.context, this.activity.pwdInput);
    VivoLog.e("PhoneRegisterCommitActivity", "--------isPwd---------" + isPWD);
    if (!isVerifyCode)
    {
      Toast.makeText(this.activity.context, "验证码错误", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!isPWD)
    {
      Toast.makeText(this.activity.context, "密码格式错误", Toast.LENGTH_SHORT).show();
    }
    else
    {
      // 19 is the same message code that VerifyCodeWorkerHandler maps to requestSubRegister.
      PhoneRegisterCommitActivity.commitVerifyCode(this.activity, 19);
    }
  }
}
