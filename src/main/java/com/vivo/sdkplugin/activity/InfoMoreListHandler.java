/*
 * Updates the guide list fragment from load results. Code 1 marks the footer empty and shows an
 * empty-data message, code 2 handles a failed request, and code 3 advances pageIndex and redraws
 * the list.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class InfoMoreListHandler extends Handler {

	private InfoMoreListFragment fragment;
	
	InfoMoreListHandler(InfoMoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			fragment.footerController.setEmpty();
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorMsgView.setVisibility(View.VISIBLE);
			fragment.errorMsgView.setText("相关数据为空");
			break;
		case 2:
			if (fragment.hasMore) {
				fragment.footerController.setHasMore();
			}
			// With nothing loaded yet, the error view replaces the spinner; otherwise the existing
			// list stays and only a failure toast appears.
			if (fragment.items.size() <= 0) {
				fragment.loadingView.setVisibility(View.GONE);
				fragment.errorMsgView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(fragment.context, "攻略列表请求失败。", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 3:
			fragment.pageIndex += 1;
			fragment.refreshData();
			fragment.adapter.notifyDataSetChanged();
			break;
		default:

			break;
		}
	}
}
