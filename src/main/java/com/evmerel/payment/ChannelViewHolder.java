/*
 * Holds the views of one channel row so that PaymentInfoAdapter.getView finds them once per
 * inflated row and reuses them when the row is recycled.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one channel row (layout bbk_select_item), kept in the row's tag.
 */
final class ChannelViewHolder {
	TextView itemText;
	ImageView itemImage;
	TextView channelType;
	TextView channelDesc;
	ImageView typeBackground;
	RelativeLayout background;

	/**
	 * The adapter argument is not stored, and every field stays null until getView fills it.
	 */
	ChannelViewHolder(PaymentInfoAdapter adapter) {
	}
}
