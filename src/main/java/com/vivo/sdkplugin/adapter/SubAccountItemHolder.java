/*
 * Groups the four text views and two image views of one sub account list row.
 */
package com.vivo.sdkplugin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubAccountItemHolder {
    public TextView nicknameText;
    public TextView loginTimeText;
    public TextView roleText;
    public TextView levelText;
    public ImageView arrowImage;
    public ImageView iconImage;
}
