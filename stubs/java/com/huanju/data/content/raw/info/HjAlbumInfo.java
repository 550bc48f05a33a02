/* Stand-in for the Huanju game-data SDK (com.huanju.data): the album a list belongs to (no member is read). */
package com.huanju.data.content.raw.info;

public class HjAlbumInfo {
}
