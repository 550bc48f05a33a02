/*
 * Feeds the deal record list: the activity replaces the rows with setData for a first page and
 * appends later pages with addData, and getView binds each MDealRecordInfo into a recycled row.
 * setData copies the incoming list, so the caller's list can change afterwards without touching
 * the rows. Both setters call notifyDataSetChanged so the ListView redraws at once.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Rows of the deal record list: every page fetched so far, one MDealRecordInfo a row.
 */
final class DealRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds only MDealRecordInfo entries, since getItem casts every entry it returns.
	 */
	private ArrayList data = new ArrayList();

	DealRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows (page 1). */
	void setData(ArrayList infos) {
		// A null page clears the rows. A non-null page is copied, so later changes to infos do not
		// reach the adapter.
		data = infos == null ? new ArrayList() : new ArrayList(infos);
		notifyDataSetChanged();
	}

	/** Appends a later page. */
	void addData(ArrayList infos) {
		// A null page appends nothing, but the list is still told to redraw.
		if (infos != null) {
			data.addAll(infos);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy; changes made through it show only after the next notify.
	 */
	ArrayList getData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public MDealRecordInfo getItem(int position) {
		return (MDealRecordInfo) data.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across setData or addData.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DealRecordViewHolder holder;
		// A row is inflated only when the ListView has none to recycle; the holder kept in the tag
		// saves the four findViewById lookups when a row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "vivo_deal_record_item"), null);
			holder = new DealRecordViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "vivo_deal_item_icon"));
			holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "vivo_deal_item_title"));
			holder.timeView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "vivo_deal_item_time"));
			holder.amountView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "vivo_deal_item_amount"));
			convertView.setTag(holder);
		} else {
			holder = (DealRecordViewHolder) convertView.getTag();
		}
		MDealRecordInfo info = getItem(position);
		// type "1" is a payment with V-coins, any other type a recharge
		boolean spent = "1".equals(info.getType());
		holder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context, spent ? "vivo_deal_icon_pay" : "vivo_deal_icon_recharge"));
		holder.titleView.setText(info.getDesc());
		holder.timeView.setText(info.getTime());
		// The sign is put in front of the amount text as it is: type "1" with amount "5.00" shows
		// "-5.00", and any other type shows "+5.00".
		holder.amountView.setText((spent ? "-" : "+") + info.getAmount());
		return convertView;
	}
}
