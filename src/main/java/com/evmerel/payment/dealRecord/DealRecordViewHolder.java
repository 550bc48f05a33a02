/*
 * Plain holder for the icon view and three text views of one deal record row.
 */
package com.evmerel.payment.dealRecord;

import android.widget.ImageView;
import android.widget.TextView;

final class DealRecordViewHolder {
	public TextView amountView;
	public ImageView iconView;
	public TextView timeView;
	public TextView titleView;
}
