/* Stand-in for the Huanju game-data SDK (com.huanju.data): receives a list request's result. */
package com.huanju.data.content.raw.listener;

import com.huanju.data.content.raw.info.HjAlbumInfo;

import java.util.List;

public interface IHjRequestItemListListener {
	void onEmpty();

	void onFailed(int httpStatusCode, int errorCode, String errorMessage);

	/** tags: the game's strategy tags (String); items: the page's HjInfoListItems. */
	void onSuccess(long totalCount, boolean hasMore, List tags, HjAlbumInfo albumInfo, List items);
}
