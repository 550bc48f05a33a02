/*
 * Holds a grid cell's label TextView, stored as the cell view's tag.
 */
package com.vivo.sdkplugin.activity;

import android.widget.TextView;

final class CategoryItemHolder {
	TextView label = null;
}
