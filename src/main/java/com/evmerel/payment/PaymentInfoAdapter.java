/*
 * Binds a raw list of HashMap items to channel rows, reusing each recycled row's ChannelViewHolder
 * from its tag. getView decides whether an item is a real channel, meaning it has an image, or a
 * disabled filler row; it then shows or hides the promotion label and description and finally sets
 * a background chosen by position alone. Because rows are recycled, each branch resets the views
 * it may have changed, so that a row does not keep an earlier item's text or visibility.
 */
package com.evmerel.payment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the channel list. Each item is a HashMap with "ItemText", "ItemImage", an optional
 * Integer "type" and a String "desc".
 */
public class PaymentInfoAdapter extends BaseAdapter {

    private Context context;
    private PaymentActivity activity;
    /**
     * The constructor replaces this list with the caller's list without copying it, so changes the
     * caller makes appear once notifyDataSetChanged is called.
     */
    private ArrayList items = new ArrayList();

    public PaymentInfoAdapter(PaymentActivity activity, Context context, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every lookup is logged under the PaymentActivity tag.
        Log.d("PaymentActivity", "getItem=" + items.get(position) + ",position=" + position);
        return items.get(position);
    }

    @Override
    public long getItemId(int position) { // 获取某项的ID，这里直接将position作为ID 
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) { // 如果为null，则表示还没有存在的item 
            
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(activity.getApplication(), 
                    "bbk_select_item"), null);
            holder = new ChannelViewHolder(this);
            holder.itemText = (TextView) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "ItemText"));

            holder.itemImage = (ImageView) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "ItemImage"));
            holder.channelType = (TextView) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "mChannelType"));
            holder.channelDesc = (TextView) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "mChannelDesc"));
            holder.typeBackground = (ImageView) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "mCTypeBackground"));
            holder.background = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(
                    activity.getApplication(), "BackgroundId"));

            // Storing the holder in the tag lets the else branch read it back when the list hands
            // this row in again.
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // Items with no image are blank filler rows, with the background disabled.
        if (((HashMap) items.get(position)).get("ItemImage") != null) {
            // Concatenating with an empty string turns whatever object is stored into the label
            // text.
            holder.itemText.setText(((HashMap) items.get(position)).get("ItemText") + "");
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.background.setEnabled(true);
            // The image is read through its string form, so any Integer or numeric String works as
            // the resource id.
            holder.itemImage.setImageResource(Integer.valueOf(((HashMap) items.get(
                    position))
                    .get("ItemImage") + "").intValue());
            // The cast requires type to be an Integer when it is present; a missing type counts as
            // 0 and hides the label.
            Integer type = (Integer) ((HashMap) items.get(position))
                    .get("type");
            int cacType = 0;
            if (type != null) {
                cacType = type.intValue();
            }

            // Types 1 to 3 show a promotion label. A larger type shows the badge with the text
            // left from an earlier row.
            if (cacType > 0) {
                holder.channelType.setVisibility(View.VISIBLE);
                holder.typeBackground.setVisibility(View.VISIBLE);
                if (cacType == 1) {
                    holder.channelType.setText(context.getResources().getString(
                            ResourceUtil.getStringId(
                                    activity.getApplication(),
                                    "bbk_caction_type_reduce")));
                } else if (cacType == 2) {
                    holder.channelType.setText(context.getResources().getString(
                            ResourceUtil.getStringId(
                                    activity.getApplication(),
                                    "bbk_caction_type_red_package")));
                } else if (cacType == 3) {
                    holder.channelType.setText(context.getResources().getString(
                            ResourceUtil.getStringId(
                                    activity.getApplication(),
                                    "bbk_caction_type_action")));
                }
                String txt = (String) ((HashMap) items.get(position))
                        .get("desc");
                // An empty desc clears the text.
                if (txt != null && !txt.trim().equals("")) {
                    holder.channelDesc.setText(txt);
                } else {
                    holder.channelDesc.setText("");
                }
            } else {
                holder.channelType.setVisibility(View.GONE);
                holder.typeBackground.setVisibility(View.GONE);
                holder.channelDesc.setText("");
            }
        } else {
            // INVISIBLE keeps the image's space in the layout, while GONE removes the label and
            // badge altogether.
            holder.itemImage.setVisibility(View.INVISIBLE);
            holder.channelType.setVisibility(View.GONE);
            holder.typeBackground.setVisibility(View.GONE);
            holder.background.setEnabled(false);
            holder.itemText.setText("");
            holder.channelDesc.setText("");
        }
        // Only the row's position picks the background, so a filler row and a channel row at the
        // same position look the same.
        int drawbleId = 0;
        // Positions above 5 get drawable 0, which clears the background.
        switch(position) {
        case 0:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon1");
            break;
        case 1:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon2");
            break;
        case 2:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon3");
            break;
        case 3:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon31");
            break;
        case 4:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon31");
            break;
        case 5:
            drawbleId = ResourceUtil.getDrawableId(
                    activity.getApplication(), "bbk_background_icon33");
            break;
        }
        holder.background.setBackgroundResource(drawbleId);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
