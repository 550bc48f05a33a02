/*
 * Shows one transaction passed in the "dealItem" extra. The back and close buttons are wired
 * first, then each field is written into its TextView by resource name. Without the extra, the
 * screen keeps the layout's own texts.
 */
package com.evmerel.payment.dealRecord;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

/**
 * One deal record's fields (extra "dealItem").
 */
public class VivoDealRecordDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "vivo_deal_record_detail"));
		findViewById(ResourceUtil.getId(this, "vivo_deal_back")).setOnClickListener(new DealDetailBackListener(this));
		findViewById(ResourceUtil.getId(this, "vivo_deal_close")).setOnClickListener(new DealDetailCloseListener(this));
		MDealRecordInfo info = (MDealRecordInfo) getIntent().getParcelableExtra("dealItem");
		// Returns only after the buttons are wired, so the screen can still be left.
		if (info == null) {
			return;
		}
		// Uses the same type test as the list: "1" gets the payment label, and any other type the
		// recharge label.
		boolean spent = "1".equals(info.getType());
		setText("vivo_deal_detail_type", getString(ResourceUtil.getStringId(this, spent ? "vivo_deal_type_pay" : "vivo_deal_type_recharge")));
		setText("vivo_deal_detail_amount", info.getAmount());
		setText("vivo_deal_detail_account", info.getAccount());
		setText("vivo_deal_detail_desc", info.getDesc());
		setText("vivo_deal_detail_order", info.getOrderNum());
		setText("vivo_deal_detail_time", info.getTime());
		TextView ticket = (TextView) findViewById(ResourceUtil.getId(this, "vivo_deal_detail_ticket"));
		// The ticket row shows only for a payment that has a ticket amount; otherwise its whole
		// parent row is hidden, not just the text.
		if (spent && info.getTicketAmount() != null) {
			ticket.setText(info.getTicketAmount());
		} else {
			((View) ticket.getParent()).setVisibility(View.GONE);
		}
	}

	private void setText(String id, String text) {
		((TextView) findViewById(ResourceUtil.getId(this, id))).setText(text);
	}
}
