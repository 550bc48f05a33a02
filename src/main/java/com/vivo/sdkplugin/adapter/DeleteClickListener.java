/*
 * Handles a tap on the delete button of a feedback image item. It reads the position and the image
 * Uri that MyFeedPicAdapter.getView stored as tags on the button, passes both to the adapter's
 * OnFeedImageListener, and then hides the whole item.
 */
package com.vivo.sdkplugin.adapter;

import android.net.Uri;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * 反馈图片删除点击事件监听器
 *
 */
final class DeleteClickListener implements View.OnClickListener{
    private final FeedImageHolder holder;
    private MyFeedPicAdapter adapter;
    /**
     * 构造方法
     *
     * @param adapter MyFeedPicAdapter
     * @param holder FeedImageHolder
     */
    DeleteClickListener(MyFeedPicAdapter adapter, FeedImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    /**
     * 反馈图片删除点击事件
     */
    @Override
    public final void onClick(View v) {
        int loc = (Integer) v.getTag();
        Uri uriTag =(Uri) v.getTag(MResource.getIdByName(adapter.context,"id","vivo_delete_btn"));
        VivoLog.e("----delete-------loc: " + loc + " uriTag: " + uriTag);
        if (adapter.listener != null) {
            adapter.listener.onDeleteItem(loc, uriTag);
            // The item is hidden only after a listener has received the delete; with no listener
            // set, the tap changes nothing on screen.
            holder.itemLayout.setVisibility(View.GONE);
        }
    }
}
