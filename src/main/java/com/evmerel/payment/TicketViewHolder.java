/*
 * Holds the views of one coupon row so that the ticket adapter looks them up once per inflated row
 * and reuses them.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one coupon row (layout bbk_ticket_item), kept in the row's tag.
 */
final class TicketViewHolder {
	ImageView flagImage;
	TextView titleText;
	TextView invalidIcon0;
	TextView invalidIcon1;
	TextView invalidIcon2;
	TextView contextText0;
	TextView contextText1;
	TextView contextText2;
	TextView unitText;
	TextView amountText;
	TextView statusText;
	RelativeLayout itemLayout;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;

	/**
	 * The adapter argument is not stored; every field stays null until it is set.
	 */
	TicketViewHolder(TicketActivity.InfoAdapter adapter) {
	}
}
