/*
 * Holds the four views of one feedback image item; MyFeedPicAdapter.getView fills it, and
 * DeleteClickListener hides its itemLayout.
 */
package com.vivo.sdkplugin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 反馈页面存放图片的对象
 *
 */
final class FeedImageHolder {

    ImageView image;
    ImageView deleteButton;
    RelativeLayout imageLayout;
    RelativeLayout itemLayout;
}
