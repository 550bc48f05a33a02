/*
 * Opens the guide detail web view for a tapped list row, passing the item's id and the guide tab
 * label.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.VivoLog;

final class GameGuideItemClickListener implements AdapterView.OnItemClickListener {
	private GameInfoMoreListActivity activity;
	
	GameGuideItemClickListener(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
		// Header rows are counted in the adapter position; e.g. with one header, position 3 maps
		// to items index 2.
		int postion_temp = position - activity.searchResultListView.getHeaderViewsCount();
		VivoLog.e("VivoGame.GameInfoMoreActivity", " postion: " + postion_temp);
		// Positions past the end of items, such as a footer row, are ignored.
		if(postion_temp >= activity.items.size())
			return;
		VivoLog.e("VivoGame.GameInfoMoreActivity", " postion: " + postion_temp + " item: "
				+ activity.items.get(postion_temp));
		String id = ((HjInfoListItem) activity.items.get(postion_temp)).id;
		Intent intent = new Intent(activity.context, AccountAssistWebViewActivity.class);
		intent.putExtra("ID", id);
		intent.putExtra("tab", "攻略");
		activity.context.startActivity(intent);
	}
}
