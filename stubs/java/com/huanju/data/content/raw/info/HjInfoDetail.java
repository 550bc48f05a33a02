/* Stand-in for the Huanju game-data SDK (com.huanju.data): one article with its HTML content. */
package com.huanju.data.content.raw.info;

public class HjInfoDetail {
	public String id;
	public String title;
	public String content;
}
