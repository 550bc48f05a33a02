/*
 * Shows an auto-login dialog with the masked account number, or a visitor label, followed by the
 * game nickname, while a three-second timer counts down in one-second ticks. The timer is created
 * and started in onCreate, paused in onStop, started again in onRestart and cancelled in
 * onDestroy. Pressing back finishes as usual and also starts the cancel-login service through
 * VivoMakeDiffUtil. Clicks on the switch button go to LoginDialogSubAccountListener.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

public class LoginDialogActivity extends VivoBaseActvitiy {

  private Button switchButton;
  /**
   * onCreate multiplies this by 1000, giving the timer 3000 ms with 1000 ms ticks.
   */
  private int countDownSeconds = 3;//倒计时3秒
  private TextView autoLoginInfo;
  Context context = this;
  String tag = LoginDialogActivity.class.getSimpleName();
  LoginDialogCountdownTimer countDownTimer = null;
  BBKAccountManager accountManager;


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    VivoMakeDiffUtil.startServiceCancelLogin(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    VivoLog.i(tag, "**********onCreate*************");
    setContentView(
        MResource.getIdByName(this.getApplication(), "layout", "vivo_account_logindialog"));
    countDownTimer = new LoginDialogCountdownTimer(this, countDownSeconds * 1000, 1000L);
    countDownTimer.start();
    accountManager = new BBKAccountManager(this);
    autoLoginInfo = (TextView) findViewById(
        MResource.getIdByName(this.getApplication(), "id", "auto_login_info"));
    switchButton = (Button) findViewById(
        MResource.getIdByName(this.getApplication(), "id", "auto_login_switch_btn"));
    switchButton.setOnClickListener(switchListener);
    String account;
    // A visitor shows a fixed label instead of the masked account number. Either way the nickname
    // is appended after a slash.
    if (accountManager.getVisitor()) {
      account = "游客帐号";
    } else {
      account = FunctionUtils.getSecretAccount(accountManager.getAccountNum());
    }
    String nickName = account + "/" + accountManager.getGameNickName();
    autoLoginInfo.setText("正在登录：" + nickName);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    VivoLog.e(tag, "-------onDestroy() --------");
    countDownTimer.cancel();
  }


  @Override
  protected void onRestart() {
    super.onRestart();
    VivoLog.e(tag, "-------onRestart() --------");
    if (countDownTimer != null) {
      countDownTimer.start();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    VivoLog.e(tag, "-------onStop() --------");
    countDownTimer.pause();
  }

  /**
   * As a field initializer, this runs at construction, before onCreate, so the listener already
   * exists when onCreate attaches it to the switch button.
   */
  private View.OnClickListener switchListener = new LoginDialogSubAccountListener(
      this);

}
