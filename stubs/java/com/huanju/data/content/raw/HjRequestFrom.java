/* Stand-in for the Huanju game-data SDK (com.huanju.data), which can't be had: where a request comes from. */
package com.huanju.data.content.raw;

public enum HjRequestFrom {
	hj_default, hj_floating, hj_more, hj_tag, hj_search, hj_gamedetial
}
