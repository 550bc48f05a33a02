/*
 * Holds an image view, a text view and a plain view as public fields, with no behaviour of its
 * own.
 */
package com.vivo.sdkplugin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView imageView;
    public TextView textView;
    public View view;
}
