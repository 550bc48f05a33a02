/*
 * Feeds a ListView with Action rows. getView inflates the "vivo_multiaction_item" layout and
 * caches its child views in an ActionViewHolder kept as the row's tag. It then fills in title,
 * date and description and attaches an ActionClickListener that opens the details screen for that
 * action. While binding, it also records each row's measured text height in itemHeightMap, which
 * callers read through getItemHeightMap.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动列表
 */
public class ActionAdapter extends BaseAdapter {

    /** 活动列表 */
    private ArrayList actions;
    private LayoutInflater inflater;
    Context context;
    /**
     * Maps a row position to the summed measured height of that row's title, date and description
     * views. It is filled during binding, so it only has entries for positions getView has already
     * produced.
     */
    private HashMap itemHeightMap;

    public ActionAdapter(Context context, ArrayList actions) {
        this.itemHeightMap = new HashMap();
        this.actions = actions;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.actions.size();
    }

    public Object getItem(int pos) {
        return null;
    }

    public HashMap getItemHeightMap() {
        return this.itemHeightMap;
    }

    public long getItemId(int pos) {
        return 0L;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        Log.d("ActionAdapter", "getView, position=" + pos);

        ActionViewHolder viewHolder;
        // A row is inflated only when the list offers no recycled view. Otherwise the holder
        // stored in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            viewHolder = new ActionViewHolder(this,(byte) 0);
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "vivo_multiaction_item"), null);
            viewHolder.titleView = ((TextView) convertView
                    .findViewById(ResourceUtil.getId(this.context, "title")));
            viewHolder.dateView = ((TextView) convertView
                    .findViewById(ResourceUtil.getId(this.context, "date")));
            viewHolder.descView = ((TextView) convertView
                    .findViewById(ResourceUtil.getId(this.context, "desc")));
            viewHolder.contentLayout = ((LinearLayout) convertView
                    .findViewById(ResourceUtil.getId(this.context, "content_layout")));
            viewHolder.divider = ((ImageView) convertView
                    .findViewById(ResourceUtil.getId(this.context, "divider")));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) convertView.getTag();

        }
        
        Action action = (Action) this.actions.get(pos);
        viewHolder.titleView.setText(action.getTitle());
        viewHolder.dateView.setText(action.getDate());
        viewHolder.descView.setText(action.getDesc());
        // The divider is hidden only under the last row. The else branch is needed because a
        // recycled view may come from the last row and still have its divider hidden.
        if (pos == this.actions.size() - 1)
            viewHolder.divider.setVisibility(View.GONE);
 
        else
            viewHolder.divider.setVisibility(View.VISIBLE);
        
        viewHolder.contentLayout.setOnClickListener(new ActionClickListener(this,action));

        // measure(0,0) passes an unspecified spec, so each view reports its natural height. For
        // example, heights 40, 30 and 60 store 130 for this position, replacing any earlier value.
        int height = 0;
        viewHolder.titleView.measure(0,0);
        height+=viewHolder.titleView.getMeasuredHeight();
        viewHolder.dateView.measure(0,0);
        height+=viewHolder.dateView.getMeasuredHeight();
        viewHolder.descView.measure(0,0);
        height+=viewHolder.descView.getMeasuredHeight();
        this.itemHeightMap.put(pos,height);
        return convertView;

    }

}
