/*
 * Caches the child views of one SubUserAdapter row. getView fills it for a fresh view, stores it
 * as the view's tag, and reads it back for recycled views.
 */
package com.vivo.sdkplugin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SubUserHolder {
    public TextView nickname;
    public TextView loginTime;
    public TextView role;
    public LinearLayout userLayout;
    public TextView level;
    public ImageView arrow;
    public ImageView icon;
    public LinearLayout footLayout;
    public View footLine;
}
