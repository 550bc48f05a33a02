/*
 * Shows whether a payment or recharge order went through, polling for the result and then turning
 * one layout into a success, failure, partly-paid ("continue") or timeout screen. onCreate sends
 * one immediate query through PaymentHelper and starts a countdown thread whose ticks
 * DetectHandler writes onto the disabled button. When a wait ends, the handler sends a query built
 * from the order's fields, and each answer that is still open starts a longer wait (10, 20, 30,
 * then 60 seconds) until the fourth scheduled open answer brings up the timeout screen. resultStep
 * turns every answer into a screen number and updateActivityUi draws it, clearing the detecting
 * flag that all later ticks and answers check, so only the first known result is drawn. A separate
 * follow query decides whether a "follow game" offer joins a successful non-recharge result; the
 * primary button sends that choice and returns the order to the caller, and the secondary button
 * reopens the matching payment screen.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Both result buttons use this activity as their click listener, and onClick tells them apart by
 * comparing the view with each button.
 */
public class DetectPayResultActivity extends BaseActivity
  implements View.OnClickListener
{
  BBKAccountManager accountManager;
  protected PaymentHelper paymentHelper;
  Context context;
  /**
   * The countdown thread now running, or null; DetectRunnable stops as soon as this field no
   * longer points at it, so replacing or clearing the field cancels a countdown.
   */
  Thread detectThread;
  /**
   * Created in the constructor, which runs on the main thread, so its messages are handled where
   * the views may be touched.
   */
  Handler handler;
  ImageView iconView;
  TextView balanceView;
  TextView contentView;
  TextView titleView;
  Button primaryButton;
  Button secondaryButton;
  private TextView customerServiceView;
  /**
   * Its visibility is what onClick checks to decide whether the follow choice is sent at all.
   */
  LinearLayout followNoticeLayout;
  private CheckBox followCheckBox;
  private ImageView gameIconView;
  private TextView gameNameView;
  /**
   * Read from the starting Intent, updated in place by resultStep and by the result codes set in
   * updateActivityUi, and handed back to the caller or to the retry screen in onClick.
   */
  OrderInfo orderInfo;
  /**
   * True while a countdown or a query may still change the screen; updateActivityUi clears it and
   * the handler and both result tasks drop their work while it is false.
   */
  boolean detecting;
  /**
   * Index into the wait table in startCountdown, raised by one for each scheduled answer that is
   * still open; reaching 4 means timeout.
   */
  int detectStep = 0;
  /**
   * Also shown as the first number on the button in onCreate, before any tick arrives.
   */
  int waitSeconds = 10;
  /**
   * Filled by QueryGameNoticeTask from the follow query; only 1 lets refreshFollowLayout show the
   * offer, and the default 0 keeps it hidden if that answer never comes.
   */
  int showFollow = 0;
  int followed = 0;
  /**
   * An empty name keeps the follow offer hidden.
   */
  String gameName = "";

  public DetectPayResultActivity()
  {
    // Handler's no-argument constructor binds to the looper of the creating thread, here the main
    // thread.
    this.handler = new DetectHandler(this);
  }

  /**
   * One Runnable shared by every countdown thread; each run checks detectThread against its own
   * thread to know whether it is still the current countdown.
   */
  private Runnable detectRunnable = new DetectRunnable(this);

  // Each later detect step waits longer before the next check
  final void startCountdown()
  {
    // Cancels any countdown still running so that two threads never tick the button at once.
    if (this.detectThread != null)
    {
      this.detectThread.interrupt();
      this.detectThread = null;
    }
    // Steps 0 to 3 give 10, 20, 30 and 60 seconds, so the scheduled checks come about 10, 30, 60
    // and 120 seconds after onCreate plus request time; any other step leaves waitSeconds
    // unchanged.
    switch (this.detectStep)
    {
    case 0:
      this.waitSeconds = 10;
      break;
    case 1:
      this.waitSeconds = 20;
      break;
    case 2:
      this.waitSeconds = 30;
      break;
    case 3:
      this.waitSeconds = 60;
    }

    // At step 4 no thread is started; DetectResultTask draws the timeout screen itself instead of
    // calling here.
    if (this.detectStep < 4)
    {
      this.detectThread = new Thread(this.detectRunnable);
      // Set before the thread starts so that its first tick is not dropped by DetectHandler.
      this.detecting = true;
      this.detectThread.start();
    }
  }

  /**
   * Called only from the onPostExecute of the result tasks, so it runs on the main thread. It ends
   * detection before drawing, which makes every later tick, query message or task answer a no-op.
   * Step values other than 1 to 4 only end detection and leave the waiting screen, and respMsg is
   * only logged.
   */
  static void updateActivityUi(DetectPayResultActivity activity, int step, String respMsg)
  {
    activity.detecting = false;
    if (activity.detectThread != null)
    {
      activity.detectThread.interrupt();
      activity.detectThread = null;
    }
    Log.d("DetectPayResultActivity", "updateActivityUi, step=" + step + ", respMsg=" + respMsg);
    switch (step)
    {
    case 1:
      // Must be set before refreshFollowLayout below, which shows the follow offer only for this
      // code.
      activity.orderInfo.setResult_code("9000");
      if (!OrderInfo.mIsRecharge)
      {
        activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_successful"));
        // A zero ticket amount picks the text with two amounts; otherwise a third argument carries
        // the ticket amount, all formatted through UtilTool.isRightMoveTwoBit.
        if (activity.orderInfo.getTicketAmount() == 0L)
        {
          activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_succ_content_no_ticket1"),
            new String[] { UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue()) + "",
              UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount()) + "" }));
        }
        else
        {
          activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_succ_content1"),
            new String[] { UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue()) + "",
              UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount()) + "",
              UtilTool.isRightMoveTwoBit(activity.orderInfo.getTicketAmount()) }));
        }
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
        activity.refreshFollowLayout();
      }
      else
      {
        activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_succ_tip"));
        activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_succ_content"),
          new String[] { UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue()) + "" }));
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
      }
      // The balance and amounts shown here may already have been refreshed from the answer by
      // resultStep.
      activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_result_user_balance"),
        new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getBlance()).longValue())) }));
      activity.balanceView.setVisibility(View.VISIBLE);
      // onCreate left the primary button unclickable with the disabled background; every result
      // screen makes it clickable again and attaches the listener.
      activity.primaryButton.setClickable(true);
      activity.primaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.primaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      activity.primaryButton.setOnClickListener(activity);
      // A success offers no retry, so the secondary button is hidden.
      activity.secondaryButton.setVisibility(View.GONE);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_succ"));
      break;
    case 2:
      if (activity.orderInfo != null)
      {
        Log.d("DetectPayResultActivity", "-----orderInfo.getPaymentType()------------------" + activity.orderInfo.getPaymentType());
        // The title bar names the channel by payment type: types 1, 2, 4, 5, 7 and 8 have their
        // own titles, any other type gets the generic one, and recharge mode uses the recharge
        // set.
        if (!OrderInfo.mIsRecharge)
        {
          switch (activity.orderInfo.getPaymentType())
          {
          case 1:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay_title"));
            break;
          case 2:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay_title"));
            break;
          case 4:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_card_title"));
            break;
          case 5:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card_title"));
            break;
          case 7:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_weixin_title"));
            break;
          case 8:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent_title"));
            break;
          default:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_paytype_title"));
            break;
          }
        }
        else
        {
          switch (activity.orderInfo.getPaymentType())
          {
          case 1:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_alipay_title"));
            break;
          case 2:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_uppay_title"));
            break;
          case 4:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_card_title"));
            break;
          case 5:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_gcard_title"));
            break;
          case 7:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_weixin_title"));
            break;
          case 8:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_tencent_title"));
            break;
          default:
            activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_title"));
            break;
          }
        }
      }
      else
      {
        activity.showTitleMessage(ResourceUtil.getStringId(activity.getApplication(), "bbk_paytype_title"));
      }
      // The failure, continue and timeout screens all hand the caller result code "4006"; only
      // success gives "9000".
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure"));
      activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure1"));
      activity.balanceView.setVisibility(View.GONE);
      activity.primaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
      activity.primaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
      if (!OrderInfo.mIsRecharge)
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
      else {
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
      }
      activity.primaryButton.setClickable(true);
      activity.primaryButton.setOnClickListener(activity);
      activity.secondaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.secondaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      // The retry button leads through onClick to the payment screen that matches the order's
      // payment type.
      activity.secondaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_retry"));
      activity.secondaryButton.setVisibility(View.VISIBLE);
      activity.secondaryButton.setOnClickListener(activity);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_fail"));
      break;
    case 3:
    {
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_fail_tip"));
      // The second amount is needAmount, which resultStep may have just copied from the answer.
      activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_fail_content"),
        new String[] { UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getRechargeOrderAmount()).longValue()),
          "" + UtilTool.isRightMoveTwoBit(activity.orderInfo.getNeedAmount()) }));
      activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_result_user_balance"),
        new String[] { String.valueOf(UtilTool.isRightMoveTwoBit(Long.valueOf(activity.orderInfo.getBlance()).longValue())) }));
      activity.balanceView.setVisibility(View.VISIBLE);
      activity.primaryButton.setClickable(true);
      activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
      activity.primaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
      activity.primaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
      activity.primaryButton.setOnClickListener(activity);
      activity.secondaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.secondaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      activity.secondaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_continue"));
      activity.secondaryButton.setVisibility(View.VISIBLE);
      activity.secondaryButton.setOnClickListener(activity);
      activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_continue"));
      // Remember the channel used so it is preselected next time
      int paymentType = activity.orderInfo.getPaymentType();
      // The stored channel is what the existing comment above means by preselected; a payment type
      // of 0 is not stored.
      Log.d("DetectPayResultActivity", "saveChannelType, paytype=" + paymentType);
      if (paymentType != 0)
      {
        activity.accountManager.setLastSelectPayChannel(paymentType);
      }
      break;
    }
    case 4:
      // The icon is not changed here, so the waiting icon set in onCreate stays on the timeout
      // screen.
      activity.orderInfo.setResult_code("4006");
      activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out"));
      activity.balanceView.setVisibility(View.GONE);
      activity.primaryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
      activity.primaryButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
      if (!OrderInfo.mIsRecharge)
      {
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
        activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out_content"));
      }
      else
      {
        activity.primaryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_back"));
        activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_recjarge_result_time_out"));
      }
      activity.primaryButton.setClickable(true);
      activity.primaryButton.setOnClickListener(activity);
      activity.secondaryButton.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * Runs both when the success screen is drawn and when the follow query answers; since it needs
   * the "9000" code and showFollow == 1 together, whichever of the two comes last is the one that
   * can show the offer. Anything other than a non-recharge success hides it.
   */
  final void refreshFollowLayout() {
    VivoLog.e("DetectPayResultActivity", "show: " + this.showFollow + " followed: " + this.followed + " hasFollowed：" + this.accountManager.getGameFollowState() + ", vcoinpay_result=0");

    Log.d("DetectPayResultActivity", "refreshFollowLayout, show=" + this.showFollow + ", followed=" + this.followed);
    if ((this.showFollow == 1) && ("9000".equals(this.orderInfo.getResult_code())) && (!OrderInfo.mIsRecharge))
    {
      // A non-zero followed value from the server hides the offer.
      if (this.followed != 0)
      {
        this.followNoticeLayout.setVisibility(View.GONE);
        return;
      }

      // A local state of 1 hides the offer; a state of 2, the value onClick writes when the box
      // was left unchecked, shows it unchecked; any other state shows it checked.
      int hasFollowed = this.accountManager.getGameFollowState();
      if (hasFollowed == 1)
      {
        this.followNoticeLayout.setVisibility(View.GONE);
      }
      else
      {
        // With no icon (the game package is not installed) or no name, this returns without
        // touching visibility, so the layout keeps whatever visibility it already had.
        if ((getAppIcon() == null) || (TextUtils.isEmpty(this.gameName))) return;
        this.followNoticeLayout.setVisibility(View.VISIBLE);
        this.gameNameView.setText(this.gameName);
        if (hasFollowed == 2)
        {
          this.followCheckBox.setChecked(false);
        }
        else {
          this.followCheckBox.setChecked(true);
        }
        this.gameIconView.setBackgroundDrawable(getAppIcon());
      }
    }
    else
    {
      this.followNoticeLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the query for one scheduled check from the order and device info; DetectResultTask
   * sends it and its onPostExecute decides whether to draw a screen or start the next wait.
   */
  static void queryPayResult(DetectPayResultActivity activity)
  {
    DeviceInfo deviceInfo = new DeviceInfo(activity);
    NameValuePair[] params = {
      new BasicNameValuePair("version", "2.0.9"),
      new BasicNameValuePair("signMethod", "MD5"),
      new BasicNameValuePair("signature", activity.orderInfo.getSignature()),
      new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
      new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
      new BasicNameValuePair("orderNumber", activity.orderInfo.getTransNo()),
      new BasicNameValuePair("rechargeOrderNumber", activity.orderInfo.getRechargeOrderNumber())
    };
    // Parameters are logged only when OrderInfo.logOnOff is set.
    if (OrderInfo.logOnOff)
    {
      for (int i = 0; i < params.length; i++)
      {
        Log.e("DetectPayResultActivity", "---------DetectPayResultActivity------nameValuePairs" + i + "=" + params[i]);
      }
    }
    new DetectResultTask(activity, (byte) 0).execute(params);
  }

  /**
   * Sends the user's follow choice. The first seven fields go both into params and into map, and
   * the value getValueForPostRequest returns for the follow URL and that map becomes the
   * signature; signature and signMethod stay out of the map. A field added to params but not to
   * map would never reach that call. Exceptions are only logged, so the choice is then not sent.
   */
  public void commitGameNotice()
  {
    try
    {
      Log.d("DetectPayResultActivity", "commitGameNotice");

      NameValuePair[] params = new NameValuePair[9];
      HashMap map = new HashMap();

      DeviceInfo deviceInfo = new DeviceInfo(this.context);

      params[0] = new BasicNameValuePair("version", "2.0.9");
      map.put("version", "2.0.9");

      params[1] = new BasicNameValuePair("appId", this.accountManager.getAppId());
      map.put("appId", this.accountManager.getAppId());

      params[2] = new BasicNameValuePair("packageName", this.context.getPackageName());
      map.put("packageName", this.context.getPackageName());

      params[3] = new BasicNameValuePair("gamePackageName", VivoMakeDiffUtil.getPackageName(this.context));
      map.put("gamePackageName", VivoMakeDiffUtil.getPackageName(this.context));

      params[4] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
      map.put("model", deviceInfo.getDeviceModel());

      params[5] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
      map.put("imei", deviceInfo.getDeviceId());

      params[6] = new BasicNameValuePair("uid", this.accountManager.getmainOpenId());
      map.put("uid", this.accountManager.getmainOpenId());

      String sig = Vw.getValueForPostRequest("https://pay.payment.example/vcoin/game/follow", map);

      params[7] = new BasicNameValuePair("signature", sig);
      params[8] = new BasicNameValuePair("signMethod", "MD5");

      new CommitGameNoticeTask(this, (byte) 0).execute(params);
    }
    catch (Exception e)
    {
      Log.e("DetectPayResultActivity", "send initial payment failed,error=" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Loads the icon of the package that getGamePackageName names; returns null when that package is
   * not installed, which refreshFollowLayout treats as no offer.
   */
  public Drawable getAppIcon()
  {
    Drawable icon = null;
    try
    {
      ApplicationInfo appInfo = this.context.getPackageManager().getApplicationInfo(this.accountManager.getGamePackageName(), 0);
      icon = appInfo.loadIcon(this.context.getPackageManager());
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }

    return icon;
  }

  /**
   * Same lookup as getAppIcon for the label; the null it returns for a missing package is the
   * fallback name in QueryGameNoticeTask.
   */
  public String getAppName()
  {
    String appName = null;
    try
    {
      ApplicationInfo appInfo = this.context.getPackageManager().getApplicationInfo(this.accountManager.getGamePackageName(), 0);
      appName = (String)appInfo.loadLabel(this.context.getPackageManager());
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }

    return appName;
  }

  @Override
  public void onClick(View v)
  {
    Log.d("DetectPayResultActivity", "PaySuccActivity returnPayResult view=" + v + ",orderInfo.getPaymentType()=" + this.orderInfo.getPaymentType());
    if (v == this.primaryButton)
    {
      // A visibility of 0 is View.VISIBLE: the choice is only sent or recorded when the offer was
      // on screen.
      if (this.followNoticeLayout.getVisibility() == 0)
      {
        if (this.followCheckBox.isChecked())
          commitGameNotice();
        else
          this.accountManager.setGameFollowChecked(2);
      }
      Log.d("DetectPayResultActivity", "PaySuccActivity returnPayResult");
      // The result is always RESULT_OK (-1) with "success"; the real outcome travels in
      // orderInfo's result code, "9000" for success and "4006" for every other screen.
      Intent result = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("pay_result", "success");
      bundle.putParcelable("orderInfo", this.orderInfo);
      result.putExtra("pay_result", bundle);
      setResult(-1, result);
      finish();
    }
    if (v == this.secondaryButton)
    {
      long remainderBlance;
      // The secondary button is only shown on the failure and continue screens; payment types 1,
      // 2, 7 and 8 go to RechargeChoiceActivity, 4 to CardActivity, 5 to JCardActivity, and any
      // other type does nothing and leaves this screen open.
      switch (this.orderInfo.getPaymentType())
      {
      case 1:
      case 2:
      case 7:
      case 8:
        Intent intent = new Intent(this, RechargeChoiceActivity.class);
        // Remainder is price minus ticket amount minus balance; for example 1000 - 200 - 300 =
        // 500, stored in both remainder fields for the next screen.
        remainderBlance = this.orderInfo.getPrice() - Long.valueOf(this.orderInfo.getTicketAmount()).longValue() - Long.valueOf(this.orderInfo.getBlance()).longValue();

        this.orderInfo.setRemainderBlance(remainderBlance);
        this.orderInfo.setRemainderBlanceY(remainderBlance);
        intent.putExtra("orderInfo", this.orderInfo);
        intent.putExtra("payment_type", UtilTool.getPayTypeByPayId(this, this.orderInfo.getPaymentType()));
        intent.putExtra("retry", true);
        // With FORWARD_RESULT and finish(), the result of the next activity goes straight to
        // whoever started this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        break;
      case 4:
        Intent card = new Intent(this, CardActivity.class);
        card.putExtra("orderInfo", this.orderInfo);
        card.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(card);
        finish();
        break;
      case 5:
        Intent gamecard = new Intent(this, JCardActivity.class);
        gamecard.putExtra("gamecard", true);
        gamecard.putExtra("orderInfo", this.orderInfo);
        gamecard.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(gamecard);
        finish();
        break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d("DetectPayResultActivity", "onCreate");
    // The layout and every id are looked up by name through ResourceUtil, so a renamed resource
    // fails only at run time.
    setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_detect_result_layout"));
    showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
    // context and accountManager must be set before queryGameNotice and the follow lookups below
    // use them.
    this.context = this;
    this.accountManager = new BBKAccountManager(this.context);
    // The starting Intent must carry "orderInfo": every later step reads it.
    this.orderInfo = ((OrderInfo)getIntent().getParcelableExtra("orderInfo"));
    this.paymentHelper = new PaymentHelper(this);
    if (!OrderInfo.mIsRecharge)
      showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
    else {
      showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title"));
    }
    setLeftButtonGone();
    this.primaryButton = ((Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn1")));
    // The primary button stays disabled until updateActivityUi draws a result.
    this.primaryButton.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_btn_disable"));
    this.primaryButton.setClickable(false);
    this.primaryButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplication(), "bbk_TextColorWhite")));

    this.primaryButton.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_result_detecting_bt"), new String[] { this.waitSeconds + "" }));
    this.secondaryButton = ((Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn2")));
    this.titleView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_title")));
    this.contentView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_content")));
    this.balanceView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_user_balance")));
    this.iconView = ((ImageView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_icon")));
    this.iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_topup_wait"));

    this.customerServiceView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_customor_service")));
    this.customerServiceView.setText(OrderInfo.custService);

    this.followNoticeLayout = ((LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "bbk_game_notice_layout")));
    this.gameIconView = ((ImageView)findViewById(ResourceUtil.getId(getApplication(), "game_icon")));
    this.gameNameView = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "game_name")));
    this.followCheckBox = ((CheckBox)findViewById(ResourceUtil.getId(getApplication(), "game_notice_btn")));
    // Sent before detection starts; its answer may come before or after the result, and
    // refreshFollowLayout handles both orders.
    queryGameNotice();

    this.detectThread = new Thread(this.detectRunnable);
    // With detectStep 0 this starts the 10-second wait and sets detecting, which the first query's
    // answer needs, since UrlFetchTask drops answers while detecting is false.
    startCountdown();
    // The immediate query does not touch detectStep, so an open answer leaves the running
    // countdown alone.
    new UrlFetchTask(this, (byte) 0).execute(new URL[] { null });

    Log.d("DetectPayResultActivity", this.orderInfo.toString());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is swallowed, so the screen can only be left through the result
    // buttons, which also set the activity result.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Asks whether the follow offer should be shown. It is skipped when the local follow state is
   * already 1, which leaves showFollow at 0 and the offer hidden. The request is built and signed
   * like the one in commitGameNotice, but for the query URL.
   */
  public void queryGameNotice() {
    try {
      Log.d("DetectPayResultActivity", "queryGameNotice");
      if (this.accountManager.getGameFollowState() == 1)
      {
        Log.d("DetectPayResultActivity", "local has follow, return");
        return;
      }
      NameValuePair[] params = new NameValuePair[9];
      HashMap map = new HashMap();
      DeviceInfo deviceInfo = new DeviceInfo(this.context);

      params[0] = new BasicNameValuePair("version", "2.0.9");
      map.put("version", "2.0.9");

      params[1] = new BasicNameValuePair("appId", this.accountManager.getAppId());
      map.put("appId", this.accountManager.getAppId());

      params[2] = new BasicNameValuePair("packageName", this.context.getPackageName());
      map.put("packageName", this.context.getPackageName());

      params[3] = new BasicNameValuePair("gamePackageName", VivoMakeDiffUtil.getPackageName(this.context));
      map.put("gamePackageName", VivoMakeDiffUtil.getPackageName(this.context));

      params[4] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
      map.put("model", deviceInfo.getDeviceModel());

      params[5] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
      map.put("imei", deviceInfo.getDeviceId());

      params[6] = new BasicNameValuePair("uid", this.accountManager.getmainOpenId());
      map.put("uid", this.accountManager.getmainOpenId());

      String sig = Vw.getValueForPostRequest("https://pay.payment.example//vcoin/game/follow/query", map);
      params[7] = new BasicNameValuePair("signature", sig);
      params[8] = new BasicNameValuePair("signMethod", "MD5");

      new QueryGameNoticeTask(this, (byte) 0).execute(params);
    }
    catch (Exception e)
    {
      Log.e("DetectPayResultActivity", "send initial payment failed,error=" + e.getMessage());
      e.printStackTrace();
    }
  }

  /** The result query (queryPayResult and its recharge twin) answers here. */
  static final String URL_QUERY_PAY_RESULT = "https://pay.vivo.com.cn/vcoin/queryPayResult";

  /**
   * Reads a result query's answer into the order (amounts and balance) and says which screen it
   * asks for: 1 success, 2 failure, 3 recharged but the payment still open ("continue"), 0 not
   * known yet. The answer's payResult is "0" paid, "1" failed, "3" recharged only; anything else,
   * or no answer, is still pending.
   */
  static int resultStep(DetectPayResultActivity activity, String answer)
  {
    // No answer (a failed request returns null) counts as still open.
    if (answer == null)
      return 0;
    try
    {
      JSONObject json = new JSONObject(answer);
      // An answer whose code is not "200" returns before touching the order.
      if (!"200".equals(json.optString("respCode")))
        return 0;
      OrderInfo order = activity.orderInfo;
      // Amounts are copied before payResult is read, so even an open answer refreshes what later
      // screens show; for example, {"respCode":"200","payResult":"3","needAmount":500} sets
      // needAmount to 500 and returns 3, the continue screen.
      if (json.has("rechargeOrderAmount"))
        order.setRechargeOrderAmount(json.getString("rechargeOrderAmount"));
      if (json.has("blance"))
        order.setBlance(json.getLong("blance"));
      if (json.has("deductAmount"))
        order.setDeductAmount(json.getLong("deductAmount"));
      if (json.has("needAmount"))
        order.setNeedAmount(json.getLong("needAmount"));
      String payResult = json.optString("payResult");
      if ("0".equals(payResult))
        return 1;
      if ("1".equals(payResult))
        return 2;
      if ("3".equals(payResult))
        return 3;
    }
    catch (Exception e)
    {
      // A parse failure also falls through to 0, so a broken answer only moves detection on to the
      // next wait.
      Log.e("DetectPayResultActivity", "bad result answer: " + e.getMessage());
    }
    return 0;
  }

  /** Countdown ticks (what 0, shown on the button) and the end of a wait (what 1, a query). */
  static final class DetectHandler extends Handler
  {
    private final DetectPayResultActivity activity;

    DetectHandler(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Drops ticks and query requests that arrive after a result is drawn or while finishing, so
      // a thread that raced updateActivityUi cannot start another query.
      if (!activity.detecting || activity.isFinishing())
        return;
      if (msg.what == 0)
      {
        // arg1 carries the seconds left, as sent by DetectRunnable.
        activity.primaryButton.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_result_detecting_bt"),
          new String[] { msg.arg1 + "" }));
      }
      else if (msg.what == 1)
      {
        queryPayResult(activity);
      }
    }
  }

  /** Counts waitSeconds down, one tick a second, then asks for a query. */
  static final class DetectRunnable implements Runnable
  {
    private final DetectPayResultActivity activity;

    DetectRunnable(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    public void run()
    {
      // Kept so that each check below can tell whether this thread is still the current countdown.
      Thread self = Thread.currentThread();
      // With waitSeconds 10 the button shows 10, 9, ... 1, one per second, and the query request
      // follows about 10 seconds after start.
      for (int left = activity.waitSeconds; left > 0; left--)
      {
        activity.handler.obtainMessage(0, left, 0).sendToTarget();
        // SystemClock.sleep does not throw on interrupt but keeps the interrupt flag set, so the
        // check after it still sees an interrupt from updateActivityUi or startCountdown.
        SystemClock.sleep(1000);
        // Also stops a thread that startCountdown has replaced, without sending the query request.
        if (self.isInterrupted() || activity.detectThread != self)
          return;
      }
      activity.handler.sendEmptyMessage(1);
    }
  }

  /**
   * One scheduled query: a known result goes on screen; otherwise the next, longer wait starts,
   * and after the last one the timeout screen shows.
   */
  static final class DetectResultTask extends AsyncTask<NameValuePair, Void, String>
  {
    private final DetectPayResultActivity activity;

    private DetectResultTask(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    DetectResultTask(DetectPayResultActivity activity, byte marker)
    {
      this(activity);
    }

    @Override
    protected String doInBackground(NameValuePair... params)
    {
      try
      {
        // Any exception becomes null, which resultStep reads as still open, so a network failure
        // just moves on to the next, longer wait.
        return new NetworkRequestAgent(activity).sendRequest(URL_QUERY_PAY_RESULT, params);
      }
      catch (Exception e)
      {
        Log.e("DetectPayResultActivity", "query pay result failed, error=" + e.getMessage());
        return null;
      }
    }

    @Override
    protected void onPostExecute(String answer)
    {
      // Drops the answer when a result is already on screen, for example one drawn from the
      // immediate query.
      if (!activity.detecting)
        return;
      int step = resultStep(activity, answer);
      if (step != 0)
      {
        updateActivityUi(activity, step, answer);
        return;
      }
      // Trace: at detectStep 3 an open answer raises it to 4 and shows the timeout screen; at
      // steps 0 to 2 it starts the next wait of 20, 30 or 60 seconds.
      activity.detectStep++;
      if (activity.detectStep >= 4)
        updateActivityUi(activity, 4, answer);
      else
        activity.startCountdown();
    }
  }

  /**
   * The first query, sent at once through the payment helper (the recharge query in recharge
   * mode); only a known result changes the screen, the countdown goes on otherwise.
   */
  static final class UrlFetchTask extends AsyncTask<URL, Void, String>
  {
    private final DetectPayResultActivity activity;

    private UrlFetchTask(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    UrlFetchTask(DetectPayResultActivity activity, byte marker)
    {
      this(activity);
    }

    @Override
    protected String doInBackground(URL... urls)
    {
      try
      {
        // Recharge mode asks PaymentHelper for the recharge result, otherwise for the payment
        // result, both for the order's payment type.
        int type = activity.orderInfo.getPaymentType();
        if (OrderInfo.mIsRecharge)
          return activity.paymentHelper.detectRechargeResult(activity.orderInfo, type);
        return activity.paymentHelper.detectPayResult(activity.orderInfo, type);
      }
      catch (Exception e)
      {
        Log.e("DetectPayResultActivity", "first result query failed, error=" + e.getMessage());
        return null;
      }
    }

    @Override
    protected void onPostExecute(String answer)
    {
      // Unlike DetectResultTask, an open answer here neither raises detectStep nor restarts the
      // countdown.
      if (!activity.detecting)
        return;
      int step = resultStep(activity, answer);
      if (step != 0)
        updateActivityUi(activity, step, answer);
    }
  }

  /** Sends the "follow game" choice; the server's yes is kept as follow state 1. */
  static final class CommitGameNoticeTask extends AsyncTask<NameValuePair, Void, String>
  {
    private final DetectPayResultActivity activity;

    private CommitGameNoticeTask(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    CommitGameNoticeTask(DetectPayResultActivity activity, byte marker)
    {
      this(activity);
    }

    @Override
    protected String doInBackground(NameValuePair... params)
    {
      try
      {
        return new NetworkRequestAgent(activity.context).sendRequest("https://pay.payment.example/vcoin/game/follow", params);
      }
      catch (Exception e)
      {
        Log.e("DetectPayResultActivity", "commit follow failed, error=" + e.getMessage());
        return null;
      }
    }

    @Override
    protected void onPostExecute(String answer)
    {
      try
      {
        // Only a "200" answer records the follow; null, any other code or a parse error leaves the
        // local state as it was. This may run after the activity has finished, and it only touches
        // accountManager.
        if (answer != null && "200".equals(new JSONObject(answer).optString("respCode")))
          activity.accountManager.setGameFollowChecked(1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /** Asks whether to offer "follow game" (show), whether it is followed and the game's name. */
  static final class QueryGameNoticeTask extends AsyncTask<NameValuePair, Void, String>
  {
    private final DetectPayResultActivity activity;

    private QueryGameNoticeTask(DetectPayResultActivity activity)
    {
      this.activity = activity;
    }

    QueryGameNoticeTask(DetectPayResultActivity activity, byte marker)
    {
      this(activity);
    }

    @Override
    protected String doInBackground(NameValuePair... params)
    {
      try
      {
        return new NetworkRequestAgent(activity.context).sendRequest("https://pay.payment.example//vcoin/game/follow/query", params);
      }
      catch (Exception e)
      {
        Log.e("DetectPayResultActivity", "query follow failed, error=" + e.getMessage());
        return null;
      }
    }

    @Override
    protected void onPostExecute(String answer)
    {
      try
      {
        if (answer == null)
          return;
        // No answer or a non-"200" code leaves showFollow at 0, so the offer stays hidden.
        JSONObject json = new JSONObject(answer);
        if (!"200".equals(json.optString("respCode")))
          return;
        // optInt gives 0 for a missing key, which also keeps the offer hidden.
        activity.showFollow = json.optInt("show");
        activity.followed = json.optInt("followed");
        // When gameName is absent the installed label is used; a null label counts as empty in
        // refreshFollowLayout, which then shows nothing.
        activity.gameName = json.optString("gameName", activity.getAppName());
        activity.refreshFollowLayout();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
