/* Stand-in for the Huanju game-data SDK (com.huanju.data): one article of a strategy or news list. */
package com.huanju.data.content.raw.info;

public class HjInfoListItem {
	public String id;
	public String title;
	/** Publication time, milliseconds. */
	public long ctime;
	/** How often it was read. */
	public long vcnt;
	public String source;

	@Override
	public String toString() {
		return id + ":" + title;
	}
}
