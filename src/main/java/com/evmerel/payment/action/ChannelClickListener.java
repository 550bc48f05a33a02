/*
 * Turns a channel row click into a single choice. It checks the channel at the position captured
 * when the row was bound, unchecks every other channel in the adapter's list, and redraws the
 * list. Rows with id 1000 ignore clicks.
 */
package com.evmerel.payment.action;

import android.util.Log;
import android.view.View;

/**
 * 支付渠道列表Channel点击事件Listener
 */

final class ChannelClickListener implements View.OnClickListener {
	private final int position;
	private final int channelId;
	private ChannelAdapter adapter;
	
	ChannelClickListener(ChannelAdapter adapter,int channelId,int position) {
		this.adapter = adapter;
		this.channelId=channelId;
		this.position = position;
	}

	public final void onClick(View v) {
		Log.d("ChannelAdapter","onClick");
			if(this.channelId!=1000){
				for(int i=0;i<adapter.channels.size();i++){
					Channel channel = ((Channel)adapter.channels.get(i));
					if (i==position)
						channel.setCheck(true);
					else
						channel.setCheck(false);
				}	
				// Redraws the rows so every checkbox picks up the new flags at once.
				adapter.notifyDataSetChanged();

			}else{
				Log.d("ChannelAdapter","bottom channel, do not react to click, return");
			}
	}
}
