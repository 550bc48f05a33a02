/*
 * Drives the verification-code wait display on PhoneRegisterCommitActivity. Each tick writes the
 * remaining seconds into the button text, stores the remaining milliseconds in releaseTime, and
 * keeps the layout greyed out and unclickable. onFinish hands control back to the activity.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class CodeCountDownTimer extends CountDownTimer
{
  private String tickText;
  private PhoneRegisterCommitActivity activity;
  /**
   * Resource string in which every "*" is replaced by the remaining whole seconds.
   */
  private String waitFormat;

  public CodeCountDownTimer(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity, long paramLong1, long paramLong2)
  {
    // The interval argument is ignored, so ticks are always one second apart.
    super(paramLong1, 1000L);
    this.activity = paramPhoneRegisterCommitActivity;
    this.waitFormat = activity.getResources().getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code_wait"));
  }

  @Override
  public final void onFinish()
  {
    VivoLog.e("-----------onFinish----------:");
    PhoneRegisterCommitActivity.onVerifyCountDownFinished(this.activity);
  }

  @Override
  public final void onTick(long paramLong)
  {
    VivoLog.e("-----------onTick----------:" + paramLong);
    // Each tick clears the shared static flag, so other code sees the countdown as still running.
    PhoneRegisterCommitActivity.isfinished = false;
    this.activity.releaseTime = paramLong;
    // Integer division truncates, so 59500 ms shows 59.
    int i = (int)(paramLong / 1000L);
    this.tickText = this.waitFormat.replace("*", String.valueOf(i));
    this.activity.getVerifyCodeStart.setText(this.tickText);
    this.activity.getVerifyCodeStart.setVisibility(View.VISIBLE);
    this.activity.getVerifyCodeEnd.setVisibility(View.GONE);
    this.activity.getVerifyCodeLayout.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(this.activity, "vivo_register_other_unclick"));
    // The layout stays unclickable until onFinish calls onVerifyCountDownFinished.
    this.activity.getVerifyCodeLayout.setClickable(false);
  }
}
