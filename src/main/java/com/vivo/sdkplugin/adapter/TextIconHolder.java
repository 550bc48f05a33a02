/*
 * Groups a list row's name text with its icon, arrow and check images.
 */
package com.vivo.sdkplugin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的视图持有者
 *
 */
final class TextIconHolder {
    public TextView nameText;
    public ImageView iconImage;
    public ImageView arrowImage;
    public ImageView checkImage;
}
