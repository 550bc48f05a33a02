/* Stand-in for the Huanju game-data SDK (com.huanju.data): receives a detail request's result. */
package com.huanju.data.content.raw.listener;

public interface IHjRequestItemDetailListener {
	void onFailed(int httpStatusCode, int errorCode, String errorMessage);

	void onSuccess(Object data);
}
