/*
 * Plain holder of one list row's six views, with no behaviour. Its fields are package-private, so
 * classes in this package set and read them directly.
 */
package com.vivo.sdkplugin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row of HjStrategyAdapter's sub-account list (vivo_subaccount_listview_item).
 */
final class SubAccountViewHolder {
    TextView addAccountText;
    TextView nicknameText;
    TextView loginTimeText;
    TextView renameText;
    ImageView arrowImage;
    ImageView dividerImage;
}
