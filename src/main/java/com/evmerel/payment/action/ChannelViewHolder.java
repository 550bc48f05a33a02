/*
 * Caches the views of one channel row. They are found once when ChannelAdapter inflates the row
 * and stored as its tag, so recycled rows are rebound without new lookups.
 */
package com.evmerel.payment.action;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 支付渠道ListView控件
 */

final class ChannelViewHolder {
  TextView titleView;
  TextView activityDescView;
  RelativeLayout contentLayout;
  ImageView iconView;
  TextView activityTypeView;
  CheckBox checkBox;

  private ChannelViewHolder(ChannelAdapter adapter) {
  }

  ChannelViewHolder(ChannelAdapter adapter, byte marker) {
    this(adapter);
  }

}
